/*
 * An applet that stacks a help page, a month calendar and a Moon detail view as cards in one
 * CardLayout panel and switches between them. The applet works by polling: on each action or
 * mouse-down event, handleEvent asks the calendar, help and detail panels in turn whether they
 * hold a message and acts on the first that does. One JDate, currentDate, carries the chosen day
 * and time between the calendar and detail cards. While the detail card is showing, it runs on its
 * own Thread. That thread is stopped whenever the detail card is hidden and rebuilt whenever it is
 * shown again.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.net.URL;

public class MoonCalendar extends Applet {
    private int displayWidth, displayHeight;   // Size of the Applet
    private JDate currentDate;          // Current JDate and time
    private Calendar cal;
    private Font weekdayFont, daycellFont, inputFont;
    private Calendar calendarGrid;	
    private Panel mainPanel;
    private CardLayout mainLayout;
    private textHelpPanel helpPanel;
    private detailPanel detPanel;
    private String currentPanel;
    private boolean help;
    private Image moonImage;
    private MediaTracker tracker;
    private Thread detailThread;
    
    public void init() { 
        System.out.println("Properties: "+System.getProperty("java.version"));
        currentDate=new JDate();
        displayHeight=3*getToolkit().getScreenSize().height/4;
        displayWidth=3*displayHeight/2;
        Dimension d=this.size();
        displayWidth=d.width;
        displayHeight=d.height;
        // All panels are built at 675 by 450, the values assigned last, whatever the screen or
        // applet size.
        displayWidth=675;
        displayHeight=450;
        this.setBackground(Color.lightGray);
        weekdayFont=new Font("Helvetica", Font.PLAIN, 12);
        daycellFont=new Font("Helvetica", Font.PLAIN, 8);	
        inputFont=new Font("Helvetica",Font.BOLD,16);
	
        mainPanel=new Panel();
        mainLayout=new CardLayout();
        mainPanel.setLayout(mainLayout);
	
            URL url = this.getCodeBase();
        AppletContext appletContext=getAppletContext();	
        // The help panel is built first because the calendar and detail panels both take it as an
        // argument.
        helpPanel=new textHelpPanel(displayWidth,displayHeight, inputFont, url,appletContext);
        mainPanel.add("Help",helpPanel);
	
        calendarGrid=new Calendar(currentDate,displayWidth, displayHeight, helpPanel,
            daycellFont,weekdayFont,inputFont);
        mainPanel.add("Calendar",calendarGrid);
        this.add(mainPanel);
	
        help=false;
        // currentPanel names the card to return to when help is closed, so it stays "Calendar" or
        // "Detail" even while help is showing.
        currentPanel="Calendar";
        mainPanel.resize(displayWidth,displayHeight);
        mainLayout.show(mainPanel,currentPanel);
        this.show();
    	
// Load the moon image, drawing a plain disc if it cannot be loaded
	tracker=new MediaTracker(this);
	appletContext.showStatus("Downloading image...");
	moonImage=getImage(getDocumentBase(), "Moon204.gif");
	tracker.addImage(moonImage,0);
	try {tracker.waitForID(0); appletContext.showStatus("");}
	catch (java.lang.InterruptedException e) {appletContext.showStatus("");}
	// If the image fails to load, a 204 by 204 black square with a 200-pixel white disc inset by 2
	// takes its place, so the detail panel always gets an image of the same size.
	if (tracker.isErrorID(0)) {
	    moonImage=createImage(204,204);
	    Graphics g=moonImage.getGraphics();
	    g.setColor(Color.black);
	    g.fillRect(0,0,204,204);
	    g.setColor(Color.white);
	    g.fillOval(2,2,200,200);
	    
	}        
        // The detail panel is created only after the image wait, since it needs moonImage.
        detPanel=new detailPanel(displayWidth,displayHeight,inputFont,weekdayFont,daycellFont,moonImage,helpPanel);
        mainPanel.add("Detail",detPanel);
    }
    
    public boolean handleEvent(Event e) {
        if (e.id == Event.ACTION_EVENT || e.id == Event.MOUSE_DOWN) {
// Main calendar panel got the message      
            if (calendarGrid.getMessage()) {
                if (calendarGrid.getMessageID()==Calendar.DATE_SELECTED) {
                    // The time of day is kept across date changes: a fraction of 0.75 added to the
                    // selected day's JD keeps the same clock time on the new date.
                    double timeOfDay=currentDate.getFracTime();
		    JDate nd=calendarGrid.getSelectedDate();
                    currentDate.setJD(nd.getJD()+timeOfDay);
                    detPanel.setDate(currentDate);
                    detPanel.setControls();
                    currentPanel = "Detail";
                    detPanel.redraw(true);
// Create the thread
		    // A Java Thread cannot be started twice, so each showing of the detail panel gets a
		    // new one.
		    detPanel.thread=new Thread(detPanel);	    
                    detPanel.thread.start();
                    mainLayout.show(mainPanel,currentPanel);
                } else if (calendarGrid.getMessageID()==Calendar.HELP_REQUESTED) {
                    help=true;
                    // Help was opened from the calendar, so closing help returns to "Calendar".
                    currentPanel="Calendar";	
                    mainLayout.show(mainPanel,"Help");
                }
            }        
// Help panel got the message            
            else if (helpPanel.getMessage()) {              
                // The detail thread was stopped when help was opened from the detail card, so a
                // new one is created and started on return.
                if (currentPanel=="Detail") {
		    detPanel.thread=new Thread(detPanel);	    
                    detPanel.setControls();
                    detPanel.thread.start(); 
                }
                help=false;
                mainLayout.show(mainPanel,currentPanel);
            }
            else if (detPanel.getMessage()) {
		if (detPanel.getMessageID()==detailPanel.CALENDAR) {
		    // The detail card's date is copied back so the calendar redraws at the date last shown
		    // there.
		    currentDate.setJD(detPanel.getDate().getJD());
                    detPanel.thread.stop();
		    currentPanel = "Calendar";
		    detPanel.setControls();
                    calendarGrid.redraw(currentDate);		
		    mainLayout.show(mainPanel,currentPanel);
		} else if (detPanel.getMessageID()==detailPanel.HELP_REQUESTED) {
                    detPanel.thread.stop();
		    help=true;
		    currentPanel = "Detail";
		    mainLayout.show(mainPanel,"Help");
		}

	    }
            if (calendarGrid.getMessage()) {}
            if (helpPanel.getMessage()) {}
            if (detPanel.getMessage()) {}
        }
        // Returning true marks every event as handled here.
        return true;
    }
 
    /**
     * On stop the detail thread is halted; start recreates it only if the detail panel was
     * showing. Behind help it is left to Return, which starts it.
     */
    public void stop() {
        if (detPanel.thread!=null) {
            detPanel.thread.stop();
	    detPanel.thread=null;
        }
    }    
 
    public void start() {
        // The thread is restarted only when the detail card is actually visible, not hidden behind
        // help.
        if (currentPanel=="Detail" && !help) {
            detPanel.setControls();
	    detPanel.thread=new Thread(detPanel);	    
            detPanel.thread.start();
        }
    }   
    
    /**
     * Calling paint directly skips the default background clear before drawing.
     */
    public void update(Graphics g) {
        paint(g);
    }
    
}
