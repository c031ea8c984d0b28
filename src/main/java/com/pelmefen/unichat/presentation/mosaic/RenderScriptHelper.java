/*
 * Converts NV21 camera frames to RenderScript allocations with the YUV-to-RGB intrinsic, in either
 * RGB_565 or RGBA_8888. As an enum singleton it keeps one RenderScript context and lazily builds
 * each format's script and allocations on its first call, then reuses them. Both methods share the
 * context, the input allocation and its type builder, and each returns the same output allocation
 * on every call.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicYuvToRGB;
import android.support.v8.renderscript.Type;

import com.pelmefen.unichat.AppUniChat;

public enum RenderScriptHelper {
    INSTANCE;

    Type.Builder yuvType;
    RenderScript rs;
    Allocation in;
    Allocation out;
    ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    Type.Builder rgbaType;
    private boolean isRenderScriptInited = false;
    private boolean isRgbaInited = false;
    private ScriptIntrinsicYuvToRGB rgbaIntrinsic;
    private Allocation rgbaOut;

    public Allocation renderScriptNV21ToRGB565(int width, int height, byte[] nv21) {

        // Width and height are read only here, on the first call; later calls fill the output
        // allocation sized then, whatever sizes they pass.
        if (!isRenderScriptInited) {
            // Created once and shared with the RGBA path, whichever runs first.
            if (rs == null) rs = RenderScript.create(AppUniChat.getAppContext());

            yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_2(rs));
            yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
            in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

            rgbaType = new Type.Builder(rs, Element.RGB_565(rs)).setX(width).setY(height);
            out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
            isRenderScriptInited = true;
        }

        // Changes only the builder; the input allocation keeps the length it was created with, so
        // each frame is expected to have the first frame's byte count.
        yuvType.setX(nv21.length);
        in.copyFrom(nv21);

        yuvToRgbIntrinsic.setInput(in);
        yuvToRgbIntrinsic.forEach(out);
        // The same allocation is returned every time: callers convert and copy under a lock on the helper.
        return out;
    }

    public Allocation renderScriptNV21ToRGBA888(int width, int height, byte[] nv21) {

        if (!isRgbaInited) {
            if (rs == null) rs = RenderScript.create(AppUniChat.getAppContext());

            // U8_4 gives four bytes per pixel to match RGBA_8888, where the 565 path uses U8_2 for
            // two-byte pixels.
            rgbaIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
            // Reassigns fields the RGB_565 path also reads, so whichever path initialises second
            // leaves both sharing this input allocation.
            yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
            in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

            rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
            rgbaOut = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
            isRgbaInited = true;
        }

        yuvType.setX(nv21.length);
        in.copyFrom(nv21);

        rgbaIntrinsic.setInput(in);
        rgbaIntrinsic.forEach(rgbaOut);
        return rgbaOut;
    }
}
