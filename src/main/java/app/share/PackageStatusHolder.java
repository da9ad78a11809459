/*
 * Keeps a package version provider, a content resolver and the app preference storage given at
 * construction as public final fields; no method here reads or uses them.
 */
package app.share;

import android.content.ContentResolver;

import com.samsung.android.privacy.data.AppPreferenceStorage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PackageStatusHolder {

    /**
     * The companion holds no state and exists only as this static instance.
     */
    public static final Companion Companion = new Companion(null);
    public final PackageVersionProvider packageStatusGetter;
    public final ContentResolver contentResolver;
    public final AppPreferenceStorage appPreferenceStorage;

    /**
     * Each argument is null-checked before any field is set, so a null dependency fails
     * construction immediately.
     */
    public PackageStatusHolder(PackageVersionProvider packageStatusGetter, ContentResolver contentResolver, AppPreferenceStorage appPreferenceStorage) {
        Intrinsics.checkNotNullParameter(packageStatusGetter, "packageStatusGetter");
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        this.packageStatusGetter = packageStatusGetter;
        this.contentResolver = contentResolver;
        this.appPreferenceStorage = appPreferenceStorage;
    }



    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
