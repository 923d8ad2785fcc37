import java.util.Date;

//=============================================================================
// CLASS JDATE
// double JD = Julian Date stored as a double
//=============================================================================

public class JDate
{
    private double JD = 0.0;
    private double timeZoneOffset;  // hours added to local time to get UT

    private boolean dmyValid = true;

    private static int yr = 1;      // integer indicating year
    private static int mn = 2;      //                   month
    private static int dy = 3;      //                   day

//---- CONSTRUCTORS ------------------------------------------------------------

    // year, month, day, y=0 means 1 BC
    public JDate(int y, int m, double d){
	dmyValid = setDate(y, m, d, 0, 0, 0);
    }

    // Used for getting system date, use own cal at other times
    public JDate(){
       // getTimezoneOffset gives minutes west of UT. For example, 300 minutes becomes 5 hours.
       timeZoneOffset = (new Date()).getTimezoneOffset() / 60.0;
       setToCurrent();   // get machine's time
    }

//---- PUBLIC METHODS ----------------------------------------------------------

    public boolean isValid( ){     // returns validity of date
       return dmyValid;
    }

    public void setToCurrent( ) {    // sets from system
       Date timeNow = new Date();

       setDate(timeNow.getYear()+1900, timeNow.getMonth()+1, timeNow.getDate(),
               timeNow.getHours(), timeNow.getMinutes(), timeNow.getSeconds());
    }

    public double getJD( ) {      // just copies JD info
       return JD;
    }

    public void setJD(double JDin) {
       JD = JDin;
    }

    public int getYear() {
       return (int)dmyHelper(yr);
    }

    public int getMonth( ) {
       return (int)dmyHelper(mn);
    }

    public double getDay( ) {
       return dmyHelper(dy);
    }

    // get month name string
    public String getMonthString( ){
       return DateConstants.MonthNames[getMonth()-1];
    }
    
    // get day of the week, 0=Sunday, 6=Saturday
    public int getDayOfWeek(){
      JDate temp = new JDate(this.getYear(), this.getMonth(), (int)getDay());
      // Dates at midnight end in .5, so adding 1.5 gives a whole number. 2451544.5 gives 2451546 %
      // 7 = 6, which is Saturday.
      return (int)(temp.getJD() +1.5) % 7;
    }

    // get day of the week string
    public String getWeekdayString( ){
       int day = getDayOfWeek();
       return DateConstants.WeekdayNames[day];
    }

    public String getDateString(){
      String BC = " AD"; int yr = getYear();
      // Year 0 is shown as 1 BC and year -1 as 2 BC.
      if (getYear()<=0) {BC = " BC"; yr=Math.abs(getYear())+1;}
      return getMonthString()+" "+(int)getDay()+", "+yr+BC;
    }

    // get time as a string
    public String getHMString( ){
      String ampm = " am";
      int hours = getHours();
      // Hour 0 becomes 12 am, hour 12 becomes 12 pm and hour 13 becomes 1 pm.
      if (hours > 12){hours -= 12; ampm = " pm";}
      else if (hours==0) hours = 12;
      else if (hours==12) ampm = " pm";
      String hr = Integer.toString(hours);
      if (hours<10) hr = ' '+hr;
      
      int minutes = getMinutes();
      String mi = Integer.toString(minutes);
      if (minutes<10) mi = '0'+mi;
      
      int seconds = getSeconds();
      String se = Integer.toString(seconds);
      if (seconds<10) se = '0'+se;

      return hr+':'+mi+':'+se+ampm;
    } 

    // Returns total number of days in this month.
    public int getMonthLength( ) {
        int length = 0;
        if (LeapYearQ(getYear()) && getMonth()==2) length = 29;
	else length = DateConstants.MonthLength[getMonth()-1];
        return length;
    }

    public boolean setDate(int yr, int mn, double dy) {
       return setDate(yr, mn, dy, 0, 0, 0);
    }

    // Sets JD from date and time; returns false and leaves JD unchanged
    // if the date is invalid.
    public boolean setDate(int yr, int mn, double dy, int hr, int mi, int s) {

        boolean dateValid = false;

	int mdays = 0;

	    // Years before -4712 are rejected, so JD never falls below the start of its count.
	    if (yr < -4712)       dateValid = false;         // date wrong
	    else if (mn <1  || mn > 12)  dateValid = false;  // months are wrong
	    else { 
		if (LeapYearQ(yr) && mn==2) mdays = 29;
		else mdays = DateConstants.MonthLength[mn-1];
		// The whole part of the day is checked, so 31.9 is accepted for a 31-day month.
		if (dy < 1 || (int)dy > mdays) dateValid = false;
		else dateValid = true;
	    }

	    // Date Invalid
	    if (!dateValid) {
		return false;
	    }

	    int amonth;
	    double yearpart, g;
	    int year;

	    // Date is valid, fill up and return true
	    if ( (mn> 2) ) {
		yearpart= yr ;
		amonth = mn;
	    } else {
		yearpart=yr-1;
		amonth = mn+12;
	    }
	    year = (int) yearpart;

	    // dates from 15 October 1582 on are Gregorian
	    if ( ((10000.0 * yr) + (100.0 * mn) + dy)>=15821015.0) {
	       g = year/100;
	       // For 2000, century 20 gives 2 - 20 + 5 = -13 days.
	       g = 2 - g + ((int)g/4);   // add gregorian correction       
	    }
	    else g = 0;                    // no gregorian correction

	    // Worked example for 1 January 2000 at 0h: year 1999 and amonth 13 give 2452653 + 428 + 1
	    // - 13 - 1524.5 = 2451544.5.
	    JD = ((int)((365.25) * (year + 4716)))
	         + ((int)(30.6001 * (amonth + 1)))
                 + (dy +( (hr +(mi)/60.0+(s)/3600.0)/24.0))
	         + g - 1524.5;
	    dmyValid = true;
	    return true;
        }

    // returns a 6x7 grid of the days in this month, indexed [row][column]
    // with (0,0) the upper left corner; columns are the days of the week
    // starting with Sunday, unused cells are zero.
    public int[][] Grid( ) {
	int[][] grid = new int[6][7];

        JDate tempDate = new JDate(getYear(), getMonth(),1);
	int year = tempDate.getYear();
	int month = tempDate.getMonth();
	int tempDateNum =(int)tempDate.getDay();

	int mlength = tempDate.getMonthLength();
	int wkday = tempDate.getDayOfWeek();

	// A 28-day February starting on Sunday would fill only four rows. Setting the offset to 7
	// moves it down one row.
	if (month == 2 && mlength == 28 && wkday==0) wkday = 7;

	for (int i = 0; i < mlength;i++){
	   tempDate.setDate(year,month,i+1,0,0,0);
	   int dayOfWeek = tempDate.getDayOfWeek();

	   int mday = (int)tempDate.getDay();

	   // In October 1582, days 5 to 14 are stored as Julian dates and read back as 15 to 24. From
	   // day 17 on, the row offset is fixed at 5.
	   if (year == 1582 && month == 10 && mday > 16) wkday = 5;

	   // The row is (day + offset - 1) / 7. With offset 3, day 5 gives 7 / 7, which is row 1.
	   grid[(mday+wkday-1)/7][dayOfWeek]=mday;
	}
	return grid;
     }

    // returns true if leap year (julian rule before 1600)
    private boolean LeapYearQ(int y1){
	boolean isLeap=false;
	int y4 = (y1 % 4);
	// From 1582 to 1599 there is no century year, so switching at 1600 gives the same result. 1900
	// is not a leap year and 2000 is.
	if (y1 < 1600){
	    if (y4 ==0) isLeap = true;
	}
	else{
	    int y400 = (y1 % 400);
	    if ( (y4 ==0) && (y400 != 100) && (y400 != 200) && (y400 != 300) )
               isLeap = true;		
	}
	return isLeap;
    }

    private double dmyHelper(int desired) {
	double D;
	int M, Y;

	int g;

	// JD days begin at noon. Adding 0.5 makes the integer part change at midnight.
	double jnum = JD + 0.5;  // Julian date + 12 hours

	//------- fractional remainder of day ------
	int I = (int) jnum;
	int F = 0;
	double ifr = I;
	double frac = (jnum - ifr);

	// ---------- true year, month, day -------
	if (I < 2299161) {
	    g = I;					// julian calendar
	} else {
	    g = (int)((I - 1867216.25) / 36524.25);
	    g = I + 1 + g - (int)(g / 4);	    	// gregorian correction
	}

	// A could correct for timezone here, by adding or subtracting hours
	// as with minutes and seconds
 	int A = F + g;

	int B = A + 1524;
	int C = (int) ((B - 122.1) / 365.25);
	int lilD = (int) (365.25 * C);
	int lilE = (int) ((B - lilD) / 30.6001);
	D = B - lilD - (int) (30.6001 * lilE) + frac;

	if(desired == dy) {
	    return D; // day of month including fractional part
	}

	if (lilE < 14) {
	    M = lilE - 1;
	} else {
	    M = lilE - 13;
	}
	
	if (desired == mn) {
	    return M; // month of year as integer 1-12
	}

	// January and February were counted in the previous year, so one is added back.
	if (M > 2) {
	    Y = C - 4716;
	} else {
	    Y = C - 4715;
	}

	return Y; // year, 0 is 1 BC
    }

    public int getHours(){
      double day = getDay() + 1e-8;   // a whole second stored a hair short still reads as itself
      int d2 =(int)day;
      double d3 = day - (double)d2;     //d3 = value of fraction of day, 0<d3<1
      // A day value of 1.75 gives 18 hours.
      return (int)(24.0*d3);             // hours
    }

    public int getMinutes(){
      double day = getDay() + 1e-8;   // a whole second stored a hair short still reads as itself
      int d2 =(int)day;
      double d3 = day - (double)d2;     //d3 = value of frac of day, 0<d3<1
      d3 = 24.0*d3;
      int d4 = (int)d3;
      d3 = (d3 - d4)*60.0;
      return (int)(d3);
    }

    public int getSeconds(){
      double day = getDay() + 1e-8;   // a whole second stored a hair short still reads as itself
      int d2 =(int)day;
      double d3 = day - (double)d2;     //d3 = value of frac of day, 0<d3<1
      d3 = 24.0*d3;
      int d4 = (int)d3;
      d3 = (d3 - d4)*60.0;
      d4 = (int)d3;
      d3 = (d3 - d4)*60.0;
      return (int)(d3);
    }
    
    // converts JD (assumed in standard time) to universal time
    public double getJDUT() {
      return JD + (timeZoneOffset/24.0);
    }

    // get fraction of the day since midnight, kept within [0, 1)
    public double getFracTime(){
        double d4 = 0.5 + JD - (int)(JD) + 1e-16;
	// At midnight the fraction reaches 1.0 and wraps to 0.
	if (d4>=1) d4 = d4-1;
	if (d4<0) d4 = d4+1;
        return d4;
    }

    // get fraction of the day, corrected for the time zone
    public double getFracUTTime(){
        return getFracTime() + (timeZoneOffset/24.0);
    }

    // adds this many hours to the date, could be pos or neg
    public void addHours(double a){
        JD = JD + (a/24.0);
    }

    public void addMinutes(double a){
        JD = JD + (a/1440.0);
    }

    public void addSeconds(double a){
        JD = JD + (a/86400.0);
    }

    public void addFrac(double a){
        JD = JD + a;
    }

    public void setZone(double t){
        // An offset larger than 12 hours either way is ignored and the old zone is kept.
        if (Math.abs(t) <=12.0)
           timeZoneOffset = t;
    }

    public double getZone(){
        return timeZoneOffset;
    }
}
