/*
 * Starts GradientMaker in a separate JVM with the same Java installation, then clicks the centre
 * of the screen and types Ctrl+Q once a second, for up to 30 seconds, until the process ends. The
 * test passes only if the program exits with code 0; a process still running after five more
 * seconds counts as -1, and it is always killed at the end.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

//Test van het afsluiten met Ctrl+Q, in een eigen JVM omdat het programma System.exit aanroept
public class QuitTest {

   @Test
   public void ctrlQEndsProgram() throws Exception {
      String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
      // The class folder or jar that holds GradientMaker becomes the child's class path.
      String classes = new File(GradientMaker.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
      Process program = new ProcessBuilder(java, "-cp", classes, "GradientMaker").inheritIO().start();
      try {
         // The window is centred on the screen, and its centre lies on the gradient.
         Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
         Robot robot = new Robot();
         for (int i = 0; i < 30 && !program.waitFor(1, TimeUnit.SECONDS); i++) {
            robot.mouseMove(screen.width / 2, screen.height / 2);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.keyPress(KeyEvent.VK_CONTROL);
            robot.keyPress(KeyEvent.VK_Q);
            robot.keyRelease(KeyEvent.VK_Q);
            robot.keyRelease(KeyEvent.VK_CONTROL);
         }
         assertEquals(0, program.waitFor(5, TimeUnit.SECONDS) ? program.exitValue() : -1);
      } finally {
         program.destroyForcibly();
      }
   }
}
