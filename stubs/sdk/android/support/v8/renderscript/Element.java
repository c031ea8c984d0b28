// Stand-in for the RenderScript support library (android.support.v8.renderscript): data element kinds.
package android.support.v8.renderscript;

/**
 * The kind of one cell of an allocation, by its size in bytes.
 */
public class Element {

    private final int bytesSize;

    private Element(int bytesSize) {
        this.bytesSize = bytesSize;
    }

    public static Element U8(RenderScript rs) {
        // A new Element each call; the library caches one per RenderScript context.
        return new Element(1);
    }

    public static Element U8_2(RenderScript rs) {
        return new Element(2);
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(4);
    }

    public static Element RGB_565(RenderScript rs) {
        return new Element(2);
    }

    public static Element RGBA_8888(RenderScript rs) {
        return new Element(4);
    }

    public int getBytesSize() {
        return bytesSize;
    }
}
