/*
 * Forwards a view's rounded-corner settings and corner color to SemCompat unchanged, after a null
 * check on the view.
 */
package app.di;

import android.view.View;

import app.stubs.SemCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtKt {

    public static final void setRoundedCornerColor(View view, int i, int i2) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        SemCompat.semSetRoundedCornerColor(view, i, i2);
    }

    public static final void setRoundedCorners(View view, int i) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        SemCompat.semSetRoundedCorners(view, i);
    }
}
