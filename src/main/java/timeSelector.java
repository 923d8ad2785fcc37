/*
 * Lets the user set a time of day with an hour choice from 1 to 12, two minute-digit choices and
 * an AM/PM choice, and holds the time as a fraction of a day in currentTime. setTime turns a
 * fraction into choice selections, and action turns the selections back into a fraction and passes
 * it through setTime. action also raises a flag that getMessage reads and clears, and returns
 * false so the event goes on to the parent.
 */
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

public class timeSelector extends Panel
{
    private double currentTime;
    private Choice hours;
    private Choice minutesHi;
    private Choice minutesLow;
	private Choice AmPm;
	private GridBagLayout selectorLayout;
	private GridBagConstraints selectorConstraints;
	private int           Width;
	private boolean    gotMessage = false;


  public timeSelector (double t, Font labelFont, Font hourFont, Font amFont, int w)
  {
    Width = w;
    setBackground (Color.lightGray);

    // use gridBagLayout
    selectorLayout = new GridBagLayout ();
    selectorConstraints = new GridBagConstraints ();

    setLayout (selectorLayout);
    setBackground (Color.lightGray);
    setFont (labelFont);

    // create the hour, minute and am/pm choices
    hours = new Choice ();
    hours.setBackground (Color.white);
    minutesHi = new Choice();
    minutesHi.setBackground (Color.white);
    minutesLow = new Choice();
    minutesLow.setBackground (Color.white);
    AmPm = new Choice();
    AmPm.setBackground (Color.white);

    // Add the time
    for(int i=1; i<=12; i++)
      hours.addItem (Integer.toString(i));
    for(int i=0; i<=5; i++)
      minutesHi.addItem (Integer.toString(i));
    for(int i=0; i<=9; i++)
      minutesLow.addItem (Integer.toString(i));
    AmPm.addItem("AM");
    AmPm.addItem("PM");

    resize(Width, 50);

    selectorConstraints.gridy = 0;
    selectorConstraints.anchor = GridBagConstraints.CENTER ;
    selectorConstraints.fill = GridBagConstraints.BOTH;

    Panel blank = new Panel();
    selectorConstraints.gridx = 0;
    selectorLayout.setConstraints (blank, selectorConstraints);
    add(blank);

    selectorConstraints.gridx = 1;
    selectorLayout.setConstraints (hours, selectorConstraints);
    add (hours);

    Label bullet = new Label (":", Label.CENTER);
    selectorConstraints.gridx = 2;
    selectorConstraints.fill = GridBagConstraints.NONE;
    selectorLayout.setConstraints (bullet, selectorConstraints);
    add (bullet);

    selectorConstraints.gridx = 3;
    selectorConstraints.fill = GridBagConstraints.BOTH;
    selectorLayout.setConstraints (minutesHi, selectorConstraints);
    add (minutesHi);

    selectorConstraints.gridx = 4;
    selectorLayout.setConstraints (minutesLow, selectorConstraints);
    add (minutesLow);

    selectorConstraints.gridx = 5;
    selectorLayout.setConstraints (AmPm, selectorConstraints);
    add (AmPm);

    // set the time
    setTime(t);
  }


  /**
   * Example: t = 0.6 is PM, 14.4 hours gives hour 2, and 0.4 of an hour gives 24 minutes, so the
   * choices read 2, 2, 4, PM.
   */
  public void setTime(double t)
  {
    int hour, minute;
    // The choices show t rounded to the minute: 10:59:45 AM shows as 11:00 AM, 11:59:45 PM as 12:00 AM.
    double shown = (Math.round(t * 1440) % 1440) / 1440.0;

	//Set AM/PM
	if(shown < .5)
	  AmPm.select("AM");
    else
      AmPm.select("PM");

    // Set the hour
    hour = (int) ((shown * 24) + 0.0000001);
    // The small addend before the cast keeps a product just under a whole hour, such as
    // 10.9999999, from truncating to the hour before. Hours 13 to 23 then become 1 to 11, and both
    // 0 and 12 select the item 12 at index 11.
    if (hour > 12)
      hour -= 12;
    if (hour == 0)
      hours.select(11);
    else
      hours.select(hour-1);

    // %60 keeps the value in 0 to 59 when a whole hour is stored a hair short, e.g. 59.99999 minutes shows as 00.
    minute = (int)(Math.round(((((shown*24) - (int)(shown*24))*60))))%60;
    minutesHi.select(minute/10);

    minutesLow.select(minute%10);

    // currentTime keeps t as passed, not the minute-rounded value the choices show, so getTime can
    // return a fraction finer than a minute.
    currentTime = t;
  }


  public double getTime()
  {
    return currentTime;
  }


  /**
   * An action from any other target keeps currentTime. Example: 12, 3, 0, AM gives 12.5 hours,
   * less 12 for 12 AM, so t = 0.5/24, half past midnight; the same choices with PM stay at 12.5
   * hours, so t = 12.5/24.
   */
  public boolean action(Event evt, Object arg)
  {
    double t = currentTime;

    if ((evt.target == hours) ||
        (evt.target == minutesHi) ||
        (evt.target == minutesLow) ||
        (evt.target == AmPm))
    {
      double hour = hours.getSelectedIndex() + 1;

      double fracHour = hour + (minutesHi.getSelectedIndex() * 10 +
               minutesLow.getSelectedIndex())/60.0;

	  if((AmPm.getSelectedItem()=="PM")&&(hour < 12))
        fracHour = fracHour + 12;
      else if ((AmPm.getSelectedItem()=="AM")&&(hour == 12))
        fracHour = fracHour - 12;
      t = fracHour / 24;
    }

    setTime(t);

    gotMessage = true;
    return false;
  }

  public void update (Graphics g)
  {
    paint (g);
  }


  public boolean getMessage()
  {
    boolean tmpMsg = gotMessage;
    gotMessage = false;
    return(tmpMsg);
  }

}
