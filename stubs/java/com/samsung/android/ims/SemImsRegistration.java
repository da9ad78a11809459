// Stand-in for Samsung's framework class com.samsung.android.ims.SemImsRegistration (an IMS
// registration, not in AOSP). Only the member the app calls; made by the SemImsManager stand-in.
package com.samsung.android.ims;

public class SemImsRegistration {
    private final String ownNumber;

    SemImsRegistration(String ownNumber) {
        this.ownNumber = ownNumber;
    }

    public String getOwnNumber() {
        return ownNumber;
    }
}
