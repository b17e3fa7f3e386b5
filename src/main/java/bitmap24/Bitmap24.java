package bitmap24;

/**
 * The Bitmap24 class
 * 
 * It creates bitmap data from/to 24bpp bmp bytes array.
 * It can be created by specifying width and height, all its data will be set to ff.
 * 
 * The bytes array contains:
 * 
 * 1. Header: 14 bytes offset 0x00 - 0x0d (file information)
 * 2. Bitmap Info: 40 bytes offset 0x0e - 0x35 (image information)
 * 3. Pixel Array: offset 0x36 and on (image data)
 * 
 * File information:
 * 
 * Header field:		type (bytes)	offset (bytes)				Value
 * 1. Signature			char (2)		0x00 (0)					42 4d (BM)
 * 2. FileSize 			long (4)		0x02 (2)					whole file size
 * 3. reserved			long (4)		0x06 (6)					00 00 00 00 (0)
 * 4. BitmapOffset		long (4)		0x0A (10)					36 00 00 00 (54)
 * 
 * Bitmap Info field:	type (bytes)	offset (bytes)				Value
 * 1. Size				long (4)		0x0E (14)					28 00 00 00 (40)
 * 2. Width				long (4)		0x12 (18)					image width
 * 3. Height			long (4)		0x16 (22)					image height
 * 4. Planes			short (2)		0x1A (26)					01 00 (1)
 * 5. BitCount			short (2)		0x1C (28)					18 00 (24)
 * 6. Compression		long (4)		0x1E (30)					00 00 00 00 (0)
 * 7. SizeImage			long (4)		0x22 (34)					pixel array size
 * 8. XpixelsPerMeter	long (4)		0x26 (38)					00 00 00 00 (0)
 * 9. YpixelsPerMeter	long (4)		0x2A (42)					00 00 00 00 (0)
 * 10. ColorsUsed		long (4)		0x2E (46)					00 00 00 00 (0)
 * 11. ColorsImportant	long (4)		0x32 (50)					00 00 00 00 (0)
 * 
 * The pixel array starts at 14 + 40 = 54 (0x36).
 * Each pixel is stored as blue, green, red (one byte each).
 * Rows are stored from the bottom row (y = height - 1) up to the top row (y = 0),
 * and each row is padded with zero bytes to a multiple of 4 bytes.
 */
public class Bitmap24
{
	private int width;
	private int height;
	private int size;
	
	private int[][][] data;
	
	/**
	 * Create a new bitmap by specifying its width and height
	 * @param width
	 * @param height
	 */
	public Bitmap24(int width, int height)
	{
		create(width, height);
	}
	
	/**
	 * Create a new bitmap by loading its bitmap file bytes
	 * @param bytes
	 */
	public Bitmap24(byte[] bytes)
	{
		// check the fixed header fields of an uncompressed 24bpp bmp
		if(bytes.length < 0x36 ||
				bytes[0] != 0x42 || bytes[1] != 0x4d || bytes[6] != 0x00 || bytes[7] != 0x00 || bytes[8] != 0x00 || bytes[9] != 0x00 ||
				bytes[10] != 0x36 || bytes[11] != 0x00 || bytes[12] != 0x00 || bytes[13] != 0x00 || bytes[14] != 0x28 ||
				bytes[15] != 0x00 || bytes[16] != 0x00 || bytes[17] != 0x00 || bytes[26] != 0x01 || bytes[27] != 0x00 ||
				bytes[28] != 0x18 || bytes[29] != 0x00 || bytes[30] != 0x00 || bytes[31] != 0x00 || bytes[32] != 0x00 || bytes[33] != 0x00 ||
				bytes[46] != 0x00 || bytes[47] != 0x00 || bytes[48] != 0x00 || bytes[49] != 0x00 ||
				bytes[50] != 0x00 || bytes[51] != 0x00 || bytes[52] != 0x00 || bytes[53] != 0x00)
		{
			// Only the signature, reserved, offset, info size, planes, bit count, compression and
			// color count fields are checked. FileSize, SizeImage and the resolution fields may
			// hold any value.
			throw new IllegalArgumentException("Wrong bitmap format");
		}
		
		// parse image width
		int width = 0;
		for(int i = 0; i < 4; i++)
		{
			// Reads a little-endian unsigned value. Adding 256 maps a negative Java byte to
			// 0..255, so 05 01 00 00 reads as 5 + 1*256 = 261.
			width += (bytes[0x12 + i] + (bytes[0x12 + i] < 0 ? 256 : 0)) * Math.pow(256, i);
		}
		
		// parse image height
		int height = 0;
		for(int i = 0; i < 4; i++)
		{
			height += (bytes[0x16 + i] + (bytes[0x16 + i] < 0 ? 256 : 0)) * Math.pow(256, i);
		}
		
		// the pixel array described by the header must be present in the bytes
		if(width < 0 || height < 0 ||
				(long)width * height * 3 + (long)height * (width % 4) + 0x36 > bytes.length)
		{
			// The sum is computed in long so large header dimensions cannot wrap. Since it is at
			// most bytes.length, the int sum in create cannot overflow. Extra trailing bytes are
			// accepted.
			throw new IllegalArgumentException("Wrong bitmap format");
		}
		
		// create bmp data structure
		create(width, height);
		
		// read pixel array
		int offset = 0x36;
		// Rows are stored bottom-up, so the first row read is y = height - 1.
		for(int j =height - 1; j >= 0;j--)
		{
			for(int i = 0; i < width; i++)
			{
				// The file order is blue, green, red, while data keeps red at index 0. That is why
				// k runs from 2 down to 0.
				for(int k = 2; k >= 0; k--)
				{
					data[i][j][k] = bytes[offset] + (bytes[offset] < 0 ? 256 : 0);
					++offset;
				}
			}
			// A row of 3*width bytes needs width % 4 padding bytes to reach a multiple of 4. Width
			// 5 gives 15 + 1 = 16.
			offset += width % 4;
		}
	}
	
	/**
	 * Initial all pixels and set to max value of red/green/blue
	 * @param width
	 * @param height
	 */
	private void create(int width, int height)
	{
		this.width = width;
		this.height = height;
		// This is pixel bytes plus per-row padding plus the 54-byte header. Width 5, height 2
		// gives 30 + 2 + 54 = 86.
		this.size = this.width * this.height * 3 + this.height * (width % 4) + 0x36;
		// Indexed as [x][y][channel], with channel 0 red, 1 green and 2 blue.
		this.data = new int[width][height][3];
		for(int i =0; i < width; i++)
		{
			for(int j = 0; j < height; j++)
			{
				for(int k = 0; k < 3; k++)
				{
					this.data[i][j][k] = 0xff;
				}
			}
		}
	}
	
	/**
	 * Gets pixel color as RGB
	 * @param x
	 * @param y
	 */
	private int[] getPixelColor(int x, int y)
	{
		if(x >= this.width || x < 0)
		{
			throw new IndexOutOfBoundsException("Pixel x position out of width range: "+x);
		}
		if(y >= this.height || y < 0)
		{
			throw new IndexOutOfBoundsException("Pixel y position out of height range: "+y);
		}
		// Returns the stored array itself, not a copy.
		return this.data[x][y];
	}
	
	/**
	 * Gets red from specifying pixel position
	 * @param x
	 * @param y
	 * @return value
	 */
	public int getPixelRed(int x, int y)
	{
		try
		{
			return getPixelColor(x, y)[0];
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new IndexOutOfBoundsException(e.getMessage());
		}
	}
	
	/**
	 * Gets green from specifying pixel position
	 * @param x
	 * @param y
	 * @return value
	 */
	public int getPixelGreen(int x, int y)
	{
		try
		{
			return getPixelColor(x, y)[1];
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new IndexOutOfBoundsException(e.getMessage());
		}
	}
	
	/**
	 * Gets blue from specifying pixel position
	 * @param x
	 * @param y
	 * @return value
	 */
	public int getPixelBlue(int x, int y)
	{
		try
		{
			return getPixelColor(x, y)[2];
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new IndexOutOfBoundsException(e.getMessage());
		}
	}
	
	/**
	 * sets red/green/blue to specifying pixel position
	 * @param x
	 * @param y
	 * @param red
	 * @param green
	 * @param blue
	 */
	public void setPixelColor(int x, int y, int red, int green, int blue)
	{
		try
		{
			// Called only for its bounds check, so a bad position is reported before any bad
			// channel. Nothing is stored unless every check passes.
			getPixelColor(x, y);
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new IndexOutOfBoundsException(e.getMessage());
		}
		// Each channel must fit one unsigned byte, because getBytes keeps only the low 8 bits.
		if(red > 255 || red < 0)
		{
			throw new IllegalArgumentException("Wrong red color format: "+red);
		}
		if(green > 255 || green < 0)
		{
			throw new IllegalArgumentException("Wrong green color format: "+green);
		}
		if(blue > 255 || blue < 0)
		{
			throw new IllegalArgumentException("Wrong blue color format: "+blue);
		}
		this.data[x][y][0] = red;
		this.data[x][y][1] = green;
		this.data[x][y][2] = blue;
	}
	
	/**
	 * Gets width
	 * @return The data width
	 */
	public int getWidth()
	{
		return this.width;
	}
	
	/**
	 * Gets height
	 * @return The data height
	 */
	public int getHeight()
	{
		return this.height;
	}
	
	/**
	 * Gets bitmap size count bytes
	 * @return bitmap size
	 */
	public int getSize()
	{
		return this.size;
	}
	
	/**
	 * Gets bitmap bytes
	 * @return bitmap data as bytes array 
	 */
	public byte[] getBytes()
	{
		byte widthBytes[] = new byte[4];
		byte heightBytes[] = new byte[4];
		byte sizeBytes[] = new byte[4];
		byte dataSizeBytes[] = new byte[4];
		int tempWidth = width;
		int tempHeight = height;
		int tempSize = size;
		// SizeImage counts pixel bytes and padding, excluding the header.
		int dataSize = size - 0x36; 
		for(int i = 0; i < widthBytes.length; i++)
		{
			// Emits the value little-endian, so 86 becomes 56 00 00 00 in hex. Casting 200 to byte
			// gives -56, which has the same bit pattern.
			widthBytes[i] = (byte)(tempWidth % 256); 
			tempWidth = (int)Math.floor(tempWidth / 256);
		}
		for(int i = 0; i < heightBytes.length; i++)
		{
			heightBytes[i] = (byte)(tempHeight % 256); 
			tempHeight = (int)Math.floor(tempHeight / 256);
		}
		for(int i = 0; i < sizeBytes.length; i++)
		{
			sizeBytes[i] = (byte)(tempSize % 256); 
			tempSize = (int)Math.floor(tempSize / 256);
		}
		for(int i = 0; i < dataSizeBytes.length; i++)
		{
			dataSizeBytes[i] = (byte)(dataSize % 256);
			dataSize = (int)Math.floor(dataSize / 256);
		}
		
		// These 54 bytes follow the class table, so pixels start at 0x36.
		byte[] bmpHead = new byte[] {0x42, 0x4d,
									 sizeBytes[0], sizeBytes[1], sizeBytes[2], sizeBytes[3],
									 0x00, 0x00, 0x00, 0x00,
									 0x36, 0x00, 0x00, 0x00,
									 0x28, 0x00, 0x00, 0x00,
									 widthBytes[0], widthBytes[1], widthBytes[2], widthBytes[3],
									 heightBytes[0], heightBytes[1], heightBytes[2], heightBytes[3],
									 0x01, 0x00,
									 0x18, 0x00,
									 0x00, 0x00, 0x00, 0x00,
									 dataSizeBytes[0], dataSizeBytes[1], dataSizeBytes[2], dataSizeBytes[3],
									 0x00, 0x00, 0x00, 0x00,
									 0x00, 0x00, 0x00, 0x00,
									 0x00, 0x00, 0x00, 0x00,
									 0x00, 0x00, 0x00, 0x00};
		
		byte[] bytes = new byte[size];
		int offset = 0;
		for(int i = 0; i < bmpHead.length; i++)
		{
			bytes[offset] = bmpHead[i];
			++offset;
		}
		// Uses the same bottom-up, blue-green-red order that the byte constructor reads.
		for(int j = height - 1; j >= 0;j--)
		{
			for(int i = 0; i < width; i++)
			{
				for(int k = 2; k >= 0; k--)
				{
					bytes[offset] = (byte)(data[i][j][k]);
					++offset;
				}
			}
			// A new array is already zero, so this loop mostly moves offset past the padding.
			for(int p = 0; p < width % 4; p++)
			{
				bytes[offset] = 0x00;
				offset++;
			}
		}
		return bytes;
	}
}
