/*
 * Adapts one org.w3c.dom Element to IXMLNode. Every navigation call builds fresh wrappers around
 * child elements, so two wrappers may refer to the same element, and renaming replaces the wrapped
 * reference.
 */
package valdetor.xml.doc;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * IXMLNode over a DOM element.
 */
class XMLNode implements IXMLNode {

    /**
     * This field is not final because setNodeName stores the node that renameNode returns.
     * DocWriter reads it directly.
     */
    Element element;

    XMLNode(Element element) {
        this.element = element;
    }

    @Override
    public IXMLNode getNodeAtPath(String strPath) {
        IXMLNode n = this;
        // Each segment picks the first element child with that exact name. For "a/b", b is sought
        // only under the first a child, never under later a siblings.
        for (String strName : strPath.split("/")) {
            IXMLNode nFound = null;
            for (IXMLNode nChild : n.getChildren()) {
                if (((XMLNode) nChild).element.getNodeName().equals(strName)) {
                    nFound = nChild;
                    break;
                }
            }
            if (nFound == null) {
                return null;
            }
            n = nFound;
        }
        return n;
    }

    @Override
    public Iterable<IXMLNode> getChildren() {
        ArrayList<IXMLNode> al = new ArrayList<>();
        // Walks the sibling links and keeps only Elements, so text, comment and
        // processing-instruction nodes never appear as children.
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                al.add(new XMLNode((Element) n));
            }
        }
        return al;
    }

    @Override
    public String getAttributeValue(String strName) {
        // DOM gives an empty string, not null, when the attribute is absent.
        return element.getAttribute(strName);
    }

    @Override
    public void setNodeName(String strName) {
        // renameNode may return a different node from the one passed, so the result is stored. A
        // null namespace gives a plain, unnamespaced name.
        element = (Element) element.getOwnerDocument().renameNode(element, null, strName);
    }

    @Override
    public void setAttribute(String strName, String strValue) {
        element.setAttribute(strName, strValue);
    }
}
