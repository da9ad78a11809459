/*
 * Tells whether a string begins with "#", compared case-sensitively.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HashTagKt {

    public static final boolean startsWithHash(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return StringsKt.startsWith(str, "#", false);
    }
}
