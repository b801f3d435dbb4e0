/*
 * Reads os.name once into a shared instance and tests its prefix; a missing property becomes an
 * empty name, for which both tests are false.
 */
package valdetor.util;

/**
 * The running operating system.
 */
public class OS {

    static OS os = null;

    String strName = System.getProperty("os.name", "");

    public static OS getInstance() {
        if (os == null) {
            os = new OS();
        }
        return os;
    }

    public boolean isWindows() {
        return strName.startsWith("Windows");
    }

    public boolean isMacintosh() {
        return strName.startsWith("Mac");
    }
}
