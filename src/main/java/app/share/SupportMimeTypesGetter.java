/*
 * Reads the list of supported MIME types from a string-array resource, and logs it when debug
 * logging is on.
 */
package app.share;

import android.content.Context;

import app.di.Logger;

import com.samsung.android.privateshare.R;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SupportMimeTypesGetter {
    public static final Companion Companion = new Companion(null);

    public final Context context;

    public SupportMimeTypesGetter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Looks the array up through the application context rather than the injected one.
     * Arrays.toString runs only when debug logging is enabled, so the formatting cost is skipped
     * otherwise. The resource array is returned as it is.
     */
    public final String[] getSupportMimeTypes() {
        String[] stringArray = this.context.getApplicationContext().getResources().getStringArray(R.array.support_mime_types);
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.verbose$default(logger, "SupportMimeTypesGetter", Arrays.toString(stringArray), null, 4, null);
        }
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.applicationConte\u2026          }\n            }");
        return stringArray;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
