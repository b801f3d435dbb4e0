/*
 * Splits a combined SVG file into one standalone SVG file for each child of its defs element; run
 * from the project root, since the paths are relative.
 */
package valdetor.swing.images.icons8;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import valdetor.util.Debug;
import valdetor.xml.doc.DocReader;
import valdetor.xml.doc.DocWriter;
import valdetor.xml.doc.IXMLNode;

public class Extractor
{
	public static void main(String[] args)
	{
		try
		{
			File dir = new File("src/main/resources/valdetor/swing/images/icons8");
			File fileMin = new File(dir, "Primary-Features.min.svg");
			IXMLNode nRoot = DocReader.getInstance().parse(new FileReader(fileMin));
			for (IXMLNode nI : nRoot.getNodeAtPath("defs").getChildren())
			{
				// Each output is named by the child's id attribute and overwrites any file of that
				// name.
				File file = new File(dir, nI.getAttributeValue("id") + ".svg");
				FileWriter fw = new FileWriter(file);
				fw.append("<?xml version=\"1.0\" standalone=\"no\"?>\n"
						+ "<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.0//EN\"\n" + "\"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">\n");
				// Renaming the node and adding the SVG namespaces turns the definition into a
				// document root.
				nI.setNodeName("svg");
				nI.setAttribute("xmlns", "http://www.w3.org/2000/svg");
				nI.setAttribute("xmlns:xlink", "http://www.w3.org/1999/xlink");
				DocWriter.getInstance().write(fw, nI);
				fw.close();
			}
		}
		catch (Exception ex)
		{
			// One error ends the loop, so later children are not written.
			Debug.getInstance().log(ex);
		}

	}
}
