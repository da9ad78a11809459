package app.share;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RtlUtilsKt {
    // Prefixes the text with a right-to-left mark when the layout is right-to-left
    public static final String applyRtlMark(String str, Context context) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        if (isRtlLayout(context)) {
            return "\u200f" + str;
        }
        return str;
    }

    public static final boolean isRtlLayout(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // This reads the configuration's direction, not the direction of the text itself.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
