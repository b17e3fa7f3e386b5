import bitmap24.Bitmap24;
import bitmap24.Bitmap24IO;
import bitmap24.Bitmap24Image;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

public class GradientMaker extends Canvas
                           implements WindowListener, ActionListener, KeyListener {

   //Constanten
   private final String title = "Gradient Maker, Piet Klaassen";

   //Instantievariabelen
   private Frame frame;
   private Panel buttonPanel;
   private Button createButton;
   private Button saveButton;
   private GradientMakerInputDialog inputDialog;
   private Bitmap24 bmp;

   //Constructor van de applicatie
   public GradientMaker() {
      frame = new Frame();
      buttonPanel = new Panel();
      createButton = new Button("Nieuw");
      saveButton = new Button("Bitmap opslaan");
      inputDialog = new GradientMakerInputDialog(frame, this, true);
      frame.setResizable(false);
      frame.setTitle(title);
      this.setBackground(Color.WHITE);
      //listeners toevoegen
      frame.addWindowListener(this);
      createButton.addActionListener(this);
      saveButton.addActionListener(this);
      this.addKeyListener(this);
      // The same key listener is put on every component so the shortcuts work whichever one has
      // focus.
      frame.addKeyListener(this);
      createButton.addKeyListener(this);
      saveButton.addKeyListener(this);

      buttonPanel.add(createButton);
      buttonPanel.add(saveButton);

      frame.add("North", buttonPanel);
      frame.add("Center", this);

      // The dialog is not visible yet, so this draws the default gradient without reading the text
      // fields and before the frame is shown.
      inputDialog.performCreateGradient();

      frame.setVisible(true);
   }

   //Opstartmethode van de applicatie
   public static void main(String[] args) {
      new GradientMaker();
   }

   //Maakt een gradient
   public void createGradient(int width,
                              int height,
                              int redStart,
                              int redEnd,
                              int greenStart,
                              int greenEnd,
                              int blueStart,
                              int blueEnd) {
      // The canvas is sized before pack so the frame takes its size from the gradient, and the
      // centring below uses that packed size.
      this.setSize(width, height);
      frame.pack();
      Dimension screenDimension = frame.getToolkit().getScreenSize();
      frame.setLocation((screenDimension.width - frame.getSize().width) / 2,
                        (screenDimension.height - frame.getSize().height) / 2);
      Bitmap24 gradientBmp = new Bitmap24(width, height);
      // Width per colour step: with width 300 and red 0..255 there are 256 steps, so about 1.17
      // pixels each, and x=299 gives 0 + 255 = 255, the end value. The extra step is counted in the
      // direction the colour runs, so the last column holds the end value both ways.
      double redOffset = (double)width / (redEnd - redStart + ((redEnd < redStart) ? -1 : 1));
      // If greenEnd is below greenStart the divisor is negative and the colour falls from start to
      // end.
      double greenOffset = (double)width / (greenEnd - greenStart + ((greenEnd < greenStart) ? -1 : 1));
      double blueOffset = (double)width / (blueEnd - blueStart + ((blueEnd < blueStart) ? -1 : 1));
      for (int xCoord = 0; xCoord < width; xCoord++) {
         for (int yCoord = 0; yCoord < height; yCoord++) {
            // Every row of a column gets the same colour, so the gradient runs only left to right;
            // height only repeats the column.
            gradientBmp.setPixelColor(xCoord,
                                      yCoord,
                                      redStart + (int)(xCoord / redOffset),
                                      greenStart + (int)(xCoord / greenOffset),
                                      blueStart + (int)(xCoord / blueOffset));
         }
      }
      // The field is only replaced once the new bitmap is fully filled, so paint never draws a
      // half-built one.
      bmp = gradientBmp;
      this.repaint();
   }

   //Tekent de gradient
   public void paint(Graphics g) {
      // Paint can run before the first gradient exists; with no bitmap nothing is drawn and the
      // white background shows.
      if (bmp != null)
         g.drawImage(new Bitmap24Image(bmp), 0, 0, this);
   }

   /**
    * Painting without clearing first avoids a white flash, since the bitmap covers the whole
    * canvas.
    */
   public void update(Graphics g) {
      paint(g);
   }

   //Methode die de gradient opslaat in het opgegeven bestand
   public void saveGradient(String file) {
      try {
         Bitmap24IO.save(bmp, file);
      } catch (IOException e) {
         e.printStackTrace();
         MessageDialog.show(frame, "Geen toegang.", "Fout", true);
      }
   }

   //Methode die na een dialoogvenster te tonen een gradient opslaat
   public void saveGradient() {
      FileDialog saveDialog = new FileDialog(frame, "Bitmap afbeelding opslaan", FileDialog.SAVE);
      saveDialog.setLocation(this.frame.getLocation().x, this.frame.getLocation().y);
      saveDialog.setVisible(true);
      // A null file name means the user cancelled the dialog, and nothing is saved.
      if (saveDialog.getFile() != null) {
         String path = saveDialog.getDirectory() + saveDialog.getFile();
         // An extension is added only when the chosen name has no dot at all, so a name like "a.b"
         // is saved without ".bmp".
         if (saveDialog.getFile().indexOf(".") == -1) path += ".bmp";
         this.saveGradient(path);
      }
   }

   //Methode die de applicatie netjes afsluit
   public void close() {
      inputDialog.dispose();
      frame.dispose();
      System.exit(0);
   }

   //methode die reageert op actie
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == createButton) inputDialog.setVisible(true);
      if (e.getSource() == saveButton) saveGradient();
   }

   //Methodes die reageren op keyboardactie
   public void keyTyped(KeyEvent e) {}
   public void keyPressed(KeyEvent e) {
      // Only a plain Ctrl modifier matches; Ctrl with Shift or another modifier does not close.
      if (e.getModifiers() == InputEvent.CTRL_MASK
      && (KeyEvent.getKeyText(e.getKeyCode()).equals("W")
      || KeyEvent.getKeyText(e.getKeyCode()).equals("Q"))) this.close();
   }
   public void keyReleased(KeyEvent e) {}

   //Methodes die reageren op windowlisten acties
   public void windowOpened(WindowEvent e) {}
   public void windowClosing(WindowEvent e) { this.close(); }
   public void windowClosed(WindowEvent e) {}
   public void windowIconified(WindowEvent e) {}
   public void windowDeiconified(WindowEvent e) {}
   public void windowActivated(WindowEvent e) {}
   public void windowDeactivated(WindowEvent e) {}
}
