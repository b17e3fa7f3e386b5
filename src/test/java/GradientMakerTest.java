/*
 * Drives the gradient program through its own AWT components and checks the result by saving the
 * gradient to a temporary bitmap file and reading back pixels of its top row. Each test builds a
 * fresh GradientMaker, takes its parent Frame and the input dialog owned by that frame, and at the
 * end disposes both on the event thread. Button presses and window closings are posted to the
 * system event queue, so every step that depends on them waits by polling before it checks state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bitmap24.Bitmap24;
import bitmap24.Bitmap24IO;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//Tests van de vensters, door de eigen knoppen en velden van het programma
public class GradientMakerTest {

   /**
    * Gives each test its own folder for saved bitmaps, which is removed after the test.
    */
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private GradientMaker gradientMaker;
   private Frame frame;
   private GradientMakerInputDialog inputDialog;

   @Before
   public void start() {
      gradientMaker = new GradientMaker();
      // The frame is reached as the parent of the GradientMaker, and the input dialog is looked up
      // among the windows that frame owns; if none matches, inputDialog stays null.
      frame = (Frame)gradientMaker.getParent();
      for (Window window : frame.getOwnedWindows())
         if (window instanceof GradientMakerInputDialog) inputDialog = (GradientMakerInputDialog)window;
   }

   @After
   public void stop() throws Exception {
      // Disposing runs on the event thread, and invokeAndWait returns only after both dispose
      // calls have run.
      EventQueue.invokeAndWait(() -> {
         inputDialog.dispose();
         frame.dispose();
      });
   }

   @Test
   public void startDrawsDefaultGradient() throws Exception {
      assertTrue(frame.isShowing());
      assertTrue(button(frame, "Nieuw").isShowing());
      assertTrue(button(frame, "Bitmap opslaan").isShowing());
      // The default is 300 x 100, with red rising from 0 at the left edge to 255 at x = 299 and
      // with green and blue at 0.
      Bitmap24 bmp = saved();
      assertEquals(300, bmp.getWidth());
      assertEquals(100, bmp.getHeight());
      assertPixel(bmp, 0, 0, 0, 0);
      assertPixel(bmp, 299, 255, 0, 0);
   }

   @Test
   public void makenDrawsNewGradientAndResizes() throws Exception {
      openDialog();
      // The eight fields, in component order, take width, height, then the start and end of red,
      // green and blue, as the pixel checks show: green 0 to 128 gives 128 at x = 399, and blue 7
      // to 7 stays 7.
      fill("400", "50", "0", "255", "0", "128", "7", "7");
      press(button(inputDialog, "Maken"));
      waitFor(() -> !inputDialog.isVisible());
      Bitmap24 bmp = saved();
      assertEquals(400, bmp.getWidth());
      assertEquals(50, bmp.getHeight());
      assertPixel(bmp, 0, 0, 0, 7);
      assertPixel(bmp, 399, 255, 128, 7);
      // Making a gradient also resizes the GradientMaker component to the new width and height.
      assertEquals(new Dimension(400, 50), gradientMaker.getSize());
   }

   @Test
   public void fallingColourReachesItsEndValue() throws Exception {
      openDialog();
      fill("300", "10", "255", "0", "0", "0", "10", "9");
      // Enter in a text field does what Maken does.
      press(find(inputDialog, TextField.class).get(0));
      waitFor(() -> !inputDialog.isVisible());
      Bitmap24 bmp = saved();
      // A start above the end must still land exactly on both values: red goes from 255 at x = 0
      // to 0 at x = 299, and blue goes from 10 down to 9.
      assertPixel(bmp, 0, 255, 0, 10);
      assertPixel(bmp, 299, 0, 0, 9);
   }

   @Test
   public void wrongInputShowsRuleAndKeepsDialog() throws Exception {
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      // Each case gives width, height and the green start value, then the message the dialog must
      // show for it; the third case is one pixel wider than the screen.
      String[][] cases = {
         {"abc", "100", "0", "Getalformaat is onjuist."},
         {"0", "100", "0", "Breedte of hoogte kan niet 0 of negatief zijn."},
         {String.valueOf(screen.width + 1), "100", "0", "Maximale grootte is " + screen.width + " x " + screen.height + "."},
         {"300", "100", "-1", "Kleurwaarde kan niet negatief zijn."},
         {"300", "100", "256", "Kleurwaarde kan niet meer dan 255 zijn."}};
      openDialog();
      for (String[] c : cases) {
         fill(c[0], c[1], "0", "255", c[2], "0", "0", "0");
         press(button(inputDialog, "Maken"));
         Window message = waitForMessage();
         assertEquals(c[3], "Invoer onjuist", ((MessageDialog)message).getTitle());
         assertEquals(c[3], find(message, Label.class).get(0).getText());
         // Closing the message must leave the input dialog open, and after all five cases the
         // saved gradient is still the default one.
         post(new WindowEvent(message, WindowEvent.WINDOW_CLOSING));
         waitFor(() -> !message.isShowing());
         assertTrue(inputDialog.isVisible());
      }
      Bitmap24 bmp = saved();
      assertEquals(300, bmp.getWidth());
      assertPixel(bmp, 299, 255, 0, 0);
   }

   @Test
   public void escapeOrClosingHidesDialogUnapplied() throws Exception {
      openDialog();
      fill("50", "50", "0", "0", "0", "0", "0", "0");
      TextField field = find(inputDialog, TextField.class).get(0);
      // The Escape key is handed straight to the field's key listeners on the event thread instead
      // of being posted.
      KeyEvent escape = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
      EventQueue.invokeAndWait(() -> {
         for (KeyListener listener : field.getKeyListeners()) listener.keyPressed(escape);
      });
      waitFor(() -> !inputDialog.isVisible());
      openDialog();
      // After Escape the typed 50 is dropped, so reopening shows the current width of 300 again.
      assertEquals("300", field.getText());
      fill("50", "50", "0", "0", "0", "0", "0", "0");
      // Closing the dialog window likewise hides it without applying the typed values.
      post(new WindowEvent(inputDialog, WindowEvent.WINDOW_CLOSING));
      waitFor(() -> !inputDialog.isVisible());
      Bitmap24 bmp = saved();
      assertEquals(300, bmp.getWidth());
      assertPixel(bmp, 299, 255, 0, 0);
   }

   @Test
   public void failedSaveShowsNoAccess() throws Exception {
      // A folder cannot be written as a file, also not by root.
      new Thread(() -> gradientMaker.saveGradient(folder.getRoot().getPath())).start();
      // Saving was started on a separate thread, so this thread stays free to find the error
      // message and close it.
      Window message = waitForMessage();
      assertEquals("Geen toegang.", find(message, Label.class).get(0).getText());
      post(new WindowEvent(message, WindowEvent.WINDOW_CLOSING));
   }

   private Bitmap24 saved() throws Exception {
      // Each call writes to a new empty file in the temporary folder, so earlier saves never mix
      // in.
      File file = folder.newFile();
      gradientMaker.saveGradient(file.getPath());
      return Bitmap24IO.load(file.getPath());
   }

   private void openDialog() throws Exception {
      press(button(frame, "Nieuw"));
      // Posting only queues the press, so the dialog is awaited before any field is filled.
      waitFor(() -> inputDialog.isShowing());
   }

   /**
    * Values go to the dialog's text fields in order; fewer values leave the later fields
    * unchanged, and more values than fields make the call fail.
    */
   private void fill(String... values) throws Exception {
      List<TextField> fields = find(inputDialog, TextField.class);
      EventQueue.invokeAndWait(() -> {
         for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
      });
   }

   private void press(Component component) {
      // An ActionEvent serves both buttons and text fields; on a text field it stands for pressing
      // Enter.
      post(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, ""));
   }

   private void post(AWTEvent event) {
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
   }

   private Button button(Container container, String label) {
      for (Button button : find(container, Button.class))
         if (button.getLabel().equals(label)) return button;
      // Only the first button with exactly this label is returned, and a missing label fails the
      // test.
      throw new AssertionError("no button " + label);
   }

   /**
    * Searches depth first through nested containers and keeps component order, so index 0 is the
    * first match in the container tree.
    */
   private static <T> List<T> find(Container container, Class<T> type) {
      List<T> found = new ArrayList<>();
      for (Component component : container.getComponents()) {
         if (type.isInstance(component)) found.add(type.cast(component));
         if (component instanceof Container) found.addAll(find((Container)component, type));
      }
      return found;
   }

   private Window waitForMessage() throws Exception {
      List<Window> messages = new ArrayList<>();
      // Every showing MessageDialog among all windows of the JVM counts, so a message is found
      // whatever its owner.
      waitFor(() -> {
         for (Window window : Window.getWindows())
            if (window instanceof MessageDialog && window.isShowing()) messages.add(window);
         return !messages.isEmpty();
      });
      return messages.get(0);
   }

   private static void waitFor(BooleanSupplier condition) throws Exception {
      // Polls at most 100 times at 50 ms, about five seconds, then asserts the condition once more
      // so that a timeout fails the test.
      for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
      assertTrue(condition.getAsBoolean());
      // The empty task returns only after the events queued before it have run, so later checks
      // see their effects.
      EventQueue.invokeAndWait(() -> {});
   }

   /**
    * Only the top row, y = 0, is checked, and each channel is compared separately.
    */
   private static void assertPixel(Bitmap24 bmp, int x, int red, int green, int blue) {
      assertEquals(red, bmp.getPixelRed(x, 0));
      assertEquals(green, bmp.getPixelGreen(x, 0));
      assertEquals(blue, bmp.getPixelBlue(x, 0));
   }
}
