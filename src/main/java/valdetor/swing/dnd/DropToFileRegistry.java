/*
 * Holds a list of IDropToFile handlers that turn dropped data into files. It is shared through a
 * lazily created singleton that setFactory can replace. The constructor tries to load one optional
 * handler by class name and only logs the error if that fails. For a given flavor array, the first
 * registered handler whose isMine returns true decides both isFileDrop and accept.
 */
package valdetor.swing.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.ArrayList;

import valdetor.util.Debug;

public class DropToFileRegistry
{
    /**
     * Kept in registration order, and that order sets which handler wins when more than one claims
     * the same flavors.
     */
    ArrayList<IDropToFile>          alRegistry          = new ArrayList<IDropToFile>();
    static DropToFileRegistry       one                 = null;
    
    /**
     * Replaces the shared instance. Passing null makes the next getInstance build a new default
     * registry.
     */
    static public void setFactory(DropToFileRegistry x)
    {
        one = x;
    }

    public DropToFileRegistry()
    {
        super();
        try
        {
            // The class is found by name at run time. If it is missing or cannot be instantiated,
            // the exception is logged and the registry starts empty.
            Class<?>         clOutlook = getClass().getClassLoader().loadClass("valdetor.email.mw.Outlook.OutlookDropToFile");
            if(clOutlook != null)
                register((IDropToFile)clOutlook.newInstance());
            
        }
        catch(Exception ex){Debug.getInstance().log(ex);}
    }
    public static DropToFileRegistry    getInstance()
    {
        if(one == null)
            one = new DropToFileRegistry();
        return one;
    }
    
    public void register(IDropToFile d){alRegistry.add(d);}
    
    /**
     * Returns true as soon as any handler claims the flavors. It returns false when none does or
     * when the registry is empty.
     */
    public boolean isFileDrop(DataFlavor[] flavs)
    {
        boolean b = false;
        for(IDropToFile i : alRegistry)
        {
            System.out.println("  test for mine '" + i + "'");
            if(i.isMine(flavs))
            {
                System.out.println("    ... is Mine! '" + i + "'");
                b = true;
                break;
            }
        }
        return b;
    }
    /**
     * Hands the transferable to the first handler that claims the flavors. It returns null when no
     * handler matches, and exceptions from the handler pass through to the caller.
     */
    public ArrayList<File> accept(DataFlavor[] flavs, Transferable transferable) throws Exception
    {
        ArrayList<File> al = null;
        for(IDropToFile i : alRegistry)
        {
            if(i.isMine(flavs))
            {
                al = i.accept(transferable);
                break;
            }
        }
        return al;
    }
}
