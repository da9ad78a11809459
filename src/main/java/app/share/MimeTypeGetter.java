/*
 * Maps a content URI to one of the app's coarse media categories. getMimeType asks the content
 * resolver for the MIME string, and toMimeType sorts it by prefix and suffix, returning null for
 * anything it does not recognise.
 */
package app.share;

import android.content.Context;
import android.net.Uri;

import app.di.Logger;

import com.samsung.android.privacy.data.MimeType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MimeTypeGetter {
    public static final Companion Companion = new Companion(null);
    public final Context appContext;

    public MimeTypeGetter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The application context is kept instead of the one passed in.
        this.appContext = context.getApplicationContext();
    }

    public final MimeType toMimeType(String str) {
        Intrinsics.checkNotNullParameter(str, "mimeType");
        // Checks run in this order, are case-sensitive, and the first match wins.
        // "application/pdf" gives TEXT, "application/ogg" gives AUDIO, and "IMAGE/PNG" or
        // "application/zip" give null.
        if (StringsKt.startsWith(str, "image/", false)) {
            return MimeType.IMAGE;
        }
        if (StringsKt.startsWith(str, "video/", false)) {
            return MimeType.VIDEO;
        }
        if (StringsKt.startsWith(str, "text/", false) | StringsKt.endsWith(str, "/txt", false) | StringsKt.endsWith(str, "/pdf", false)) {
            return MimeType.TEXT;
        }
        if (StringsKt.startsWith(str, "audio/", false) | StringsKt.endsWith(str, "/ogg", false)) {
            return MimeType.AUDIO;
        }
        return null;
    }

    public final MimeType getMimeType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        String type = this.appContext.getContentResolver().getType(uri);
        // A null type from the resolver, for example for an unknown URI, skips classification and
        // yields null.
        MimeType mimeType = type != null ? toMimeType(type) : null;
        Logger.info$default(Logger.INSTANCE, "MimeTypeGetter", String.valueOf(mimeType), null, 4, null);
        return mimeType;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
