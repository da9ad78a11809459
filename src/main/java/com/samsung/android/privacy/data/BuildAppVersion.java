/*
 * An AppVersion built from a version name and code; the null check on the name runs only after the
 * superclass constructor has received it.
 */
package com.samsung.android.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class BuildAppVersion extends AppVersion {
    public BuildAppVersion(String versionName, long versionCode) {
        super(versionName, versionCode);
        Intrinsics.checkNotNullParameter(versionName, "versionName");
    }
}
