/*
 * Backend stand-in (see BackendServer): the image generation that the real backend runs is not
 * rebuilt. This plain renderer computes a result image from a request's inputs - it averages the
 * input images, scaled to one size, and mixes the average with a scene's colour by a weight - so
 * the result follows what the user uploaded. Inputs that are not images count as their bytes'
 * colour.
 */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class Renderer {
    public static final int SIZE = 64;

    /** The inputs' average, mixed with tint by weight (0: only the inputs, 1: only the tint), as a PNG. */
    public static byte[] render(List<byte[]> inputs, Color tint, double weight) throws Exception {
        long[][] sum = new long[SIZE * SIZE][3];
        for (byte[] input : inputs) {
            BufferedImage image = scaled(input);
            for (int i = 0; i < SIZE * SIZE; i++) {
                int rgb = image.getRGB(i % SIZE, i / SIZE);
                sum[i][0] += (rgb >> 16) & 0xff;
                sum[i][1] += (rgb >> 8) & 0xff;
                sum[i][2] += rgb & 0xff;
            }
        }
        int n = Math.max(1, inputs.size());
        int[] tintRgb = {tint.getRed(), tint.getGreen(), tint.getBlue()};
        BufferedImage out = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < SIZE * SIZE; i++) {
            int[] c = new int[3];
            for (int k = 0; k < 3; k++) {
                c[k] = (int) Math.round((1 - weight) * sum[i][k] / n + weight * tintRgb[k]);
            }
            out.setRGB(i % SIZE, i / SIZE, (c[0] << 16) | (c[1] << 8) | c[2]);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return png.toByteArray();
    }

    /** A plain image of one colour, for seeded covers. */
    public static byte[] solid(Color color) throws Exception {
        return render(Arrays.asList(), color, 1);
    }

    static BufferedImage scaled(byte[] input) throws Exception {
        BufferedImage image = input == null ? null : ImageIO.read(new ByteArrayInputStream(input));
        BufferedImage out = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        if (image != null) {
            g.drawImage(image, 0, 0, SIZE, SIZE, null);
        } else {
            g.setColor(new Color(input == null ? 0 : Arrays.hashCode(input) & 0xffffff));
            g.fillRect(0, 0, SIZE, SIZE);
        }
        g.dispose();
        return out;
    }

    /** Whether the bytes are an image at least minSize pixels on each side (the face check). */
    public static boolean detect(byte[] input, int minSize) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(input));
            return image != null && image.getWidth() >= minSize && image.getHeight() >= minSize;
        } catch (Exception e) {
            return false;
        }
    }
}
