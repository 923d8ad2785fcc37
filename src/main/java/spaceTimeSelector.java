/*
 * Lets the user pick a date, a time of day and a place. One GridBagLayout column stacks a Date
 * button, month and day choices, a yearSelector, a Time button, a timeSelector, a Latitude and
 * Longitude button and a locationSelector. The JDate passed to the constructor is held as
 * currentDate and changed in place, both by setDate and by handleEvent, which rebuilds it from the
 * controls after each action. Each event also raises a one-shot flag, which the owner reads with
 * getMessage and then getMessageID, and the three label buttons open help pages in the shared
 * textHelpPanel.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class spaceTimeSelector extends Panel
{
	/**
	 * Values for messageID; getMessageID returns whichever of these handleEvent stored last, or
	 * NONE before any event.
	 */
	public static int     NONE      = 0;
	public static int     DATE_SELECTED      = 1; 
	public static int     LOCATION_SELECTED      = 2; 
	public static int     HELP_REQUESTED      = 3; 

	private int           Width;
	private int           Height;
  
	private yearSelector     yearPanel;
	private timeSelector     timePanel;
	private locationSelector locationPanel;
	private Choice           monthPanel;
	private Choice           dayPanel;
	private JDate            currentDate;
	/**
	 * getMessage clears gotMessage, but nothing clears messageID, so messageID keeps the last kind
	 * of event after the flag is read.
	 */
	private boolean          gotMessage = false;
	private int              messageID = NONE;
	private GridBagLayout    mainLayout;
  private GridBagConstraints mainConstraints;
  private Button           dateLabel;
  private Button           timeLabel;
  private Button           latLongLabel;
  private textHelpPanel    help;

  /**
   * Scratch date that handleEvent uses to learn the chosen month's length without changing
   * currentDate.
   */
  JDate tempDate = new JDate();

  // Constructor for the spaceTimeSelector
  spaceTimeSelector (int w, int h, JDate d, Font labelFont, Font buttonFont, Font helpFont, textHelpPanel helppanel)
  {

    Width = w;
    Height = h;
    currentDate = d;
    help = helppanel;

    yearPanel = new yearSelector (currentDate.getYear(), labelFont, Width);
    timePanel = new timeSelector (currentDate.getFracTime(), labelFont, buttonFont,
        helpFont, Width);
    locationPanel = new locationSelector (Width, Height, 42, 83,
                                         labelFont,
                                         buttonFont);

    monthPanel = new Choice (); 			// months of year
    dayPanel   = new Choice ();			// days of month

    dateLabel = new Button ("Date");
    dateLabel.setBackground (Color.gray);
    dateLabel.setFont (buttonFont);

    timeLabel = new Button ("Time");
    timeLabel.setBackground (Color.gray);
    timeLabel.setFont (buttonFont);

    latLongLabel = new Button ("Latitude and Longitude");
    latLongLabel.setBackground (Color.gray);
    latLongLabel.setFont (buttonFont);

    // Add the months
    monthPanel.setBackground (Color.white);
    monthPanel.setFont (labelFont);
    for(int i=0; i<12; i++)
      {
        monthPanel.addItem (DateConstants.MonthNames[i]);
      }
    monthPanel.select (currentDate.getMonth() - 1); //  -1 because Java starts count at 0

    // Add the days
    dayPanel.setBackground (Color.white);
    dayPanel.setFont (labelFont);
    // The day list always holds 1 to 31 whatever the month; handleEvent clamps a day past the
    // month's end through checkdate.
    for(int i=1; i<=31; i++)
      {
        dayPanel.addItem (Integer.toString(i));
      }
    dayPanel.select ((int) currentDate.getDay() - 1 ); //  -1 because Java starts count at 0

    // use gridBagLayout for the main panel
    mainLayout = new GridBagLayout ();
    // This one constraints object is reused for every row; GridBagLayout.setConstraints stores a
    // copy, so each later change affects only components added after it, and any setting not reset
    // carries over to the next row.
    mainConstraints = new GridBagConstraints ();

    mainConstraints.fill = GridBagConstraints.NONE; // Don't fill the component yet.
    mainConstraints.anchor = GridBagConstraints.CENTER;
    mainConstraints.gridx = 0;		   // column 0

    setLayout (mainLayout);

    // Create a temporary panel to place the month/day choices.
    Panel temp = new Panel ();
    temp.setLayout (new FlowLayout (FlowLayout.CENTER, 10, 4));
    temp.add (monthPanel);
    temp.add (dayPanel);

    mainConstraints.gridy =0;
    mainConstraints.insets = new Insets (0, 5, 0, 5);
    mainConstraints.fill = GridBagConstraints.HORIZONTAL;
    mainLayout.setConstraints (dateLabel, mainConstraints);
    add (dateLabel);

    // Row 1: month and day
    mainConstraints.gridy = 1;
    mainConstraints.insets = new Insets (0, 5, 0, 5);
    mainConstraints.fill = GridBagConstraints.NONE; // Don't fill the component yet.
    mainLayout.setConstraints (temp, mainConstraints);
    add (temp);

    // Row 2: year
    mainConstraints.gridy = 2;
    // fill is still NONE from row 1, so the year selector keeps its preferred width.
    mainConstraints.insets = new Insets (4, 5, 4, 5);
    mainLayout.setConstraints (yearPanel, mainConstraints);
    add (yearPanel);

    mainConstraints.gridy = 3;
    mainConstraints.insets = new Insets (0, 5, 4, 5);
    mainConstraints.fill = GridBagConstraints.HORIZONTAL;
    mainLayout.setConstraints (timeLabel, mainConstraints);
    add (timeLabel);

    mainConstraints.gridy = 4;
    mainConstraints.insets = new Insets (0, 5, 4, 5);
    mainConstraints.fill = GridBagConstraints.NONE;
    mainLayout.setConstraints (timePanel, mainConstraints);
    add (timePanel);

    mainConstraints.gridy = 5;
    mainConstraints.insets = new Insets (0, 5, 4, 5);
    mainConstraints.fill = GridBagConstraints.HORIZONTAL;
    mainLayout.setConstraints (latLongLabel, mainConstraints);
    add (latLongLabel);

    // Row 6: location panel
    mainConstraints.gridy = 6;
    mainConstraints.insets = new Insets (0, 5, 0, 5);
    mainConstraints.fill = GridBagConstraints.NONE;
    mainLayout.setConstraints (locationPanel, mainConstraints);
    add (locationPanel);

    // Resize everything.
    resize (Width, Height);
  }

  /**
   * Paints directly, without clearing the background first.
   * @param g the graphics context to be used for painting.
   */
  public void update (Graphics g)
  {
    paint (g);
  }

  public double getLatitude()
  {
    return locationPanel.getLatitude();
  }


  public void setLatitude(double lat)
  {
    locationPanel.setLatitude(lat);
  }


  public double getLongitude()
  {
    return locationPanel.getLongitude();
  }


  public void setLongitude(double lng)
  {
    locationPanel.setLongitude(lng);
  }
  

  public JDate getDate()
  {
    return currentDate;
  }


  public void setDate(JDate jd)
  {
    // The value of jd is copied into the existing currentDate, so getDate keeps returning the same
    // object the constructor received; the month, day, year and time controls are then resynced to
    // it.
    currentDate.setJD(jd.getJD());
    
    monthPanel.select (currentDate.getMonth() - 1);
    dayPanel.select ((int) currentDate.getDay() - 1 );

    yearPanel.setYear(currentDate.getYear());
    timePanel.setTime(currentDate.getFracTime());
  }


  /**
   * Read-and-clear: returns true once after each handled event, then false until handleEvent runs
   * again.
   */
  public boolean getMessage()
  {
    boolean tmpMsg = gotMessage;
    gotMessage = false;
    return(tmpMsg);
  }


  public int getMessageID()
  {
    return(messageID);
  }


  public void redraw()
  {
    repaint();
  }


  /**
   * Action and mouse-down events return false, so AWT keeps passing them up to the parent
   * container, while any other event returns true and stops here. The yearSelector and
   * timeSelector action methods also return false, so their events climb to this method and reach
   * the last branch after those children have already stored their new year and time.
   */
  public boolean handleEvent (Event event)
  {
    int intDay;
    
    if ((event.id == Event.ACTION_EVENT) ||
        (event.id == Event.MOUSE_DOWN))
      {
        if(event.target == dateLabel)
          {
            gotMessage = true;
            messageID = HELP_REQUESTED;
            help.getHelp ("DateDetail");
            return false;
          }
        else if(event.target == timeLabel)
          {
            gotMessage = true;
            messageID = HELP_REQUESTED;
            help.getHelp ("TimeDetail");
            return false;
          }
        else if(event.target == latLongLabel)
          {
            gotMessage = true;
            messageID = HELP_REQUESTED;
            help.getHelp ("LatLongDetail");
            return false;
          }
        else
          {
            // Check the month length
            tempDate.setDate (yearPanel.getYear(), monthPanel.getSelectedIndex()+1, 1.0);
            // Day 1 of the chosen month only serves to ask for that month's length; for example,
            // day 31 in a month of length 30 gives intDay 30.
            intDay = checkdate( tempDate, dayPanel.getSelectedIndex() + 1);
            // The time of day is added to the whole day as a fraction, so day 5 with a time of
            // 0.75 is stored as day 5.75.
            currentDate.setDate (yearPanel.getYear(),
                                 monthPanel.getSelectedIndex()+1, // +1 because Java starts months at 0
                                 (double) intDay + timePanel.getTime());

            gotMessage = true;
            messageID = DATE_SELECTED;
	  }
        return false;
      }
    return true;
  }


  /**
   * Caps day at d.getMonthLength() and returns smaller days unchanged, so d must already hold the
   * target month and year.
   */
  private int checkdate (JDate d, int day)
  {
    if(day > d.getMonthLength())
      day = d.getMonthLength();

    return(day);
  }
}
