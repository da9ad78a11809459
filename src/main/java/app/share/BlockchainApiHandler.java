/*
 * Receives blockchain listener callbacks and hands each one to a collaborator given at
 * construction: invalid-channel and unsupported-version errors go to their handlers, failed
 * proposals and failed block validation mark the channel EXITED through ChannelStatusUpdater, and
 * committed transactions go to a handler chosen by smart contract id. Successful commits are also
 * announced as a local broadcast carrying the channel id, contract id, function id and transaction
 * hash. Every callback logs its channel id first, and the class holds no mutable state, so
 * callbacks share only the injected collaborators.
 */
package app.share;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.di.Logger;
import blockchain.BlockchainApis;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlockchainApiHandler implements BlockchainApis.BlockchainListener {
    public final Context context;

    public final InvalidChannelRequestHandler invalidChannelRequestExceptionHandler;
    /**
     * Handles the channel ids passed to onInvalidChannelHandleException, through
     * handleInvalidChannel.
     */
    public final InvitationHandler invalidChannelHandleExceptionHandler;
    /**
     * Receives channel ids from onNotSupportedVersionHandleException only; the request-side
     * variant is logged and not forwarded.
     */
    public final UpdateNotifier notSupportedVersionHandleExceptionHandler;
    public final ChannelStatusUpdater channelStatusUpdater;

    /**
     * Resolves, per smart contract id, the handler that every committed transaction is forwarded
     * to, whatever its status.
     */
    public final CommittedTransactionHandlerFactory committedTransactionHandlerFactory;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * All six collaborators are required, and each is null-checked before any field is set, so a
     * null argument fails construction instead of a later callback.
     */
    public BlockchainApiHandler(Context context2, CommittedTransactionHandlerFactory committedTransactionHandlerFactory2, InvalidChannelRequestHandler invalidChannelRequestExceptionHandler2, InvitationHandler invalidChannelHandleExceptionHandler2, UpdateNotifier notSupportedVersionHandleExceptionHandler2, ChannelStatusUpdater channelStatusUpdater2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(committedTransactionHandlerFactory2, "committedTransactionHandlerFactory");
        Intrinsics.checkNotNullParameter(invalidChannelRequestExceptionHandler2, "invalidChannelRequestExceptionHandler");
        Intrinsics.checkNotNullParameter(invalidChannelHandleExceptionHandler2, "invalidChannelHandleExceptionHandler");
        Intrinsics.checkNotNullParameter(notSupportedVersionHandleExceptionHandler2, "notSupportedVersionHandleExceptionHandler");
        Intrinsics.checkNotNullParameter(channelStatusUpdater2, "channelStatusUpdater");
        this.context = context2;
        this.committedTransactionHandlerFactory = committedTransactionHandlerFactory2;
        this.invalidChannelRequestExceptionHandler = invalidChannelRequestExceptionHandler2;
        this.invalidChannelHandleExceptionHandler = invalidChannelHandleExceptionHandler2;
        this.notSupportedVersionHandleExceptionHandler = notSupportedVersionHandleExceptionHandler2;
        this.channelStatusUpdater = channelStatusUpdater2;
    }

    @Override // blockchain.BlockchainApis.BlockchainListener
    public void onInvalidChannelRequestException(String str) {
        Intrinsics.checkNotNullParameter(str, "channelId");
        Logger.debug(Logger.INSTANCE, "BlockchainApiHandler", "onInvalidChannelRequestException(), " + str, null, 4, null);
        this.invalidChannelRequestExceptionHandler.handleInvalidChannelRequest(str);
    }

    @Override // blockchain.BlockchainApis.BlockchainListener
    public void onProposalFailed(Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        Logger.debug(Logger.INSTANCE, "BlockchainApiHandler", "onProposalFailed(), " + block.getHeader().getChannelId(), null, 4, null);
        // A failed proposal and a failed block validation are treated alike: the channel id from
        // the block header is marked EXITED, with no other cleanup done here.
        ChannelStatusUpdater channelStatusUpdater2 = this.channelStatusUpdater;
        String channelId = block.getHeader().getChannelId();
        channelStatusUpdater2.updateStatus(channelId, ChannelStatus.EXITED);
    }

    @Override // blockchain.BlockchainApis.BlockchainListener
    public void onBlockValidationFailed(Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        Logger.debug(Logger.INSTANCE, "BlockchainApiHandler", "onBlockValidationFailed(), " + block.getHeader().getChannelId(), null, 4, null);
        ChannelStatusUpdater channelStatusUpdater2 = this.channelStatusUpdater;
        String channelId = block.getHeader().getChannelId();
        channelStatusUpdater2.updateStatus(channelId, ChannelStatus.EXITED);
    }

    @Override // blockchain.BlockchainApis.BlockchainListener
    public void onNotSupportedVersionHandleException(String str) {
        Intrinsics.checkNotNullParameter(str, "channelId");
        Logger.debug(Logger.INSTANCE, "BlockchainApiHandler", "onNotSupportedVersionHandleException(), " + str, null, 4, null);
        this.notSupportedVersionHandleExceptionHandler.handleNotSupportedVersion(str);
    }

    @Override // blockchain.BlockchainApis.BlockchainListener
    public void onNotSupportedVersionRequestException(String str) {
        Intrinsics.checkNotNullParameter(str, "channelId");
        // Only logged; unlike onNotSupportedVersionHandleException, nothing is forwarded and this
        // method changes no state.
        Logger.debug(Logger.INSTANCE, "BlockchainApiHandler", "onNotSupportedVersionRequestException(), " + str, null, 4, null);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process for the
     * same action see it; the extra keys must match what those receivers read, with both ids sent
     * as longs.
     */
    public final void broadcastTransactionCommitted(String str, long j, long j2, String str2) {
        Intrinsics.checkNotNullParameter(str, "channelId");
        Intrinsics.checkNotNullParameter(str2, "hash");
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this.context);
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.privacy.ACTION_TRANSACTION_COMMITTED");
        intent.putExtra("EXTRA_SMART_CONTRACT_ID", j);
        intent.putExtra("EXTRA_SMART_CONTRACT_FUNCTION_ID", j2);
        intent.putExtra("EXTRA_KEY_CHANNEL_ID", str);
        intent.putExtra("EXTRA_KEY_TX_HASH", str2);
        instance.sendBroadcast(intent);
    }

    @Override // blockchain.BlockchainApis.BlockchainListener
    public void onInvalidChannelHandleException(String str) {
        Intrinsics.checkNotNullParameter(str, "channelId");
        Logger.debug(Logger.INSTANCE, "BlockchainApiHandler", "onInvalidChannelHandleException(), " + str, null, 4, null);
        this.invalidChannelHandleExceptionHandler.handleInvalidChannel(str);
    }

    @Override // blockchain.BlockchainApis.BlockchainListener
    public void onTransactionCommitted(String str, Transaction transaction, Object obj) {
        Intrinsics.checkNotNullParameter(str, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Intrinsics.checkNotNullParameter(obj, "result");
        Logger logger = Logger.INSTANCE;
        Logger.debug(logger, "BlockchainApiHandler", "onTransactionCommitted " + str + " / " + transaction.getHash() + " / " + transaction.getSmartContractId() + "(" + transaction.getSmartContractFunctionId() + ")", null, 4, null);
        // The result object is logged only when debug logging is on; the summary line above does
        // not depend on that flag.
        if (logger.isDebug()) {
            Logger.debug(logger, "BlockchainApiHandler", "onTransactionCommitted(), " + obj, null, 4, null);
        }
        // Only SUCCESS transactions are broadcast, but the contract handler below runs for every
        // status, so handlers see failed transactions too.
        if (transaction.getStatus() == Transaction.Status.SUCCESS) {
            broadcastTransactionCommitted(str, transaction.getSmartContractId(), transaction.getSmartContractFunctionId(), transaction.getHash());
        }
        // The handler is chosen per call by the transaction's smart contract id and gets the
        // channel id, transaction and result unchanged.
        this.committedTransactionHandlerFactory.getHandler(transaction.getSmartContractId()).onTransaction(str, transaction, obj);
    }
}
