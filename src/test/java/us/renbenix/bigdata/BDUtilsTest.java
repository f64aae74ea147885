/*
 * Checks BDUtils's file and compression helpers against real files in a JUnit temporary folder,
 * made and removed for each test, under Robolectric. Gzip output is checked by unpacking it with
 * GZIPInputStream, not by comparing it with fixed bytes.
 */
package us.renbenix.bigdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

import us.renbenix.bigdata.log.BDLogManager;

@RunWith(RobolectricTestRunner.class)
public class BDUtilsTest {

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private static byte[] gunzip(byte[] gz) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(gz));
        // Unpacks the whole stream so the result can be compared with the bytes that went in.
        return in.readAllBytes();
    }

    @Test
    public void logFileIsGzippedAndReadBack() throws IOException {
        File log = mTmp.newFile("data.log");
        // UTF-8 text with multi-byte characters and a surrogate pair, so a byte-for-byte match
        // shows the log was not re-encoded.
        byte[] text = "start 开始 \uD83D\uDCF7\nend\n".getBytes(StandardCharsets.UTF_8);
        Files.write(log.toPath(), text);

        byte[] gz = BDUtils.getLogFromFile(log.getPath());
        // getLogFromFile also writes path + ".gz" beside the log, and returns the same bytes it
        // wrote.
        assertArrayEquals(Files.readAllBytes(new File(log.getPath() + ".gz").toPath()), gz);
        assertArrayEquals(text, gunzip(gz));

        // A null path and a missing file both give null.
        assertNull(BDUtils.getLogFromFile(null));
        assertNull(BDUtils.getLogFromFile(new File(mTmp.getRoot(), "missing.log").getPath()));
    }

    @Test
    public void listFilesByType() throws IOException {
        File a = mTmp.newFile("a.log");
        mTmp.newFile("b.txt");
        mTmp.newFolder("sub");
        File c = mTmp.newFile("sub/c.log");
        String dir = mTmp.getRoot().getPath();

        // Without recursion only the top folder's a.log is listed, as an absolute path. With
        // recursion the order is not fixed, so sets are compared.
        assertEquals(Arrays.asList(a.getAbsolutePath()), BDUtils.getListFiles(dir, "log", false));
        assertEquals(new HashSet<>(Arrays.asList(a.getAbsolutePath(), c.getAbsolutePath())),
                new HashSet<>(BDUtils.getListFiles(dir, "log", true)));
        // An empty type matches every file: a.log and b.txt. The sub folder itself is not counted.
        assertEquals(2, BDUtils.getListFiles(dir, "", false).size());
    }

    @Test
    public void compressGunzipsBackToTheString() throws IOException {
        assertEquals("log 日志", new String(gunzip(BDUtils.compress("log 日志")), StandardCharsets.UTF_8));
        // An empty string gives null rather than an empty gzip stream.
        assertNull(BDUtils.compress(""));
    }

    @Test
    public void logFileSizeAgainstUploadThreshold() throws IOException {
        // The threshold in bytes is the upload size times 1024.
        int limit = (int) (BDLogManager.getInstance().getUploadSize() * 1024);
        File log = mTmp.newFile("up.log");
        String dir = mTmp.getRoot().getPath();

        Files.write(log.toPath(), new byte[limit]);
        // A file of exactly the limit is not big enough and one byte more is, so the check is
        // strictly greater. A missing file counts as big enough.
        assertFalse(BDUtils.logFileSizeBigEnough(dir, "up.log"));
        Files.write(log.toPath(), new byte[limit + 1]);
        assertTrue(BDUtils.logFileSizeBigEnough(dir, "up.log"));
        assertTrue(BDUtils.logFileSizeBigEnough(dir, "missing.log"));
    }

    @Test
    public void string2FloatFallsBackOnJunk() {
        assertEquals(2.5f, BDUtils.string2Float("2.5", 1f), 0f);
        // A string that doesn't parse returns the given default.
        assertEquals(1f, BDUtils.string2Float("junk", 1f), 0f);
    }
}
