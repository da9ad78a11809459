// Stand-in for the Samsung Analytics SDK class
// com.samsung.context.sdk.samsunganalytics.Configuration (not on any registry). Only the members
// the app calls; it keeps what is set.
package com.samsung.context.sdk.samsunganalytics;

public class Configuration {
    private String trackingId;
    private String version;
    private boolean autoDeviceId;
    private UserAgreement userAgreement;

    public Configuration setTrackingId(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    public Configuration setVersion(String version) {
        this.version = version;
        return this;
    }

    public Configuration enableAutoDeviceId() {
        this.autoDeviceId = true;
        return this;
    }

    public Configuration setUserAgreement(UserAgreement userAgreement) {
        this.userAgreement = userAgreement;
        return this;
    }

    public UserAgreement getUserAgreement() {
        return userAgreement;
    }
}
