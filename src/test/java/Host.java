import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Event;
import java.awt.Label;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs MoonCalendar in the stand-in host and works its controls as AWT does for a person: a Java
 * 1.0 Event posted to the component, on the event thread.
 */
class Host {
    final AppletViewer viewer;
    final MoonCalendar applet;

    Host() {
        viewer = onEdt(AppletViewer::new);
        applet = viewer.applet;
    }

    void close() {
        onEdt(() -> { applet.stop(); viewer.frame.dispose(); return null; });
    }

    static <T> T onEdt(Callable<T> task) {
        List<T> result = new ArrayList<T>();
        try {
            EventQueue.invokeAndWait(() -> {
                try { result.add(task.call()); } catch (Exception e) { throw new RuntimeException(e); }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result.get(0);
    }

    <T extends Component> T find(Container root, Class<T> type, String label) {
        for (Component c : root.getComponents()) {
            String text = c instanceof Button ? ((Button) c).getLabel()
                        : c instanceof Label ? ((Label) c).getText() : null;
            if (type.isInstance(c) && (label == null || label.equals(text))) return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    <T extends Component> T find(Class<T> type) { return find(applet, type, null); }

    Calendar calendar() { return find(Calendar.class); }
    detailPanel detail() { return find(detailPanel.class); }
    textHelpPanel help() { return find(textHelpPanel.class); }

    /** Which screen the applet shows: Calendar, Detail or Help. */
    String screen() {
        return onEdt(() -> calendar().isVisible() ? "Calendar"
                          : detail().isVisible() ? "Detail" : "Help");
    }

    /** The Choice boxes under root, in the order they were added. */
    List<Choice> choices(Container root) {
        List<Choice> all = new ArrayList<Choice>();
        for (Component c : root.getComponents()) {
            if (c instanceof Choice) all.add((Choice) c);
            else if (c instanceof Container) all.addAll(choices((Container) c));
        }
        return all;
    }

    void click(Container root, String label) {
        Button b = find(root, Button.class, label);
        onEdt(() -> b.postEvent(new Event(b, Event.ACTION_EVENT, label)));
    }

    void pick(Choice c, String item) {
        onEdt(() -> { c.select(item); return c.postEvent(new Event(c, Event.ACTION_EVENT, item)); });
    }

    /** Picks one item in each list from lists[first] on, in turn, as a person sets a date. */
    void pick(List<Choice> lists, int first, String... items) {
        for (int i = 0; i < items.length; i++) pick(lists.get(first + i), items[i]);
    }

    void press(Component c, int x, int y) {
        onEdt(() -> c.postEvent(new Event(c, System.currentTimeMillis(), Event.MOUSE_DOWN, x, y, 0, 0)));
    }

    /** The day numbers the calendar's grid shows. */
    int[][] grid() {
        return (int[][]) field(find(calendarCanvas.class), "calendarGrid");
    }

    /** Clicks a day of the month the calendar shows, in the middle of its cell. */
    void clickDay(int day) {
        int[][] g = grid();
        Component canvas = find(calendarCanvas.class);
        int cell = canvas.getWidth() / 7;
        for (int r = 0; r < 6; r++)
            for (int k = 0; k < 7; k++)
                if (g[r][k] == day) press(canvas, k * cell + cell / 2, r * cell + cell / 2);
    }

    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A month as the calendar lays it out: Sunday first, a 28-day February that starts on a Sunday a row down. */
    static int[][] month(int year, int month) {
        LocalDate first = LocalDate.of(year, month, 1);
        int offset = first.getDayOfWeek().getValue() % 7;
        if (first.lengthOfMonth() == 28 && offset == 0) offset = 7;
        int[][] g = new int[6][7];
        for (int d = 1; d <= first.lengthOfMonth(); d++) g[(d + offset - 1) / 7][(d + offset - 1) % 7] = d;
        return g;
    }

    static void pause(long millis) {
        try { Thread.sleep(millis); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
}
