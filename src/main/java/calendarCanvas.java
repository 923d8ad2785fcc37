/*
 * Draws a month as a 6 by 7 grid of cells and records which day a click lands on. Each cell is a
 * tile with a small moon-phase picture for that day and the day number in its top right corner.
 * The grid comes from JDate.Grid(), where 0 marks a cell with no day. redraw swaps in a new grid
 * and clears Valid, so the next paint rebuilds every cell's off-screen images before copying them
 * to the screen. mouseDown stores the clicked day and getDate hands it out once.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class calendarCanvas extends Canvas {

   private int Width, Height;
   private Moon moon;
   private JDate currentDate;
   private int cellWidth, cellHeight, moonWidth, moonHeight;
   private int calendarGrid[][];
   private Image dayImages[][], moonImages[][];
   /**
    * Valid false means the cached images no longer match calendarGrid; Drawn records that the
    * images have been created.
    */
   private boolean Valid = false;
   private boolean Drawn = false;
   private int daySelected, downSelect;

   public calendarCanvas(JDate theDate, int sizeX, Font f) {
      setFont(f);
      currentDate = theDate;
      // Grid() must return at least 6 rows of 7; paint and mouseDown index it that way.
      calendarGrid = currentDate.Grid();
      daySelected = 0;
      downSelect = 0;
      moon = new Moon();
      Width = sizeX;
      // Height is 6/7 of the width, so 7 columns and 6 rows give near-square cells; with sizeX
      // 280, Height is 240 and each cell is 40 by 40.
      Height = 6*Width/7;
      cellWidth = Width/7;
      cellHeight = Height/6;
      // The moon takes 7/10 of a cell and is forced odd: 40-pixel cells give 28, bumped to 29, so
      // r = moonWidth/2 = 14 is the middle pixel column.
      moonWidth = 7*cellWidth/10;
      if (moonWidth % 2 == 0)
         moonWidth++;
      moonHeight = 7*cellHeight/10;
      if (moonHeight % 2 == 0)
         moonHeight++;
      dayImages = new Image[6][7];
      moonImages = new Image[6][7];
      resize(Width, Height);
   }

   /**
    * Read-and-clear: a second call without a new click returns 0.
    */
   public int getDate() {
      int date = daySelected;
      daySelected = 0;   
      return date;
   }

   /**
    * Skips AWT's default clear before painting; paint covers every cell with opaque images, so
    * nothing stale shows through.
    */
   public void update(Graphics g) {
      paint(g);
   }

   public boolean mouseDown(Event e, int x, int y) {
      // Integer division leaves spare pixels right of and below the grid when Width is not a
      // multiple of 7. With Width 285, cellWidth is 40 and x 280 gives 7, so indexes are clamped
      // to the last column and row.
      int xi = x/cellWidth;
      if (xi > 6) xi = 6;
      int yi = y/cellHeight;
      if (yi > 5) yi = 5;
      // A click on a blank cell keeps the earlier selection.
      if (calendarGrid[yi][xi] != 0)
         daySelected = calendarGrid[yi][xi];
      // Returning false leaves the event unhandled, so AWT passes it on to the parent container.
      return false;
   }

   public void redraw(JDate theDate) {
      currentDate = theDate;
      calendarGrid = currentDate.Grid();
      Valid = false;
      repaint();
   }

   public void paint(Graphics g) {
      JDate md = new JDate();
      // createImage needs a displayable component, so the images are made on the first paint
      // rather than in the constructor.
      if (!Drawn) {
         for (int j = 0; j < 6; j++) 
            for (int k = 0; k < 7; k++) {
               dayImages[j][k] = createImage(cellWidth, cellHeight);
               moonImages[j][k] = createImage(moonWidth, moonHeight);
            }
         Drawn = true;
      }
      if (!Valid) {

         for (int j = 0; j < 6; j++) 
            for (int k = 0; k < 7; k++) {

               Graphics cg = dayImages[j][k].getGraphics();
               cg.setColor(Color.lightGray);
               // Blank cells stay flat; cells with a day are raised.
               if (calendarGrid[j][k] == 0)
                  cg.fillRect(0, 0, cellWidth, cellHeight);
               else
                  cg.fill3DRect(0, 0, cellWidth, cellHeight, true);
               cg.dispose();

               Graphics mg = moonImages[j][k].getGraphics();
               mg.setColor(Color.lightGray);
               mg.fillRect(0, 0, moonWidth, moonHeight);
               if (calendarGrid[j][k] != 0) {
                  md.setDate(currentDate.getYear(), currentDate.getMonth(), calendarGrid[j][k]);
                  moon.setDate(md);
                  moon.position();
                  double phase = moon.phase(); 
                  int r = moonWidth/2;
                  // Width of the terminator ellipse: phase 0 or π gives the full disc width and
                  // π/2 gives 0. With moonWidth 29 and phase π/3, cos is 0.5 and phaseWidth is 14.
                  int phaseWidth = (int)Math.abs(moonWidth*Math.cos(phase));
                  mg.setColor(Color.white);
                  mg.fillOval(0,0, moonWidth, moonHeight);
                  mg.setColor(Color.darkGray);
                  // Each quarter of the phase darkens one half of the white disc, then paints a
                  // half-ellipse of width phaseWidth centred on column r. It is dark in the first
                  // and last quarters and white in the middle two. A phase outside 0 to 2π matches
                  // no branch and leaves the disc all white.
                  if (phase >= 0.0 && phase < Math.PI/2.0) {
                     mg.fillArc(0, 0, moonWidth, moonHeight, 90, 180);
                     mg.fillArc(r-(phaseWidth/2)-1, 0, phaseWidth, moonWidth, 270, 180);
                  }
                  else if (phase >= 3*Math.PI/2.0 && phase < 2.0*Math.PI) {
                     mg.fillArc(0, 0, moonWidth, moonHeight, 270, 180);
                     mg.fillArc(r-(phaseWidth/2), 0, phaseWidth, moonWidth, 90, 180);
                     mg.drawLine(r, 0, r, moonHeight);
                  }
                  else if (phase >= Math.PI/2.0 && phase < Math.PI) {
                     mg.fillArc(0, 0, moonWidth, moonHeight, 90, 180);
                     mg.setColor(Color.white);
                     mg.fillArc(r-(phaseWidth/2), 0, phaseWidth, moonHeight, 90, 180);
                     mg.drawLine(r, 0, r, moonHeight);
                  }
                  else if (phase >= Math.PI && phase < 3*Math.PI/2.0) {
                     mg.fillArc(0, 0, moonWidth, moonHeight, 270, 180);
                     mg.setColor(Color.white);
                     mg.fillArc(r-(phaseWidth/2)-1, 0, phaseWidth, moonWidth, 270, 180);
                  }
               }
               mg.dispose();
            }
            Valid = true;
      }
      FontMetrics fm = g.getFontMetrics();
      g.setColor(Color.darkGray);
      String day;
      int dayWidth;
      int desc = fm.getAscent();
      int startY, startX;
      for (int j = 0; j < 6; j++) {
         startY = j*cellHeight;
         for (int k = 0; k < 7; k++) {
            startX = k*cellWidth;
            g.drawImage(dayImages[j][k], startX, startY, cellWidth, cellHeight, this);
            g.drawImage(moonImages[j][k], startX+(cellWidth-moonWidth)/2, startY+(cellHeight-moonHeight)/2, moonWidth, moonHeight, this);
            if (calendarGrid[j][k] != 0) {
               day = Integer.toString(calendarGrid[j][k]);
               dayWidth = fm.stringWidth(day);
               // Right-aligned with a 2-pixel margin: a 14-pixel-wide "12" in a 40-pixel cell
               // starts 24 pixels in.
               g.drawString(day, startX+(cellWidth-dayWidth-2), startY+desc+2);
            }
         }
      }
   }

}
