/*
 * Locates the JVM's temporary directory and creates uniquely named files in it.
 */
package valdetor.io;

import java.io.File;

/**
 * Files in the system's temporary folder.
 */
public class TempFile {

    public static File getTempDirectoryFile() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    /**
     * A new empty file, deleted when the JVM exits.
     */
    public static File createTempFile(String strPrefix) throws Exception {
        // A null suffix makes the name end in ".tmp"; deletion happens only when the JVM exits
        // normally.
        File file = File.createTempFile(strPrefix, null, getTempDirectoryFile());
        file.deleteOnExit();
        return file;
    }
}
