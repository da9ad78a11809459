/*
 * Maps a MimeType to its constant name and back. Reading back uses valueOf, which throws
 * IllegalArgumentException for any text that is not an exact constant name.
 */
package com.samsung.android.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class MimeTypeConverter {
    public final MimeType convert(String mimeType) {
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        return MimeType.valueOf(mimeType);
    }

    public final String convert(MimeType mimeType) {
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        return mimeType.name();
    }
}
