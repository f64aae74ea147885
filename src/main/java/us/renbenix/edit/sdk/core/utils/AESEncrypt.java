/*
 * Encrypts text and reverses it: encrypt Base64-encodes the text and AES-encrypts those Base64
 * characters in CBC mode with PKCS5 padding, using a 256-bit key from getKey and a fixed 16-byte
 * zero IV, and decrypt undoes both steps with the same key and IV. parseByte2HexStr and
 * parseHexStr2Byte carry the cipher bytes as upper-case hex text and back, which is the form main
 * writes. main reads a file, encrypts it with a key from the command line and writes the hex
 * beside it.
 */
package us.renbenix.edit.sdk.core.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypt {
    private static final String TAG = AESEncrypt.class.getSimpleName();
    private static final String UTF8 = "UTF-8";

    /**
     * args[0] is the input file path and args[1] the key; for "in.txt" the hex goes to
     * "in.txt_encrypt". A missing or empty file reads as "", which makes encrypt throw
     * NullPointerException.
     */
    public static void main(String[] args) {
        if (args.length < 2) {
            SdkLog.d(TAG, "Missing parameters: use AESEncrypt stringToEncode key");
            return;
        }
        String encodeFilePath = args[0];
        String key = args[1];
        SdkLog.d(TAG, "encodeFilePath=" + encodeFilePath + "\n");
        String stringToEncode = read(encodeFilePath);
        SdkLog.d(TAG, "stringToEncode=" + stringToEncode + "\n");
        String base64ToAes = parseByte2HexStr(encrypt(stringToEncode, key));
        SdkLog.d(TAG, "base64ToAes=" + base64ToAes + "\n");
        write(encodeFilePath + "_encrypt", base64ToAes);
    }

    /**
     * Joins the file's UTF-8 lines with their line breaks dropped, so "a\nb" reads as "ab". A path
     * that is not a regular file gives "", and a read error returns the lines read so far.
     */
    private static String read(String encodeFilePath) {
        String str = "";
        try {
            File file = new File(encodeFilePath);
            //判断文件是否存在
            if (file.isFile() && file.exists()) {
                //实例化InputStreamReader和BufferedReader
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file),
                        UTF8);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String readLine = "";
                //循环读取文件内容
                while ((readLine = bufferedReader.readLine()) != null)
                    str += readLine;
                inputStreamReader.close();
            }
        } catch (Exception e) {
            SdkLog.e(TAG, "Failed to read from file");
            e.printStackTrace();
        } //返回文件内容
        return str;
    }

    //写入文件
    private static void write(String writeFilePath, String content) {
        try {
            File file = new File(writeFilePath);
            //若文件不存在，则创建文件
            if (!file.exists()) {
                file.createNewFile();
            } //写入文件
            // FileOutputStream truncates an existing file, so the content replaces it rather than
            // being appended.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(
                    file), UTF8);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(content);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (Exception e) {
            SdkLog.e(TAG, "write error happens");
            e.printStackTrace();
        }
    }

    public native static String getPassword();

    /**
     * 加密
     *
     * @param textString 待加密文本
     * @param password   密码
     * @return byte数组
     */
    public static byte[] encrypt(String textString, String password) {
        // The text's default-charset bytes are Base64-encoded without line breaks, and those
        // characters are what gets encrypted. Example: "abc" becomes "YWJj", 4 bytes padded to one
        // 16-byte block; n Base64 bytes always give 16 * (n / 16 + 1) cipher bytes.
        String encodeToBase64 = Base64.encodeToString(textString.getBytes(),
                Base64.NO_WRAP);
        SdkLog.d(TAG, "11111111 encodeToBase64=" + encodeToBase64.length() + "\n");
        byte[] textInByte = null;
        // An empty password or text throws NullPointerException with a message. The crypto
        // exceptions below are only printed, after which the method returns null.
        if (password.length() != 0 && password != null) {
            if (encodeToBase64.length() != 0 && encodeToBase64 != null)

                try {
                    SecretKeySpec key = getKey(password);
                    textInByte = encodeToBase64.getBytes(UTF8);
                    // decrypt builds the same 16 zero bytes; both sides must use an identical IV
                    // for the first block to decrypt correctly.
                    byte[] iv = new byte[16];
                    Arrays.fill(iv, (byte) 0x00); // just for dummy
                    IvParameterSpec ivSpec = new IvParameterSpec(iv);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
                    byte[] encryptedBytes = cipher.doFinal(textInByte);
                    return encryptedBytes;
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                }

            else
                throw new NullPointerException("Please give text");
        } else
            throw new NullPointerException("Please give Password");
        return null;
    }

    /**
     * 解密
     *
     * @param textByte 待解密的byte数组
     * @param password 密码
     * @return 字符串
     */
    public static String decrypt(byte[] textByte, String password) {
        // Decrypts with the same key and IV, reads the result as Base64 characters and decodes
        // them back to the original bytes, which become a String in the default charset. Crypto
        // failures, such as the bad padding a wrong password usually causes, are printed and give
        // "".
        if (password.length() != 0 && password != null) {
            try {
                SecretKeySpec key = getKey(password);
                byte[] iv = new byte[16];
                Arrays.fill(iv, (byte) 0x00); // just for dummy
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
                byte[] decryptedBytes = cipher.doFinal(textByte);
                String decryptedString = new String(decryptedBytes);
                return new String(Base64.decode(decryptedString, Base64.NO_WRAP));
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
        } else
            throw new NullPointerException("Please give Password");
        return "";
    }

    /**
     * Always yields a 256-bit key. The password's UTF-8 bytes fill the 32-byte array from the
     * start: shorter ones leave the rest zero and longer ones are cut at 32 bytes, so "secret"
     * gives 6 bytes then 26 zeros.
     */
    private static SecretKeySpec getKey(String password)
            throws UnsupportedEncodingException {
        int keyLength = 256;
        byte[] keyBytes = new byte[keyLength / 8];
        Arrays.fill(keyBytes, (byte) 0x0);
        byte[] passwordBytes = password.getBytes("UTF-8");
        int length = passwordBytes.length < keyBytes.length ? passwordBytes.length
                : keyBytes.length;
        System.arraycopy(passwordBytes, 0, keyBytes, 0, length);
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        return key;
    }

    /**
     * 将加密后的byte数组转换为16进制字符串
     *
     * @param buf byte数组
     * @return 字符串
     */
    public static String parseByte2HexStr(byte buf[]) {
        // Masking with 0xFF maps each byte to 0..255 before two-digit padding. So -1 gives "ff",
        // output "FF", and 10 gives "a", padded to "0a", output "0A". The result is always 2 *
        // buf.length characters.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 将待解密的字符串转换为byte数组
     *
     * @param hexStr 字符串
     * @return byte数组
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        // Reads character pairs as high and low nibbles: "0A" gives 0 << 4 | 10 = 10, and "FF"
        // gives 255, stored as byte -1. An odd-length string drops its last character.
        byte[] result = new byte[hexStr.length() / 2];
        char[] chars = hexStr.toCharArray();
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int highDit = 2 * i;
            int lowDit = 2 * i + 1;
            result[i] = (byte) (AESEncrypt.toByte(chars[highDit]) << 4 | AESEncrypt.toByte(chars[lowDit]));
        }
        return result;
    }

    /**
     * Looks c up in the upper-case digit table, so 'A' gives 10; anything outside it, including
     * lower-case 'a', gives -1.
     */
    private static byte toByte(char c) {
        byte b = (byte) "0123456789ABCDEF".indexOf(c);
        return b;
    }
}
