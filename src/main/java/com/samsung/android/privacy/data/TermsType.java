package com.samsung.android.privacy.data;

/**
 * The three kinds of terms document the code distinguishes.
 */
public enum TermsType {
    PRIVACY_NOTICE,
    PRIVACY_POLICY,
    OPEN_SOURCE_LICENSES
}
