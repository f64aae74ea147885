package us.renbenix.edit.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AESEncryptTest {

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @Test
    public void mainWritesHexThatDecryptsToTheText() throws IOException {
        File plain = mTmp.newFile("key.txt");
        Files.write(plain.toPath(), "{\"pixel\":500,\"name\":\"demo\"}".getBytes(StandardCharsets.UTF_8));

        AESEncrypt.main(new String[]{plain.getPath(), "s3cret"});

        String hex = new String(Files.readAllBytes(new File(plain.getPath() + "_encrypt").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(hex.matches("([0-9A-F]{32})+"));
        assertEquals("{\"pixel\":500,\"name\":\"demo\"}",
                AESEncrypt.decrypt(AESEncrypt.parseHexStr2Byte(hex), "s3cret"));
    }

    @Test
    public void emptyPasswordThrows() {
        try {
            AESEncrypt.encrypt("text", "");
            fail();
        } catch (NullPointerException e) {
            assertEquals("Please give Password", e.getMessage());
        }
        try {
            AESEncrypt.decrypt(new byte[16], "");
            fail();
        } catch (NullPointerException e) {
            assertEquals("Please give Password", e.getMessage());
        }
    }
}
