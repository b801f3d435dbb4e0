/*
 * Defines a DataFlavor subclass with one shared instance. Every representation-class test returns
 * false, so the flavor never reports a byte buffer, char buffer, stream, reader, remote or
 * serializable representation.
 */
package valdetor.swing.dnd;

import java.awt.datatransfer.DataFlavor;

public class Dragger_DF extends DataFlavor
{
    /**
     * Created on the first call to getInstance and kept afterwards.
     */
    static Dragger_DF       one = null;
    /**
     * Creates the instance lazily with DataFlavor's no-argument constructor. There is no locking,
     * so callers on different threads could each create one.
     */
    public static Dragger_DF getInstance()
    {
        if(one == null)
            one = new Dragger_DF();
        return one;
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.DataFlavor#isRepresentationClassByteBuffer()
     */
    @Override
    public boolean isRepresentationClassByteBuffer()
    {
        // Each override here returns a constant false, whatever representation class the base
        // flavor holds.
        return false;
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.DataFlavor#isRepresentationClassCharBuffer()
     */
    @Override
    public boolean isRepresentationClassCharBuffer()
    {
        return false;
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.DataFlavor#isRepresentationClassInputStream()
     */
    @Override
    public boolean isRepresentationClassInputStream()
    {
        return false;
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.DataFlavor#isRepresentationClassReader()
     */
    @Override
    public boolean isRepresentationClassReader()
    {
        return false;
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.DataFlavor#isRepresentationClassRemote()
     */
    @Override
    public boolean isRepresentationClassRemote()
    {
        return false;
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.DataFlavor#isRepresentationClassSerializable()
     */
    @Override
    public boolean isRepresentationClassSerializable()
    {
        return false;
    }
}
