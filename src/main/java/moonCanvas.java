import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * Draws the Moon image centred on a black canvas. It blacks out the unlit part with a polygon
 * rebuilt on each paint from the phase and the position angle.
 */
public class moonCanvas extends Canvas
{
	private int Width;
	private int Height;
	private double phase;
	private double pAng;
	private int imageWidth;
	private int imageHeight;
	private int offsetx, offsety;
	private Image masterImage;
	private Image buffer;
	private Graphics bufferGraphics;
	private int[] x;
	private int[] y;
	private Polygon mask;

	/**
	 * The image must already be loaded, because its width and height size the polygon arrays and
	 * the centring offsets.
	 */
	public moonCanvas(int ww,int hh,Image m)
	{
		super();
		Width = ww;
		Height = hh;
		masterImage = m;
		imageWidth = m.getWidth(this);
		imageHeight = m.getHeight(this);
		offsetx = (Width - imageWidth)/2;
		offsety = (Height - imageHeight)/2;
		x = new int[2 * imageWidth];
		y = new int[2 * imageWidth];
		mask = new Polygon();
		redraw(0.0,0.0);
		resize(Width,Height);
		setBackground(Color.black);
	}
	public void redraw(double p, double pa)
	{
		phase = p;
		pAng = pa;
		repaint();
	}
	/**
	 * The outline has 2*imageWidth points. Slots 0 to imageWidth-1 trace the terminator, a
	 * half-ellipse of half-width limb*|cos p|; the rest trace half the limb circle of radius limb.
	 * Each point is rotated by ang and shifted to the image centre. With limb = 50 and p = pi/3, the
	 * terminator sits 25 pixels from the centre on the middle row.
	 */
	private Polygon calculatePolygon(double p, double pa)
	{
		int limb = imageWidth / 2;
		int limb3 = 3 * limb;
		double tx, ty;
		double raw;
		// rotation angle derived from the position angle
		double ang = Math.abs(pa) - Math.PI/2;
		if(pa >= 0) ang = -ang;
		double sine = Math.sin(ang);
		double cosine = Math.cos(ang);
		double dist1, dist2; // dist1 is the distance to the terminator
		double termWidth2 = limb * Math.cos(p) * (limb * Math.cos(p)); 
		double tr2 = limb * limb;
		for(int i = 0; i < limb; i++)
		{
			// nightside
			raw = -(limb - i - 1);
			dist1 = Math.sqrt(termWidth2 - termWidth2 * raw * raw / tr2);
			// Phase ranges within [0, 2*pi) decide which side of the centre the terminator and the
			// dark limb lie on.
			if(((p >= Math.PI/2) && (p < Math.PI)) || ((p >= 3*Math.PI/2) && (p < 2*Math.PI))) dist1 = -dist1;
			tx = dist1 * cosine - raw * sine;
			ty = dist1 * sine + raw * cosine;
			x[i] = (int)Math.round(limb + tx);
			y[i] = (int)Math.round(limb + ty);
			// dayside
			raw = -i;
			dist2 = Math.sqrt(tr2 - raw * raw);
			if((p >= 0) && (p < Math.PI)) dist2 = -dist2;
			tx = dist2 * cosine - raw * sine;
			ty = dist2 * sine + raw * cosine;
			x[limb3 + i] = (int)Math.round(limb + tx);
			y[limb3 + i] = (int)Math.round(limb + ty);
		}
		for(int i = limb; i < imageWidth; i++)
		{
			// nightside
			raw = i - limb;
			dist1 = Math.sqrt(termWidth2 - termWidth2 * raw * raw / tr2);
			if(((p >= Math.PI/2) && (p < Math.PI)) || ((p >= 3*Math.PI/2) && (p < 2*Math.PI))) dist1 = -dist1; 
			tx = dist1 * cosine - raw * sine;
			ty = dist1 * sine + raw * cosine;
			x[i] = (int)Math.round(limb + tx);
			y[i] = (int)Math.round(limb + ty);
			// dayside
			raw = imageWidth - i - 1;
			dist2 = Math.sqrt(tr2 - raw * raw);
			if((p >= 0) && (p < Math.PI)) dist2 = -dist2;
			tx = dist2 * cosine - raw * sine;
			ty = dist2 * sine + raw * cosine;
			x[limb + i] = (int)Math.round(limb + tx);
			y[limb + i] = (int)Math.round(limb + ty);
		}
		mask.npoints = 2 * imageWidth;
		// The polygon shares x and y, so the returned mask changes on the next call.
		mask.xpoints = x; 
		mask.ypoints = y; 
		return mask;
	}
	/**
	 * Calls paint directly, skipping the default clear to the background colour.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}
	public void paint(Graphics g)
	{
		Polygon m;

		m = calculatePolygon(phase,pAng);
		buffer = createImage(imageWidth,imageHeight);
		bufferGraphics = buffer.getGraphics();
		bufferGraphics.drawImage(masterImage,0,0,this);
		bufferGraphics.setColor(Color.black);
		bufferGraphics.fillPolygon(m);
		g.drawImage(buffer,offsetx,offsety,this);
		bufferGraphics.dispose();
		g.dispose();
		buffer.flush();
		System.gc();
	}
}
