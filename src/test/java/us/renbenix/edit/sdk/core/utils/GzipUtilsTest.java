package us.renbenix.edit.sdk.core.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

public class GzipUtilsTest {

    @Test
    public void compressThenDecompressGivesTheInputBack() throws IOException {
        byte[] data = new byte[5000];
        new Random(1).nextBytes(data);
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        GzipUtils.compress(new ByteArrayInputStream(data), gz);
        ByteArrayOutputStream back = new ByteArrayOutputStream();
        GzipUtils.decompress(new ByteArrayInputStream(gz.toByteArray()), back);
        assertArrayEquals(data, back.toByteArray());
    }
}
