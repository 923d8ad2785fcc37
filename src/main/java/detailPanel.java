/*
 * Shows the moon for one date and place: a phase picture, distances and rise and set times, with
 * controls for date, location and animation. Each pass of run's loop redraws the picture and info
 * from currentDate, then advances it by increment. It then sleeps so passes come about delay
 * milliseconds apart. handleEvent reacts to the buttons and polls the child panels' messages,
 * changing currentDate, location or animation state. Its body and each tick both synchronize on
 * this panel, so the two never interleave. Messages for the parent are raised through gotMessage
 * and messageID and read with getMessage and getMessageID.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;

public class detailPanel extends Panel implements Runnable {

   private int Width, Height;
   private Image masterImage;
   private textHelpPanel help;
   private JDate currentDate, tempDate;
   /**
    * Observer position handed to Moon.RiseSet and the selector; Reset puts back these same values.
    */
   private double Latitude = 0.733038285838;
   private double Longitude = 1.44862327916;
   private Button calendarButton;
   private Button OKbutton;
   /**
    * Codes read through getMessageID once getMessage reports a message.
    */
   public static int NONE = 0;
   public static int CALENDAR = 1;
   public static int HELP_REQUESTED = 2;
   private int messageID = NONE;
   private boolean gotMessage = false;
   private moonCanvas moonImage;
   private spaceTimeSelector spaceTimePanel;
   private infoField infoPanel;
   private animationControl animationPanel;
   private Button Reset, Info;
   private GridBagLayout mainLayout;
   private GridBagConstraints mainConstraints;
   private Moon moon;
   private boolean animate = false;
   /**
    * Each tick run adds increment to the date's JD, then waits out delay milliseconds. The
    * animation pair replaces the normal pair while animate is true, and setControls resets all
    * four.
    */
   private static long normalDelay = 1000;
   private static double normalIncrement = 1.15740740741e-05;
   private static long animationDelay = 333;
   private static double animationIncrement = 0.5;
   /**
    * Rounded JD at which rise and set times were last computed; 0.0 forces a new computation on
    * the next redraw.
    */
   private double lastRedraw = 0.0;
   private String mr, ms, sr, ss;

   public Thread thread;
   private double increment = normalIncrement;
   private long delay = normalDelay;

   public detailPanel(int w, int h, Font appletFont, Font buttonFont, Font labelFont, Image moonPicture, textHelpPanel hPanel) {
      Width = w;
      Height = h;
      moon = new Moon();
      help = hPanel;
      mainLayout = new GridBagLayout();
      mainConstraints = new GridBagConstraints();
      setLayout(mainLayout);
      mainConstraints.fill = GridBagConstraints.NONE;
      mainConstraints.anchor = GridBagConstraints.CENTER;
      setFont(appletFont);
      setBackground(Color.lightGray);

      moonImage = new moonCanvas(225, 225, moonPicture);

      calendarButton = new Button("Back to Calendar");
      calendarButton.setBackground(Color.white);
      // One constraints object serves every component and setConstraints copies it, so any field
      // not set again carries over. For example, spaceTimePanel and infoPanel keep gridwidth 1
      // from the Reset button.
      mainConstraints.gridy = 0;
      mainConstraints.gridheight = 1;
      mainConstraints.gridwidth = 2;
      mainConstraints.insets = new Insets(0, 0, 0, 20);
      mainConstraints.anchor = GridBagConstraints.CENTER;
      mainConstraints.fill = GridBagConstraints.BOTH;
      mainLayout.setConstraints(calendarButton, mainConstraints);
      add(calendarButton);

      mainConstraints.gridx = 0;
      mainConstraints.gridy = 1;
      mainConstraints.gridheight = 7;
      mainConstraints.gridwidth = 2;
      mainConstraints.insets = new Insets(10, 0, 4, 20);
      mainLayout.setConstraints(moonImage, mainConstraints);
      add(moonImage);

      animationPanel = new animationControl(appletFont);
      mainConstraints.gridx = 0;
      mainConstraints.gridy = 8;
      mainConstraints.gridheight = 1;
      mainConstraints.gridwidth = 2;
      mainConstraints.insets = new Insets(0, 0, 4, 20);
      mainConstraints.anchor = GridBagConstraints.CENTER;
      mainLayout.setConstraints(animationPanel, mainConstraints); 
      add(animationPanel);

      Info = new Button("Information");
      Info.setBackground(Color.white);
      Info.setFont(buttonFont);
      mainConstraints.gridx = 0;
      mainConstraints.gridy = 9;
      mainConstraints.gridheight = 1;
      mainConstraints.gridwidth = 1;
      mainConstraints.insets = new Insets(10, 0, 0, 10);
      mainLayout.setConstraints(Info, mainConstraints);
      add(Info);

      Reset = new Button("Reset to Current");
      Reset.setBackground(Color.white);
      Reset.setFont(buttonFont);
      mainConstraints.gridx = 1;
      mainConstraints.gridy = 9;
      mainConstraints.gridheight = 1;
      mainConstraints.gridwidth = 1;
      mainConstraints.insets = new Insets(10, 10, 0, 20);
      mainLayout.setConstraints(Reset, mainConstraints);
      add(Reset);

      currentDate = new JDate();   
      tempDate = new JDate();
      spaceTimePanel = new spaceTimeSelector(Width/2, Height, currentDate, appletFont, buttonFont, labelFont, help);
      spaceTimePanel.setLatitude(Latitude);
      spaceTimePanel.setLongitude(Longitude);
      mainConstraints.gridx = 2;
      mainConstraints.gridy = 0;
      mainConstraints.gridheight = 4;
      mainConstraints.insets = new Insets(0, 10, 0, 10);
      mainConstraints.anchor = GridBagConstraints.CENTER;
      mainConstraints.fill = GridBagConstraints.BOTH;
      mainLayout.setConstraints(spaceTimePanel, mainConstraints);
      add(spaceTimePanel);

      infoPanel = new infoField(buttonFont, help);
      infoPanel.reset("WWWWWWWWWWWWWWWWWWWWWWW", "WWWWWWWW", 888888.0, 
                       "WWWWWWWW", "WWWWWWWW", 888888888.0, 
                        "WWWWWWWW", "WWWWWWWW");
      mainConstraints.gridx = 2;
      mainConstraints.gridy = 4;
      mainConstraints.gridheight = 7;
      mainConstraints.insets = new Insets(4, 10, 0, 10);
      mainConstraints.anchor = GridBagConstraints.NORTH;
      mainConstraints.fill = GridBagConstraints.NONE;
      mainLayout.setConstraints(infoPanel, mainConstraints);
      add(infoPanel);

      Panel padPanel = new Panel();
      mainConstraints.gridx = 0;
      mainConstraints.gridy = 12;
      mainConstraints.gridheight = 1;
      mainConstraints.gridwidth = 2;
      mainConstraints.insets = new Insets(1, 0, 0, 0);
      mainConstraints.anchor = GridBagConstraints.NORTH;
      mainConstraints.fill = GridBagConstraints.NONE;
      mainLayout.setConstraints(padPanel, mainConstraints);
      add(padPanel);

   }

   /**
    * Phase and position angle are recomputed on every call, and sel true also moves the selector
    * to the date.
    */
   public void redraw(boolean sel) {
      moon.setDate(currentDate);
      moon.position();
      double phase = moon.phase(); 
      double posAngle = moon.pAng(); 
      moonImage.redraw(phase, posAngle);
      // The rise and set search runs only when the rounded JD differs from lastRedraw by 1 or
      // more. JD 2451545.3 and 2451545.4 both round to 2451545, so the second call reuses mr, ms,
      // sr and ss.
      if (Math.abs(Math.round(currentDate.getJD())-lastRedraw) >= 1) {
         moon.RiseSet(Latitude, Longitude);
         lastRedraw = Math.round(currentDate.getJD());
         // Placeholder text replaces times that cannot be computed while a body stays above or
         // below the horizon.
         if (moon.MoonCircumpolar) {
            mr = " --:-- --";
            ms = mr;
         }
         else {
            mr = moon.moonRise().getHMString();
            ms = moon.moonSet().getHMString();
         }
         if (moon.SunCircumpolar) {
            sr = " --:-- --";
            ss = sr;
         }
         else {
            sr = moon.sunRise().getHMString();
            ss = moon.sunSet().getHMString();
         }
      }
               
      String date = currentDate.getDateString();
      String time = currentDate.getHMString();
      infoPanel.reset(date, time, moon.moonDistance(),
                      mr, ms, 
                      moon.sunDistance(), sr, ss);
      if (sel)
         spaceTimePanel.setDate(currentDate);
   }

   /**
    * Stops animation and restores both speed pairs and the animation panel's controls to their
    * starting values.
    */
   public void setControls() {
      animationPanel.setControls(true, false);
      animate = false;

      increment = normalIncrement = 1.15740740741e-05; 
      delay = normalDelay = 1000;

      animationDelay = 333;
      animationIncrement = 0.5;

   }

   /**
    * Copies the JD into both dates rather than keeping the caller's object; tempDate becomes the
    * point animation returns to.
    */
   public void setDate(JDate date) {
      currentDate.setJD(date.getJD());
      tempDate.setJD(date.getJD());
      spaceTimePanel.setDate(currentDate);
   }

   /**
    * Read-and-clear, so the parent sees each message once; messageID is left unchanged.
    */
   public boolean getMessage() {
      boolean g = gotMessage;
      gotMessage = false;
      return g;
   }

   public int getMessageID() {
      return messageID;
   }

   /**
    * pass true marks the event handled here. false, used wherever a message is raised for the
    * parent, leaves it unhandled so AWT delivers it on to the parent, which then polls getMessage.
    */
   public synchronized boolean handleEvent(Event e) {
      boolean pass = true;
      // Only one branch runs per event, so at most one child panel is polled for a message each
      // time.
      if (e.id == Event.ACTION_EVENT || e.id == Event.MOUSE_DOWN) {
         if (e.target == calendarButton) {
            messageID = CALENDAR;
            gotMessage = true;
            pass = false;
            animate = false;
            lastRedraw = 0.0;

            increment = normalIncrement;
            delay = normalDelay;

            currentDate = spaceTimePanel.getDate();
         }
         else if (e.target == Reset) {
            // Puts the date back to now and the location to the defaults; lastRedraw 0.0 forces
            // rise and set times to be recomputed.
            currentDate.setToCurrent();
            spaceTimePanel.setDate(currentDate);
            spaceTimePanel.setLatitude(0.733038285838);
            spaceTimePanel.setLongitude(1.44862327916);
            Latitude = 0.733038285838;
            Longitude = 1.44862327916;
            lastRedraw = 0.0;
         }
         else if (e.target == Info) {
            gotMessage = true;
            pass = false;
            messageID = HELP_REQUESTED;
            help.getHelp("DetailInfo");
            lastRedraw = 0.0;
         }
         else if (spaceTimePanel.getMessage()) {
            if (spaceTimePanel.getMessageID() == spaceTimeSelector.DATE_SELECTED) {
               currentDate = spaceTimePanel.getDate();
               Latitude = spaceTimePanel.getLatitude();
               Longitude = spaceTimePanel.getLongitude();
               redraw(true);
               // A date choice is dealt with here: redraw(true) shows it and no message goes to
               // the parent.
               gotMessage = false;
               pass = true;
            }
            else if (spaceTimePanel.getMessageID() == spaceTimeSelector.HELP_REQUESTED) {
               gotMessage = true;
               pass = false;
               messageID = HELP_REQUESTED;
            }
            lastRedraw = 0.0;
         }
         else if (animationPanel.getMessage()) {
            // Both tests read animate before it flips. Starting saves the JD in tempDate and
            // stopping restores it, so the shown date returns to where animation began.
            if (animationPanel.getMessageID() == animationControl.ANIMATE) {
               if (animate)
                  currentDate.setJD(tempDate.getJD());
               if (!animate)
                  tempDate.setJD(currentDate.getJD());
               animate = !animate;
            }
            else if (animationPanel.getMessageID() == animationControl.REVERSE) {
               // Keeps the sign of animationIncrement matching the panel's direction without
               // changing its size. Forward with -0.5 becomes 0.5, and backward with 0.5 becomes
               // -0.5.
               if (animationPanel.getForward() && animationIncrement < 0) {
                  animationIncrement = -animationIncrement;
               }
               if (!animationPanel.getForward() && animationIncrement >= 0) {
                  animationIncrement = -animationIncrement;
               }
            }
         }
         else if (infoPanel.getMessage() && infoPanel.getMessageID() == infoField.HELP_REQUESTED) {
            gotMessage = true;
            pass = false;
            messageID = HELP_REQUESTED;
         }
      }
      return pass;
   }

   public JDate getDate() {
      return currentDate;
   }

   /**
    * Only resumes a thread already held in the public thread field; nothing here creates or starts
    * one.
    */
   public void start() {
      if (thread != null)
         thread.resume();
   }

   public void stop() {
      if (thread != null)
         thread.stop();
   }

   public void destroy() {
      if (thread != null)
         thread.stop();
   }

   public void run() {
      double oldDate;

      // JD last sent to the selector while not animating.
      oldDate = currentDate.getJD();
      try {
         for (;;) {
            long startTime = System.currentTimeMillis();
            // One tick and an event, such as Stop putting the date back, never overlap.
            synchronized (this) {

            if (animate) {
               redraw(false);
               // Values chosen here apply to this tick's step and sleep.
               delay = animationDelay;
               increment = animationIncrement;
            }
            else if (!animate) {
               // The selector is moved only when the date has drifted at least 0.00069444444444 in
               // JD from oldDate; smaller changes update just the moon and info field.
               if (Math.abs(currentDate.getJD()-oldDate) < 0.00069444444444)
                  redraw(false);
               else {
                  redraw(true);
                  oldDate = currentDate.getJD();
               }
               delay = normalDelay;
               increment = normalIncrement;
            }

            currentDate.addFrac(increment);
            // A step that lands outside these JD bounds is undone, so the date stays within them
            // and stops advancing at the edge.
            if (currentDate.getJD() >= 3182029.5 || currentDate.getJD() <= 260788.5) 
               currentDate.addFrac(-increment);
            }

            long elapsedTime = System.currentTimeMillis() - startTime;
            // Sleeps the rest of delay, measured from the tick's start: a 50 ms tick with delay
            // 333 sleeps 283 ms, and a tick longer than delay goes straight on.
            long sleepTime = delay - elapsedTime;
            if (sleepTime > 0)
               Thread.sleep(sleepTime);
         }
      } catch (InterruptedException e) {
         // An interrupt ends the loop and with it run.
         System.out.println("Interrupted Exception");
      }
   }

}
