/*
 * Reports which user the app runs as. It combines UserManager's system-user flag with
 * SemPersonaManager checks on the current user id, which is read again through SemCompat on each
 * call.
 */
package app.share;

import app.stubs.SemCompat;
import android.os.UserManager;

import com.samsung.android.knox.SemPersonaManager;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceUserChecker {
    public final UserManager userManager;

    public DeviceUserChecker(UserManager userManager) {
        Intrinsics.checkNotNullParameter(userManager, "userManager");
        this.userManager = userManager;
    }

    public final boolean isNotSystemOrKnoxUser() {
        // True only when the user is not the system user and the id is not one of the persona ids;
        // UserManager is asked first.
        return !this.userManager.isSystemUser() && !SemPersonaManager.isKnoxId(SemCompat.semGetMyUserId());
    }

    public final boolean isSystemUser() {
        return this.userManager.isSystemUser();
    }

    public final boolean isSecureFolder() {
        return SemPersonaManager.isSecureFolderId(SemCompat.semGetMyUserId());
    }

    public final boolean isKnoxUser() {
        return SemPersonaManager.isKnoxId(SemCompat.semGetMyUserId());
    }
}
