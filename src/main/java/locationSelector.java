/*
 * A single row of dropdowns picks a location in whole degrees: latitude as tens, units and N/S,
 * and longitude as hundreds, tens, units and E/W. The current position is kept in radians.
 * setLatitude and setLongitude clamp a radian value, store it and move the dropdowns to the
 * rounded degrees. action rebuilds a degree value from the selected indices whenever a dropdown
 * changes and passes it back through the same setters, so the stored value and the dropdowns stay
 * in step.
 */
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

public class locationSelector extends Panel
{
	private int Width;
	private int Height;
	private double Latitude; // in radians!
	private double Longitude; // in radians!
	/**
	 * For every digit Choice, item i is the digit i, so getSelectedIndex gives the digit's value
	 * directly.
	 */
	private Choice latHi;
	private Choice latLow;
	private Choice latHemi;
	private Choice longHi;
	private Choice longMid;
	private Choice longLow;
	private Choice longHemi;
	private GridBagLayout mainLayout;
	private GridBagConstraints mainConstraints;

	public locationSelector(int w,int h,double lat,double longit,Font f,Font l)
	{
		int i;
		setFont(f);
		latHi = new Choice();
		latLow = new Choice();
		latHemi = new Choice();
		longHi = new Choice();
		longMid = new Choice();
		longLow = new Choice();
		longHemi = new Choice();
		latHi.setBackground(Color.white);
		latLow.setBackground(Color.white);
		latHemi.setBackground(Color.white);
		longHi.setBackground(Color.white);
		longMid.setBackground(Color.white);
		longLow.setBackground(Color.white);
		longHemi.setBackground(Color.white);
		latHemi.addItem("N");
		latHemi.addItem("S");
		longHemi.addItem("E");
		longHemi.addItem("W");
		// Adds the digits 0 to 8 here and 9 just after, keeping index equal to digit. longHi gets
		// only 0 and 1, so the dropdowns can reach 199 degrees; setLongitude then clamps that to
		// 180.
		for(i = 0; i <= 8; i++)
		{
			latLow.addItem(Integer.toString(i));
			latHi.addItem(Integer.toString(i));
			longLow.addItem(Integer.toString(i));
			longMid.addItem(Integer.toString(i));
		}
		latHi.addItem("9");
		latLow.addItem("9");
		longLow.addItem("9");
		longMid.addItem("9");
		longHi.addItem("0");
		longHi.addItem("1");
		mainLayout = new GridBagLayout();
		mainConstraints = new GridBagConstraints();
		setLayout(mainLayout);
		// Every cell is on row 0. The empty panel in column 0 and the blank labels in columns 3, 5
		// and 9 act as spacers between the groups.
		mainConstraints.gridy = 0;
		mainConstraints.fill = GridBagConstraints.BOTH;
		mainConstraints.anchor = GridBagConstraints.CENTER;
		Panel p = new Panel();
		mainConstraints.gridx = 0;
		mainLayout.setConstraints(p,mainConstraints);
		add(p);
		mainConstraints.gridx = 1;
		mainLayout.setConstraints(latHi,mainConstraints);
		add(latHi);
		mainConstraints.gridx = 2;
		mainLayout.setConstraints(latLow,mainConstraints);
		add(latLow);
		Label la = new Label(" ",Label.CENTER);
		la.setFont(l);
		mainConstraints.gridx = 3;
		mainLayout.setConstraints(la,mainConstraints);
		add(la);
		mainConstraints.gridx = 4;
		mainLayout.setConstraints(latHemi,mainConstraints);
		add(latHemi);
		// The wider blank label separates the latitude group from the longitude group.
		Label lo = new Label("         ");
		mainConstraints.gridx = 5;
		mainLayout.setConstraints(lo,mainConstraints);
		add(lo);
		mainConstraints.gridx = 6;
		mainLayout.setConstraints(longHi,mainConstraints);
		add(longHi);
		mainConstraints.gridx = 7;
		mainLayout.setConstraints(longMid,mainConstraints);
		add(longMid);
		mainConstraints.gridx = 8;
		mainLayout.setConstraints(longLow,mainConstraints);
		add(longLow);
		Label l1 = new Label(" ",Label.CENTER);
		l1.setFont(l);
		mainConstraints.gridx = 9;
		mainLayout.setConstraints(l1,mainConstraints);
		add(l1);
		mainConstraints.gridx = 10;
		mainLayout.setConstraints(longHemi,mainConstraints);
		add(longHemi);
	}
	public void setLatitude(double lat)
	{
		double latit;
		// Clamps to plus or minus pi/2. For example, 99 degrees picked in the dropdowns is stored
		// and shown as 90 N.
		if(Math.abs(lat) > (Math.PI/2))
		{
			latit = Math.PI/2;
			if(lat < 0) latit = -latit;
		}
		else latit = lat;
		// Moves the value 1e-7 radians away from zero, so zero is stored as +1e-7 and shows as N.
		// getLatitude returns the moved value.
		if(latit < 0)
			Latitude = latit - 0.0000001;
		else
			Latitude = latit + 0.0000001;
		// Adding 0.5 to the magnitude before the casts rounds to whole degrees. For example, 51.6
		// degrees gives 52.1, so latHi picks 5 and latLow picks 2.
		double rLat = radiansToDegrees(Math.abs(Latitude)) + 0.5;
		latHi.select((int)Math.abs(rLat) / 10);
		latLow.select((int)Math.abs(rLat) % 10);
		if(Latitude < 0)
			latHemi.select("S");
		else
			latHemi.select("N");
	}
	public double getLatitude()
	{
		return Latitude;
	}
	public void setLongitude(double longit)
	{
		// Clamps to plus or minus pi, so 199 degrees becomes 180 and selects 1, 8 and 0.
		if(Math.abs(longit) > Math.PI)
		{
			Longitude = Math.PI;
			if(longit < 0) Longitude = -Longitude;
		}
		else
			Longitude = longit;
		// Worked example: 123.6 degrees becomes 124.1 after the 0.5 is added, which selects longHi
		// 1, longMid 2 and longLow 4.
		double rLong = radiansToDegrees(Math.abs(Longitude)) + 0.5;
		longHi.select((int)rLong / 100);
		longMid.select((int)(rLong / 10) % 10);
		longLow.select((int)rLong % 10);
		// A negative longitude is shown as E, and a positive or zero one as W.
		if(Longitude < 0)
			longHemi.select("E");
		else
			longHemi.select("W");
	}
	public double getLongitude()
	{
		return Longitude;
	}
	public boolean action(Event e, Object arg)
	{
		double tmp;
		if((e.target == latHi) || (e.target == latLow) || (e.target == latHemi))
		{
			// Latitude in degrees is 10 times the tens index plus the units index, negated for S.
			// Picking 5, 2 and S gives -52 degrees before conversion to radians.
			tmp = 10 * latHi.getSelectedIndex() + latLow.getSelectedIndex();
			if(latHemi.getSelectedItem() == "S") tmp = -tmp;
			setLatitude(degreesToRadians(tmp));
		}
		else if((e.target == longHi) || (e.target == longMid) || (e.target == longLow) || (e.target == longHemi))
		{
			// Longitude is built the same way from three digits and negated for E.
			tmp = 100 * longHi.getSelectedIndex() + 10 * longMid.getSelectedIndex() +longLow.getSelectedIndex();
			if(longHemi.getSelectedItem() == "E") tmp = -tmp;
			setLongitude(degreesToRadians(tmp));
		}
		// Returns false for every action, including those from the dropdowns handled above.
		return false;
	}
	private double degreesToRadians(double s)
	{
		return (Math.PI * s)/180.0;
	}
	private double radiansToDegrees(double s)
	{
		return (180.0 * s)/Math.PI;
	}
}
