/*
 * Makes a component the source of copy drags inside the program. The constructor installs a
 * gesture recognizer on the component. When a drag starts, the subclass's getSelected supplies the
 * object. That object is kept in a static field, while the transfer itself carries only the
 * INTERNAL string. After a drop that succeeds as a copy or a move, dropSuccess receives the stored
 * object. The cursor is held at the copy-drop cursor throughout the drag.
 */
package valdetor.swing.dnd;

import java.awt.Component;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

abstract   public      class               Dragger
				implements  DragGestureListener,
                            DragSourceListener
{
	/**
	 * Each Dragger has its own DragSource.
	 */
	DragSource              ds                  = new DragSource();
	DragGestureRecognizer   dgr                 = null;
	final static String     INTERNAL            = "@@**INTERNAL**@@";

	public                          Dragger(Component cmp)
	{
	    // The recognizer only reports gestures for the copy action on cmp.
	    dgr = ds.createDefaultDragGestureRecognizer(cmp, DnDConstants.ACTION_COPY, this);
	}
	/**
	 * Returns the object to drag. Returning null cancels the drag.
	 */
	abstract public   Object        getSelected();
	/**
	 * Called after a successful drop. The copy argument is true for a copy and false for a move.
	 */
	abstract public   void          dropSuccess(Object selected, boolean copy);
	public            void          dragGestureRecognized(DragGestureEvent dge)
	{
	    Object                      o                   = getSelected();
	
	    if(o != null)
	    {
	        // The dragged object is stored statically, so all Dragger instances share one slot and
	        // a new drag replaces the stored object.
	        oInternal = o;
	        System.out.println("Drag start: " + getClass().getName());
	        // The Transferable is a StringSelection holding INTERNAL, so a drop target in this
	        // program can recognise the drag and then read oInternal.
	        ds.startDrag(dge, DragSource.DefaultCopyDrop, new StringSelection(INTERNAL), this);
	    }
	}
	/* (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dragDropEnd(java.awt.dnd.DragSourceDropEvent)
	 */
	public            void          dragDropEnd(DragSourceDropEvent dsde)
	{
	    // Failed drops and any action other than copy or move are ignored. For example, a
	    // successful drop with ACTION_MOVE calls dropSuccess(o, false).
	    if(dsde.getDropSuccess() && (dsde.getDropAction() == DnDConstants.ACTION_COPY || dsde.getDropAction() == DnDConstants.ACTION_MOVE))
	    {
	        dropSuccess(oInternal, dsde.getDropAction() == DnDConstants.ACTION_COPY);
	        // The slot is cleared only on success, so after a failed drop it still holds the last
	        // object.
	        oInternal = null;
	    }
	    System.out.println("Drag stop: " + getClass().getName());
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dragEnter(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dragEnter(DragSourceDragEvent dsde)
	{
	    DragSourceContext ctx = (DragSourceContext)dsde.getSource();
	
	    // The cursor is reset to copy-drop on enter, over and action change, so it looks the same
	    // whatever action the user chooses.
	    ctx.setCursor(DragSource.DefaultCopyDrop);
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dragOver(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dragOver(DragSourceDragEvent dsde)
	{
	    DragSourceContext ctx = (DragSourceContext)dsde.getSource();
	
	    ctx.setCursor(DragSource.DefaultCopyDrop);
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dragExit(java.awt.dnd.DragSourceEvent)
	 */
	public void dragExit(DragSourceEvent dse)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dropActionChanged(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dropActionChanged(DragSourceDragEvent dsde)
	{
	    DragSourceContext ctx = (DragSourceContext)dsde.getSource();
	
	    ctx.setCursor(DragSource.DefaultCopyDrop);
	}
    /**
     * Written when a drag starts and read when it ends. It is static, so it is shared across every
     * subclass and instance.
     */
    static                Object        oInternal           = null;
}
