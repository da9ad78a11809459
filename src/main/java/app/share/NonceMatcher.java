/*
 * Logs the call and then asks the blockchain service client to run its nonce matching; all of the
 * work happens in the client.
 */
package app.share;

import app.di.Logger;

import com.samsung.android.privacy.data.BlockchainServiceClient;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NonceMatcher {
    public static final Companion Companion = new Companion(null);
    public final BlockchainServiceClient blockchainServiceClient;

    public NonceMatcher(BlockchainServiceClient blockchainServiceClient) {
        Intrinsics.checkNotNullParameter(blockchainServiceClient, "blockchainServiceClient");
        this.blockchainServiceClient = blockchainServiceClient;
    }

    /**
     * Takes no arguments and returns nothing, so any outcome reaches the caller only through the
     * client's own state or through exceptions thrown by the client.
     */
    public final void matchNonce() {
        Logger.debug$default(Logger.INSTANCE, "NonceMatcher", "match()", null, 4, null);
        this.blockchainServiceClient.matchNonce();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
