// Stand-in for the applet host (a browser's Java plug-in or appletviewer), which JDK 17 no longer
// has. It is not part of the program: it only puts MoonCalendar in a Frame, gives it its stub and
// context, and calls init, start, stop and destroy as a host does.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletViewer implements AppletStub, AppletContext {

    public final Frame frame = new Frame("MoonCalendar");
    public final Label status = new Label(" ");
    public final MoonCalendar applet = new MoonCalendar();

    public AppletViewer() {
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(675, 450));
        frame.add("Center", applet);
        frame.add("South", status);
        frame.addWindowListener(new WindowAdapter() {
            public void windowIconified(WindowEvent e) { applet.stop(); }
            public void windowDeiconified(WindowEvent e) { applet.start(); }
            public void windowClosing(WindowEvent e) { applet.stop(); applet.destroy(); System.exit(0); }
        });
        frame.pack();        // displayable before init, which calls createImage
        applet.init();
        frame.pack();
        frame.setVisible(true);
        applet.start();
    }

    public static void main(String[] args) {
        new AppletViewer();
    }

    // AppletStub: the code base is the folder that holds MoonCalendar.class.
    public URL getCodeBase() {
        try {
            return new URL(MoonCalendar.class.getResource("MoonCalendar.class"), ".");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
    public URL getDocumentBase() { return getCodeBase(); }
    public boolean isActive() { return true; }
    public String getParameter(String name) { return null; }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public void showStatus(String text) { status.setText(text); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public void showDocument(URL url) { System.out.println(url); }
    public void showDocument(URL url, String target) { showDocument(url); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
