/*
 * Maps a StateController.StateType to its enum constant name for storage, and maps a stored name
 * back through StateType.Companion.fromName; neither direction accepts null.
 */
package com.samsung.android.privacy.internal.blockchain.light.data;

import kotlin.jvm.internal.Intrinsics;

import consensus.StateController;

public final class StateTypeConverter {
    public final String convert(StateController.StateType stateType) {
        Intrinsics.checkNotNullParameter(stateType, "stateType");
        return stateType.name();
    }

    public final StateController.StateType convert(String stateType) {
        Intrinsics.checkNotNullParameter(stateType, "stateType");
        return StateController.StateType.Companion.fromName(stateType);
    }
}
