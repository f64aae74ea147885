/*
 * Wraps HttpURLConnection for blocking GET, multipart POST and file-download calls, returning
 * either the response body as text or the saved file's name. Each request method opens its own
 * connection, turns any status other than 200 into an IOException carrying the code, and
 * disconnects in a finally block. GET and POST read the body through getStringData, which buffers
 * it in memory and decodes it as UTF-8 under a 512 KiB cap. The download path streams straight to
 * disk through downloadFile instead. When the caller asks for it, HTTPS connections get the socket
 * factory from getSSLSocketFactory; otherwise the platform default stays in place.
 */
package us.renbenix.edit.sdk.core.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class HttpUtils {
    private static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * Connect timeout in milliseconds (5000 ms); only the two GET methods apply it.
     */
    private static final int CONNECTION_TIMEOUT = 5 * 1000;
    /**
     * Read timeout in milliseconds: 11 * 5 * 1000 = 55000 ms, set only by post.
     */
    private static final int READ_TIMEOUT = 11 * 5 * 1000;
    /**
     * Chunk size for stream copies: 8192 bytes per read.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Upper bound on a text response body: 512 * 1024 = 524288 bytes; getStringData throws when
     * the buffered body is larger.
     */
    private static final int MAX_SAMPLE_LENGTH = 512 * 1024;

    private static final String CHARSET_NAME = "UTF-8";
    /**
     * Multipart delimiters: each part starts with "--", the boundary and CRLF, and the body ends
     * with "--", the boundary, "--" and CRLF.
     */
    private static final String PREFIX = "--";
    private static final String LINEND = "\r\n";
    private static final String MULTIPART_FROM_DATA = "multipart/form-data";

    /**
     * Private, so the class, which has only static members, cannot be instantiated.
     */
    private HttpUtils() {

    }

    /**
     * 发送http get请求
     *
     * @param url      url
     * @param params   url 请求参数
     * @param isUseSsl 是否使用ssl证书
     * @return response string
     * @throws IOException 异常
     */
    public static String get(String url, Map params, boolean isUseSsl) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        // The query is added to the string before URL parsing, so values are percent-encoded by
        // getUrl rather than by URL.
        String spliceUrl = getUrl(url, params);
        SdkLog.d(TAG, spliceUrl);
        URL httpUrl = new URL(spliceUrl);
        HttpURLConnection con = (HttpURLConnection) httpUrl.openConnection();
        try {
            // This static setter changes the JVM-wide default for every HttpURLConnection created
            // afterwards, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            if (con instanceof HttpsURLConnection) {
                // Without the flag, or on plain http, the connection keeps the default socket
                // factory.
                if (isUseSsl) {
                    ((HttpsURLConnection) con).setSSLSocketFactory(getSSLSocketFactory());
                }
            }
            con.setRequestMethod("GET");
            con.setConnectTimeout(CONNECTION_TIMEOUT);
            con.setRequestProperty("Connection", "keep-alive");
            con.setRequestProperty("accept-charset", "utf-8");
            con.setRequestProperty("Content-Type", "text/xml");
            int code;
            // getResponseCode sends the request; any non-200 status, including other 2xx codes
            // such as 204, ends in an IOException.
            if ((code = con.getResponseCode()) != HttpURLConnection.HTTP_OK) {
                throw new IOException("Http connect error,status code =" + code);
            }
            InputStream in = con.getInputStream();
            return getStringData(in);
        } finally {
            // disconnect runs both after the body is read and when an exception is thrown.
            con.disconnect();
        }
    }

    /**
     * 下载文件
     *
     * @param url      文件地址
     * @param savePath 目的目录
     * @return 文件名称
     */
    public static String download(String url, String savePath) throws IOException {
        // The target folder must exist, or be created, before any network work starts.
        if (!FileUtils.checkFolder(savePath)) {
            throw new IOException("Create folder(" + savePath + ") failed!");
        }
        SdkLog.i(TAG, "Res Url:" + url);
        URL u = new URL(url);
        HttpURLConnection httpUrlConnection = (HttpURLConnection) u.openConnection();
        String fileName;
        try {
            HttpURLConnection.setFollowRedirects(true);
            int code = httpUrlConnection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Http connect error,status code =" + code);
            }
            SdkLog.i(TAG, "File Url:" + url);
            fileName = URLDecoder.decode(httpUrlConnection.getURL().toString(), CHARSET_NAME);
            // A query string stays part of the name, because the cut is made only at the last '/';
            // "…/f.zip?v=2" yields "f.zip?v=2".
            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);

            File file = new File(savePath + File.separator + fileName);
            // Decoded segments can contain ".." or separators, so the resolved file is checked to
            // lie under savePath before anything is written.
            if (!isInsideFolder(savePath, file)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            // An existing file of that name is reused as is: nothing is fetched, and the name is
            // returned as if it had just been downloaded.
            if (!file.exists()) {
                try {
                    downloadFile(savePath, httpUrlConnection, fileName);
                } catch (IOException e) {
                    // A broken download leaves no part file, which later calls would return as finished.
                    file.delete();
                    throw e;
                }
            }
            return fileName;
        } finally {
            httpUrlConnection.disconnect();
        }
    }

    /**
     * 表单数据提交
     *
     * @param url       url
     * @param params    参数
     * @param files     文件
     * @param useCustom 是否使用证书
     * @return Json
     */
    public static String post(String url, Map params, Map files, boolean useCustom) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        // A random UUID serves as the multipart boundary, making it unlikely to appear in field
        // values or file bytes.
        String boundry = UUID.randomUUID().toString();
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        try {
            if (conn instanceof HttpsURLConnection && useCustom) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(getSSLSocketFactory());
            }

            // Only the read timeout is set here; the connect timeout stays at the connection's
            // default.
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary="
                    + boundry);
            StringBuilder sb = new StringBuilder();

            /*
             * 表单参数
             */
            for (Object o : params.entrySet()) {
                // Each param becomes a text/plain part; params must be non-null because its
                // entrySet is read unconditionally, and keys and values are written without
                // escaping.
                Map.Entry<String, String> param = (Map.Entry<String, String>) o;
                sb.append(PREFIX);
                sb.append(boundry);
                sb.append(LINEND);
                sb.append("Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINEND);
                sb.append("Content-Type: text/plain; charset=" + CHARSET_NAME + LINEND);
                sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
                sb.append(LINEND);
                sb.append(param.getValue());
                sb.append(LINEND);
            }

            // The field parts, buffered in sb, are written first; each file part is then streamed
            // after them.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            try {
                byte[] head = sb.toString().getBytes(CHARSET_NAME);
                dos.write(head);

                // files may be null, in which case only the field parts and the closing delimiter
                // are sent.
                if (files != null) {
                    for (Object o : files.entrySet()) {
                        Map.Entry<String, File> entry = (Map.Entry<String, File>) o;
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(PREFIX);
                        sb1.append(boundry);
                        sb1.append(LINEND);
                        // Every file part uses the same field name "file"; the map key supplies
                        // the filename and the File value supplies the bytes.
                        sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + entry.getKey() + "\"" + LINEND);
                        // The image/jpeg type is declared for every file, whatever the file holds.
                        sb1.append("Content-Type: image/jpeg; charset=" + CHARSET_NAME + LINEND);
                        sb1.append(LINEND);
                        byte[] bytes = sb1.toString().getBytes(CHARSET_NAME);
                        dos.write(bytes);
                        InputStream is = new FileInputStream(entry.getValue());
                        try {
                            byte[] buf = new byte[BUFFER_SIZE];
                            int len = 0;
                            while ((len = is.read(buf)) != -1) {
                                dos.write(buf, 0, len);
                            }
                        } finally {
                            close(is);
                        }
                        // The CRLF after the file bytes separates them from the next boundary
                        // line.
                        dos.write(LINEND.getBytes(CHARSET_NAME));
                    }
                }

                // The closing delimiter adds "--" after the boundary, which marks the last part.
                byte[] end_data = (PREFIX + boundry + PREFIX + LINEND).getBytes(CHARSET_NAME);
                dos.write(end_data);
                dos.flush();

            } finally {
                // The body must be complete and the stream closed before getResponseCode below
                // reads the reply.
                close(dos);
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Http connect error,status code =" + code);
            }
            InputStream in = conn.getInputStream();
            return getStringData(in);
        } finally {
            conn.disconnect();
        }
    }


    /**
     * 发送http get请求
     *
     * @param url      url
     * @param isUseSsl 是否使用证书
     * @return response string
     * @throws IOException 异常
     */
    public static String get(String url, boolean isUseSsl) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        // Unlike the overload that takes params, this one uses the url exactly as given: no query
        // is appended and no trailing '?' is removed.
        SdkLog.d(TAG, url);
        URL httpUrl = new URL(url);
        HttpURLConnection con = (HttpURLConnection) httpUrl.openConnection();
        try {
            HttpURLConnection.setFollowRedirects(true);
            if (con instanceof HttpsURLConnection) {
                if (isUseSsl) {
                    ((HttpsURLConnection) con).setSSLSocketFactory(getSSLSocketFactory());
                }
            }
            con.setRequestMethod("GET");
            con.setConnectTimeout(CONNECTION_TIMEOUT);
            con.setRequestProperty("Connection", "keep-alive");
            con.setRequestProperty("accept-charset", "utf-8");
            con.setRequestProperty("Content-Type", "text/xml");
            int code;
            if ((code = con.getResponseCode()) != HttpURLConnection.HTTP_OK) {
                throw new IOException("Http connect error,status code =" + code);
            }
            InputStream in = con.getInputStream();
            return getStringData(in);
        } finally {
            con.disconnect();
        }
    }

    /**
     * 获取ssl证书
     *
     * @return ssl证书实体
     */
    private static SSLSocketFactory getSSLSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        // KeyStore.getInstance throws KeyStoreException when no provider offers this type. The TLS
        // context takes its trust managers from a factory initialised with that store, and the key
        // managers and SecureRandom are left null, so the provider defaults apply.
        KeyStore trustStore = KeyStore.getInstance("11111111111");
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(trustStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        return sslContext.getSocketFactory();
    }

    /**
     * 获取String数据
     *
     * @param in 输入流
     * @return json
     * @throws IOException 异常
     */
    private static String getStringData(InputStream in) throws IOException {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(in);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int readLens;
            // The whole body is read into memory first; the size limit is checked only after the
            // stream ends.
            while ((readLens = bis.read(buffer)) != -1) {
                data.write(buffer, 0, readLens);
            }

            int size = data.size();
            // For example, a 600000-byte body exceeds 524288 and throws, while a body of exactly
            // 524288 bytes passes.
            if (size > MAX_SAMPLE_LENGTH) {
                throw new IOException("Json Data too long, length =" + size);
            }
            return new String(data.toByteArray(), CHARSET_NAME);
        } finally {
            // Closing the buffered wrapper also closes the connection stream passed in.
            close(bis);
        }
    }

    /**
     * 拼接url
     *
     * @param url    原生url
     * @param params url参数
     * @return 返回拼接后的url
     */
    public static String getUrl(String url, Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        int startLen = sb.length();
        if (params != null && params.size() != 0) {
            if (sb.charAt(sb.length() - 1) != '?') {
                sb.append('?');
            }
            for (Object entry : params.entrySet()) {
                Map.Entry<String, String> nameValue = (Map.Entry<String, String>) entry;
                sb.append(nameValue.getKey());
                sb.append('=');
                sb.append(URLEncoder.encode(nameValue.getValue(), CHARSET_NAME));
                sb.append('&');
            }
            sb.deleteCharAt(sb.length() - 1);
        } else {
            if (sb.charAt(startLen - 1) == '?') {
                sb.deleteCharAt(startLen - 1);
            }
        }
        return sb.toString();
    }

    /**
     * 对url参数进行编码
     */
    public static String encodeUrlInputParams(String param) {
        try {
            // URLEncoder encodes a space as '+' and reserved characters as %XX, so "a&b c" becomes
            // "a%26b+c".
            return URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // NEVER HAPPEN
            return "";
        }
    }

    /**
     * 下载文件
     *
     * @param savePath           保存路径
     * @param httpURLConnection connection
     * @param fileName          文件名称
     */
    private static void downloadFile(String savePath, HttpURLConnection httpURLConnection, String fileName) throws IOException {
        BufferedInputStream bis = null;
        try {
            // Reads the body of the response that download has already checked for status 200; the
            // file is opened only after this input stream is obtained.
            bis = new BufferedInputStream(httpURLConnection.getInputStream());
            FileOutputStream out = null;
            try {
                // FileOutputStream creates the file, or truncates it if it exists; download calls
                // this method only when the file is absent.
                out = new FileOutputStream(savePath + File.separator
                        + fileName);
                byte[] buffer = new byte[BUFFER_SIZE];
                int readLens;
                while ((readLens = bis.read(buffer)) != -1) {
                    out.write(buffer, 0, readLens);
                }
            } finally {
                // The file stream closes before the input stream, and each close still runs if the
                // copy throws.
                close(out);
            }
        } finally {
            close(bis);
        }
    }


    /**
     * Canonical paths are compared, so "..", symlinks and redundant separators are resolved first.
     * Appending the separator to the base keeps "/data/res" from matching "/data/resx/f", and
     * "/data/res/../x" resolves to "/data/x" and is rejected. An equal path counts as inside; that
     * happens when the URL ends in '/' and the name is empty.
     */
    private static boolean isInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Tolerates null, so a finally block can call it even when the stream was never assigned.
     */
    private static void close(InputStream in) throws IOException {
        if (in != null) {
            in.close();
        }
    }

    private static void close(OutputStream out) throws IOException {
        if (out != null) {
            out.close();
        }
    }
}
