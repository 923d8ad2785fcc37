/*
 * Opens the detail screen on the first day of the current month before each test by clicking that
 * day in the calendar grid, then collects the screen's Choice boxes into one list whose positions
 * the tests index. Figures are read by reflection from named Label fields of the infoField box,
 * and the date comes from the panel's own JDate, which its clock thread moves forward. Expected
 * rise times and moon figures come from a separate Moon computed for the same date, so the tests
 * check that the screen shows what Moon gives rather than fixed numbers. Many tests pause for the
 * clock's ticks, so their timing margins are part of what they check.
 */
import static org.junit.Assert.*;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.PaintEvent;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** What the detail screen does, through the applet as the stand-in hosts it. */
public class DetailScreenTest {
    /**
     * One second as a fraction of a day, the unit in which Julian-day differences are compared.
     */
    private static final double SECOND = 1.0 / 86400;
    private Host host;
    private final LocalDate today = LocalDate.now();
    private List<Choice> lists;   // month, day, 4 year digits, era, hour, 2 minute digits, AM/PM, lat 3, long 4

    @Before
    public void openFirstOfTheMonth() {
        host = new Host();
        host.clickDay(1);
        lists = host.choices(host.detail());
    }

    @After
    public void close() { host.close(); }

    private JDate date() { return host.detail().getDate(); }

    /**
     * Reads the text of a private Label in the figures box by its field name, such as date,
     * sunRise or moonSet.
     */
    private String figure(String name) {
        return ((Label) Host.field(host.find(infoField.class), name)).getText();
    }

    private void pick(int list, String item) { host.pick(lists.get(list), item); }

    /**
     * Joins the selected items of lists from through to, inclusive; selected(11, 17) reads
     * latitude digits, N or S, longitude digits and E or W, for example 42N083W.
     */
    private String selected(int from, int to) {
        String s = "";
        for (int i = from; i <= to; i++) s += lists.get(i).getSelectedItem();
        return s;
    }

    /** The sunrise the screen should show for its date at a place in degrees, west and north positive. */
    private String sunrise(double lat, double lon) {
        // Moon takes radians, and when the sun neither rises nor sets the screen shows the blank
        // time, so the expected string takes the same branch.
        Moon moon = new Moon();
        moon.setDate(date());
        moon.RiseSet(Math.toRadians(lat), Math.toRadians(lon));
        return moon.SunCircumpolar ? " --:-- --" : moon.sunRise().getHMString();
    }

    @Test
    public void showsTheFiguresOfTheClickedDayAndTheClockTicks() {
        String month = today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        assertEquals(month + " 1, " + today.getYear() + " AD : ", figure("date"));
        // Distances change with the day the test runs, so they are only checked against the ranges
        // of the Moon's and the Earth's orbits.
        int moonKm = Integer.parseInt(figure("moonDist").replace(" km", "").trim());
        assertTrue(moonKm > 356000 && moonKm < 407000);
        long sunKm = Long.parseLong(figure("sunDist").replace(" km", "").trim());
        assertTrue(sunKm > 147000000L && sunKm < 152200000L);
        // The screen opens at 42 north, 83 west.
        assertEquals(sunrise(42, 83), figure("sunRise"));
        // Moonset may be any 12-hour time or the blank time, since on some days the Moon does not
        // set.
        assertTrue(figure("moonSet").matches("[ 1]\\d:\\d\\d:\\d\\d [ap]m| --:-- --"));
        // Latitude digits 4 and 2, plus longitude digits 0, 8 and 3 with the leading 0 cut off by
        // substring, give 4283 for the opening place.
        assertEquals("4283", selected(11, 12) + selected(14, 16).substring(1));

        Moon moon = new Moon();
        moon.setDate(date());
        moon.position();
        // The moon picture's private phase and pAng fields must match a Moon computed for the same
        // date to within 0.01.
        assertEquals(moon.phase(), (Double) Host.field(host.find(moonCanvas.class), "phase"), 0.01);
        assertEquals(moon.pAng(), (Double) Host.field(host.find(moonCanvas.class), "pAng"), 0.01);

        double start = date().getJD();
        String time = figure("time");
        Host.pause(2300);
        // Over 2.3 seconds the clock should add about two seconds, with 1.1 seconds of slack
        // either way for tick timing, and the time figure must change.
        assertEquals(2 * SECOND, date().getJD() - start, 1.1 * SECOND);
        assertNotEquals(time, figure("time"));

        infoField box = host.find(infoField.class);   // a repaint of the figures box is drawn, not asked again
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        // The repaint is asked for on the event thread, and 300 ms later the first waiting UPDATE
        // paint event, if there is one, must come from some component other than the box.
        Host.onEdt(() -> { box.repaint(); return null; });
        Host.pause(300);
        assertNotSame(box, Host.onEdt(() -> {
            AWTEvent pending = queue.peekEvent(PaintEvent.UPDATE);
            return pending == null ? null : pending.getSource();
        }));
    }

    @Test
    public void dateListsRecomputeAndADayPastTheMonthsEndIsItsLastDay() {
        // Lists 3 and 4 are the last two year digits; set to 0 and 1, they give 2001 in the
        // current century, a common year.
        host.pick(lists, 4, "0", "1");
        // Day 31 of February in 2001 is past the month's 28 days, so both the date and the day
        // list drop to the 28th.
        host.pick(lists, 0, "February", "31");
        assertEquals(2001, date().getYear());
        assertEquals(2, date().getMonth());
        assertEquals(28, (int) date().getDay());
        assertEquals("28", lists.get(1).getSelectedItem());
        assertEquals("February 28, 2001 AD : ", figure("date"));
        assertEquals(sunrise(42, 83), figure("sunRise"));
    }

    @Test
    public void timeListsSetTheTimeOfDay() {
        // Hour 1, minute digits 3 and 0, and then PM give 13:30.
        host.pick(lists, 7, "1", "3", "0", "PM");
        assertEquals(13, date().getHours());
        assertEquals(30, date().getMinutes());
        // Seconds are checked only to their tens digit because the clock keeps running.
        assertTrue(figure("time"), figure("time").startsWith(" 1:30:0"));
        assertTrue(figure("time").endsWith(" pm"));

        JDate late = new JDate(2001, 6, 1.0);
        late.addFrac(0.5 - 15 * SECOND);   // 11:59:45 am, whose minute rounds up into noon
        // setDate is called on the event thread while holding the panel's monitor; afterwards
        // lists 7 to 10 must read hour 12, minutes 0 and 0, and PM.
        Host.onEdt(() -> { synchronized (host.detail()) { host.detail().setDate(late); } return null; });
        assertEquals("1200PM", selected(7, 10));
    }

    @Test
    public void latitudeAndLongitudeListsMoveTheRiseAndSetTimes() {
        String before = figure("sunRise");
        // Latitude digits 5 and 0 with S give 50 south.
        host.pick(lists, 11, "5", "0", "S");
        // Longitude digits from index 15 are set to 3, 0 and E; the hundreds digit stays 0, giving
        // 030 east.
        host.pick(lists, 15, "3", "0", "E");
        assertEquals("50S030E", selected(11, 17));
        Host.pause(1500);   // the clock's next tick recomputes rise and set
        assertEquals("50S030E", selected(11, 17));
        // West and north count as positive, so 50 south, 30 east is -50, -30.
        assertEquals(sunrise(-50, -30), figure("sunRise"));
        assertNotEquals(before, figure("sunRise"));
    }

    @Test
    public void animateStepsHalfADayAndStopPutsTheDateBack() {
        double start = date().getJD();
        host.click(host.detail(), "Animate");
        Host.pause(1800);   // the first step waits out the clock's second
        // Steps are half a day, so after 1.8 seconds the date must be at least a day ahead; Stop
        // must then bring back the starting Julian day to within three seconds.
        assertTrue(date().getJD() - start >= 1.0);
        host.click(host.detail(), "Stop");
        assertEquals(start, date().getJD(), 3 * SECOND);
    }

    @Test
    public void stopWhileAStepIsDrawingStillPutsTheDateBack() throws Exception {
        double start = date().getJD();
        host.click(host.detail(), "Animate");
        Host.pause(1500);
        Label time = (Label) Host.field(host.find(infoField.class), "time");
        Thread clock = host.detail().thread;
        // Holding the time Label's monitor makes the clock thread block inside its redraw of the
        // next step, and Stop is queued on the event thread while it waits; once the lock is
        // released, the date must still return to where Animate began.
        synchronized (time) {   // holds the next step inside its redraw, as a slow paint does
            while (clock.getState() != Thread.State.BLOCKED) Thread.sleep(5);
            Button stop = host.find(host.detail(), Button.class, "Stop");
            EventQueue.invokeLater(() -> stop.postEvent(new Event(stop, Event.ACTION_EVENT, "Stop")));
            Thread.sleep(300);
        }
        Host.pause(300);
        assertEquals(start, date().getJD(), 3 * SECOND);
    }

    @Test
    public void backwardsArrowRunsTheAnimationBackwards() {
        double start = date().getJD();
        // Choosing << before Animate runs the steps backwards, and >> while animating turns them
        // forwards without a stop.
        host.click(host.detail(), "<<");
        host.click(host.detail(), "Animate");
        Host.pause(1800);
        assertTrue(date().getJD() - start <= -1.0);
        host.click(host.detail(), ">>");
        double turned = date().getJD();
        Host.pause(1800);
        assertTrue(date().getJD() - turned >= 1.0);
        host.click(host.detail(), "Stop");
    }

    @Test
    public void resetToCurrentGoesBackToNowAt42North83West() {
        // Moves away from the defaults with another month, a south latitude and an east longitude.
        pick(0, today.getMonthValue() == 3 ? "April" : "March");
        pick(13, "S");
        pick(17, "E");
        host.click(host.detail(), "Reset to Current");
        // Reset goes back to the present moment, compared with a fresh JDate to within three
        // seconds.
        assertEquals(new JDate().getJD(), date().getJD(), 3 * SECOND);
        assertEquals("42N083W", selected(11, 17));
        // The rise and set figures follow the reset place only after the clock's next tick.
        Host.pause(1500);
        assertEquals(sunrise(42, 83), figure("sunRise"));
    }

    @Test
    public void backToCalendarShowsTheDetailsMonth() {
        pick(0, today.getMonthValue() == 3 ? "April" : "March");
        int month = date().getMonth();
        host.click(host.detail(), "Back to Calendar");
        assertEquals("Calendar", host.screen());
        // The year stays unchanged, so the grid must be the picked month of the current year.
        assertArrayEquals(Host.month(today.getYear(), month), host.grid());
    }
}
