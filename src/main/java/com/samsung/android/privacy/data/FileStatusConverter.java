/*
 * Maps FileLogCard.FileStatus to and from its constant name; an unknown name makes valueOf throw
 * IllegalArgumentException, and null is rejected in both directions.
 */
package com.samsung.android.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class FileStatusConverter {
    public final FileLogCard.FileStatus convert(String fileStatus) {
        Intrinsics.checkNotNullParameter(fileStatus, "fileStatus");
        return FileLogCard.FileStatus.valueOf(fileStatus);
    }

    public final String convert(FileLogCard.FileStatus fileStatus) {
        Intrinsics.checkNotNullParameter(fileStatus, "fileStatus");
        return fileStatus.name();
    }
}
