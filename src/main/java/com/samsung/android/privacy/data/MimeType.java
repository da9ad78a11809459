/*
 * Media categories; MimeTypeConverter stores and reads them as their constant names.
 */
package com.samsung.android.privacy.data;

public enum MimeType {
    IMAGE,
    VIDEO,
    TEXT,
    AUDIO
}
