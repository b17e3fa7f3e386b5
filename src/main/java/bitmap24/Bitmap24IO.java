package bitmap24;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The Bitmap24IO class
 * 
 * It loads/saves bitmap file to/from bitmap data.
 *
 */
public class Bitmap24IO
{
	/**
	 * Holds only static methods. A protected constructor still allows package access and
	 * subclasses.
	 */
	protected Bitmap24IO()
	{
	}
	
	/**
	 * Loads bitmap file by specifying file path
	 * @param filename
	 * @return Bitmap24
	 * @throws IOException
	 */
	public static Bitmap24 load(String filename) throws IOException
	{
		File file = new File(filename);
		try (FileInputStream in = new FileInputStream(file))
		{
			byte[] bytes = new byte[(int)file.length()];
			in.read(bytes);
			return new Bitmap24(bytes);
		}
		catch(IOException e)
		{
			// Only IOException is rewrapped, keeping just its message. A format error from
			// Bitmap24 passes through as IllegalArgumentException.
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * Saves Bitmap24 to bitmap file by specifying file path
	 * @param bitmap24
	 * @param filename
	 * @throws IOException
	 */
	public static void save(Bitmap24 bitmap24, String filename) throws IOException
	{
		File file = new File(filename);
		try (FileOutputStream out = new FileOutputStream(file))
		{
			out.write(bitmap24.getBytes());
			out.flush();
		}
		catch(IOException e)
		{
			throw new IOException(e.getMessage());
		}
	}
}
