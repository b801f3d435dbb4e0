package valdetor.swing.combo.date;

import java.awt.*;
import java.awt.event.*;
import java.util.GregorianCalendar;
import java.util.concurrent.*;
import java.util.function.*;
import javax.swing.*;
import javax.swing.text.JTextComponent;
import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JYearChooser;

/** EDT calls, waits on conditions, posted key events and dialog lookup for the tests. */
class Gui {
	static <T> T edt(Callable<T> c) throws Exception {
		Object[] r = new Object[1];
		SwingUtilities.invokeAndWait(() -> { try { r[0] = c.call(); } catch (Exception e) { throw new RuntimeException(e); } });
		@SuppressWarnings("unchecked") T t = (T)r[0];
		return t;
	}
	static void run(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

	static <T> T waitFor(Callable<T> c) throws Exception {
		long nEnd = System.currentTimeMillis() + 10000;
		for (;;) {
			T t = edt(c);
			if (t != null && !Boolean.FALSE.equals(t)) return t;
			if (System.currentTimeMillis() > nEnd) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	static JFrame show(Component c) throws Exception {
		return edt(() -> { JFrame f = new JFrame(); f.add(c); f.pack(); f.setVisible(true); return f; });
	}
	static void disposeAll() throws Exception { run(() -> { for (Window w : Window.getWindows()) w.dispose(); }); }

	static void focus(JTextComponent c) throws Exception {
		run(() -> { SwingUtilities.getWindowAncestor(c).toFront(); c.requestFocusInWindow(); });
		waitFor(c::isFocusOwner);
	}
	/** Posts key press, typed and release through the system queue, as the keyboard would. */
	static void key(Component c, int nCode, char ch) {
		EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
		long n = System.currentTimeMillis();
		q.postEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, n, 0, nCode, ch));
		if (ch != KeyEvent.CHAR_UNDEFINED) q.postEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, n, 0, KeyEvent.VK_UNDEFINED, ch));
		q.postEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, n, 0, nCode, ch));
	}
	static void type(Component c, String str) throws Exception {
		for (char ch : str.toCharArray()) key(c, KeyEvent.getExtendedKeyCodeForChar(ch), ch);
		run(() -> {});
	}

	/** The showing dialog of the class, once it is up. */
	static <W extends Window> W dialog(Class<W> cls) throws Exception {
		return waitFor(() -> { for (Window w : Window.getWindows()) if (cls.isInstance(w) && w.isShowing()) return cls.cast(w); return null; });
	}
	static <C extends Component> C find(Container root, Class<C> cls, Predicate<C> p) {
		for (Component c : root.getComponents()) {
			if (cls.isInstance(c) && p.test(cls.cast(c))) return cls.cast(c);
			if (c instanceof Container) { C r = find((Container)c, cls, p); if (r != null) return r; }
		}
		return null;
	}
	static void press(Window w, String strText) throws Exception {
		run(() -> find(w, AbstractButton.class, b -> strText.equals(b.getText())).doClick());
	}
	static void pickDate(Window w, int nYear, int nMonth, int nDay) throws Exception {
		run(() -> find(w, JCalendar.class, c -> true).setCalendar(new GregorianCalendar(nYear, nMonth, nDay)));
	}
	static void pickYear(Window w, int nYear) throws Exception {
		run(() -> find(w, JYearChooser.class, c -> true).setYear(nYear));
	}
	static void closeBox(Window w) throws Exception {
		run(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	/** Calls a modal activate from the EDT and hands back its result once the test has closed it. */
	static <T> T modal(Callable<T> activate, Class<? extends Window> cls, ThrowingConsumer<Window> close) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> { try { f.complete(activate.call()); } catch (Exception e) { f.completeExceptionally(e); } });
		close.accept(dialog(cls));
		return f.get(10, TimeUnit.SECONDS);
	}
	interface ThrowingConsumer<T> { void accept(T t) throws Exception; }
}
