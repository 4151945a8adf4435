/*
 * Hashes text or a file's bytes with MD5 and writes the digest through hex, two characters per
 * byte, so a 16-byte digest becomes 32 characters.
 */
package com.privilin.lumos.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex; "" when the digest can't be made.
 */
public class CryptoUtils {
    /**
     * A null source throws inside the try and so also gives "".
     */
    public static String getMD5(String source) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Feeds the digest chunk by chunk, so a file of any size needs only the 8 KB buffer;
            // read returns -1 at end of file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            return hex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        // "%02x" keeps the leading zero and prints a negative byte as its unsigned value: 0x0a
        // gives "0a", and -1 gives "ff".
        for (byte b : bytes) builder.append(String.format("%02x", b));
        return builder.toString();
    }
}
