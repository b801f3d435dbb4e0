/*
 * Abstracts an XML element so callers can walk to descendants by a name path, list element
 * children, and read or change names and attributes without DOM types.
 */
package valdetor.xml.doc;

/**
 * An element of a parsed XML document.
 */
public interface IXMLNode {

    /**
     * The first descendant along the "/"-separated element names, or null.
     */
    public IXMLNode getNodeAtPath(String strPath);

    public Iterable<IXMLNode> getChildren();

    public String getAttributeValue(String strName);

    public void setNodeName(String strName);

    public void setAttribute(String strName, String strValue);
}
