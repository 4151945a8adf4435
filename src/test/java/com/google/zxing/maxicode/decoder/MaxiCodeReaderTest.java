package com.google.zxing.maxicode.decoder;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.util.Arrays;
import java.util.Collections;

import maxicode.MaxiCodeReader;

import org.junit.Test;

/** Builds a mode 4 symbol from codewords (ZXing has no MaxiCode writer) and reads it back. */
public class MaxiCodeReaderTest {
    @Test
    public void decodesAPureMode4Symbol() throws Exception {
        String message = "HELLO MAXICODE 123";
        int[] codewords = new int[144];
        Arrays.fill(codewords, 33); // code set A pad
        codewords[0] = 4;
        for (int i = 0; i < message.length(); i++) { // code set A: A-Z are 1-26, space and digits their ASCII
            char c = message.charAt(i);
            codewords[i < 9 ? i + 1 : i + 11] = c >= 'A' && c <= 'Z' ? c - 'A' + 1 : c;
        }
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = Arrays.copyOf(codewords, 20);
        rs.encode(primary, 10);
        System.arraycopy(primary, 10, codewords, 10, 10);
        for (int parity = 0; parity < 2; parity++) { // two interleaved blocks of 42 data and 20 error codewords
            int[] block = new int[62];
            for (int i = 0; i < 42; i++) block[i] = codewords[20 + parity + 2 * i];
            rs.encode(block, 20);
            for (int i = 42; i < 62; i++) codewords[20 + parity + 2 * i] = block[i];
        }
        codewords[3] ^= 0x15; // one damaged codeword in each part, left to error correction
        codewords[30] ^= 0x2A;
        // Place each codeword bit on the module that BitMatrixParser reads it from, at the pixel
        // that MaxiCodeReader samples for that module in a 122 x 132 symbol.
        int width = 122, height = 132;
        int[] pixels = new int[140 * 140];
        Arrays.fill(pixels, 0xFFFFFFFF);
        pixels[0] = pixels[(height - 1) * 140 + width - 1] = 0xFF000000; // corners of the symbol's rectangle
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                BitMatrix one = new BitMatrix(30, 33);
                one.set(x, y);
                byte[] read = new BitMatrixParser(one).readCodewords();
                for (int i = 0; i < 144; i++) {
                    if (read[i] != 0 && (codewords[i] & read[i]) != 0) {
                        int iy = (y * height + height / 2) / 33;
                        int ix = (x * width + width / 2 + (y & 1) * width / 2) / 30;
                        pixels[iy * 140 + ix] = 0xFF000000;
                    }
                }
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(140, 140, pixels)));

        String text = new MaxiCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();

        assertEquals(message, text);
    }
}
