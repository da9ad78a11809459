// Stand-in for Samsung's framework class com.samsung.android.knox.SemPersonaManager (Knox
// workspaces and Secure Folder, not in AOSP). Only the members the app calls: no user id is a Knox
// or Secure Folder user, as on a device without Knox.
package com.samsung.android.knox;

public class SemPersonaManager {
    public static boolean isKnoxId(int userId) {
        return false;
    }

    public static boolean isSecureFolderId(int userId) {
        return false;
    }
}
