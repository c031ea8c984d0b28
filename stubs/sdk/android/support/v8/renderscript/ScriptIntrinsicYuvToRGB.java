// Stand-in for the RenderScript support library (android.support.v8.renderscript): the YUV to RGB intrinsic.
package android.support.v8.renderscript;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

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

    /**
     * Converts the input frame into the output's width and height, with GPUImage's decoder (the
     * same formulas), then swaps its R and B bytes into ARGB order.
     */
    public void forEach(Allocation output) {
        // Converts at once on the calling thread, whereas the library's forEach queues the kernel
        // on the RenderScript context.
        int[] pixels = output.pixels;
        GPUImageNativeLibrary.YUVtoRBGA(input.bytes, output.getType().getX(), output.getType().getY(), pixels);
        for (int k = 0; k < pixels.length; k++) {
            int p = pixels[k];
            pixels[k] = (p & 0xff00ff00) | ((p >> 16) & 0xff) | ((p & 0xff) << 16);
        }
    }
}
