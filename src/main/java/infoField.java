/*
 * A gray panel that shows a date and time, the Moon's and Sun's distances, and their rise and set
 * times, as right-aligned captions beside left-aligned values. The grid of labels sits in an inner
 * panel, which is centred as one block in this panel. The owner fills the values through reset. A
 * mouse press records a help request, which callers poll through getMessage and getMessageID, and
 * opens the "Info" help topic. paint draws a black one-pixel frame around the panel.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class infoField extends Panel
{
	/**
	 * Values for messageID. Only handleEvent assigns messageID, setting it to HELP_REQUESTED, and
	 * nothing here sets it back to NONE.
	 */
	public static int NONE = 0;
	public static int HELP_REQUESTED = 1;
	private textHelpPanel help;
	private int messageID = NONE;
	/**
	 * One-shot flag: a mouse press sets it and getMessage clears it, so each press is reported at
	 * most once.
	 */
	private boolean gotMessage = false;

	private Label date;
	private Label time;
	private Label moonDist, moonDistLabel;
	private Label moonRise, moonRiseLabel;
	private Label moonSet, moonSetLabel;
	private Label sunDist, sunDistLabel;
	private Label sunRise, sunRiseLabel;
	private Label sunSet, sunSetLabel;
	/**
	 * Holds the grid of labels, so the whole grid is centred as one unit in the outer panel rather
	 * than stretched across it.
	 */
	private Panel holdingPanel;
	private GridBagLayout mainLayout,myLayout;
	private GridBagConstraints mainConstraints;

	public infoField(Font f,textHelpPanel hP)
	{
		help = hP;
		myLayout = new GridBagLayout();
		setLayout(myLayout);
		setFont(f);
		setBackground(Color.gray);
		holdingPanel = new Panel();
		mainLayout = new GridBagLayout();
		mainConstraints = new GridBagConstraints();
		holdingPanel.setLayout(mainLayout);
		holdingPanel.setFont(f);
		holdingPanel.setBackground(Color.gray);

		// Value labels start as a single space and stay that way until reset fills them.
		date = new Label(" ",Label.RIGHT);
		time = new Label(" ",Label.LEFT);
		moonDistLabel = new Label("Moon's Distance : ",Label.RIGHT);
		moonDist = new Label(" ",Label.LEFT);
		moonRiseLabel = new Label("Moonrise : ",Label.RIGHT);
		moonRise = new Label(" ",Label.LEFT);
		moonSetLabel = new Label("Moonset : ",Label.RIGHT);
		moonSet = new Label(" ",Label.LEFT);
		sunDistLabel = new Label("Sun's Distance : ",Label.RIGHT);
		sunDist = new Label(" ",Label.LEFT);
		sunRiseLabel = new Label("Sunrise : ",Label.RIGHT);
		sunRise = new Label(" ",Label.LEFT);
		sunSetLabel = new Label("Sunset : ",Label.RIGHT);
		sunSet = new Label(" ",Label.LEFT);
		// Each row y pairs a caption in column 0 anchored EAST with a value in column 1 anchored
		// WEST, so captions and values meet at the column boundary. Row 0 instead pairs date with
		// time. One constraints object is reused for every component; this works because
		// GridBagLayout.setConstraints stores a copy, so later changes don't move earlier
		// components.
		mainConstraints.fill = GridBagConstraints.NONE;
		mainConstraints.insets = new Insets(0,0,0,0);
		mainConstraints.gridy = 0;
		mainConstraints.gridx = 0;
		mainConstraints.anchor = GridBagConstraints.EAST;
		mainLayout.setConstraints(date,mainConstraints);
		holdingPanel.add(date);
		mainConstraints.gridy = 0;
		mainConstraints.gridx = 1;
		mainConstraints.anchor = GridBagConstraints.WEST;
		mainLayout.setConstraints(time,mainConstraints);
		holdingPanel.add(time);
		mainConstraints.gridy = 1;
		mainConstraints.gridx = 0;
		mainConstraints.anchor = GridBagConstraints.EAST;
		mainLayout.setConstraints(moonDistLabel,mainConstraints);
		holdingPanel.add(moonDistLabel);
		mainConstraints.gridy = 1;
		mainConstraints.gridx = 1;
		mainConstraints.anchor = GridBagConstraints.WEST;
		mainLayout.setConstraints(moonDist,mainConstraints);
		holdingPanel.add(moonDist);
		mainConstraints.gridy = 2;
		mainConstraints.gridx = 0;
		mainConstraints.anchor = GridBagConstraints.EAST;
		mainLayout.setConstraints(moonRiseLabel,mainConstraints);
		holdingPanel.add(moonRiseLabel);
		mainConstraints.gridy = 2;
		mainConstraints.gridx = 1;
		mainConstraints.anchor = GridBagConstraints.WEST;
		mainLayout.setConstraints(moonRise,mainConstraints);
		holdingPanel.add(moonRise);
		mainConstraints.gridy = 3;
		mainConstraints.gridx = 0;
		mainConstraints.anchor = GridBagConstraints.EAST;
		mainLayout.setConstraints(moonSetLabel,mainConstraints);
		holdingPanel.add(moonSetLabel);
		mainConstraints.gridy = 3;
		mainConstraints.gridx = 1;
		mainConstraints.anchor = GridBagConstraints.WEST;
		mainLayout.setConstraints(moonSet,mainConstraints);
		holdingPanel.add(moonSet);
		mainConstraints.gridy = 4;
		mainConstraints.gridx = 0;
		mainConstraints.anchor = GridBagConstraints.EAST;
		mainLayout.setConstraints(sunDistLabel,mainConstraints);
		holdingPanel.add(sunDistLabel);
		mainConstraints.gridy = 4;
		mainConstraints.gridx = 1;
		mainConstraints.anchor = GridBagConstraints.WEST;
		mainLayout.setConstraints(sunDist,mainConstraints);
		holdingPanel.add(sunDist);
		mainConstraints.gridy = 5;
		mainConstraints.gridx = 0;
		mainConstraints.anchor = GridBagConstraints.EAST;
		mainLayout.setConstraints(sunRiseLabel,mainConstraints);
		holdingPanel.add(sunRiseLabel);
		mainConstraints.gridy = 5;
		mainConstraints.gridx = 1;
		mainConstraints.anchor = GridBagConstraints.WEST;
		mainLayout.setConstraints(sunRise,mainConstraints);
		holdingPanel.add(sunRise);
		mainConstraints.gridy = 6;
		mainConstraints.gridx = 0;
		mainConstraints.anchor = GridBagConstraints.EAST;
		mainLayout.setConstraints(sunSetLabel,mainConstraints);
		holdingPanel.add(sunSetLabel);
		mainConstraints.gridy = 6;
		mainConstraints.gridx = 1;
		mainConstraints.anchor = GridBagConstraints.WEST;
		mainLayout.setConstraints(sunSet,mainConstraints);
		holdingPanel.add(sunSet);
		setLayout(myLayout);
		// The same constraints object now places the inner panel in the outer layout. The 1-pixel
		// insets keep the inner panel off the edge pixels, where paint draws the frame.
		mainConstraints.gridy = 0;
		mainConstraints.gridx = 0;
		mainConstraints.fill = GridBagConstraints.NONE;
		mainConstraints.anchor = GridBagConstraints.CENTER;
		mainConstraints.insets = new Insets(1,1,1,1);
		myLayout.setConstraints(holdingPanel,mainConstraints);
		add(holdingPanel);
	}
	/**
	 * Distances are cut to whole kilometres by the int cast, not rounded: 384400.9 becomes "
	 * 384400 km". The date label gets " : " appended, so row 0 reads as "date : time".
	 */
	public void reset(String d, String t, double moonDistance, String moonR, String moonS, double sunDistance, String sunR, String sunS)
	{
		String moonDistText = " " + Integer.toString((int)moonDistance) + " km";
		String sunDistText = " " + Integer.toString((int)sunDistance) + " km";

		if(date.getText() != d) date.setText(d + " : ");
		if(time.getText() != t) time.setText(t);
		if(moonDist.getText() != moonDistText) moonDist.setText(moonDistText);
		if(moonRise.getText() != moonR) moonRise.setText(moonR);
		if(moonSet.getText() != moonS) moonSet.setText(moonS);
		if(sunDist.getText() != sunDistText) sunDist.setText(sunDistText);
		if(sunRise.getText() != sunR) sunRise.setText(sunR);
		if(sunSet.getText() != sunS) sunSet.setText(sunS);
	}
	/**
	 * Returns the flag and clears it. A second call without a new mouse press returns false.
	 */
	public boolean getMessage()
	{
		boolean temp = gotMessage;
		gotMessage = false;
		return temp;
	}
	public int getMessageID()
	{
		return messageID;
	}
	/**
	 * A mouse press records the help request, asks the help panel for the "Info" topic and returns
	 * false. Every other event returns true.
	 */
	public boolean handleEvent(Event e)
	{
		if(e.id == Event.MOUSE_DOWN)
		{
			messageID = HELP_REQUESTED;
			gotMessage = true;
			help.getHelp("Info");
			return false;
		}
		else
			return true;
	}
	/**
	 * Calls paint directly, skipping update's default clearing of the background.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}
	public void paint(Graphics g)
	{
		Dimension d = size();
		g.setColor(Color.black);
		// The width-1 and height-1 put the frame on the last pixel column and row. On a 200 by 100
		// panel it runs from (0,0) to (199,99).
		g.drawRect(0,0,d.width-1,d.height-1);
		g.dispose();
	}
}
