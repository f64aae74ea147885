package us.renbenix.edit.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private HttpServer mServer;
    private String mBase;

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    @Before
    public void startServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the raw query of a GET, or the whole body of a POST.
        mServer.createContext("/echo", ex -> reply(ex, 200, "POST".equals(ex.getRequestMethod())
                ? ex.getRequestBody().readAllBytes()
                : ex.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8)));
        mServer.createContext("/files/", ex -> {
            if (ex.getRequestURI().getPath().endsWith("/photo.jpg")) {
                reply(ex, 200, new byte[]{1, 2, 3});
            } else if (ex.getRequestURI().getPath().endsWith("/cut.jpg")) {
                // Chunked body broken off after three bytes: the connection drops midway.
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write(new byte[]{1, 2, 3});
                ex.getResponseBody().flush();
                throw new IOException("cut");
            } else {
                reply(ex, 404, new byte[0]);
            }
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    @Test
    public void getSendsEncodedParams() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&c");
        params.put("name", "相册");
        assertEquals("q=a+b%26c&name=%E7%9B%B8%E5%86%8C", HttpUtils.get(mBase + "/echo?", params, false));
        try {
            HttpUtils.get(mBase + "/files/none", false);
            fail();
        } catch (IOException e) {
            assertEquals("Http connect error,status code =404", e.getMessage());
        }
    }

    @Test
    public void postSendsFieldAndFileAsMultipart() throws Exception {
        File photo = mTmp.newFile("p.jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));

        String body = HttpUtils.post(mBase + "/echo", Collections.singletonMap("user", "bob"),
                Collections.singletonMap("p.jpg", photo), false);

        assertTrue(body, body.matches("(?s)--(\\S+)\r\nContent-Disposition: form-data; name=\"user\"\r\n.*\r\n\r\nbob\r\n"
                + "--\\1\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.jpg\"\r\n.*\r\n\r\nJPEGDATA\r\n"
                + "--\\1--\r\n"));
    }

    @Test
    public void downloadSavesFileUnderItsUrlName() throws Exception {
        File dir = new File(mTmp.getRoot(), "dl");
        assertEquals("photo.jpg", HttpUtils.download(mBase + "/files/photo.jpg", dir.getPath()));
        assertEquals(3, Files.readAllBytes(new File(dir, "photo.jpg").toPath()).length);

        try {
            HttpUtils.download(mBase + "/files/cut.jpg", dir.getPath());
            fail();
        } catch (IOException e) {
            assertFalse(new File(dir, "cut.jpg").exists());
        }
    }
}
