/*
 * Lets the user set a year from four digit choices (thousands 0 to 3, then hundreds, tens and
 * units) and an AD/BC choice. The year is held in currentYear as an astronomical year, where 0 is
 * 1 BC and negative values are earlier. setYear splits a year into the shown digits and era, and
 * action rebuilds the year from the choices and passes it back through setYear. Each action raises
 * a flag that getMessage reads and clears, and returns false so the event continues to the parent.
 */
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

public class yearSelector extends Panel
{
    private int currentYear;
    private Choice millenium;
    private Choice century;
    private Choice decade;
    private Choice year;
    private Choice epoch;
	private GridBagLayout selectorLayout;
	private GridBagConstraints selectorConstraints;
	private int           Width;
	private boolean    gotMessage = false;


  public yearSelector (int y, Font f, int w)
  {
    Width = w;

    // use gridBagLayout
    selectorLayout = new GridBagLayout ();
    selectorConstraints = new GridBagConstraints ();

    setLayout (selectorLayout);
    setBackground (Color.lightGray);
    setFont (f);

    // create the millenium, century, decade, year, and epoch choices
    millenium = new Choice();
    millenium.setBackground (Color.white);

    century = new Choice();
    century.setBackground (Color.white);

    decade = new Choice();
    decade.setBackground (Color.white);

    year = new Choice();
    year.setBackground (Color.white);

    epoch = new Choice();
    epoch.setBackground (Color.white);

    // Add the years
    millenium.addItem ("0");
    millenium.addItem ("1");
    millenium.addItem ("2");
    millenium.addItem ("3");
    for(int i=0; i<=9; i++)
    {
      century.addItem (Integer.toString(i));
      decade.addItem (Integer.toString(i));
      year.addItem (Integer.toString(i));
    }
    epoch.addItem("AD");
    epoch.addItem("BC");

    setYear(y);

    selectorConstraints.gridy = 0;
    selectorConstraints.anchor = GridBagConstraints.CENTER;
    selectorConstraints.fill = GridBagConstraints.BOTH;

    Panel blank = new Panel();
    selectorConstraints.gridx = 0;
    selectorLayout.setConstraints (blank, selectorConstraints);
    add(blank);

    selectorConstraints.gridx = 1;
    selectorLayout.setConstraints (millenium, selectorConstraints);
    add (millenium);

    selectorConstraints.gridx = 2;
    selectorLayout.setConstraints (century, selectorConstraints);
    add (century);

    selectorConstraints.gridx = 3;
    selectorLayout.setConstraints (decade, selectorConstraints);
    add (decade);

    selectorConstraints.gridx = 4;
    selectorLayout.setConstraints (year, selectorConstraints);
    add (year);

    selectorConstraints.gridx = 5;
    selectorLayout.setConstraints (epoch, selectorConstraints);
    add (epoch);
  }


  public void setYear(int y)
  {
    currentYear = y;

    if(currentYear > 0)			// handle correct AD/BC reading
      epoch.select("AD");
    else
    {
      // astronomical year 0 is 1 BC, -1 is 2 BC, and so on
      epoch.select("BC");
      y = Math.abs(y);
      y = y + 1;
    }
    // Splits the shown number into digits; for example, -43 shows as 44 BC with digits 0, 0, 4, 4,
    // and the four choices can show at most 3999.
    millenium.select(y/1000);
    century.select((y%1000)/100);
    decade.select((y%100)/10);
    year.select(y%10);
  }


  public int getYear()
  {
    return currentYear;
  }


  public boolean action(Event evt, Object arg)
  {
    int y = currentYear;

    if ((evt.target == millenium) ||
        (evt.target == century) ||
        (evt.target == decade) ||
        (evt.target == year))
    {
      y = millenium.getSelectedIndex()*1000;
      y += century.getSelectedIndex()*100;
      y += decade.getSelectedIndex()*10;
      y += year.getSelectedIndex();

      // All-zero digits cannot be AD, so the era flips to BC and y stays 0, which setYear shows as
      // 1 BC; otherwise BC digits 44 give y = -43.
      if(y == 0)		// handle correct AD/BC changing
        epoch.select("BC");
      else if(epoch.getSelectedItem() == "BC")
        y = -(y-1);
    }
    else if (evt.target == epoch)
    {
      // Changing only the era keeps the shown digits: -43 (44 BC) becomes 44 AD, and 44 AD becomes
      // -43. Choosing the era already in force leaves y as currentYear.
      if((epoch.getSelectedItem()=="AD")&&(currentYear <= 0))
      {
        y = Math.abs(currentYear);
        y = y + 1;
      }
      else if ((epoch.getSelectedItem()=="BC")&&(currentYear > 0))
        y = -(currentYear-1);
    }

    setYear(y);

    gotMessage = true;
    return false;
  }


  public boolean getMessage()
  {
    boolean tmpMsg = gotMessage;
    gotMessage = false;
    return(tmpMsg);
  }

}
