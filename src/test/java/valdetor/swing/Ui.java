/*
 * Every helper that touches components goes through edt, which runs the work with invokeAndWait
 * and rethrows its failure on the calling thread, so tests themselves run on the JUnit thread and
 * never on the EDT. waitFor polls a condition on the EDT every 20 ms for up to 15 seconds. window,
 * titled and modal build on waitFor to catch windows that open later. Input is either dispatched
 * straight to a component, which skips focus handling, or posted to the system queue as a real
 * keyboard would send it.
 */
package valdetor.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JYearChooser;

/**
 * The tests' one helper class: runs on the EDT, waits on conditions, finds windows and components,
 * and clicks, types and presses as a user would.
 */
public class Ui {
	/**
	 * Like Runnable, but may throw checked exceptions, so test lambdas can call methods that
	 * throw.
	 */
	public interface Job {
		void run() throws Exception;
	}

	public interface WindowJob {
		void run(Window wnd) throws Exception;
	}

	/**
	 * Adapts a Job to the Callable form, returning null.
	 */
	public static void edt(Job job) throws Exception {
		edt(() -> {
			job.run();
			return null;
		});
	}

	/**
	 * The result and any Throwable are kept in one-element arrays because the lambda cannot assign
	 * to locals. An Exception is rethrown as is and anything else as an Error. This must not be
	 * called on the EDT, where invokeAndWait throws an Error.
	 */
	public static <T> T edt(Callable<T> call) throws Exception {
		Object[] aResult = new Object[1];
		Throwable[] aThrown = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				aResult[0] = call.call();
			} catch (Throwable thrown) {
				aThrown[0] = thrown;
			}
		});
		if (aThrown[0] instanceof Exception) {
			throw (Exception) aThrown[0];
		}
		if (aThrown[0] != null) {
			throw (Error) aThrown[0];
		}
		@SuppressWarnings("unchecked")
		T result = (T) aResult[0];
		return result;
	}

	public static void waitFor(BooleanSupplier condition) throws Exception {
		// The deadline is fixed once at the start. Each check runs on the EDT so it reads
		// component state there, and the 20 ms sleep runs off the EDT so events keep being
		// handled.
		long nEnd = System.currentTimeMillis() + 15000;
		while (!edt(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > nEnd) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Returns the first showing window in Window.getWindows order that passes the test; the array
	 * lets the lambda hand out the match.
	 */
	public static Window window(Predicate<Window> test) throws Exception {
		Window[] aWindow = new Window[1];
		waitFor(() -> {
			for (Window wnd : Window.getWindows()) {
				if (wnd.isShowing() && test.test(wnd)) {
					aWindow[0] = wnd;
					return true;
				}
			}
			return false;
		});
		return aWindow[0];
	}

	public static <W extends Window> W window(Class<W> cls) throws Exception {
		return cls.cast(window(cls::isInstance));
	}

	public static Window titled(String strTitle) throws Exception {
		// Only dialogs count, matched by exact title.
		return window(wnd -> wnd instanceof java.awt.Dialog && strTitle.equals(((java.awt.Dialog) wnd).getTitle()));
	}

	/**
	 * Returns the first match in the order all gives, or null when nothing matches.
	 */
	public static <T> T find(Container root, Class<T> cls, Predicate<T> test) {
		for (T cmp : all(root, cls)) {
			if (test.test(cmp)) {
				return cmp;
			}
		}
		return null;
	}

	/**
	 * Collects matching components depth-first, each parent before its children, and descends into
	 * every Container; the root itself is never included. For JComponent, a panel holding a button
	 * yields [panel, button].
	 */
	public static <T> List<T> all(Container root, Class<T> cls) {
		List<T> al = new ArrayList<>();
		for (Component cmp : root.getComponents()) {
			if (cls.isInstance(cmp)) {
				al.add(cls.cast(cmp));
			}
			if (cmp instanceof Container) {
				al.addAll(all((Container) cmp, cls));
			}
		}
		return al;
	}

	public static AbstractButton button(Container root, String strText) {
		// Exact text match, or null. Through press, a null leads to a NullPointerException on the
		// EDT, which edt rethrows.
		return find(root, AbstractButton.class, btn -> strText.equals(btn.getText()));
	}

	public static void press(Container root, String strText) throws Exception {
		edt(() -> button(root, strText).doClick());
	}

	/**
	 * Runs the job on a daemon thread so it cannot keep the JVM alive. On failure it prints the
	 * trace and disposes every window, so a caller waiting on a dialog is not left hanging.
	 */
	public static Thread later(Job job) {
		Thread th = new Thread(() -> {
			try {
				job.run();
			} catch (Throwable thrown) {
				thrown.printStackTrace();
				try {
					disposeAll();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		th.setDaemon(true);
		th.start();
		return th;
	}

	/**
	 * Waits off the EDT for the dialog with that title, then runs check and clicks the button in
	 * one EDT step, so nothing changes between the two.
	 */
	public static Thread pressLater(String strTitle, String strButton, WindowJob check) {
		return later(() -> {
			Window wnd = titled(strTitle);
			edt(() -> {
				check.run(wnd);
				button(wnd, strButton).doClick();
			});
		});
	}

	/**
	 * activate runs later on the EDT, where a modal dialog may block it. Meanwhile this thread
	 * finds the window, runs close on it, and waits at most 15 seconds for activate's result.
	 * close runs off the EDT, so any component work in it must go through edt or press.
	 */
	public static <T> T modal(Callable<T> activate, Class<? extends Window> cls, WindowJob close) throws Exception {
		CompletableFuture<T> future = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> {
			try {
				future.complete(activate.call());
			} catch (Exception ex) {
				future.completeExceptionally(ex);
			}
		});
		close.run(window(cls));
		return future.get(15, TimeUnit.SECONDS);
	}

	public static void closeBox(Window wnd) throws Exception {
		// Sends WINDOW_CLOSING as the close box would, leaving the rest to the window's own close
		// handling.
		edt(() -> wnd.dispatchEvent(new WindowEvent(wnd, WindowEvent.WINDOW_CLOSING)));
	}

	public static void disposeAll() throws Exception {
		edt(() -> {
			// Any open menu or popup selection is cleared first so it does not stay selected into
			// the next test.
			MenuSelectionManager.defaultManager().clearSelectedPath();
			for (Window wnd : Window.getWindows()) {
				wnd.dispose();
			}
		});
	}

	public static JFrame show(Component cmp) throws Exception {
		// Wraps the component in a new packed frame and shows it; the frame is returned so tests
		// can use it as an owner.
		return edt(() -> {
			JFrame frm = new JFrame();
			frm.add(cmp);
			frm.pack();
			frm.setVisible(true);
			return frm;
		});
	}

	public static void focus(JComponent cmp) throws Exception {
		edt(() -> {
			// The window is brought forward first because requestFocusInWindow does not change the
			// focused window, and focus arrives later, hence the wait.
			SwingUtilities.getWindowAncestor(cmp).toFront();
			cmp.requestFocusInWindow();
		});
		waitFor(cmp::isFocusOwner);
	}

	public static MouseEvent mouse(Component cmp, int nId, Point pt, int nButton, int nMods, int nCount) {
		// The event gets the current time and is never a popup trigger.
		return new MouseEvent(cmp, nId, System.currentTimeMillis(), nMods, pt.x, pt.y, nCount, false, nButton);
	}

	// a click event alone, at (2, 2)
	public static void click(Component cmp, int nButton, int nMods, int nCount) {
		cmp.dispatchEvent(mouse(cmp, MouseEvent.MOUSE_CLICKED, new Point(2, 2), nButton, nMods, nCount));
	}

	public static void pressAndClick(Component cmp, Point pt, int nButton, int nMods, int nCount) {
		// Press, release and click are sent in that order, as a real click would send them.
		for (int nId : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
			cmp.dispatchEvent(mouse(cmp, nId, pt, nButton, nMods, nCount));
		}
	}

	public static void type(Component cmp, String str) {
		for (char ch : str.toCharArray()) {
			// Only KEY_TYPED events, dispatched straight to the component, so it needs no focus;
			// handlers that react to KEY_PRESSED see nothing.
			cmp.dispatchEvent(new KeyEvent(cmp, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
		}
	}

	public static void key(Component cmp, int nCode, int nMods) {
		// Only KEY_PRESSED, with no character, which is what key bindings such as Enter or the
		// arrow keys react to.
		cmp.dispatchEvent(new KeyEvent(cmp, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), nMods, nCode, KeyEvent.CHAR_UNDEFINED));
	}

	// press, typed and release through the system queue, as the keyboard gives them
	public static void postKey(Component cmp, int nCode, char ch) {
		// Posting to the queue lets the keyboard focus manager route and process the events,
		// including focus traversal on Tab.
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		long nWhen = System.currentTimeMillis();
		queue.postEvent(new KeyEvent(cmp, KeyEvent.KEY_PRESSED, nWhen, 0, nCode, ch));
		// Keys with no character get no KEY_TYPED.
		if (ch != KeyEvent.CHAR_UNDEFINED) {
			queue.postEvent(new KeyEvent(cmp, KeyEvent.KEY_TYPED, nWhen, 0, KeyEvent.VK_UNDEFINED, ch));
		}
		queue.postEvent(new KeyEvent(cmp, KeyEvent.KEY_RELEASED, nWhen, 0, nCode, ch));
	}

	public static void postType(Component cmp, String str) throws Exception {
		for (char ch : str.toCharArray()) {
			postKey(cmp, KeyEvent.getExtendedKeyCodeForChar(ch), ch);
		}
		// The empty EDT call returns only after the events posted ahead of it have been handled.
		edt(() -> {
		});
	}

	public static void pickDate(Window wnd, int nYear, int nMonth, int nDay) throws Exception {
		// Uses the first JCalendar in the window. GregorianCalendar counts months from zero, so
		// Calendar.MARCH is 2.
		edt(() -> find(wnd, JCalendar.class, cal -> true).setCalendar(new GregorianCalendar(nYear, nMonth, nDay)));
	}

	public static void pickYear(Window wnd, int nYear) throws Exception {
		edt(() -> find(wnd, JYearChooser.class, yc -> true).setYear(nYear));
	}

	public static Component north(Container cnt) {
		// The cast fails unless the container uses BorderLayout.
		return ((BorderLayout) cnt.getLayout()).getLayoutComponent(BorderLayout.NORTH);
	}

	public static JPopupMenu shownPopup() {
		MenuElement[] ame = MenuSelectionManager.defaultManager().getSelectedPath();
		// The first element of the selection path is the open popup, if there is one.
		return ame.length > 0 && ame[0] instanceof JPopupMenu ? (JPopupMenu) ame[0] : null;
	}

	/**
	 * Lists the items of a visible popup separated by spaces, with the armed one in brackets, e.g.
	 * "[Lost] Lost 1". A null or hidden popup gives "". Every child must be a JMenuItem.
	 */
	public static String items(JPopupMenu popup) {
		StringBuilder sb = new StringBuilder();
		if (popup != null && popup.isVisible()) {
			for (Component cmp : popup.getComponents()) {
				JMenuItem mi = (JMenuItem) cmp;
				sb.append(mi.isArmed() ? "[" + mi.getText() + "]" : mi.getText()).append(' ');
			}
		}
		return sb.toString().trim();
	}

	public static List<String> texts(Component[] ac) {
		List<String> al = new ArrayList<>();
		for (Component cmp : ac) {
			// Anything other than a menu item, such as a separator, is listed as "-".
			al.add(cmp instanceof JMenuItem ? ((JMenuItem) cmp).getText() : "-");
		}
		return al;
	}

	public static BufferedImage paint(JComponent cmp) throws Exception {
		// The image takes the component's current size, so the component must already have a
		// positive width and height; BufferedImage rejects zero.
		BufferedImage bi = new BufferedImage(cmp.getWidth(), cmp.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> {
			Graphics g = bi.getGraphics();
			cmp.paint(g);
			g.dispose();
		});
		return bi;
	}

	public static PopUpMenuSource fruits() {
		// Matches are the fixed fruit names that start with the given text, so "ap" gives apple
		// and apricot and "" gives all three.
		return new PopUpMenuSource() {
			public List<Object> getMatching(String str) {
				List<Object> al = new ArrayList<>();
				for (String strFruit : new String[] { "apple", "apricot", "banana" }) {
					if (strFruit.startsWith(str)) {
						al.add(strFruit);
					}
				}
				return al;
			}
		};
	}
}
