/*
 * Extracts a zip archive with FileUtils: folders through checkFolder, and files through copyStream
 * reading from the shared ZipInputStream.
 */
package us.renbenix.edit.sdk.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtils {

    /**
     * Unzips every entry of zipPath into targetDir, creating folders as needed.
     * @return false when the zip can't be read or a file can't be written
     */
    public static boolean unzip(String zipPath, String targetDir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            // getNextEntry moves the stream to the next entry, so each copyStream call reads
            // exactly one file's bytes.
            while (null != (entry = in.getNextEntry())) {
                File file = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    FileUtils.checkFolder(file.getPath());
                } else {
                    // Parent folders are made for every file, since an archive need not list a
                    // folder entry before its files.
                    FileUtils.checkFolder(file.getParent());
                    FileUtils.copyStream(in, file.getPath());
                }
            }
            // checkFolder's result is ignored, so a folder that can't be made shows up only as the
            // write failing.
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
