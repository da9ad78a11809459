/*
 * Immutable holder of three strings, a type, data and a tag, each required to be non-null at
 * construction. The constructor order is type, data, tag, which differs from the field declaration
 * order, so positional callers must follow the constructor.
 */
package com.samsung.android.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class PushChannelPayload {
    private final String data;
    private final String tag;
    private final String type;

    public PushChannelPayload(String type, String data, String tag) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.type = type;
        this.data = data;
        this.tag = tag;
    }

    public final String getData() {
        return this.data;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getType() {
        return this.type;
    }
}
