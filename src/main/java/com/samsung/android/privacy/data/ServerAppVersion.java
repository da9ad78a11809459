/*
 * Version reported by a server: the name and code held by AppVersion, plus a mandatory version
 * code and a GetAppVersionResponse policy, both fixed at construction.
 */
package com.samsung.android.privacy.data;

public final class ServerAppVersion extends AppVersion {

    private final long mandatoryVersionCode;

    private final GetAppVersionResponse.Policy policy;

    public ServerAppVersion(String versionName, long versionCode, long mandatoryVersionCode, GetAppVersionResponse.Policy policy) {
        super(versionName, versionCode);
        this.mandatoryVersionCode = mandatoryVersionCode;
        this.policy = policy;
    }

    public final long getMandatoryVersionCode() {
        return this.mandatoryVersionCode;
    }

    public final GetAppVersionResponse.Policy getPolicy() {
        return this.policy;
    }
}
