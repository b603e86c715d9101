// Stand-in for the JDK's former com.sun.image.codec.jpeg package (gone since Java 7): only what JPEGWriter calls.
// The JPEG reading and writing is handed to javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.InputStream;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class JPEGCodec
{
	public static JPEGImageDecoder createJPEGDecoder(InputStream in)
	{
		return () -> {
			// Reads any ImageIO format, unlike the JPEG-only real decoder.
			java.awt.image.BufferedImage img = ImageIO.read(in);
			if (img == null) throw new ImageFormatException("Not a JPEG image");
			return img;
		};
	}

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out)
	{
		return img -> {
			if (!ImageIO.write(img, "jpeg", out)) throw new ImageFormatException("No JPEG writer");
		};
	}
}
