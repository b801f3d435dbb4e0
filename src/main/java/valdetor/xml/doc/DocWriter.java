/*
 * Serialises the DOM element behind an IXMLNode to a Writer through an identity Transformer, using
 * a lazily created shared instance.
 */
package valdetor.xml.doc;

import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Writes an IXMLNode element, without an XML declaration.
 */
public class DocWriter {

    static DocWriter writer = null;

    public static DocWriter getInstance() {
        if (writer == null) {
            writer = new DocWriter();
        }
        return writer;
    }

    public void write(Writer w, IXMLNode node) throws Exception {
        // newTransformer with no stylesheet copies the source unchanged, so only the output
        // properties shape the text.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        // The cast requires the node to come from this package's XMLNode. Any other IXMLNode
        // implementation fails with ClassCastException.
        t.transform(new DOMSource(((XMLNode) node).element), new StreamResult(w));
    }
}
