/*
 * Drives the calendar screen through Host, which builds the applet in its own frame before each
 * test and disposes of it after, so every test starts on the current month. Tests read the day
 * grid by reflection, find buttons and lists by searching the component tree, and post the same
 * Java 1.0 events that a person's clicks make. Results are compared with java.time: the grid
 * against Host.month, and the opened detail date against LocalDate and LocalTime. The last test
 * iconifies and restores the frame, which makes AppletViewer call the applet's stop and start.
 */
import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Label;
import java.awt.event.WindowEvent;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** What the calendar screen does, and the host's stop and start, through the applet as the stand-in hosts it. */
public class CalendarScreenTest {
    private Host host;
    private final LocalDate today = LocalDate.now();

    @Before
    public void open() { host = new Host(); }

    @After
    public void close() { host.close(); }

    /**
     * The calendar's Choice boxes in the order they were added: index 0 is the month list, 1 to 4
     * are the year digits and 5 is the era.
     */
    private List<Choice> lists() { return host.choices(host.calendar()); }

    @Test
    public void opensOnTheCurrentMonthWithAllSevenColumnsUnderTheirHeaders() {
        assertEquals("Calendar", host.screen());
        assertArrayEquals(Host.month(today.getYear(), today.getMonthValue()), host.grid());
        Component canvas = host.find(calendarCanvas.class);
        // The canvas is seven cells wide, so integer division gives the side of one cell, and the
        // assertion checks that the layout left at least 55 pixels for each cell.
        int cell = canvas.getWidth() / 7;
        assertTrue("grid cut to " + canvas.getWidth() + " pixels", cell >= 55);
        String[] names = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        for (int i = 0; i < 7; i++) {
            Label head = host.find(host.calendar(), Label.class, names[i]);
            // Each header's horizontal midpoint, measured from the canvas's left edge and divided
            // by the cell width, must fall in column i; with 60-pixel cells, a Tue header centred
            // 150 pixels in gives 150/60 = 2.
            int middle = head.getX() + head.getWidth() / 2;
            assertEquals(names[i], i, (middle - canvas.getX()) / cell);
        }
    }

    @Test
    public void monthListShowsTheChosenMonth() {
        // Choosing July keeps the year, so the grid must be July of the current year.
        host.pick(lists().get(0), "July");
        assertArrayEquals(Host.month(today.getYear(), 7), host.grid());
    }

    @Test
    public void yearDigitsAndEraShowThatYearsMonth() {
        List<Choice> c = lists();
        // Sets the month and then the four year digits one list at a time, as a person would,
        // ending on 1582.
        host.pick(c, 0, "October", "1", "5", "8", "2");
        assertEquals(1582, host.calendar().getSelectedDate().getYear());
        int[][] g = host.grid();
        // October 1582 drops the 5th to the 14th, so the 4th sits on Thursday in the first row and
        // the 15th on Friday in the third row.
        assertEquals(4, g[0][4]);
        assertEquals(15, g[2][5]);
        // Year digits 0001 with era BC give astronomical year 0, which getDateString prints as 1
        // BC.
        host.pick(c, 1, "0", "0", "0", "1", "BC");
        assertEquals(0, host.calendar().getSelectedDate().getYear());
        assertEquals("October 1, 1 BC", host.calendar().getSelectedDate().getDateString());
        assertEquals(1, host.grid()[0][5]);   // 1 October 1 BC (JD 1721331.5) was a Friday
    }

    @Test
    public void resetToCurrentGoesBackToTodaysMonth() {
        // Moves the view away from today: the last year digit becomes 0 and a month other than the
        // current one is picked, March when today falls in February and February otherwise.
        host.pick(lists().get(4), "0");
        host.pick(lists().get(0), today.getMonthValue() == 2 ? "March" : "February");
        host.click(host.calendar(), "Reset to Current");
        assertArrayEquals(Host.month(today.getYear(), today.getMonthValue()), host.grid());
        // Reset must also move the month list back; its index is the month minus one.
        assertEquals(today.getMonthValue() - 1, lists().get(0).getSelectedIndex());
        assertEquals(today.getYear(), host.calendar().getSelectedDate().getYear());
    }

    @Test
    public void clickingADayOpensItsDetailKeepingTheTimeOfDay() {
        int day = today.lengthOfMonth();   // the last day sits far right or low in the grid
        host.clickDay(day);
        assertEquals("Detail", host.screen());
        JDate shown = host.detail().getDate();
        assertEquals(today.getYear(), shown.getYear());
        assertEquals(today.getMonthValue(), shown.getMonth());
        assertEquals(day, (int) shown.getDay());
        // Compares the shown time of day with the clock in minutes, going the shorter way round
        // the 1440-minute day so a run across midnight still passes; for example, 1439 against 1
        // differs by 2.
        int minutes = shown.getHours() * 60 + shown.getMinutes();
        int now = LocalTime.now().toSecondOfDay() / 60;
        assertTrue(Math.min(Math.abs(now - minutes), 1440 - Math.abs(now - minutes)) <= 2);
    }

    @Test
    public void hostStopHaltsTheDetailClockAndStartResumesIt() {
        // The detail clock moves this same JDate forward in place, so the test keeps the object
        // and reads it again.
        host.clickDay(1);
        JDate shown = host.detail().getDate();
        // The pause lets the clock run first, and iconifying then makes AppletViewer call the
        // applet's stop.
        Host.pause(1500);
        host.viewer.frame.dispatchEvent(new WindowEvent(host.viewer.frame, WindowEvent.WINDOW_ICONIFIED));
        double stopped = shown.getJD();
        Host.pause(2200);
        // While stopped, the Julian day must not move at all over 2.2 seconds.
        assertEquals(stopped, shown.getJD(), 1e-9);
        host.viewer.frame.dispatchEvent(new WindowEvent(host.viewer.frame, WindowEvent.WINDOW_DEICONIFIED));
        Host.pause(2200);
        // After deiconifying calls start, 2.2 seconds must add more than 1.5 seconds, one second
        // being 1/86400 of a day.
        assertTrue(shown.getJD() > stopped + 1.5 / 86400);
    }
}
