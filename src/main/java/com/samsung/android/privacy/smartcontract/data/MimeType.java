/*
 * Lists four media kinds: image, video, text and audio.
 */
package com.samsung.android.privacy.smartcontract.data;

public enum MimeType {
    IMAGE,
    VIDEO,
    TEXT,
    AUDIO
}
