package com.samsung.android.privacy.data;

import ib.i_2;

/**
 * Adds no state to AppVersion. The separate type lets code tell this version source apart.
 */
public final class BuildAppVersion extends AppVersion {
    public BuildAppVersion(String versionName, long versionCode) {
        super(versionName, versionCode);
        i_2.e(versionName, "versionName");
    }
}
