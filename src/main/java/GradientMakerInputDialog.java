/*
 * Collects a gradient's size and start and end values for red, green and blue, checks them, and
 * passes them to the owning GradientMaker's createGradient. The last accepted values are kept in
 * the gradient fields: setVisible copies them into the text fields each time the dialog opens, and
 * performCreateGradient writes them back only after every check passes. Enter in a text field, or
 * the Maken button, runs performCreateGradient, and Escape or closing the window only hides the
 * dialog. When the dialog is hidden, performCreateGradient skips the text fields and draws
 * straight from the stored values.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

//Klasse die een dialogvenster opent waarin gegevens kunnen worden ingevoerd over de te generen gradient
public class GradientMakerInputDialog extends Dialog
                                      implements WindowListener, ActionListener, KeyListener {
   //Constanten
   private final String title = "Een gradient maken";

   //Referenties
   private Frame owner;
   private GradientMaker gradientMaker;

   //Instantievariabelen
   private Panel mainPanel;
   private Panel labelPanel;
   private Panel inputPanel;

   private Label widthLabel;
   private TextField widthTextField;
   private Label heightLabel;
   private TextField heightTextField;
   private Label redStartLabel;
   private TextField redStartTextField;
   private Label redEndLabel;
   private TextField redEndTextField;
   private Label greenStartLabel;
   private TextField greenStartTextField;
   private Label greenEndLabel;
   private TextField greenEndTextField;
   private Label blueStartLabel;
   private TextField blueStartTextField;
   private Label blueEndLabel;
   private TextField blueEndTextField;

   private Button createButton;

   private int gradientWidth;
   private int gradientHeight;
   private int gradientRedStart;
   private int gradientRedEnd;
   private int gradientGreenStart;
   private int gradientGreenEnd;
   private int gradientBlueStart;
   private int gradientBlueEnd;

   public GradientMakerInputDialog(Frame owner, GradientMaker gradientMaker, boolean modal) {
      // The dialog is built without a title here; setTitle sets it below.
      super(owner, modal);
      this.owner = owner;
      this.gradientMaker = gradientMaker;
      mainPanel = new Panel();
      labelPanel = new Panel();
      inputPanel = new Panel();

      widthLabel = new Label("Breedte van gradient");
      widthTextField = new TextField(2);
      heightLabel = new Label("Hoogte van gradient");
      heightTextField = new TextField(2);
      redStartLabel = new Label("Beginwaarde rood");
      redStartTextField = new TextField(2);
      redEndLabel = new Label("Eindwaarde rood");
      redEndTextField = new TextField(2);
      greenStartLabel = new Label("Beginwaarde groen");
      greenStartTextField = new TextField(2);
      greenEndLabel = new Label("Eindwaarde groen");
      greenEndTextField = new TextField(2);
      blueStartLabel = new Label("Beginwaarde blauw");
      blueStartTextField = new TextField(2);
      blueEndLabel = new Label("Eindwaarde blauw");
      blueEndTextField = new TextField(2);
      createButton = new Button("Maken");

      // Defaults give a 300 x 100 gradient from black to full red, with green and blue at 0
      // throughout.
      gradientWidth = 300;
      gradientHeight = 100;
      gradientRedStart = 0;
      gradientRedEnd = 255;
      gradientGreenStart = 0;
      gradientGreenEnd = 0;
      gradientBlueStart = 0;
      gradientBlueEnd = 0;

      // The size is fixed and not packed, so the label and field columns have to fit in 200 x 270.
      this.setSize(200, 270);
      this.setResizable(false);
      this.setTitle(title);
      this.setLayout(new FlowLayout());
      mainPanel.setLayout(new FlowLayout());
      // Both columns use 8 rows of 1, so the label in row i lines up with the field in row i, as
      // long as both panels are filled in the same order.
      labelPanel.setLayout(new GridLayout(8, 1));
      inputPanel.setLayout(new GridLayout(8, 1));

      this.addWindowListener(this);
      widthTextField.addActionListener(this);
      heightTextField.addActionListener(this);
      redStartTextField.addActionListener(this);
      redEndTextField.addActionListener(this);
      greenStartTextField.addActionListener(this);
      greenEndTextField.addActionListener(this);
      blueStartTextField.addActionListener(this);
      blueEndTextField.addActionListener(this);
      createButton.addActionListener(this);

      // Key events go to the component that has focus, so the Escape listener is added to the
      // dialog, every panel, label and field, and the button.
      this.addKeyListener(this);
      mainPanel.addKeyListener(this);
      labelPanel.addKeyListener(this);
      inputPanel.addKeyListener(this);
      widthLabel.addKeyListener(this);
      heightLabel.addKeyListener(this);
      redStartLabel.addKeyListener(this);
      redEndLabel.addKeyListener(this);
      greenStartLabel.addKeyListener(this);
      greenEndLabel.addKeyListener(this);
      blueStartLabel.addKeyListener(this);
      blueEndLabel.addKeyListener(this);
      widthTextField.addKeyListener(this);
      heightTextField.addKeyListener(this);
      redStartTextField.addKeyListener(this);
      redEndTextField.addKeyListener(this);
      greenStartTextField.addKeyListener(this);
      greenEndTextField.addKeyListener(this);
      blueStartTextField.addKeyListener(this);
      blueEndTextField.addKeyListener(this);
      createButton.addKeyListener(this);

      this.add(mainPanel);
      this.add(createButton);

      mainPanel.add(labelPanel);
      mainPanel.add(inputPanel);

      // Row order must match the inputPanel order below, or a label would sit beside the wrong
      // field.
      labelPanel.add(widthLabel);
      labelPanel.add(heightLabel);
      labelPanel.add(redStartLabel);
      labelPanel.add(redEndLabel);
      labelPanel.add(greenStartLabel);
      labelPanel.add(greenEndLabel);
      labelPanel.add(blueStartLabel);
      labelPanel.add(blueEndLabel);

      inputPanel.add(widthTextField);
      inputPanel.add(heightTextField);
      inputPanel.add(redStartTextField);
      inputPanel.add(redEndTextField);
      inputPanel.add(greenStartTextField);
      inputPanel.add(greenEndTextField);
      inputPanel.add(blueStartTextField);
      inputPanel.add(blueEndTextField);
   }

   //Methode die dialogvenster in- of onzichtbaar maakt
   public void setVisible(boolean visible) {
      // Centring and refilling happen only when the dialog is shown; hiding passes straight to
      // super.setVisible.
      if (visible) {
         Dimension screenDimension = this.getToolkit().getScreenSize();
         // Centres over the owner when there is one, else on the screen. Example: owner at x 100
         // and width 600, dialog width 200, gives 100 + (600 - 200) / 2 = 300.
         this.setLocation((owner != null) ? owner.getLocation().x + (owner.getSize().width - this.getSize().width) / 2 :
                                            (screenDimension.width - this.getSize().width) / 2,
                          (owner != null) ? owner.getLocation().y + (owner.getSize().height - this.getSize().height) / 2 :
                                            (screenDimension.height - this.getSize().height) / 2);
         // Refilling from the stored values discards any text left from a rejected or cancelled
         // attempt.
         widthTextField.setText(String.valueOf(gradientWidth));
         heightTextField.setText(String.valueOf(gradientHeight));
         redStartTextField.setText(String.valueOf(gradientRedStart));
         redEndTextField.setText(String.valueOf(gradientRedEnd));
         greenStartTextField.setText(String.valueOf(gradientGreenStart));
         greenEndTextField.setText(String.valueOf(gradientGreenEnd));
         blueStartTextField.setText(String.valueOf(gradientBlueStart));
         blueEndTextField.setText(String.valueOf(gradientBlueEnd));
         widthTextField.requestFocus();
      }
      // For a modal dialog, showing it blocks the caller until the dialog is hidden again.
      super.setVisible(visible);
   }

   //Methode die een gradient genereert
   public void performCreateGradient() {
      // Starts from the stored values, so the first call, made before the dialog has been shown,
      // draws the defaults without reading any field.
      int width = gradientWidth;
      int height = gradientHeight;
      int redStart = gradientRedStart;
      int redEnd = gradientRedEnd;
      int greenStart = gradientGreenStart;
      int greenEnd = gradientGreenEnd;
      int blueStart = gradientBlueStart;
      int blueEnd = gradientBlueEnd;
      // Only a visible dialog has text from the user, so parsing and checking happen only then.
      if (this.isVisible()) {
         try {
            //exceptions als waarden niet kunnen worden omgezet naar integers
            try {
               // An empty field reads as "0". Integer.decode also accepts hex forms such as 0xFF
               // or #FF, and a leading zero means octal, so "010" gives 8.
               width = Integer.decode((widthTextField.getText().length() > 0) ? widthTextField.getText() : "0");
               height = Integer.decode((heightTextField.getText().length() > 0) ? heightTextField.getText() : "0");
               redStart = Integer.decode((redStartTextField.getText().length() > 0) ? redStartTextField.getText() : "0");
               redEnd = Integer.decode((redEndTextField.getText().length() > 0) ? redEndTextField.getText() : "0");
               greenStart = Integer.decode((greenStartTextField.getText().length() > 0) ? greenStartTextField.getText() : "0");
               greenEnd = Integer.decode((greenEndTextField.getText().length() > 0) ? greenEndTextField.getText() : "0");
               blueStart = Integer.decode((blueStartTextField.getText().length() > 0) ? blueStartTextField.getText() : "0");
               blueEnd = Integer.decode((blueEndTextField.getText().length() > 0) ? blueEndTextField.getText() : "0");
            } catch (NumberFormatException e) {
               // Swaps the library message for a Dutch one, which the outer catch then shows to
               // the user.
               throw new NumberFormatException("Getalformaat is onjuist.");
            }
            //exception als er onjuiste afmetingen gegeven zijn
            if ((width <= 0) || (height <= 0)) throw new NumberFormatException("Breedte of hoogte kan niet 0 of negatief zijn.");
            //exception als de afmetingen groter zijn dan het scherm
            Dimension screenDimension = this.getToolkit().getScreenSize();
            // Limits the gradient to the screen size. With a 1920 x 1080 screen, a width of 2000
            // is rejected with "Maximale grootte is 1920 x 1080.".
            if ((width > screenDimension.width) || (height > screenDimension.height))
               throw new NumberFormatException("Maximale grootte is " + screenDimension.width + " x " + screenDimension.height + ".");
            //exception als kleurwaarden buiten het bereik 0 tot en met 255 vallen
            if ((redStart < 0) || (redEnd < 0) || (greenStart < 0) || (greenEnd < 0) || (blueStart < 0) || (blueEnd < 0))
               throw new NumberFormatException("Kleurwaarde kan niet negatief zijn.");
            // After this check and the one before it, every colour value is within 0 to 255.
            if ((redStart > 255) || (redEnd > 255) || (greenStart > 255) || (greenEnd > 255) || (blueStart > 255) || (blueEnd > 255))
               throw new NumberFormatException("Kleurwaarde kan niet meer dan 255 zijn.");
            //als er geen problemen zijn dan de nieuwe gegevens invoeren
            gradientWidth = width;
            gradientHeight = height;
            gradientRedStart = redStart;
            gradientRedEnd = redEnd;
            gradientGreenStart = greenStart;
            gradientGreenEnd = greenEnd;
            gradientBlueStart = blueStart;
            gradientBlueEnd = blueEnd;
         } catch (NumberFormatException e) {
            // The modal message blocks until it is dismissed. Returning here skips drawing and
            // leaves the dialog open with the user's text, so it can be corrected.
            MessageDialog.show(owner, e.getMessage(), "Invoer onjuist", true);
            return;
         }
      }
      // Runs after a valid entry and also on the hidden-dialog path; on that path the stored
      // values had already passed the checks, or are the defaults.
      gradientMaker.createGradient(width,
                                   height,
                                   redStart,
                                   redEnd,
                                   greenStart,
                                   greenEnd,
                                   blueStart,
                                   blueEnd);
      // Hides the dialog only after the gradient has been drawn, which also lets a blocked
      // setVisible(true) caller continue.
      this.close();
   }

   //Methode die het dialogvenster verbergt
   public void close() {
      this.setVisible(false);
   }

   //methode die reageert op knop
   public void actionPerformed(ActionEvent e) {
      // Each registered source triggers the same create step: Enter in any of the eight text
      // fields and a click on Maken.
      this.performCreateGradient();
   }

   //Methodes die reageren op keyboardactie
   public void keyTyped(KeyEvent e) {}
   public void keyPressed(KeyEvent e) {
      // Escape hides the dialog without reading the fields, so the typed values are lost and the
      // stored ones are refilled the next time it opens.
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE) this.close();
   }
   public void keyReleased(KeyEvent e) {}

   //Methodes die reageren op windowlisten acties
   public void windowOpened(WindowEvent e) {}
   /**
    * Closing the window only hides the dialog, so the same instance can be shown again later.
    */
   public void windowClosing(WindowEvent e) { this.close(); }
   public void windowClosed(WindowEvent e) {}
   public void windowIconified(WindowEvent e) {}
   public void windowDeiconified(WindowEvent e) {}
   public void windowActivated(WindowEvent e) {}
   public void windowDeactivated(WindowEvent e) {}
}
