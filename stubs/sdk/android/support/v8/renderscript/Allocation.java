// Stand-in for the RenderScript support library (android.support.v8.renderscript): memory that scripts read and write.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

/**
 * Memory of a given type: raw bytes for one-dimensional data, ARGB pixels for two-dimensional
 * images.
 */
public class Allocation {

    public static final int USAGE_SCRIPT = 0x0001;

    private final Type type;
    final byte[] bytes;
    final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        int cells = type.getX() * Math.max(1, type.getY());
        this.bytes = type.getY() == 0 ? new byte[cells * type.getElement().getBytesSize()] : null;
        this.pixels = type.getY() == 0 ? null : new int[cells];
    }

    public static Allocation createTyped(RenderScript rs, Type type, int usage) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    /** Fills a one-dimensional allocation from the array. */
    public void copyFrom(byte[] data) {
        // Copies only what fits; the library's copyFrom rejects an array smaller than the
        // allocation.
        System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
    }

    /** Writes an image allocation into the bitmap, which must be at least as large. */
    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, type.getX(), 0, 0, type.getX(), type.getY());
    }
}
