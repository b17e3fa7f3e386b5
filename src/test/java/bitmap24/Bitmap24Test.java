/*
 * Checks the bitmap24 classes in three ways: it writes pattern bitmaps to a temporary folder and
 * reads back both bytes and pixels, it corrupts files to see loading refused, and it compares a
 * Bitmap24Image with its source bitmap pixel by pixel.
 */
package bitmap24;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of loading, saving and converting 24bpp bitmaps
 */
public class Bitmap24Test
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void saveAndLoadKeepPaddedRows() throws IOException
	{
		// width % 4 = 1, 2 and 3 each need row padding
		for(int width = 5; width <= 7; width++)
		{
			Bitmap24 bitmap = pattern(width, 3);
			String path = new File(folder.getRoot(), width + ".bmp").getPath();
			Bitmap24IO.save(bitmap, path);
			byte[] bytes = Files.readAllBytes(new File(path).toPath());
			// The file size field in bytes 2 to 5 is read as a little-endian 32-bit value, as BMP
			// stores it.
			int headerSize = (bytes[2] & 0xff) | (bytes[3] & 0xff) << 8 | (bytes[4] & 0xff) << 16 | (bytes[5] & 0xff) << 24;
			// The expected size is three rows of width times 3 bytes, each padded up to a multiple
			// of 4, plus a 54-byte header: for width 5 that is 45 + 3 + 54 = 102.
			assertEquals(width * 9 + 3 * (4 - width * 3 % 4) + 54, bytes.length);
			assertEquals(bytes.length, headerSize);
			assertSamePixels(bitmap, Bitmap24IO.load(path));
		}
	}

	@Test
	public void otherFormatsAreRefused() throws IOException
	{
		byte[] good = pattern(5, 3).getBytes();
		byte[] bits32 = good.clone();
		// Byte 28 is the BMP bits-per-pixel field; setting it to 32 makes the file no longer
		// 24-bit, while cutShort drops the last byte instead.
		bits32[28] = 0x20;
		byte[] cutShort = Arrays.copyOf(good, good.length - 1);
		for(byte[] bytes : new byte[][] {bits32, cutShort})
		{
			File file = folder.newFile();
			FileOutputStream out = new FileOutputStream(file);
			out.write(bytes);
			out.close();
			// Both files must be refused with IllegalArgumentException instead of being loaded.
			assertThrows(IllegalArgumentException.class, () -> Bitmap24IO.load(file.getPath()));
		}
	}

	@Test
	public void setPixelColorRefusesWrongValues()
	{
		Bitmap24 bitmap = new Bitmap24(2, 2);
		// A colour value above 255 throws IllegalArgumentException, while a coordinate outside 0
		// to size minus 1 throws IndexOutOfBoundsException.
		assertThrows(IllegalArgumentException.class, () -> bitmap.setPixelColor(0, 0, 0, 256, 0));
		assertThrows(IndexOutOfBoundsException.class, () -> bitmap.setPixelColor(2, 0, 0, 0, 0));
		assertThrows(IndexOutOfBoundsException.class, () -> bitmap.setPixelColor(0, -1, 0, 0, 0));
	}

	@Test
	public void imageShowsAndGivesBackColors()
	{
		Bitmap24 bitmap = pattern(5, 3);
		Bitmap24Image image = new Bitmap24Image(bitmap);
		for(int i = 0; i < 5; i++)
		{
			for(int j = 0; j < 3; j++)
			{
				// Packs the channels into 0xRRGGBB; the mask drops the alpha byte from getRGB.
				int rgb = bitmap.getPixelRed(i, j) << 16 | bitmap.getPixelGreen(i, j) << 8 | bitmap.getPixelBlue(i, j);
				assertEquals(rgb, image.getRGB(i, j) & 0xffffff);
			}
		}
		assertSamePixels(bitmap, image.getBitmap24());
	}

	private static Bitmap24 pattern(int width, int height)
	{
		Bitmap24 bitmap = new Bitmap24(width, height);
		for(int i = 0; i < width; i++)
		{
			for(int j = 0; j < height; j++)
			{
				// Values stay within 0 to 255 for the sizes used here: red reaches at most 6 * 40
				// = 240, green 2 * 90 = 180, and blue falls no lower than 255 - 6 * 2 * 10 = 135.
				bitmap.setPixelColor(i, j, i * 40, j * 90, 255 - i * j * 10);
			}
		}
		return bitmap;
	}

	private static void assertSamePixels(Bitmap24 expected, Bitmap24 actual)
	{
		assertEquals(expected.getWidth(), actual.getWidth());
		assertEquals(expected.getHeight(), actual.getHeight());
		for(int i = 0; i < expected.getWidth(); i++)
		{
			for(int j = 0; j < expected.getHeight(); j++)
			{
				assertArrayEquals(new int[] {expected.getPixelRed(i, j), expected.getPixelGreen(i, j), expected.getPixelBlue(i, j)},
						new int[] {actual.getPixelRed(i, j), actual.getPixelGreen(i, j), actual.getPixelBlue(i, j)});
			}
		}
	}
}
