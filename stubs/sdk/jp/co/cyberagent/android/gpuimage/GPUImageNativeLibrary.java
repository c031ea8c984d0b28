// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage): its native YUV decoder, in Java.
package jp.co.cyberagent.android.gpuimage;

/**
 * Colour conversion of camera preview frames.
 */
public final class GPUImageNativeLibrary {

    private GPUImageNativeLibrary() {
    }

    /**
     * Converts an NV21 frame (Y plane, then interleaved V/U at half resolution) into one pixel
     * per int, laid out as the native library does: 0xAABBGGRR, that is R, G, B, A bytes in
     * little-endian memory, as an ARGB_8888 bitmap's copyPixelsFromBuffer reads them on a device.
     */
    public static void YUVtoRBGA(byte[] yuv, int width, int height, int[] out) {
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvRow = frameSize + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (yuv[j * width + i] & 0xff) - 16);
                int uv = uvRow + (i & ~1);
                int v = (yuv[uv] & 0xff) - 128;
                int u = (yuv[uv + 1] & 0xff) - 128;
                int r = clamp((1192 * y + 1634 * v) >> 10);
                int g = clamp((1192 * y - 833 * v - 400 * u) >> 10);
                int b = clamp((1192 * y + 2066 * u) >> 10);
                out[j * width + i] = 0xff000000 | (b << 16) | (g << 8) | r;
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }
}
