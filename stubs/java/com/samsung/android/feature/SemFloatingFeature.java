// Stand-in for Samsung's framework class com.samsung.android.feature.SemFloatingFeature (the
// device's "floating feature" flags, not in AOSP). Only the members the app calls. A flag reads the
// Java system property of the same name ("true"/"false"); unset means the device lacks the feature.
package com.samsung.android.feature;

public class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String tag) {
        return Boolean.parseBoolean(System.getProperty(tag, "false"));
    }
}
