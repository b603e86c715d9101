/*
 * Tests two XSLT extensions by running stylesheets and checking what they leave behind.
 * captions.xsl draws text onto JPEG files, which are read back and measured by counting dark
 * pixels. books.xsl queries an in-memory H2 database into an HTML table. transform compiles a
 * stylesheet file and applies it to XML given as a string, and books builds that XML from
 * attributes. All paths are relative, so the working directory must hold the stylesheets, images
 * and SQL script.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.processor.TransformerFactoryImpl;
import org.junit.Test;

// Runs the examples' stylesheets through Xalan, as its command line does, from examples/.
public class ExtensionsTest
{
	/**
	 * A new factory per call shares no compiled stylesheet between tests. Only the serialized
	 * result is returned; image files the extension writes go to disk.
	 */
	private static String transform(String stylesheet, String source) throws Exception
	{
		StringWriter out = new StringWriter();
		new TransformerFactoryImpl().newTransformer(new StreamSource(new File(stylesheet)))
			.transform(new StreamSource(new StringReader(source)), new StreamResult(out));
		return out.toString();
	}

	/**
	 * Counts pixels from column fromX to the right edge whose low ARGB byte (blue) is below 100, a
	 * cheap darkness test. With fromX = width - 4, only the last four columns are checked.
	 */
	private static int darkPixels(BufferedImage img, int fromX)
	{
		int dark = 0;
		for (int x = fromX; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xff) < 100) dark++;
		return dark;
	}

	@Test
	public void createJPEGDrawsEachCaptionOntoTheImage() throws Exception
	{
		// Deleting outputs first stops files from an earlier run from passing the checks below.
		new File("output-hello.jpg").delete();
		new File("output-long.jpg").delete();
		new File("output-nofont.jpg").delete();
		transform("captions.xsl", Files.readString(Path.of("captions.xml")));
		BufferedImage blank = ImageIO.read(new File("blank.jpg"));
		for (String name : new String[] {"output-hello.jpg", "output-long.jpg"})
		{
			BufferedImage img = ImageIO.read(new File(name));
			assertEquals(blank.getWidth(), img.getWidth());
			assertEquals(blank.getHeight(), img.getHeight());
			// More than 100 dark pixels is taken to mean text was drawn on the light blank image.
			assertTrue(name, darkPixels(img, 0) > 100);
		}
		// the caption too long at size 30 is made smaller until it ends before the 5 pixel margin
		assertEquals(0, darkPixels(ImageIO.read(new File("output-long.jpg")), blank.getWidth() - 4));
		// a font that isn't installed falls back to Arial at the given size
		transform("captions.xsl", "<captions><caption name='nofont' image='blank.jpg' text='Hi'"
			+ " font='No Such Font' style='' size='40'/></captions>");
		assertTrue(darkPixels(ImageIO.read(new File("output-nofont.jpg")), 0) > 150);
	}

	@Test
	public void createJPEGWithAMissingImageFailsTheTransform() throws Exception
	{
		new File("output-missing.jpg").delete();
		// The failure must surface as a TransformerException, and no output file may be left
		// behind.
		assertThrows(TransformerException.class, () -> transform("captions.xsl", "<captions><caption name='missing'"
			+ " image='missing.jpg' text='x' font='DejaVu Sans' style='' size='12'/></captions>"));
		assertFalse(new File("output-missing.jpg").exists());
	}

	private static String books(String driver, String table, String more) throws Exception
	{
		// The URL names an in-memory H2 database after the table and runs books.sql on connect, so
		// each call starts from fresh data. `more` is spliced in raw as extra attributes.
		return transform("books.xsl", "<books driver='" + driver + "' tablename='" + table
			+ "' database=\"jdbc:h2:mem:" + table + ";INIT=RUNSCRIPT FROM 'books.sql'\" " + more + "/>");
	}

	@Test
	public void accessDatabasePutsTheRecordsIntoATable() throws Exception
	{
		// Removing all whitespace makes the check independent of indentation, which is why the
		// expected strings have no spaces.
		String html = transform("books.xsl", Files.readString(Path.of("books.xml"))).replaceAll("\\s", "");
		assertTrue(html, html.contains("<tableborder=\"1\"><tr><th>TITLE</th><th>AUTHOR</th><th>PUBLISHED</th></tr>"
			+ "<tr><td>XSLTProgrammer'sReference</td><td>Kay</td><td>2001</td></tr><tr><td>XSLTandXPath</td>"));
		// Checks row order, not just presence.
		assertTrue(html.indexOf("LearningXML") < html.indexOf("XPath2.0"));
	}

	@Test
	public void accessDatabaseGroupsBy() throws Exception
	{
		String html = books("org.h2.Driver", "books", "fieldnames='author, count(*) as n' group-by='author' order-by='author'")
			.replaceAll("\\s", "");
		// The alias n comes back upper-cased as the header N.
		assertTrue(html, html.contains("<th>N</th></tr><tr><td>Kay</td><td>2</td></tr><tr><td>Ray</td><td>1</td>"));
	}

	@Test
	public void accessDatabaseGivesNoTableOnErrors() throws Exception
	{
		// A driver that won't load and a missing table must both give output with no table, not a
		// failed transform.
		assertFalse(books("no.such.Driver", "books", "fieldnames='title'").contains("<table"));
		assertFalse(books("org.h2.Driver", "no_such_table", "fieldnames='title'").contains("<table"));
	}
}
