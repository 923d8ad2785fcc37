public class Moon {
    private double RAmoon,Decmoon;     // RA and Dec of Moon
    private double RAsun,Decsun;       // RA and Dec of Sun
    private double Clat, Clong;       // Ecliptic coordinates
    private JDate  sunrise ,sunset;            // Rise and set of Sun
    private JDate  moonrise, moonset;          // Rise and set of Moon
    public boolean MoonCircumpolar=false;// Moon is circumpolar
    public boolean SunCircumpolar=false; // Sun is circumpolar
    private JDate currentDate;            // JDdate and time
    private double Latitude, Longitude;  // Geographical coordinates of observer
    private static double epoch=2444238.5; // Epoch to calculate from
// Intermediate values kept for the distance, diameter and phase
// rotation calculations
    double lambdaSun=0.;
    double meanAnomalySun=0.;
    double lPrimePrime=0.;
    double MPrimeM=0.;
    double EcSun=0.;
    double EcMoon=0.;
    double parallax=0.;	
    
    public Moon () {
        currentDate = new JDate();
        moonrise= new JDate();
        moonset = new JDate();
        sunrise = new JDate();
        sunset = new JDate();
    }

// routine to give phase of Moon
    
    public double phase() {
        return(adjustRange(lPrimePrime - lambdaSun)); 
    }
    
// Calculations for position of Sun and Moon

    public void position() {
// Set Sun position first
// d is number of days from epoch
        double d=currentDate.getJD()-epoch;	  
// Check range of results
        double predM=adjustRange(d*2.0*Math.PI/365.2422);
	// predM lies in 0..2π and the two constants differ by about -0.066, so one addition of 2π is
	// enough to bring the anomaly back into 0..2π.
	meanAnomalySun=predM+4.86656333799-4.93223768664;
        if (meanAnomalySun < 0.0) {
            meanAnomalySun += 2.0*Math.PI;
        }	
        EcSun=0.033436*Math.sin(meanAnomalySun);
        lambdaSun=predM+EcSun+4.86656333799;
        // predM is at most 2π and EcSun at most 0.0334, so the sum stays below 4π and one
        // subtraction brings lambdaSun back into 0..2π.
        if (lambdaSun > 2.0*Math.PI) {
            lambdaSun-=2.0*Math.PI;
        }	    
// Now set the Moon position
// Mean longitude of the Moon
        double Lmoon=adjustRange(degreesToRadians(13.1763966*d)+1.13403577981);
// Mean Anomaly of the moon
        double MoonM=adjustRange(Lmoon-degreesToRadians(0.1114041*d)-6.09788480005);
// Mean longitude of the ascending node of the lunar orbit
        double N=adjustRange(2.65203528587-degreesToRadians(0.052953*d));
// Correction for evection
        double Ec=degreesToRadians(1.2739*
            Math.sin(2.0*(Lmoon-lambdaSun)-MoonM));
        double A3=degreesToRadians(0.1858*Math.sin(meanAnomalySun));
// Corrected anomaly
        MPrimeM=MoonM+Ec-A3-degreesToRadians(0.37*Math.sin(meanAnomalySun));
// Equation of centre
        EcMoon=degreesToRadians(6.2886*Math.sin(MPrimeM));
// Third correction term
        double A4=degreesToRadians(0.214*Math.sin(2.0*MPrimeM));
//=Mean longitude+Evection+EcMoon-A3+A4
        double lPrime=Lmoon+Ec+EcMoon-A3+A4;
// Variation
        lPrimePrime=lPrime+
            degreesToRadians(0.6583*Math.sin(2.0*(lPrime-lambdaSun)));
// Corrected longitude of the node
        double NPrime=N-degreesToRadians(0.16*Math.sin(meanAnomalySun));
              
// Now we finally have the position of the Moon      
        Clong=Math.atan2(Math.sin(lPrimePrime-NPrime)*Math.cos(0.0898041015189),
            Math.cos(lPrimePrime-NPrime))+NPrime;
        Clat=Math.asin(Math.sin(lPrimePrime-NPrime)*Math.sin(0.0898041015189));
// The RA/Dec for Moon uses the obliquity for this date
        double obliquity =meanObliquity(currentDate.getJD());
        Decmoon=Math.asin(Math.sin(Clat)*Math.cos(obliquity)+
            Math.cos(Clat)*Math.sin(obliquity)*Math.sin(Clong));
        // RAmoon comes from atan2 and lies in -π..π. RiseSet passes it through adjustRange before
        // use.
        RAmoon=Math.atan2((Math.sin(Clong)*Math.cos(obliquity)-
            Math.tan(Clat)*Math.sin(obliquity)),Math.cos(Clong));
// And the Sun	
        Decsun=Math.asin(Math.sin(obliquity)*Math.sin(lambdaSun));
        RAsun=Math.atan2(Math.sin(lambdaSun)*Math.cos(obliquity),Math.cos(lambdaSun));	
    }

    // Routine to find position angle of Moon
    
    public double pAng() {
        return(Math.atan2(
                Math.cos(Decsun)*Math.sin(RAsun-RAmoon),
                Math.cos(Decmoon)*Math.sin(Decsun)-
                    Math.sin(Decmoon)*Math.cos(Decsun)*Math.cos(RAsun-RAmoon)));
    }
    
    
    /**
     * Uses the conic form a(1-e*e)/(1+e*cos v) with a=384401 and e=0.0549, where v is
     * MPrimeM+EcMoon from the last position() call. At v=0 this gives about 363300 km.
     */
    public double moonDistance() {
        // Distance to the Moon in km
        return((384401.0*(1-0.0549*0.0549))/
            (1+0.0549*Math.cos(MPrimeM+EcMoon)));
    }  
    
    /**
     * Uses the last position() call. When the cosine term is 1 this gives about 147.1 million km.
     */
    public double sunDistance() {
        // Distance to the Sun in km
        return(149556688.4872469/
            (1+0.016718*Math.cos(meanAnomalySun+EcSun)));
    }     
    
// Routine to calculate the rising and setting times for the Sun and Moon. 

    public void RiseSet(double lat, double lon) {
// centuryDay is the current date without the time of day

	JDate centuryDay=new JDate(currentDate.getYear(), currentDate.getMonth(),(int)currentDate.getDay());
	JDate earlier=new JDate(currentDate.getYear(), currentDate.getMonth(),(int)(currentDate.getDay()-1.0));
	JDate later=new JDate(currentDate.getYear(), currentDate.getMonth(),(int)(currentDate.getDay()+1.0));
    
// Julian centuries from JD 2451545.0
        double T =(centuryDay.getJD()-2451545.0)/36525.0;
// Calculate sidereal time for 00.00 hrs, at Greenwich
        double theta=adjustRange(degreesToRadians(
            100.46061837+T*(36000.770053608+T*(0.000387933-T*0.0))));
        

	// A separate Moon is used, so this object's date and position state are not overwritten by the
	// calculations for this day.
	Moon localMoon= new Moon();
	localMoon.setDate(centuryDay);
        localMoon.position();
        double rS=localMoon.getRAsun();
        double dS=localMoon.getDecsun();
        double rM=localMoon.getRAmoon();
        double dM=localMoon.getDecmoon();
        double Dkm=localMoon.moonDistance();
        double DeltaMoon=Dkm/384401.0;
// Parallax to earth radius at centre
        parallax = degreesToRadians(0.9507)/DeltaMoon;
// Altitude of Moon rising
        double AltMoon=0.7275*parallax-degreesToRadians(0.5666666667); 	  

	localMoon.setDate(earlier);
        localMoon.position();
        double rM0=localMoon.getRAmoon();
        double dM0=localMoon.getDecmoon();  	  
	localMoon.setDate(later);
    	localMoon.position();
        double rM1=localMoon.getRAmoon();
        double dM1=localMoon.getDecmoon();  

// Set values to lie within correct bounds	    	  
        rM0=adjustRange(rM0);
        rM=adjustRange(rM);
        rM1=adjustRange(rM1);
            
// Calculate whether the Moon is circumpolar
        double cosHourAngle=(Math.sin(AltMoon)-Math.sin(lat)*Math.sin(dM))/
               (Math.cos(lat)*Math.cos(dM));
        // A cosine of the hour angle beyond ±1 means the Moon never crosses the rising altitude on
        // this day. The flag is then set, and moonrise and moonset keep their earlier values.
        if (Math.abs(cosHourAngle)>1)     {    
            MoonCircumpolar=true;
        }    
        else
        {
// Not circumpolar    	    
	    moonrise.setJD(centuryDay.getJD());
            moonset.setJD(centuryDay.getJD());
	  
// Transit, rise and set as fractions of a day
            double hourAngle=Math.acos(cosHourAngle);
            // This is transit as a fraction of a day. For example, RA+lon-theta of -1.0 rad gives
            // -0.159, which wraps to 0.841.
            double m0=(rM+lon-theta)/(2.0*Math.PI);
            if (m0<0.0) {
                m0=m0+1.0;
            }	
            if (m0 >= 1.0) {
                m0=m0-1.0;
            }	  
            // Rise is half the hour angle before transit. For example, m0=0.1 with
            // hourAngle/(2π)=0.25 gives -0.15, wrapped to 0.85, so rise can fall after set within
            // the same day.
            double m1=m0-hourAngle/(2.0*Math.PI);
            if (m1 < 0.0) {
                m1=m1+1.0;
            }	
            if (m1 >= 1.0) {
                m1=m1-1.0;
            }	
            double m2=m0+hourAngle/(2.0*Math.PI);
            if (m2 < 0.0) {
                m2=m2+1.0;
            }	
            if (m2 >= 1.0) {
                m2=m2-1.0;
            }	    
	    moonrise.addFrac(m1);
            // addFrac takes fractions of a day, so the zone is taken as hours. A zone of 2 moves
            // the time back by 2/24 = 0.0833 day.
            moonrise.addFrac(-moonrise.getZone()/24.0);
	    moonset.addFrac(m2);
            moonset.addFrac(-moonset.getZone()/24.0);
            MoonCircumpolar=false;
        }    	      

// Now do the sun	    	    	    	
// Calculate whether the Sun is circumpolar
        cosHourAngle=(Math.sin(degreesToRadians(-0.8333))-Math.sin(lat)*Math.sin(dS))/
                    (Math.cos(lat)*Math.cos(dS));
        if (Math.abs(cosHourAngle)>1)     {    
            SunCircumpolar=true;
        }	    
        else     {
// Not circumpolar    	    
	    sunrise.setJD(centuryDay.getJD());
            sunset.setJD(centuryDay.getJD());
	  
// Transit, rise and set as fractions of a day
            double hourAngle=Math.acos(cosHourAngle);
            double m0=(rS+lon-theta)/(2.0*Math.PI);
            if (m0<0.0) {
                m0=m0+1.0;
            }	
            if (m0 >= 1.0) {
                m0=m0-1.0;
            }	  
            double m1=m0-hourAngle/(2.0*Math.PI);
            if (m1 < 0.0) {
                m1=m1+1.0;
            }	
            if (m1 >= 1.0) {
                m1=m1-1.0;
            }	
            double m2=m0+hourAngle/(2.0*Math.PI);
            if (m2 < 0.0) {
                m2=m2+1.0;
            }	
            if (m2 >= 1.0) {
                m2=m2-1.0;
            }	    
        
        // Apply the time zone correction
            sunrise.addFrac(m1);
            sunrise.addFrac(-sunrise.getZone()/24.0);
            sunset.addFrac(m2);
            sunset.addFrac(-sunrise.getZone()/24.0);

            SunCircumpolar=false;
        }    	      
    }
    
    public JDate moonRise() {
	return(moonrise);
    }
    public JDate moonSet() {
	return(moonset);
    }
    public JDate sunRise() {
	return(sunrise);
    }
    public JDate sunSet() {
	return(sunset);
    }
    
    
    /**
     * T is in Julian centuries from JD 2415020.0. The polynomial is in arcseconds, hence the
     * division by 3600; T=0 gives 23.452294 degrees.
     */
    private double meanObliquity(double JD) {

        double T=(JD-2415020.0)/36525.0;
        double obliquity=degreesToRadians(23.452294-T*(46.845+T*(0.0059-T*0.00181))/3600.0);
        return (obliquity);
    }  
    
    public double getRAsun() {
        return(RAsun);
    }
    public double getDecsun() {
        return(Decsun);
    }	
    public double getRAmoon() {
        return(RAmoon);
    }
    public double getDecmoon() {
        return(Decmoon);
    }	    
    /**
     * Only the Julian date is copied, so position() must be called again afterwards.
     */
    public void setDate(JDate d) {
        currentDate.setJD(d.getJD());
    }
    
    public void setLatitude(double Lat) {
        Latitude=Lat;
    }
    public void setLongitude(double Long) {
        Longitude=Long;
    }
    
// Routines to convert between radians and degrees  
    private double radiansToDegrees(double Ang)
    {
        return(180.0*Ang/Math.PI);
    }

    private double degreesToRadians(double Ang)
    {
        return(Math.PI*Ang/180.0);
    }
    
// Routine to perform MOD # with remainder of arguments rather than absolute value
    private double ratMod(double a, double b)
    {
        return (a-b*Math.floor((a/b)));
    }
    
// Routine to reduce values of angle to within range 0 to 2 PI
    private double adjustRange(double angle) {
    double temp_var=angle;
    while (temp_var > 2.0*Math.PI)     {    
        temp_var-=2.0*Math.PI;
    }	      
        while (temp_var < 0.0)	     {    
        temp_var+=2.0*Math.PI;
    }
    return(temp_var);		  
    }  
}
