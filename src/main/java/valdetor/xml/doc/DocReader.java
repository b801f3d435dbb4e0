/*
 * Wraps the JDK DOM parser behind a lazily created shared instance. parse reads a whole character
 * stream and returns its root element wrapped as an XMLNode.
 */
package valdetor.xml.doc;

import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Parses XML into IXMLNode elements. External DTDs are not loaded.
 */
public class DocReader {

    static DocReader reader = null;

    public static DocReader getInstance() {
        if (reader == null) {
            reader = new DocReader();
        }
        return reader;
    }

    /**
     * Returns the root element.
     */
    public IXMLNode parse(Reader r) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // The JDK's built-in parser understands this feature name. With it off, a DOCTYPE naming
        // an external DTD is not fetched. setFeature throws ParserConfigurationException if a
        // parser lacks the feature.
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // A new factory and builder are made on every call, so no parser state carries over
        // between documents.
        return new XMLNode(dbf.newDocumentBuilder().parse(new InputSource(r)).getDocumentElement());
    }
}
