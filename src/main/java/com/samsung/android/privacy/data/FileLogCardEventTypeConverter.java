/*
 * Maps FileLogCard.EventType to and from its constant name; valueOf throws
 * IllegalArgumentException for a string that matches no constant, and both directions reject null.
 */
package com.samsung.android.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class FileLogCardEventTypeConverter {
    public final FileLogCard.EventType convert(String eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        return FileLogCard.EventType.valueOf(eventType);
    }

    public final String convert(FileLogCard.EventType eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        return eventType.name();
    }
}
