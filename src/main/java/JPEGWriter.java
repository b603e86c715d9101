/*
 * Decodes a JPEG file, draws a line of black text on it at a given position, and encodes the
 * result to another JPEG file. The font is looked up by name among installed fonts, then shrunk
 * until the text fits the image width. Any failure is printed to standard error and rethrown.
 */
import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class JPEGWriter 
{
	public static void createJPEG(String text, String in, String out, String font, String style, Double size, Double x, Double y)
		throws java.io.IOException, FileNotFoundException, ImageFormatException, Exception
	{
		try
		{
			// Size and coordinates are truncated toward zero, so 12.9 becomes 12.
			int fsize = size.intValue();
			int fx= x.intValue();
			int fy=y.intValue();
			Color col = Color.BLACK;
			BufferedImage img=null;
			FileInputStream fin;
		
			fin = new FileInputStream(in);		
			try
			{
				JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(fin);
				img = decoder.decodeAsBufferedImage();
			}
			finally
			{
				fin.close();
			}
			
			// Any style other than these three names, case ignored, leaves the text plain.
			int st = Font.PLAIN; // no style
			if (style.equalsIgnoreCase("BOLD")){
				st = Font.BOLD;
			}
			else if (style.equalsIgnoreCase("ITALIC")){
				st = Font.ITALIC;
			}
			else if (style.equalsIgnoreCase("BOLDITALIC")){
				st = Font.BOLD | Font.ITALIC;
			}
		
			Graphics2D g2d = img.createGraphics();
		
			// set the maximum text width to the image with minus 5 pixels for
			// a little margin, and minus X of the text start coordinate:
			int max_width = img.getWidth()-fx-5;

			boolean searchfont = true;
			int searchindex = 0;
			Font[] allfonts = 
				GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		
			Font f = new Font("Arial", st, fsize);
			g2d.setFont(f);
			while(searchfont && searchindex < allfonts.length)
			{
				if(allfonts[searchindex].getFontName().equalsIgnoreCase(font))
				{
					f = allfonts[searchindex].deriveFont(st, fsize);
	 
					// If the styled font no longer reports the requested name, it is derived again
					// in plain style, which the shrinking below also uses.
					if(!f.getFontName().equalsIgnoreCase(font))
					{
						st = Font.PLAIN; // default
						f = allfonts[searchindex].deriveFont(st, fsize);
					}
					g2d.setFont(f);
					// Example: a start x of 10 on a 305-pixel image gives max_width 290; text too
					// wide at size 20 is tried at 18, 16 and so on until it fits or the size is 1
					// or less.
					for (int strwidth = g2d.getFontMetrics().stringWidth(text);
							strwidth > max_width && fsize > 1; 
							strwidth = g2d.getFontMetrics().stringWidth(text))
					{				
						fsize -= 2;
						f = allfonts[searchindex].deriveFont(st, fsize);
						g2d.setFont(f);
					}
					// An even start size can shrink to zero, which is replaced by 12 points; an
					// odd one stops at 1 and is kept.
					if (fsize < 1)
					{
						f = allfonts[searchindex].deriveFont(st, 12.0f);
					}
					g2d.setFont(f);
					searchfont = false;
				}
				searchindex++;						
		
			}
		
			g2d.setColor(col);
			g2d.drawString(text, fx, fy);
		
			FileOutputStream output = new FileOutputStream(out);
			try
			{
				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(output);
				encoder.encode(img);
			
				output.flush();
			}
			finally
			{
				output.close();
			}
		}
		
		catch (FileNotFoundException ex)
		{
			System.err.println(ex);
			throw ex;
		}
		catch (IOException ioe)
		{
		    System.err.println(ioe);
		    throw ioe;
		}
		catch (Exception e)
		{
		    System.err.println(e);
		    throw e;
		}
	}
}
