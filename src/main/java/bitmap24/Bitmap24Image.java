/*
 * Bridges Bitmap24 and AWT's BufferedImage: the constructor copies every pixel's red, green and
 * blue into the image raster, and getBitmap24 copies the raster's current samples into a new
 * Bitmap24, so drawing done on the image reaches a Bitmap24 only by calling getBitmap24 again.
 */
package bitmap24;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Class Bitmap24Image is derived from the BufferedImage
 * to use the 24bpp bmp file from the Bitmap24.
 * 
 *
 */
public class Bitmap24Image extends BufferedImage
{
	public Bitmap24Image(Bitmap24 bitmap24)
	{
		super(bitmap24.getWidth(), bitmap24.getHeight(), TYPE_INT_BGR);
		WritableRaster raster = this.getRaster();
		for(int i = 0; i < this.getWidth(); i++)
		{
			for(int j = 0; j < this.getHeight(); j++)
			{
				raster.setPixel(i, j, new int[] {
						bitmap24.getPixelRed(i, j),
						bitmap24.getPixelGreen(i, j),
						bitmap24.getPixelBlue(i, j),
						0xff});
			}
		}
	}
	
	/**
	 * Starts from a Bitmap24 whose pixels are all 0xff, so the image begins white.
	 */
	public Bitmap24Image(int width, int height)
	{
		this(new Bitmap24(width, height));
	}
	
	public Bitmap24 getBitmap24()
	{
		Raster raster = this.getRaster();
		Bitmap24 bitmap24 = new Bitmap24(this.getWidth(), this.getHeight());
		for(int i = 0; i < this.getWidth(); i++)
		{
			for(int j = 0; j < this.getHeight(); j++)
			{
				int[] pixel = new int[4];
				raster.getPixel(i, j, pixel);
				bitmap24.setPixelColor(i, j, pixel[0], pixel[1], pixel[2]);
			}
		}
		return bitmap24;
	}
}
