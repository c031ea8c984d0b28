// Stand-in for the RenderScript support library (android.support.v8.renderscript): the YUV to RGB intrinsic.
package android.support.v8.renderscript;

/**
 * Converts an NV21 frame (Y plane, then interleaved V/U at half resolution) into the output
 * image allocation, with the BT.601 video-range formulas.
 */
public class ScriptIntrinsicYuvToRGB {

    private Allocation input;

    private ScriptIntrinsicYuvToRGB() {
    }

    public static ScriptIntrinsicYuvToRGB create(RenderScript rs, Element element) {
        return new ScriptIntrinsicYuvToRGB();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Converts the input frame into the output's width and height. */
    public void forEach(Allocation output) {
        byte[] yuv = input.bytes;
        int width = output.getType().getX();
        int height = output.getType().getY();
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
                output.pixels[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }
}
