package us.renbenix.edit.sdk.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    static final int BUFFERSIZE = 1024;

    /**
     * GZIP 解压
     *
     * @param is  输入
     * @param out 输出
     * @throws IOException at any exception
     */
    public static void decompress(InputStream is, OutputStream out) throws IOException {
        // The constructor reads the gzip header at once, so input that is not gzip throws here.
        GZIPInputStream gin = new GZIPInputStream(is);
        int count;
        byte data[] = new byte[BUFFERSIZE];
        try {
            while ((count = gin.read(data, 0, BUFFERSIZE)) != -1) {
                out.write(data, 0, count);
            }
        } finally {
            // Closing gin also closes the caller's is, on failure too.
            gin.close();
        }
    }

    /**
     * GZIP 压缩
     *
     * @param is  输入
     * @param out 输出
     * @throws IOException at any exception
     */
    public static void compress(InputStream is, OutputStream out) throws IOException {
        GZIPOutputStream gout = new GZIPOutputStream(out);
        int count;
        byte data[] = new byte[BUFFERSIZE];
        while ((count = is.read(data, 0, BUFFERSIZE)) != -1) {
            gout.write(data, 0, count);
        }
        gout.flush();
        // finish writes the gzip trailer; close then also closes out, so the caller cannot write
        // more to it.
        gout.finish();
        gout.close();
    }
}
