// Stand-in for the JDK's former com.sun.image.codec.jpeg package (gone since Java 7): only what JPEGWriter calls.
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException
{
	public ImageFormatException(String message)
	{
		super(message);
	}
}
