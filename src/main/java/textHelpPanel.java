/*
 * Shows help text loaded from files beside the code base, with Credits and Return buttons and,
 * when the site list was read whole, a Related Sites choice. The constructor fills siteTable and
 * the choice from the Sites file and then builds the layout. getHelp fetches each page's .hlp file
 * once and keeps its text in helpTable, and handleEvent answers the buttons and the site choice.
 * Return only raises a flag that the owner polls with getMessage.
 */
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Shows help text fetched from files next to the code base. It also lists related sites from a
 * "Sites" file, when that file can be read.
 */
public class textHelpPanel extends Panel
{
	private Font        textFont;	// the font to be used for this panel
	private boolean     gotMessage = false;	// true if Return has been pressed
	private int         Width;	// width of this panel
	private int         Height;	// height of this panel
    private URL         home;
    /**
     * helpTable maps a page name to the text shown for it, including the fallback message, so a
     * page whose fetch failed is not fetched again; siteTable maps a site name to its address
     * line.
     */
    private Hashtable   helpTable;
    private Hashtable   siteTable;
    private BorderLayout mainLayout;
    private TextArea    textDisplay;	// this displays the text
    private Button      OKbutton;	// clicking this means I've finished
    private Button      creditsButton;
    private Label       sitesLabel;
    /**
     * True only when the whole Sites file was read without an exception; it decides whether the
     * site choice joins the layout.
     */
    private boolean     sitesValid = false;
    private Choice      sites;
    private AppletContext context;	// for showStatus commands

    public textHelpPanel(int w, int h, Font f, URL codeBase, AppletContext c)
    {
        this.textFont = f;
        this.Width = w;
        this.Height = h;
        this.home = codeBase;
        this.context = c;
        helpTable = new Hashtable(10);
        siteTable = new Hashtable(10);

        sites = new Choice();
        sites.setBackground(Color.white);
        InputStream in = null;
        try
        {
            context.showStatus("Downloading Site List");
            // "Sites" is appended directly to the code base's file path, so it sits in the same
            // directory only when that path ends in a slash.
            URL siteURL = new URL(home.getProtocol(), home.getHost(), 
                home.getFile() + "Sites");
            in = siteURL.openStream();
            DataInput data = new DataInputStream(in);
            String name;
            String url;

            // the site list alternates name lines and URL lines
            while( (name = data.readLine()) != null)
            {
                url = data.readLine();
                // A last name line with no address line after it names no site.
                if (url == null) break;
                if (name.length() != 0)
                {
                    // put replaces an earlier entry, so a name listed twice keeps its later
                    // address while appearing twice in the choice.
                    siteTable.put(name, url);
                }
                // An empty name is still added to the choice, although siteTable holds no address
                // for it.
                sites.addItem(name);
            }
            // Reached only when the loop ends without an exception; after a failed read the items
            // already added stay in sites, but the choice is never shown.
            sitesValid = true;
            context.showStatus("");
        }
        catch (MalformedURLException err)
        {
            sitesValid = false;
        }
        catch (IOException err)
        { 
            sitesValid = false;
        }
        finally
        {
            // The list is closed whether it was read whole or the read failed partway.
            try { if (in != null) in.close(); }
            catch (IOException err) { }
        }

        // Gaps of 50 pixels separate the border regions, and the empty North, East and West panels
        // add further margin around the text.
        mainLayout = new BorderLayout(50, 50);

        setLayout (mainLayout);
        setBackground (Color.lightGray);
        setFont(textFont);

        //Initialize the display
        textDisplay = new TextArea(null, 12, 40);
        textDisplay.setBackground(Color.white);
        textDisplay.setEditable(false);

        OKbutton = new Button ("Return");
        OKbutton.setBackground (Color.white);

        creditsButton = new Button ("Credits");
        creditsButton.setBackground (Color.white);

        Panel textPanel = new Panel();
        textPanel.setLayout (new BorderLayout(20, 20));
        textPanel.add ("Center", textDisplay);

        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 10));
        buttonPanel.add(creditsButton);
        buttonPanel.add(OKbutton);

        if (sitesValid)
        {
            Panel sitePanel = new Panel();
            sitesLabel = new Label("Related Sites", Label.CENTER);
            sitePanel.setLayout(new GridLayout(2, 0, 0, 0));
            sitePanel.add(sitesLabel);
            sitePanel.add(sites);

            buttonPanel.add(sitePanel);
        }


        Panel N = new Panel();
        Panel E = new Panel();
        E.resize(20, 20);
        Panel W = new Panel();
        W.resize(20, 20);
        add ("North", N);
        add ("East", E);
        add ("West", W);
        add ("South", buttonPanel);
        add ("Center", textPanel);
        // The panel takes 70 percent of the given size; for example, w 600 and h 400 give 420 by
        // 280.
        resize(7 * Width / 10, 7 * Height / 10);
    }


    public void setText(String text)
    {
      textDisplay.setText(text);
    }


	public boolean getMessage()
	{
		boolean tmpMsg = gotMessage;
		gotMessage = false;
		return(tmpMsg);
	}


	/**
	 * On the first request the page is read from the code base path plus page plus .hlp (for
	 * example DateDetail reads DateDetail.hlp), with a newline after each line; a malformed URL or
	 * a read error gives a fixed no-help message instead. Either text is cached under page, so
	 * later calls, including those from the Credits button, show it without fetching again.
	 */
	public void getHelp(String page)
	{
        String cachedText = (String) helpTable.get(page);
        String helpText = "";
        String helpLine;

        if(cachedText == null)
        {
            InputStream in = null;
            try
            {
                context.showStatus("Downloading file...");
                URL helpURL = new URL(home.getProtocol(), home.getHost(), 
                   home.getFile() + page + ".hlp");
                in = helpURL.openStream();
                DataInput data = new DataInputStream(in);
                
                while( (helpLine = data.readLine()) != null)
                  helpText += helpLine + "\n";
                context.showStatus("");
            }
            catch (MalformedURLException err)
                {helpText = "No help available for this topic.";}
            catch (IOException err)
                {helpText = "No help available for this topic.";}
            finally
            {
                try { if (in != null) in.close(); }
                catch (IOException err) { }
            }
            helpTable.put(page, helpText);
            this.setText(helpText);
        }
        else
            this.setText(cachedText);
    }


	/**
	 * Return sets gotMessage and answers false so the event carries on to the parent; Credits, the
	 * site choice and every other event answer true and stop here. Picking a site opens its
	 * address through AppletContext.showDocument, and an address that is not a valid URL only
	 * prints a line.
	 */
	public boolean handleEvent (Event event)
	{
		boolean bGotEvent = true;

		if((event.id == Event.ACTION_EVENT) || 
        (event.id == Event.MOUSE_DOWN))
        {
			if (event.target == OKbutton)
			{
				gotMessage = true;
				bGotEvent = false;
			}
            else if (event.target == creditsButton)
            {
            	bGotEvent = true;
                getHelp("Credits");
            }
            else if (event.target == sites)
            {
                bGotEvent = true;
                try
                {
                  URL loc = new URL((String) siteTable.get(sites.getSelectedItem()));
                  context.showDocument(loc);
                }
                catch (MalformedURLException err)
                {
                  System.out.println("Bad URL");
                }
            }
		}
		return bGotEvent;
	}

}
