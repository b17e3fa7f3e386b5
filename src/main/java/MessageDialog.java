/*
 * Shows a one-line message with an OK button. Each call to show builds a new dialog, sizes it to
 * its contents and centres it over the owner, or over the screen when there is no owner. OK,
 * Enter, Escape or closing the window each dispose of that dialog.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

//Klasse die een bericht toont
public class MessageDialog extends Dialog
                           implements WindowListener, ActionListener, KeyListener {

   private Panel messagePanel, buttonPanel;
   private Label label;
   private Button button;

   /**
    * The constructor is private, so dialogs can only be made through show.
    */
   private MessageDialog(Frame owner, String message, String title, boolean modal) {
      super(owner, title, modal);
      messagePanel = new Panel();
      buttonPanel = new Panel();
      button = new Button("OK");

      label = new Label("", Label.CENTER);
      this.setResizable(false);
      label.setText(message);

      this.addWindowListener(this);
      button.addActionListener(this);
      this.addKeyListener(this);
      label.addKeyListener(this);
      button.addKeyListener(this);

      this.add("Center", messagePanel);
      this.add("South", buttonPanel);

      messagePanel.add(label);
      buttonPanel.add(button);

      // Packing has to come before centring, because the centring sums use the packed size.
      this.pack();

      Dimension screenDimension = this.getToolkit().getScreenSize();
      this.setLocation((owner != null) ? owner.getLocation().x + (owner.getSize().width - this.getSize().width) / 2 :
                                         (screenDimension.width - this.getSize().width) / 2,
                       (owner != null) ? owner.getLocation().y + (owner.getSize().height - this.getSize().height) / 2 :
                                         (screenDimension.height - this.getSize().height) / 2);
   }

   //Static method die dialogvenster laat zien
   public static void show(Frame owner, String message, String title, boolean modal) {
      // When modal is true, this call blocks until the dialog is dismissed.
      new MessageDialog(owner, message, title, modal).setVisible(true);
   }

   //Methodes die reageren op acties
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == button) this.dispose();
   }
   
   //Methodes die reageren op keyboardactie
   public void keyTyped(KeyEvent e) {}
   public void keyPressed(KeyEvent e) {
      int key = e.getKeyCode();
      // Enter and Escape both just dismiss the dialog, since it offers no choice.
      if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_ESCAPE) this.dispose();
   }
   public void keyReleased(KeyEvent e) {}
   
   //Methodes die reageren op windowlisten acties
   public void windowOpened(WindowEvent e) {}
   public void windowClosing(WindowEvent e) { this.dispose(); }
   public void windowClosed(WindowEvent e) {}
   public void windowIconified(WindowEvent e) {}
   public void windowDeiconified(WindowEvent e) {}
   public void windowActivated(WindowEvent e) {}
   public void windowDeactivated(WindowEvent e) {}
}
