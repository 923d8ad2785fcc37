/*
 * Tests Moon's positions and rise and set times against well-known events: the new, full and
 * first-quarter moons of January 2000, perihelion and aphelion, and the equinox sunrise at the
 * equator. Each helper builds a JDate, hands it to a fresh Moon and calls position. riseSet also
 * sets the JVM's default time zone first, and the @After method puts back the zone captured at
 * construction so later tests see the original.
 */
import static org.junit.Assert.*;

import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;

/** The astronomy the detail screen rests on. Rise and set times are read in a zone the test sets. */
public class MoonTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() { TimeZone.setDefault(zone); }

    /**
     * The constructor fixes the day and setDate adds the hour and minute; position is called so
     * that the phase and distances are ready to read.
     */
    private static Moon at(int y, int m, int d, int h, int min) {
        JDate date = new JDate(y, m, d);
        date.setDate(y, m, d, h, min, 0);
        Moon moon = new Moon();
        moon.setDate(date);
        moon.position();
        return moon;
    }

    private static Moon riseSet(String zoneId, int y, int m, int d, double latDeg, double lonDeg) {
        TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
        Moon moon = at(y, m, d, 12, 0);
        // Latitude and longitude are passed in radians, with west and north positive.
        moon.RiseSet(Math.toRadians(latDeg), Math.toRadians(lonDeg));
        return moon;
    }

    /**
     * Time of day in minutes since midnight.
     */
    private static int minutes(JDate t) { return t.getHours() * 60 + t.getMinutes(); }

    @Test
    public void phaseAtKnownNewAndFullMoons() {
        double p = at(2000, 1, 6, 18, 14).phase();
        // A phase near 0 and one near 2π both mean new moon, so the distance to the nearer of the
        // two is taken.
        assertTrue("new moon phase " + p, Math.min(p, 2 * Math.PI - p) < 0.05);
        assertEquals(Math.PI, at(2000, 1, 21, 4, 40).phase(), 0.05);
        assertEquals(Math.PI / 2, at(2000, 1, 14, 13, 34).phase(), 0.1);   // first quarter
    }

    @Test
    public void distancesStayWithinTheirOrbits() {
        // Steps through 2000 every other day with a fresh Moon each time, checking that both
        // distances stay inside their orbital ranges.
        for (int day = 1; day <= 365; day += 2) {
            Moon moon = at(2000, 1, 1, 0, 0);
            JDate date = new JDate(2000, 1, 1);
            date.addFrac(day);
            moon.setDate(date);
            moon.position();
            assertTrue(moon.moonDistance() > 356000 && moon.moonDistance() < 407000);
            assertTrue(moon.sunDistance() > 147.0e6 && moon.sunDistance() < 152.2e6);
        }
        assertTrue(at(2000, 1, 3, 0, 0).sunDistance() < 147.2e6);    // perihelion
        assertTrue(at(2000, 7, 4, 0, 0).sunDistance() > 152.0e6);    // aphelion
    }

    @Test
    public void sunriseAndSunsetAtTheEquatorOnTheEquinox() {
        Moon moon = riseSet("UTC", 2000, 3, 21, 0, 0);
        assertFalse(moon.SunCircumpolar);
        // At latitude 0, longitude 0 in UTC, sunrise must fall near 06:04 and sunset near 18:11,
        // each within 4 minutes.
        assertEquals(6 * 60 + 4, minutes(moon.sunRise()), 4);
        assertEquals(18 * 60 + 11, minutes(moon.sunSet()), 4);
    }

    @Test
    public void timeZoneMovesRiseAndSetByItsHours() {
        Moon utc = riseSet("UTC", 2000, 3, 21, 42, 83);
        Moon east = riseSet("GMT+05:30", 2000, 3, 21, 42, 83);
        // A zone 5.5 hours east shifts each event by 5.5/24 of a day; 1e-6 of a day is under a
        // tenth of a second.
        assertEquals(5.5 / 24, east.sunRise().getJD() - utc.sunRise().getJD(), 1e-6);
        assertEquals(5.5 / 24, east.sunSet().getJD() - utc.sunSet().getJD(), 1e-6);
        assertEquals(5.5 / 24, east.moonRise().getJD() - utc.moonRise().getJD(), 1e-6);
        assertEquals(5.5 / 24, east.moonSet().getJD() - utc.moonSet().getJD(), 1e-6);
    }

    @Test
    public void circumpolarFlagsWhenABodyNeitherRisesNorSets() {
        assertTrue(riseSet("UTC", 2000, 6, 21, 80, 0).SunCircumpolar);    // midnight sun
        assertTrue(riseSet("UTC", 2000, 12, 21, 80, 0).SunCircumpolar);   // polar night
        assertFalse(riseSet("UTC", 2000, 6, 21, 42, 83).SunCircumpolar);
        boolean moonCircumpolar = false;
        // At 80 north the Moon stays always up or always down on at least one day of a lunar
        // month, so 28 days are enough to find one.
        for (int day = 1; day <= 28; day++)
            moonCircumpolar |= riseSet("UTC", 2000, 1, day, 80, 0).MoonCircumpolar;
        assertTrue(moonCircumpolar);
        // At the equator the Moon both rises and sets.
        assertFalse(riseSet("UTC", 2000, 1, 10, 0, 0).MoonCircumpolar);
    }
}
