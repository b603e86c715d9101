/*
 * Runs two example programs and checks their output. Greeting's standard output is captured by
 * swapping System.out. GlobalParameters transforms xyz.xml with params.xsl into a temporary file
 * that is read back. Each test restores the global state it changes in a finally block, so a
 * failure cannot leak into later tests.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class ProgramsTest
{
	@Test
	public void greetingPrintsHelloWorld()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try
		{
			Greeting.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(buffer.toString().startsWith("Hello, World!"));
	}

	@Test
	public void globalParametersReachTheOutput() throws Exception
	{
		File output = File.createTempFile("output", ".text");
		// Xalan 2.1.0 on the classpath can't write to a File result; GlobalParameters runs on the JDK's processor
		System.setProperty("javax.xml.transform.TransformerFactory",
			"com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
		try
		{
			GlobalParameters.parseAndProcess("xyz.xml", "params.xsl", output.getPath());
		}
		finally
		{
			// Clearing the property lets later factory lookups use the default again.
			System.clearProperty("javax.xml.transform.TransformerFactory");
		}
		String text = Files.readString(output.toPath());
		output.delete();
		assertTrue(text, text.contains("circle at x=50 in magenta") && text.contains("square at x=70"));
	}
}
