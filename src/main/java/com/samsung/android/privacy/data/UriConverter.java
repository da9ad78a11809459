/*
 * Converts between strings and Uri in both directions, mapping null to null each way.
 */
package com.samsung.android.privacy.data;

import android.net.Uri;

public final class UriConverter {
    public final Uri convert(String string) {
        Uri uri;
        if (string != null) {
            uri = Uri.parse(string);
        } else {
            uri = null;
        }
        return uri;
    }

    public final String convert(Uri uri) {
        return uri != null ? uri.toString() : null;
    }
}
