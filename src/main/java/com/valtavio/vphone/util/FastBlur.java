/*
 * Blurs a bitmap by running three horizontal-then-vertical box passes over an ARGB pixel array.
 * doBlur picks or copies the bitmap, reads its pixels, alternates the two buffers through boxBlur
 * and writes the result back. Larger radii spread the blur further.
 */
package com.valtavio.vphone.util;

import android.graphics.Bitmap;

/**
 * 模糊背景图：横向、纵向各做三遍盒式模糊（近似高斯）
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // The input is changed in place only when the caller allows it and the bitmap is mutable;
        // otherwise a mutable ARGB_8888 copy is used.
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // A radius below 1 returns the chosen bitmap unchanged, which is either the input or its
        // copy.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Each pass writes pix into tmp and then tmp back into pix, so the final pixels end up in
        // pix.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, radius, 1, w);   // 横向
            // The vertical pass swaps the roles: h pixels per column with step w, and w columns
            // that start one pixel apart.
            boxBlur(tmp, pix, h, w, radius, w, 1);   // 纵向
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向的滑动窗口均值：每行 len 个像素，步长 step，行与行相隔 lineStep
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        // Window width; for example, r = 2 averages 5 pixels.
        int div = r * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            // Positions past the edge are clamped, so border pixels count more than once. With r =
            // 1, the window for i = 0 is p0, p0, p1.
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, len) * step];
                // >>> keeps alpha unsigned; a plain >> would turn alpha values above 127 negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Writes the average of the window, then slides it one step by dropping the pixel
                // at i - r and adding the one at i + r + 1.
                out[base + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int pOut = in[base + clamp(i - r, len) * step];
                int pIn = in[base + clamp(i + r + 1, len) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        // Maps any index into 0..len-1.
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
