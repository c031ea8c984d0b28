// Stand-in for the RenderScript support library (android.support.v8.renderscript): the compute context.
package android.support.v8.renderscript;

import android.content.Context;

/**
 * The context that scripts and allocations belong to; the stand-in computes in Java on the
 * calling thread.
 */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        // Ignores context; the library starts a native one.
        return new RenderScript();
    }
}
