/*
 * Draws two 200x200 QR codes side by side in one 420x200 image with a 20 px white gap between
 * them. The test decodes the image with QrMultiReader and expects both texts to be found.
 */
package qrcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class QrMultiReaderTest {
    @Test
    public void decodesTwoCodesInOneImage() throws Exception {
        BitMatrix first = new QRCodeWriter().encode("first code", BarcodeFormat.QR_CODE, 200, 200);
        BitMatrix second = new QRCodeWriter().encode("second code", BarcodeFormat.QR_CODE, 200, 200);
        int width = 420, height = 200;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Columns 0 to 199 come from the first code, 200 to 219 stay white, and from 220
                // the second code is read shifted left by 220.
                boolean black = x < 200 ? first.get(x, y) : x >= 220 && second.get(x - 220, y);
                // Pixels are opaque packed ARGB values, either black or white.
                pixels[y * width + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        Result[] results = new QrMultiReader().decodeMultiple(image);

        // The texts go into a set, so the order of the results does not matter.
        HashSet<String> texts = new HashSet<>();
        for (Result result : results) {
            texts.add(result.getText());
        }
        assertEquals(new HashSet<>(Arrays.asList("first code", "second code")), texts);
    }
}
