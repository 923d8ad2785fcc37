/*
 * Checks that each help button and figure opens the help screen on its own topic, comparing the
 * text area with the matching .hlp resource read straight from the class path. Tests move between
 * screens by posting button clicks through Host. They check that Return goes back to the screen
 * help came from, and that the detail clock, held while help is shown, runs again. Site links are
 * checked by capturing what AppletViewer prints when asked to show a document, and a temporary
 * code base tests how the site list is read from a Sites file.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextArea;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** What the help screen does, and the help buttons of both screens, through the applet as the stand-in hosts it. */
public class HelpScreenTest {
    private Host host;

    @Before
    public void open() { host = new Host(); }

    @After
    public void close() { host.close(); }

    private String shown() { return host.find(host.help(), TextArea.class, null).getText(); }

    private static String topic(String name) {
        // Reads the topic file as UTF-8; any failure becomes an unchecked exception, so the test
        // fails carrying its cause.
        try {
            return new String(Files.readAllBytes(Paths.get(HelpScreenTest.class.getResource("/" + name + ".hlp").toURI())),
                              StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void assertHelp(String topic) {
        assertEquals("Help", host.screen());
        assertEquals(topic(topic), shown());
    }

    private boolean gregorianButtonShown() {
        Host.pause(500);   // the calendar adds or removes it when it paints
        // The button exists only while October 1582 is shown.
        return host.find(host.calendar(), Button.class, "October 1582") != null;
    }

    @Test
    public void calendarButtonsShowTheirTopics() {
        host.click(host.calendar(), "Information");
        assertHelp("Calendar");
        host.click(host.help(), "Return");
        host.click(host.calendar(), "Date");
        assertHelp("DateCalendar");
        host.click(host.help(), "Return");
        // The calendar first shows the current month, so the button is absent; after October 1582
        // is set it appears.
        assertFalse(gregorianButtonShown());
        host.pick(host.choices(host.calendar()), 0, "October", "1", "5", "8", "2");
        assertTrue(gregorianButtonShown());
        host.click(host.calendar(), "October 1582");
        assertHelp("Gregorian");
    }

    @Test
    public void topicWithNoFileSaysSo() {
        // getHelp is called directly on the event thread with a name that has no .hlp file.
        Host.onEdt(() -> { host.help().getHelp("Nowhere"); return null; });
        assertEquals("No help available for this topic.", shown());
    }

    @Test
    public void returnGoesBackAndRestartsTheDetailClock() {
        host.click(host.calendar(), "Information");
        host.click(host.help(), "Return");
        assertEquals("Calendar", host.screen());
        host.clickDay(1);
        host.click(host.detail(), "Information");
        assertHelp("DetailInfo");
        JDate date = host.detail().getDate();
        double halted = date.getJD();
        // While DetailInfo help is shown, the detail clock is held, so the Julian day does not
        // move over 1.5 seconds.
        Host.pause(1500);
        assertEquals(halted, date.getJD(), 1e-9);
        host.click(host.help(), "Return");
        assertEquals("Detail", host.screen());
        Host.pause(1500);
        assertTrue(date.getJD() > halted);
    }

    @Test
    public void creditsShowTheCreditsTopic() {
        host.click(host.calendar(), "Information");
        host.click(host.help(), "Credits");
        assertHelp("Credits");
    }

    @Test
    public void pickingARelatedSiteHandsItsAddressToTheHost() {
        host.click(host.calendar(), "Information");
        Choice sites = host.find(host.help(), Choice.class, null);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer only around the pick, because AppletViewer's
        // showDocument prints the address; the finally block restores it even if the pick throws.
        System.setOut(new PrintStream(printed, true));
        try {
            host.pick(sites, "Lunar phase");
        } finally {
            System.setOut(out);
        }
        assertEquals("https://en.wikipedia.org/wiki/Lunar_phase", printed.toString().trim());
    }

    @Test
    public void aSitesFileEndingInANameLineStillListsItsSites() throws Exception {
        // A temporary code base holding only a Sites file of alternating name and address lines,
        // whose last name has no address after it.
        Path base = Files.createTempDirectory("codebase");
        base.toFile().deleteOnExit();
        Path list = Files.write(base.resolve("Sites"),
            "The Moon\nhttps://en.wikipedia.org/wiki/Moon\nNo address\n".getBytes(StandardCharsets.UTF_8));
        // deleteOnExit removes paths in reverse order of registration, so the file goes before its
        // folder.
        list.toFile().deleteOnExit();
        // A fresh help panel is built on the event thread with that folder as its code base; the
        // name without an address must be dropped, leaving one site.
        textHelpPanel help = Host.onEdt(() ->
            new textHelpPanel(675, 450, new Font("Helvetica", Font.BOLD, 16), base.toUri().toURL(), host.viewer));
        Choice sites = host.find(help, Choice.class, null);
        assertEquals(1, sites.getItemCount());
        assertEquals("The Moon", sites.getItem(0));
    }

    @Test
    public void detailButtonsAndFiguresShowTheirTopics() {
        host.clickDay(1);
        String[][] buttons = {{"Information", "DetailInfo"}, {"Date", "DateDetail"},
                              {"Time", "TimeDetail"}, {"Latitude and Longitude", "LatLongDetail"}};
        for (String[] b : buttons) {
            host.click(host.detail(), b[0]);
            assertHelp(b[1]);
            host.click(host.help(), "Return");
            assertEquals("Detail", host.screen());
        }
        Component figure = host.find(host.detail(), Label.class, "Moonrise : ");
        // Pressing the mouse 3 pixels into the Moonrise caption opens the general Info topic.
        host.press(figure, 3, 3);
        assertHelp("Info");
    }
}
