package valdetor.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helpers: run on the EDT, wait on conditions, find and press what a user would. */
public class Ui {
	public interface Job { void run() throws Exception; }

	public static void edt(Job r) throws Exception {
		edt(() -> { r.run(); return null; });
	}

	public static <T> T edt(Callable<T> c) throws Exception {
		AtomicReference<T> res = new AtomicReference<>();
		AtomicReference<Exception> err = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try { res.set(c.call()); } catch (Exception ex) { err.set(ex); }
		});
		if (err.get() != null) throw err.get();
		return res.get();
	}

	public static void waitFor(BooleanSupplier b) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!edt(() -> b.getAsBoolean())) {
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
			Thread.sleep(20);
		}
	}

	/** First showing window matching p, waited for. */
	public static Window window(Predicate<Window> p) throws Exception {
		AtomicReference<Window> w = new AtomicReference<>();
		waitFor(() -> {
			for (Window x : Window.getWindows()) if (x.isShowing() && p.test(x)) { w.set(x); return true; }
			return false;
		});
		return w.get();
	}

	public static Window titled(String strTitle) throws Exception {
		return window(w -> w instanceof java.awt.Dialog && strTitle.equals(((java.awt.Dialog) w).getTitle()));
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container root, Class<T> cls, Predicate<T> p) {
		for (Component c : root.getComponents()) {
			if (cls.isInstance(c) && p.test((T) c)) return (T) c;
			if (c instanceof Container) { T t = find((Container) c, cls, p); if (t != null) return t; }
		}
		return null;
	}

	public static AbstractButton button(Container root, String strText) {
		return find(root, AbstractButton.class, b -> strText.equals(b.getText()));
	}

	/** Runs r on another thread, as a user beside a modal dialog; on failure closes every window so nothing hangs. */
	public static Thread later(Job r) {
		Thread t = new Thread(() -> {
			try { r.run(); } catch (Throwable ex) {
				ex.printStackTrace();
				try { disposeAll(); } catch (Exception e) { e.printStackTrace(); }
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Presses a button of the window titled strTitle once it shows; runs a check on it first. */
	public static Thread pressLater(String strTitle, String strButton, java.util.function.Consumer<Window> check) {
		return later(() -> {
			Window w = titled(strTitle);
			edt(() -> { if (check != null) check.accept(w); button(w, strButton).doClick(); });
		});
	}

	public static void disposeAll() throws Exception {
		edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}
}
