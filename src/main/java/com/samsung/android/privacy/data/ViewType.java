/*
 * Two directions an item can have: sent or received.
 */
package com.samsung.android.privacy.data;

public enum ViewType {
    SENT,
    RECEIVED
}
