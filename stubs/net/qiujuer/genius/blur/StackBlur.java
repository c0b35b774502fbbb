// A small replacement of the blur library's StackBlur, written for this project: a stack blur in plain Java.
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public final class StackBlur {
    private StackBlur() {
    }

    /**
     * Blurs with a triangle of weights 1..radius+1..1 across rows, then down columns. With reuse false the
     * result is a new bitmap and the original stays as it was.
     */
    public static Bitmap blurNatively(Bitmap original, int radius, boolean reuse) {
        Bitmap bitmap = reuse && original.isMutable() ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] line = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            blurLine(pixels, y * w, 1, w, radius, line);
        }
        for (int x = 0; x < w; x++) {
            blurLine(pixels, x, w, h, radius, line);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs n pixels starting at start, step apart, each channel apart; edges repeat the end pixels. */
    private static void blurLine(int[] pixels, int start, int step, int n, int radius, int[] line) {
        for (int i = 0; i < n; i++) {
            line[i] = pixels[start + i * step];
        }
        int divisor = (radius + 1) * (radius + 1);
        int[] out = new int[n];
        for (int shift = 0; shift < 32; shift += 8) {
            // sum: weighted sum at i; sumIn: pixels i+1..i+1+radius; sumOut: pixels i-radius..i
            long sum = 0, sumIn = 0, sumOut = 0;
            for (int k = -radius; k <= radius; k++) {
                sum += (long) (radius + 1 - Math.abs(k)) * channel(line, n, k, shift);
            }
            for (int k = 1; k <= radius + 1; k++) {
                sumIn += channel(line, n, k, shift);
            }
            for (int k = -radius; k <= 0; k++) {
                sumOut += channel(line, n, k, shift);
            }
            for (int i = 0; i < n; i++) {
                out[i] |= (int) ((sum + divisor / 2) / divisor) << shift;
                sum += sumIn - sumOut;
                sumIn += channel(line, n, i + radius + 2, shift) - channel(line, n, i + 1, shift);
                sumOut += channel(line, n, i + 1, shift) - channel(line, n, i - radius, shift);
            }
        }
        for (int i = 0; i < n; i++) {
            pixels[start + i * step] = out[i];
        }
    }

    private static int channel(int[] line, int n, int i, int shift) {
        return (line[Math.max(0, Math.min(n - 1, i))] >>> shift) & 0xff;
    }
}
