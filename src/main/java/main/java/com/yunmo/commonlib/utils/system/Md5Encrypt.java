/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 uppercase hex
 * characters. The HEX_HIGH table provides the uppercase digits.
 */
package main.java.com.yunmo.commonlib.utils.system;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具
 */
public class Md5Encrypt {

    private static final char[] HEX_HIGH = "0123456789ABCDEF".toCharArray();

    /**
     * 对字符串（UTF-8）做 MD5，返回 32 位大写十六进制串。null 按空串处理。
     */
    public static String toMD5High(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((str == null ? "" : str).getBytes(Charset.forName("UTF-8")));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a signed byte into 0–255. The high nibble picks the
                // first character and the low nibble the second, e.g. byte -1 becomes 255 and
                // gives "FF".
                int b = bytes[i] & 0xFF;
                out[i * 2] = HEX_HIGH[b >>> 4];
                out[i * 2 + 1] = HEX_HIGH[b & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都必须提供 MD5
            throw new IllegalStateException(e);
        }
    }
}
