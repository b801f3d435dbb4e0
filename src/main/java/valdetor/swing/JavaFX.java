package valdetor.swing;

/**
 * Utility for determine if the current VM is 1.7 or 1.8 and has JavaFX.
 */
public class JavaFX {

  /**
   * Determines if the current JVM has javafx in the class path.
   *
   * @return Returns true if can find javafx in the classpath, otherwise false.
   */
  public static boolean hasJavaFX() {
    boolean b = false;
    try {
      String str = System.getProperty("java.specification.version");
      // Only versions starting with 1.7 or 1.8 are probed; any later version returns false.
      if (str != null && (str.startsWith("1.7") || str.startsWith("1.8"))) {
        // A missing class throws and is caught, leaving the result false.
        JavaFX.class.getClassLoader().loadClass("javafx.scene.Parent");
        b = true;
      }
    } catch (Exception e) {
      // ignore.
    }
    return b;
  }

  public static boolean isMac() {
    String str = System.getProperty("os.name");
    return (str != null && str.startsWith("Mac"));
  }

}
