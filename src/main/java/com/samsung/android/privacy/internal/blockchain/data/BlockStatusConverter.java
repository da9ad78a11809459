/*
 * Maps block statuses to and from their stored strings, using PENDING whenever the status or its
 * string is null.
 */
package com.samsung.android.privacy.internal.blockchain.data;

public final class BlockStatusConverter {

    public BlockStatusConverter() {
    }

    public final String convertToString(BlockHeader.Status blockStatus) {
        String blockStatus2 = (blockStatus != null) ? blockStatus.getStatus() : null;
        return blockStatus2 != null ? blockStatus2 : BlockHeader.Status.PENDING.getStatus();
    }

    /**
     * An unrecognized string, for which the Companion lookup returns null, also maps to PENDING.
     */
    public final BlockHeader.Status convertToStatus(String str) {
        BlockHeader.Status blockStatus;
        return (str == null || (blockStatus = BlockHeader.Status.Companion.getStatus(str)) == null) ? BlockHeader.Status.PENDING : blockStatus;
    }
}
