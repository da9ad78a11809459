// Stand-in for the Samsung Analytics SDK interface
// com.samsung.context.sdk.samsunganalytics.UserAgreement (not on any registry): whether the user
// agreed to analytics.
package com.samsung.context.sdk.samsunganalytics;

public interface UserAgreement {
    boolean isAgreement();
}
