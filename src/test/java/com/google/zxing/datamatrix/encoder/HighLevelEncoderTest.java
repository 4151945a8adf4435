package com.google.zxing.datamatrix.encoder;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/** The project's encoder replaces the served jar's on the class path; the jar's own copy, loaded apart, is the reference. */
public class HighLevelEncoderTest {
    @Test
    public void codewordsMatchTheServedZxingEncoder() throws Exception {
        URL jar = BarcodeFormat.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader served = new URLClassLoader(new URL[]{jar}, null)) {
            Class<?> reference = served.loadClass(HighLevelEncoder.class.getName());
            String[] messages = {
                    "Hello World 12345678",                      // ASCII, digit pairs, no macro header
                    "abcdefghij\u00e9klmnop",                    // Text mode with a shift above 127
                    "ABC>DEF*GHI\rJKLMNOPQR123",                 // X12
                    "[)>\u001E05\u001D123456789\u001E\u0004"};   // macro 05
            for (String message : messages) {
                assertEquals(message, reference.getMethod("encodeHighLevel", String.class).invoke(null, message),
                        HighLevelEncoder.encodeHighLevel(message));
            }
        }
    }
}
