/*
 * Copies a stream into a file, replacing any existing file, and reads a whole file into memory as
 * bytes.
 */
package valdetor.io;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Whole-file reads and writes.
 */
public class RWFile {

    /**
     * Writes the stream to the file and closes the stream.
     */
    public static void write(File file, InputStream is) throws Exception {
        // The try-with-resources closes the caller's stream even when the copy fails.
        try (InputStream in = is) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static byte[] readBytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }
}
