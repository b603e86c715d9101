/*
 * Applies an XSLT stylesheet file to an XML file and writes the result to a third file, passing
 * two stylesheet parameters first; main runs this once with fixed file names.
 */
import java.io.File;
import java.io.IOException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.SAXException;

public class GlobalParameters
{
     public static void parseAndProcess(String doc, String stylesheet, String output)
     {
          try 
          {
               TransformerFactory tFactory = TransformerFactory.newInstance();
               StreamSource src = new StreamSource(stylesheet);
               Transformer transformer = tFactory.newTransformer(src);
	      
               // Parameters must be set before transform is called, and take effect only under
               // names the stylesheet declares as top-level parameters.
               transformer.setParameter("startX", new Integer(50));
               transformer.setParameter("baseColor", "magenta");
	      
               transformer.transform(new StreamSource(new File(doc)), new StreamResult(new File(output)));
          }
          catch(TransformerConfigurationException tce)
          {
               // TransformerConfigurationException extends TransformerException, so it must be
               // caught first; either failure is only printed, and the caller gets no signal.
               System.err.println("Exception: "+tce);
          }
          catch(TransformerException te)
          {
               System.err.println("Exception: "+te);
          }
     }  
     
     public static void main(String[] args)
          throws IOException, SAXException
     {
          parseAndProcess("xyz.xml", "params.xsl", "output.text");
     }
}
