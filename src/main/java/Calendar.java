/*
 * Builds a calendar panel with a grid of days for one month on the left and a column of controls
 * on the right. The controls are a reset button, a date button, a month Choice, a yearSelector, an
 * information button and an "October 1582" button. handleEvent routes clicks: the three help
 * buttons ask the textHelpPanel for a topic, a click on a day records the selected date, and any
 * other action moves the shown month to what the month and year controls hold. The owning
 * container polls getMessage and then getMessageID. paint shows the October 1582 button only while
 * that month is displayed.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

//==============================================================================
// CLASS CALENDAR -> Makes a calendar.
//==============================================================================

public class Calendar extends Panel {

   /**
    * Values reported by getMessageID; NONE is also the starting value.
    */
   public static int NONE          = 0;
   public static int DATE_SELECTED = 1;
   public static int HELP_REQUESTED= 2;

    /**
     * Size the child components: the day grid gets 9/10 of Height, and the year selector gets 7/10
     * of Width minus Height, e.g. 500x300 gives 270 and 140.
     */
    private int Width, Height;

    private JDate currentDate;
    private JDate selectedDate;

    private calendarCanvas gridPanel;

    private yearSelector yearPanel;
    private Panel calHolder;

    private Panel controlPanel;
    private Choice monthPanel;
    private Button GregorButton;
    private Button resetButton;
    private Button helpButton;
    private Button dateLabel;

    private boolean GregorOn = true;    // flag of Gregorian button

    private textHelpPanel helpWindow;

    private GridBagLayout      controlLayout;
    private GridBagConstraints controlConstraints;
    private GridBagLayout      mainLayout;
    private GridBagConstraints mainConstraints;

    private int messageID = NONE;
    private boolean gotMessage = false;

//========== CONSTRUCTOR ======================================================

    public Calendar(JDate date, int width, int height, 
		    textHelpPanel hPanel, Font daycellFont, Font weekdayFont, Font inputFont) {

	currentDate = new JDate();
	// Copies only the JD value, so later setDate or setToCurrent calls here never move the
	// caller's date object.
	currentDate.setJD(date.getJD());

	Width = width;
	Height = height;

	// Both fields name one JDate, so a day picked in the grid also changes currentDate, and a
	// reset or redraw changes what getSelectedDate returns.
	selectedDate = currentDate;    

	mainLayout = new GridBagLayout();
	mainConstraints = new GridBagConstraints();
	setLayout(mainLayout);

	makeGridPanel(weekdayFont, daycellFont);
	mainConstraints.gridy = 0;
	mainConstraints.gridx = 0;
	mainConstraints.gridwidth = 1;
	mainConstraints.gridheight = 1;
	mainConstraints.anchor = GridBagConstraints.CENTER;
	mainConstraints.fill = GridBagConstraints.BOTH;
	mainLayout.setConstraints(calHolder, mainConstraints);
	add(calHolder);

	makeControlPanel(inputFont);
	mainConstraints.gridx = 1;
	mainConstraints.gridy = 0;
	mainConstraints.gridwidth = 1;
	mainConstraints.gridheight = 1; 
	mainConstraints.anchor = GridBagConstraints.NORTH;
	mainLayout.setConstraints(controlPanel, mainConstraints);
	add(controlPanel);

	helpWindow = hPanel;
    }

    private void makeGridPanel(Font weekdayFont, Font daycellFont) {

        int numY = 9; // tenths of the height used by the day grid

	setFont(weekdayFont);
	
	calHolder = new Panel();
	calHolder.setBackground(Color.lightGray);

	GridBagLayout gridBagL = new GridBagLayout();
	calHolder.setLayout(gridBagL);
	GridBagConstraints gridBagC = new GridBagConstraints();
	gridBagC.fill = GridBagConstraints.BOTH;
	gridBagC.anchor = GridBagConstraints.CENTER;
	gridBagC.gridwidth = 1;
	gridBagC.gridheight = 1;

	Container header = new Panel();
	header.setLayout(new GridLayout(1,0,0,0));
        for (int i=0; i<7;i++){
          // Each weekday name must have at least three characters; the single-row GridLayout gives
          // the seven labels equal widths above the day columns.
          Label head = new Label((DateConstants.WeekdayNames[i]).substring(0,3));
          head.setAlignment(Label.CENTER);
          header.add(head);
        }
 	gridBagC.gridx = 0;
 	gridBagC.gridy = 0;
	gridBagL.setConstraints(header,gridBagC);
	calHolder.add(header);
	    
	// Multiplies before dividing so integer division loses less, e.g. Height 300 gives 2700/10 =
	// 270.
	gridPanel = new calendarCanvas(currentDate, (numY * Height)/10, daycellFont);
	gridBagC.gridx = 0;
	gridBagC.gridy = 1;
	gridBagL.setConstraints(gridPanel, gridBagC);
	calHolder.add(gridPanel);
    }

    private void makeControlPanel(Font inputFont) {

	controlPanel = new Panel();
	controlLayout = new GridBagLayout();
	controlConstraints = new GridBagConstraints();
	controlPanel.setLayout(controlLayout);
	controlConstraints.fill = GridBagConstraints.NONE;
	controlConstraints.anchor = GridBagConstraints.NORTH;
	controlConstraints.gridheight = 1;
	controlConstraints.gridx = 0;

	resetButton = new Button("Reset to Current");
	resetButton.setBackground(Color.white);
	controlConstraints.gridy = 0;
	controlConstraints.gridwidth = 1;
	controlConstraints.insets = new Insets(0, 20, 40, 20);
	controlLayout.setConstraints(resetButton, controlConstraints);
	controlPanel.add(resetButton);

	dateLabel = new Button("Date");
	dateLabel.setBackground(Color.gray);
	controlConstraints.gridy = 1;
	controlConstraints.gridwidth = 1;
	controlConstraints.insets = new Insets(5, 20, 0, 20);
        controlConstraints.fill = GridBagConstraints.HORIZONTAL;
	controlLayout.setConstraints(dateLabel, controlConstraints);
	controlPanel.add(dateLabel);

	monthPanel = new Choice();
    	monthPanel.setFont(inputFont);
	monthPanel.setBackground(Color.white);
	for (int i = 0; i < 12; i++)
	    monthPanel.addItem(DateConstants.MonthNames[i]);
	// Choice indexes run 0 to 11 while JDate months run 1 to 12, hence the minus one here and at
	// each later select, and the plus one when reading.
	monthPanel.select(currentDate.getMonth() - 1);

	controlConstraints.gridy = 2;
	controlConstraints.gridwidth = 1;
	controlConstraints.insets = new Insets(5, 20, 5, 20);
        controlConstraints.fill = GridBagConstraints.NONE;
	controlLayout.setConstraints(monthPanel, controlConstraints);
	controlPanel.add(monthPanel);

	yearPanel = new yearSelector(currentDate.getYear(), inputFont,
                          7*(Width-Height)/10);
	controlConstraints.gridy = 3;
	controlConstraints.gridwidth = 1;
	controlConstraints.insets = new Insets(5, 20, 20, 20);
        controlLayout.setConstraints(yearPanel, controlConstraints);
	controlPanel.add(yearPanel);

	helpButton = new Button("Information");
	helpButton.setBackground(Color.white);
	controlConstraints.gridy = 4;
	controlConstraints.gridwidth = 1;
	controlConstraints.insets = new Insets(25, 20, 20, 20);
	controlLayout.setConstraints(helpButton, controlConstraints);
	controlPanel.add(helpButton);

	// Starts in the panel to match GregorOn being true; the first paint removes it unless October
	// 1582 is shown.
	GregorButton = new Button("October 1582");
	GregorButton.setBackground(Color.gray);
	controlConstraints.gridy = 5;
	controlConstraints.gridwidth = 1;
	controlConstraints.insets = new Insets(0, 20, 20, 20);
	controlLayout.setConstraints(GregorButton, controlConstraints);
	controlPanel.add(GregorButton);
    }

//========== PUBLIC METHODS ===================================================

    public JDate getSelectedDate() {
	return selectedDate;
    }

    /**
     * Reads and clears the flag, so a second call returns false until another event sets it again.
     */
    public boolean getMessage() {
        boolean message = gotMessage;
        gotMessage = false;
        return message;
    }

    public int getMessageID() {
        return messageID;
    }
    
    public boolean handleEvent(Event evt) {
   
	// Only action and mouse-down events are handled; every other event returns true, so AWT does
	// not pass it to the parent.
	if (evt.id == Event.ACTION_EVENT || evt.id == Event.MOUSE_DOWN) {
	    boolean doRedraw;
           
	    if (evt.target == helpButton) {
                gotMessage = true;
                messageID = HELP_REQUESTED;
		helpWindow.getHelp("Calendar");
		// Returning false lets AWT pass the event up to the parent, which can then poll
		// getMessage.
		doRedraw = false;
	    }
	    else if (evt.target == dateLabel) {
                gotMessage = true;
                messageID = HELP_REQUESTED;
		helpWindow.getHelp("DateCalendar"); 
		doRedraw = false;
	    }
	    else if (evt.target == GregorButton) {
                gotMessage = true;
                messageID = HELP_REQUESTED;
		helpWindow.getHelp("Gregorian");
		doRedraw = false;
            }
	    else if (evt.target == gridPanel) {
		int theDate = gridPanel.getDate();
		// A zero means the click hit an empty cell, since the grid stores zero where no day falls;
		// any earlier message is then dropped.
		if(theDate != 0) {
		    // Keeps the displayed year and month and only replaces the day, which also moves
		    // currentDate through the shared object.
		    selectedDate.setDate(currentDate.getYear(),
					 currentDate.getMonth(), theDate);
                    gotMessage = true;
                    messageID = DATE_SELECTED;
		}
                else {
                    gotMessage = false;
                    messageID = NONE;
                }    
		doRedraw = false;
            }
	    else if (evt.target == resetButton) {
		// Takes the system date and time of day, so the JD carries a fractional time, not
		// midnight.
		currentDate.setToCurrent();
		yearPanel.setYear(currentDate.getYear());
		monthPanel.select(currentDate.getMonth() - 1);
		gridPanel.redraw(currentDate);
		redraw(currentDate);
		doRedraw = true;
	    }
	    else {
		// Catches every other target, such as the month Choice or year selector, and jumps to day
		// 1 of the chosen month; if setDate rejects the date (year below -4712), JD stays as it
		// was.
		int month = monthPanel.getSelectedIndex() + 1;
		int year = yearPanel.getYear();
		currentDate.setDate(year, month, 1);
		gridPanel.redraw(currentDate);
		redraw(currentDate);
		doRedraw = true;
	    }
	    return doRedraw;
	}

	else return true;
    }

    public void redraw(JDate datein) {

	// Copies the JD into the existing object so selectedDate, which shares it, follows too;
	// repaint then lets paint decide on the October 1582 button.
	currentDate.setJD(datein.getJD());
	monthPanel.select(currentDate.getMonth() - 1);
	yearPanel.setYear(currentDate.getYear());
	gridPanel.redraw(currentDate);
	repaint();
    }

    public  void paint(Graphics g) {
        
        // Read before the button may be removed, so the help button's bottom inset can take over
        // its space, e.g. height 23 gives an inset of 43.
        int labelHeight = GregorButton.size().height;
	if ((currentDate.getYear() == 1582)
            && (currentDate.getMonth() == 10)) {

	    // GregorOn records whether the button is in the panel, so it is added or removed only once
	    // per change of month.
	    if ( GregorOn == false ) {
		// Puts the help button's normal 20-pixel bottom inset back, since the button below fills
		// that space again.
		controlConstraints.gridy = 4;
		controlConstraints.gridwidth = 1;
		controlConstraints.insets = new Insets(25, 20, 20, 20);
		controlLayout.setConstraints(helpButton, controlConstraints);
		controlConstraints.gridy = 5;
		controlConstraints.gridwidth = 1;
		controlConstraints.insets = new Insets(0, 20, 20, 20);
		controlLayout.setConstraints(GregorButton, controlConstraints);
		controlPanel.add(GregorButton);
		GregorButton.show();
		GregorOn = true;      
	    } 
	}
	else {
	    if (GregorOn == true) {
		controlLayout.removeLayoutComponent(GregorButton);
		controlPanel.remove(GregorButton);
		GregorOn = false;
		controlConstraints.gridy = 4;
		controlConstraints.gridwidth = 1;
		controlConstraints.insets 
                  = new Insets(25, 20, labelHeight + 20, 20);
		controlLayout.setConstraints(helpButton, controlConstraints);
	    }
	}
	controlPanel.repaint();
    }

}
