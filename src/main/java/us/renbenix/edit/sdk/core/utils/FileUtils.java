/*
 * Small file helpers: reading text, making folders and copying bytes in 8 KB chunks. ExifUtils
 * uses them for the plain copy and UnzipUtils to write each entry.
 */
package us.renbenix.edit.sdk.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    /**
     * The whole file as UTF-8 text.
     */
    public static String getFileContent(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Creates the folder when it is missing; true when it exists afterwards.
     */
    public static boolean checkFolder(String path) {
        File folder = new File(path);
        // isDirectory is checked first, so an existing folder gives true without calling mkdirs,
        // which returns false for it. A plain file at path gives false.
        return folder.isDirectory() || folder.mkdirs();
    }

    public static void copySingleFile(String srcPath, String dstPath) throws IOException {
        // Both streams close even when the copy fails; an existing dstPath is overwritten.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * Writes what is left of the stream to dstPath; the stream stays open.
     */
    public static void copyStream(InputStream in, String dstPath) throws IOException {
        // Only the output is in the try-with-resources, so the input stays open. UnzipUtils relies
        // on this: read returns -1 at the end of the current zip entry, and the next entry is read
        // from the same stream.
        try (OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
