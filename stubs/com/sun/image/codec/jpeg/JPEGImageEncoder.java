// Stand-in for the JDK's former com.sun.image.codec.jpeg package (gone since Java 7): only what JPEGWriter calls.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder
{
	void encode(BufferedImage image) throws IOException, ImageFormatException;
}
