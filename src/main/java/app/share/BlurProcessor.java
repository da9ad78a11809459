/*
 * Produces a blurred copy of a bitmap with RenderScript's intrinsic blur at a fixed radius. The
 * input is converted to ARGB_8888 when needed. The source and output bitmaps are wrapped in
 * allocations, the blur runs, and the result is copied back. The allocations and the script are
 * then destroyed, but the caller-supplied RenderScript context stays alive.
 */
package app.share;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlurProcessor {
    public static final Companion Companion = new Companion(null);
    public final RenderScript renderScript;

    public BlurProcessor(RenderScript renderScript) {
        Intrinsics.checkNotNullParameter(renderScript, "renderScript");
        this.renderScript = renderScript;
    }

    public final Bitmap blur(Bitmap inputBitmap) {
        Intrinsics.checkNotNullParameter(inputBitmap, "inputBitmap");

        // The blur script works on ARGB_8888 (U8_4) bitmaps only
        Bitmap bitmapCopy = inputBitmap.getConfig() != Bitmap.Config.ARGB_8888
                ? inputBitmap.copy(Bitmap.Config.ARGB_8888, false)
                : inputBitmap;

        Bitmap outputBitmap = Bitmap.createBitmap(bitmapCopy);
        Allocation allocationBuffer = Allocation.createFromBitmap(this.renderScript, bitmapCopy);
        Allocation outputAllocation = Allocation.createFromBitmap(this.renderScript, outputBitmap);

        // U8_4 is the four-byte-per-pixel element, which matches the ARGB_8888 layout chosen
        // above.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
        blurScript.setInput(allocationBuffer);
        // The radius is in pixels and must lie within the range the intrinsic accepts, up to 25.
        blurScript.setRadius(5.0f);
        blurScript.forEach(outputAllocation);
        // The blur writes into the allocation, not the bitmap, so this copy is what puts pixels
        // into outputBitmap.
        outputAllocation.copyTo(outputBitmap);
        // Native allocations and the script are released only after copyTo, because the copy still
        // reads outputAllocation.
        allocationBuffer.destroy();
        outputAllocation.destroy();
        blurScript.destroy();

        Intrinsics.checkNotNullExpressionValue(outputBitmap, "outputBitmap");
        return outputBitmap;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
