package valdetor.swing;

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
	public interface Job {
		void run() throws Exception;
	}

	public interface WindowJob {
		void run(Window w) throws Exception;
	}

	public static void edt(Job job) throws Exception {
		edt(() -> {
			job.run();
			return null;
		});
	}

	/** Calls on the EDT; what it throws, assertions included, is thrown here. */
	public static <T> T edt(Callable<T> call) throws Exception {
		Object[] aResult = new Object[1];
		Throwable[] aThrown = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				aResult[0] = call.call();
			} catch (Throwable t) {
				aThrown[0] = t;
			}
		});
		if (aThrown[0] instanceof Exception) {
			throw (Exception) aThrown[0];
		}
		if (aThrown[0] != null) {
			throw (Error) aThrown[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) aResult[0];
		return t;
	}

	/** Waits, checking on the EDT, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		long nEnd = System.currentTimeMillis() + 15000;
		while (!edt(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > nEnd) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}

	/** The first showing window that matches, once it is up. */
	public static Window window(Predicate<Window> p) throws Exception {
		Window[] aWindow = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && p.test(w)) {
					aWindow[0] = w;
					return true;
				}
			}
			return false;
		});
		return aWindow[0];
	}

	public static <W extends Window> W window(Class<W> cls) throws Exception {
		return cls.cast(window(w -> cls.isInstance(w)));
	}

	public static Window titled(String strTitle) throws Exception {
		return window(w -> w instanceof java.awt.Dialog && strTitle.equals(((java.awt.Dialog) w).getTitle()));
	}

	/** The first component of the class under root that matches, or null. */
	public static <T> T find(Container root, Class<T> cls, Predicate<T> p) {
		for (Component c : root.getComponents()) {
			if (cls.isInstance(c) && p.test(cls.cast(c))) {
				return cls.cast(c);
			}
			if (c instanceof Container) {
				T t = find((Container) c, cls, p);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	public static <T> List<T> all(Container root, Class<T> cls) {
		List<T> al = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (cls.isInstance(c)) {
				al.add(cls.cast(c));
			}
			if (c instanceof Container) {
				al.addAll(all((Container) c, cls));
			}
		}
		return al;
	}

	public static AbstractButton button(Container root, String strText) {
		return find(root, AbstractButton.class, b -> strText.equals(b.getText()));
	}

	/** Clicks the button of that text on the EDT. */
	public static void press(Container root, String strText) throws Exception {
		edt(() -> button(root, strText).doClick());
	}

	/** Runs job on another thread, as a user beside a modal dialog; on failure closes every window so nothing hangs. */
	public static Thread later(Job job) {
		Thread th = new Thread(() -> {
			try {
				job.run();
			} catch (Throwable t) {
				t.printStackTrace();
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

	/** Presses a button of the window titled strTitle once it shows; runs check on it first. */
	public static Thread pressLater(String strTitle, String strButton, WindowJob check) {
		return later(() -> {
			Window w = titled(strTitle);
			edt(() -> {
				if (check != null) {
					check.run(w);
				}
				button(w, strButton).doClick();
			});
		});
	}

	/** Calls a modal activate from the EDT and hands back its result once close has closed its window. */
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

	/** The window's close box. */
	public static void closeBox(Window w) throws Exception {
		edt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	public static void disposeAll() throws Exception {
		edt(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/** A packed, showing frame holding c. */
	public static JFrame show(Component c) throws Exception {
		return edt(() -> {
			JFrame frm = new JFrame();
			frm.add(c);
			frm.pack();
			frm.setVisible(true);
			return frm;
		});
	}

	public static void focus(JComponent c) throws Exception {
		edt(() -> {
			SwingUtilities.getWindowAncestor(c).toFront();
			c.requestFocusInWindow();
		});
		waitFor(c::isFocusOwner);
	}

	public static MouseEvent mouse(Component c, int nId, Point p, int nButton, int nMods, int nCount) {
		return new MouseEvent(c, nId, System.currentTimeMillis(), nMods, p.x, p.y, nCount, false, nButton);
	}

	/** A click event alone, at (2, 2). */
	public static void click(Component c, int nButton, int nMods, int nCount) {
		c.dispatchEvent(mouse(c, MouseEvent.MOUSE_CLICKED, new Point(2, 2), nButton, nMods, nCount));
	}

	/** Press, release and click at p, as a real click gives them. */
	public static void pressAndClick(Component c, Point p, int nButton, int nMods, int nCount) {
		for (int nId : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
			c.dispatchEvent(mouse(c, nId, p, nButton, nMods, nCount));
		}
	}

	/** Key typed events, dispatched to c at once. */
	public static void type(Component c, String str) {
		for (char ch : str.toCharArray()) {
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
		}
	}

	/** A key pressed event, dispatched to c at once. */
	public static void key(Component c, int nCode, int nMods) {
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), nMods, nCode, KeyEvent.CHAR_UNDEFINED));
	}

	/** Posts key press, typed and release through the system queue, as the keyboard would. */
	public static void postKey(Component c, int nCode, char ch) {
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		long nWhen = System.currentTimeMillis();
		queue.postEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, nWhen, 0, nCode, ch));
		if (ch != KeyEvent.CHAR_UNDEFINED) {
			queue.postEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, nWhen, 0, KeyEvent.VK_UNDEFINED, ch));
		}
		queue.postEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, nWhen, 0, nCode, ch));
	}

	/** Posts the keys of str and waits until the EDT has taken them. */
	public static void postType(Component c, String str) throws Exception {
		for (char ch : str.toCharArray()) {
			postKey(c, KeyEvent.getExtendedKeyCodeForChar(ch), ch);
		}
		edt(() -> {
		});
	}

	/** Picks a day in the picker's calendar; nMonth counts from 0. */
	public static void pickDate(Window w, int nYear, int nMonth, int nDay) throws Exception {
		edt(() -> find(w, JCalendar.class, cal -> true).setCalendar(new GregorianCalendar(nYear, nMonth, nDay)));
	}

	public static void pickYear(Window w, int nYear) throws Exception {
		edt(() -> find(w, JYearChooser.class, yc -> true).setYear(nYear));
	}

	/** The popup menu that shows, or null. */
	public static JPopupMenu shownPopup() {
		MenuElement[] ame = MenuSelectionManager.defaultManager().getSelectedPath();
		return ame.length > 0 && ame[0] instanceof JPopupMenu ? (JPopupMenu) ame[0] : null;
	}

	/** The texts of a shown popup's items, the armed one in brackets. */
	public static String items(JPopupMenu popup) {
		StringBuilder sb = new StringBuilder();
		if (popup != null && popup.isVisible()) {
			for (Component c : popup.getComponents()) {
				JMenuItem mi = (JMenuItem) c;
				sb.append(mi.isArmed() ? "[" + mi.getText() + "]" : mi.getText()).append(' ');
			}
		}
		return sb.toString().trim();
	}

	/** The texts of menu items, "-" for a separator. */
	public static List<String> texts(Component[] ac) {
		List<String> al = new ArrayList<>();
		for (Component c : ac) {
			al.add(c instanceof JMenuItem ? ((JMenuItem) c).getText() : "-");
		}
		return al;
	}

	/** c painted into an image of its size. */
	public static BufferedImage paint(JComponent c) throws Exception {
		BufferedImage bi = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> {
			Graphics g = bi.getGraphics();
			c.paint(g);
			g.dispose();
		});
		return bi;
	}

	/** A caller's completion source: the fruits starting with the typed text. */
	public static PopUpMenuSource fruits() {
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
