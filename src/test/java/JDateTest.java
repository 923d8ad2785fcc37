/*
 * Tests JDate's conversions between calendar dates and Julian days, which the grid, the date lists
 * and the detail figures all rely on. Each test builds dates with the constructors, setDate or
 * addFrac, then checks the Julian day, the calendar fields, the month grid layout or the printed
 * strings. Cases cover the Julian-to-Gregorian switch in October 1582, leap-year rules on both
 * sides of it, and year numbering before 1 AD.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The date rules every screen rests on, through JDate as the program uses it. */
public class JDateTest {

    @Test
    public void dateToJulianDayAndBack() {
        JDate d = new JDate(2000, 1, 1);
        // Julian days begin at noon, so the midnight that starts 1 January 2000 is 2451544.5;
        // adding 0.75 gives 18:00 that same day.
        assertEquals(2451544.5, d.getJD(), 1e-9);
        d.setJD(2451544.5 + 0.75);
        assertEquals(2000, d.getYear());
        assertEquals(1, d.getMonth());
        assertEquals(1, (int) d.getDay());
        assertEquals(18, d.getHours());
        assertEquals("Saturday", d.getWeekdayString());
    }

    @Test
    public void julianToGregorianSwitch() {
        JDate d = new JDate(1582, 10, 4);
        // Across the switch, 4 October 1582 is followed directly by 15 October, one day apart.
        assertEquals(1.0, new JDate(1582, 10, 15).getJD() - d.getJD(), 1e-9);
        d.addFrac(1.0);
        assertEquals("October 15, 1582 AD", d.getDateString());
    }

    @Test
    public void leapYearsOnBothSidesOfTheSwitch() {
        // 1900 is not a Gregorian leap year, 2000 is one as a multiple of 400, and 1500, before
        // the switch, follows the Julian rule of every fourth year.
        assertEquals(28, new JDate(1900, 2, 1).getMonthLength());
        assertEquals(29, new JDate(2000, 2, 1).getMonthLength());
        assertEquals(29, new JDate(1500, 2, 1).getMonthLength());
        assertFalse(new JDate(1900, 2, 1).setDate(1900, 2, 29));
    }

    @Test
    public void invalidDateReturnsFalseAndKeepsTheJulianDay() {
        JDate d = new JDate(2000, 1, 1);
        assertFalse(d.setDate(2000, 2, 30));
        assertFalse(d.setDate(2000, 13, 1));
        assertFalse(d.setDate(2000, 0, 1));
        // The failed setDate calls must leave the earlier Julian day untouched.
        assertEquals(2451544.5, d.getJD(), 1e-9);
        assertFalse(new JDate(2001, 2, 29).isValid());
    }

    @Test
    public void gridPutsEachDayInItsWeekdayColumn() {
        int[][] g = new JDate(2000, 1, 20).Grid();   // 1 January 2000 was a Saturday
        assertEquals(6, g.length);
        assertEquals(1, g[0][6]);
        assertEquals(0, g[0][5]);
        assertEquals(2, g[1][0]);
        // Counting from a Saturday start, day 31 sits at cell 31+6-1 = 36, which is row 5, column
        // 1 (Monday).
        assertEquals(31, g[5][1]);
        assertEquals(0, g[5][2]);
    }

    @Test
    public void gridOfOctober1582SkipsFromTheFourthToTheFifteenth() {
        int[][] g = new JDate(1582, 10, 1).Grid();
        List<Integer> days = new ArrayList<Integer>();
        for (int[] row : g)
            for (int day : row)
                if (day != 0) days.add(day);
        // The 31 days of October minus the ten dropped days leave 21.
        assertEquals(21, days.size());
        assertEquals(Integer.valueOf(15), days.get(days.indexOf(4) + 1));
        assertEquals(4, g[0][4]);    // Thursday
        assertEquals(15, g[2][5]);   // Friday
    }

    @Test
    public void gridOfAFebruaryStartingOnSundayMovesDownARow() {
        // 1 February 2015 was a Sunday; the month would fill exactly four rows, so it moves down
        // one, leaving row 0 empty and the 28th on Saturday in row 4.
        int[][] g = new JDate(2015, 2, 1).Grid();
        assertEquals(0, g[0][0]);
        assertEquals(1, g[1][0]);
        assertEquals(28, g[4][6]);
    }

    @Test
    public void dateStringCountsYearZeroAsOneBC() {
        // Years count astronomically, so the BC number is 1 minus the year: 0 is 1 BC and -43 is
        // 44 BC.
        assertEquals("March 15, 1 BC", new JDate(0, 3, 15).getDateString());
        assertEquals("March 15, 44 BC", new JDate(-43, 3, 15).getDateString());
        assertEquals("March 15, 1 AD", new JDate(1, 3, 15).getDateString());
    }

    @Test
    public void hourMinuteStringOnTheTwelveHourClock() {
        JDate d = new JDate(2000, 1, 1);
        // Hours are on a 12-hour clock padded to two characters: midnight and noon show 12, and
        // single-digit hours lead with a space.
        assertEquals("12:00:00 am", d.getHMString());
        d.setDate(2000, 1, 1, 12, 0, 0);
        assertEquals("12:00:00 pm", d.getHMString());
        d.setDate(2000, 1, 1, 13, 0, 0);
        assertEquals(" 1:00:00 pm", d.getHMString());
        d.setDate(2000, 1, 1, 9, 5, 7);
        assertEquals(" 9:05:07 am", d.getHMString());
    }
}
