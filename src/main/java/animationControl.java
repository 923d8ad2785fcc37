/*
 * A panel of three buttons, "<<", "Animate" and ">>", that sets an animation's direction and turns
 * it on or off. The chosen direction is shown by a dark background on the small panel around the
 * selected arrow button. A click updates the state and stores a message flag and ID, which a
 * parent reads through getMessage, getMessageID, getForward and getAnimate.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class animationControl extends Panel {
    private GridBagLayout mainLayout;
    private GridBagLayout Flayout;
    private GridBagLayout Blayout;
    private GridBagConstraints mainConstraints;
    private Button Animate;
    private Button Backward;
    private Button Forward;
    private Panel Bbackgnd;
    private Panel Fbackgnd;
    private boolean Fselected=true;
    private boolean Aselected=false;
    private boolean gotMessage=false;
    /**
     * Both arrow buttons report REVERSE, so a parent learns the new direction from getForward
     * rather than from the ID.
     */
    public static int NONE=0;
    public static int ANIMATE=1;
    public static int REVERSE=2;
    private int messageID=NONE;

    public animationControl(Font f) {
        Blayout=new GridBagLayout();
	Flayout=new GridBagLayout();		
        mainLayout=new GridBagLayout();
        mainConstraints=new GridBagConstraints();
        setLayout(mainLayout);

	Animate=new Button("Animate");
	Animate.setFont(f);
        Animate.setBackground(Color.white);
	Backward=new Button("<<");
	Backward.setFont(f);
        Backward.setBackground(Color.white);
	Forward=new Button(">>");
	Forward.setFont(f);
        Forward.setBackground(Color.white);	
	
	// Each arrow button sits in its own panel so that panel's background can serve as a selection
	// frame; the 4-pixel insets leave that frame visible.
	Bbackgnd=new Panel();
	Bbackgnd.setLayout(Blayout);
        mainConstraints.fill=GridBagConstraints.NONE;
        mainConstraints.anchor=GridBagConstraints.CENTER;	
        mainConstraints.insets=new Insets(4,4,4,4);		
	// One constraints object is reused, with gridx set before each setConstraints call, since
	// GridBagLayout keeps its own copy of the constraints at that point.
	mainConstraints.gridx=0; mainConstraints.gridy=0;	
	Blayout.setConstraints(Backward,mainConstraints);
	Bbackgnd.add(Backward);
	Fbackgnd=new Panel();	
	Fbackgnd.setLayout(Flayout);
	mainConstraints.gridx=0;
	Flayout.setConstraints(Forward,mainConstraints);
	Fbackgnd.add(Forward);
	
        // In the outer row, Backward sits in column 0, Animate in column 1 and Forward in column
        // 2.
        mainConstraints.insets=new Insets(2,2,2,2);		
	mainConstraints.gridx=1;	
	mainLayout.setConstraints(Animate,mainConstraints);
	add(Animate);
	mainConstraints.gridx=0;
	mainLayout.setConstraints(Bbackgnd,mainConstraints);
	add(Bbackgnd);		
	mainConstraints.gridx=2;		
	mainLayout.setConstraints(Fbackgnd,mainConstraints);
	add(Fbackgnd);
	setControls(true,false);
    }
    
    /**
     * f selects forward (true) or backward; b sets animating (true, label "Stop") or stopped
     * (label "Animate").
     */
    public void setControls(boolean f,boolean b) {
	if(b) {
	    Aselected=true;
	    Animate.setLabel("Stop");
	} else	
	    if (!b) {
	        Aselected=false;	
	        Animate.setLabel("Animate");        
	    }
	if (f) {
	    Fselected=true;
	    Fbackgnd.setBackground(Color.darkGray);
	    Bbackgnd.setBackground(Color.lightGray);
	    Fbackgnd.repaint();
	    Bbackgnd.repaint();
	} else
	    if (!f) {
	        Fselected=false;	
	        Fbackgnd.setBackground(Color.lightGray);
	        Bbackgnd.setBackground(Color.darkGray);
	        Fbackgnd.repaint();
	        Bbackgnd.repaint();
	    }
    }    

    public boolean getAnimate() {
        return(Aselected);
    }
    
    public boolean getForward() {
        return(Fselected);
    }

    /**
     * Reading the flag also clears it, so each click is reported once.
     */
    public boolean getMessage() {
	boolean b=gotMessage;
	gotMessage=false;
	return(b);
    }
    public int getMessageID() {
	return(messageID);
    }

    /**
     * The arrow buttons keep the current animation state, while Animate toggles it and keeps the
     * direction. Returning false lets the event pass on to the containing components.
     */
    public boolean action(Event evt, Object what) {
        if (evt.target == Backward) {
	    setControls(false,Aselected);

	    gotMessage=true;
    	    messageID=REVERSE;

        } else if (evt.target == Forward) {
            setControls(true,Aselected);
	    gotMessage=true;
	    messageID=REVERSE;
        } else if(evt.target == Animate) {
            setControls(Fselected,!Aselected);
	    gotMessage=true;
	    messageID=ANIMATE;	    
        }
        return false;
    }

    public void update(Graphics g) {
        paint(g);
    }

    /**
     * The backgrounds are set again on every paint, so the frames always match Fselected.
     */
    public void paint(Graphics g) {
	if (Fselected) {
	    Fbackgnd.setBackground(Color.darkGray);
	    Bbackgnd.setBackground(Color.lightGray);
	} else
	    if (!Fselected) {
	        Fbackgnd.setBackground(Color.lightGray);
	        Bbackgnd.setBackground(Color.darkGray);
	    }
    }
}
