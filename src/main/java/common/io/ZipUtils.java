/*
 * Adds files and folders to a ZipOutputStream that the caller opens and closes.
 */
package common.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes files into a zip. */
public final class ZipUtils {
    private ZipUtils() {
    }

    /** Adds file under path prefix base; a folder adds everything in it, under its own name. */
    public static void zipFile(File file, ZipOutputStream zos, String base) throws IOException {
        // Example: with base "" and a folder logs holding a.txt, the recursion passes "logs/" as
        // the base, so the entry is "logs/a.txt".
        String name = base + file.getName();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // An empty folder gets its own "name/" entry so it still appears in the zip. A null
            // from listFiles is handled the same way.
            if (children == null || children.length == 0) {
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
                return;
            }
            for (File child : children) {
                zipFile(child, zos, name + "/");
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                zos.write(buffer, 0, n);
            }
        }
        // The entry is closed after the file stream is closed. An IOException on the way leaves
        // the entry open and is passed to the caller.
        zos.closeEntry();
    }
}
