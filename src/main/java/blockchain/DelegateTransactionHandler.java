/*
 * Handles a transaction that another member delegated to this device. handle drops the transaction
 * when the channel does not exist. It then checks the transaction's contract version against
 * WorldStateKeys; on failure it sends an INVALID_VERSION response to the address in the delegation
 * and then throws. Otherwise addToPool adds the transaction to the channel pool. If a transaction
 * with the same hash is already pooled, it is not added again, and the pool handler flushes the
 * channel instead.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.DelegateTransaction;
import com.samsung.android.privacy.internal.blockchain.data.DelegateTransactionResponse;
import com.samsung.android.privacy.internal.blockchain.data.PooledTransaction;

import chain.storage.WorldStateKeys;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DelegateTransactionHandler {
    public static final Companion companion = new Companion(null);
    public final ConsensusAdapter consensusAdapter;
    public final PushChannelSender pushChannelSender;
    public final TransactionPool transactionPool;
    public final TransactionPoolHandler transactionPoolHandler;

    public DelegateTransactionHandler(TransactionPool transactionPool, PushChannelSender pushChannelSender, TransactionPoolHandler transactionPoolHandler, ConsensusAdapter consensusAdapter) {
        Intrinsics.checkNotNullParameter(transactionPool, "transactionPool");
        Intrinsics.checkNotNullParameter(pushChannelSender, "pushChannelSender");
        Intrinsics.checkNotNullParameter(transactionPoolHandler, "transactionPoolHandler");
        Intrinsics.checkNotNullParameter(consensusAdapter, "consensusAdapter");
        this.transactionPool = transactionPool;
        this.pushChannelSender = pushChannelSender;
        this.transactionPoolHandler = transactionPoolHandler;
        this.consensusAdapter = consensusAdapter;
    }

    /**
     * Throws DelegateTransactionException for an unsupported contract; NonceInPoolException comes
     * unchanged from the pool add.
     */
    public final void handle(DelegateTransaction delegateTransaction) throws DelegateTransactionException, TransactionPool.NonceInPoolException {
        long smartContractVersion;
        Intrinsics.checkNotNullParameter(delegateTransaction, "delegateTransaction");
        // The isLoggable guard keeps the full string of the delegated transaction from being built
        // when verbose logging is off.
        if (BlockchainLogger.INSTANCE.isLoggable()) {
            BlockchainLogger.verbose$default(BlockchainLogger.INSTANCE, "DelegateTransactionHandler", delegateTransaction.getChannelId(), "onDelegateTransaction() " + delegateTransaction, null, 8, null);
        }
        // For an unknown channel the method only logs and returns: no response is sent and no
        // exception is thrown.
        if (!this.consensusAdapter.isChannelExisted(delegateTransaction.getChannelId())) {
            BlockchainLogger.error$default(BlockchainLogger.INSTANCE, "DelegateTransactionHandler", delegateTransaction.getChannelId(), "handle(), channel is not created yet", null, 8, null);
            return;
        }
        BlockchainLogger.debug$default(BlockchainLogger.INSTANCE, "DelegateTransactionHandler", delegateTransaction.getChannelId(), "onDelegateTransaction() " + delegateTransaction.getTransaction().getHash(), null, 8, null);
        try {
            // An unknown contract id makes this lookup throw SmartContractLookupException.
            smartContractVersion = WorldStateKeys.INSTANCE.getContractVersion(delegateTransaction.getTransaction().getSmartContractId());
        } catch (BlockchainException.SmartContractLookupException e) {
            BlockchainLogger.warn$default(BlockchainLogger.INSTANCE, "DelegateTransactionHandler", delegateTransaction.getChannelId(), "onDelegateTransaction(), not support id: " + delegateTransaction.getTransaction().getSmartContractId() + " version: " + delegateTransaction.getTransaction().getSmartContractVersion(), null, 8, null);
            // The rejection is sent to the address carried in the delegation before throwing, so
            // the sender is told even though the local caller gets the exception.
            this.pushChannelSender.sendDelegateTransactionResponse(delegateTransaction.getAddress(), new DelegateTransactionResponse(delegateTransaction.getChannelId(), DelegateTransactionResponse.Status.INVALID_VERSION));
            throw new DelegateTransactionException("Not supported smart contract, id: " + delegateTransaction.getTransaction().getSmartContractId() + " version: " + delegateTransaction.getTransaction().getSmartContractVersion(), delegateTransaction.getChannelId());
        }
        // This follows the rule in BlockValidator: only a newer version is refused. Example: with
        // supported version 2, version 3 is rejected and version 2 is accepted.
        if (delegateTransaction.getTransaction().getSmartContractVersion() > smartContractVersion) {
            BlockchainLogger.warn$default(BlockchainLogger.INSTANCE, "DelegateTransactionHandler", delegateTransaction.getChannelId(), "onDelegateTransaction(), expect: " + smartContractVersion + ", found: " + delegateTransaction.getTransaction().getSmartContractVersion(), null, 8, null);
            this.pushChannelSender.sendDelegateTransactionResponse(delegateTransaction.getAddress(), new DelegateTransactionResponse(delegateTransaction.getChannelId(), DelegateTransactionResponse.Status.INVALID_VERSION));
            throw new DelegateTransactionException("expect: " + smartContractVersion + ", found: " + delegateTransaction.getTransaction().getSmartContractVersion(), delegateTransaction.getChannelId());
        }
        addToPool(delegateTransaction);
    }

    /**
     * Public, so it can be called directly to pool a delegation without the channel and version
     * checks of handle.
     */
    public final void addToPool(DelegateTransaction delegateTransaction) throws TransactionPool.NonceInPoolException {
        Intrinsics.checkNotNullParameter(delegateTransaction, "delegateTransaction");
        // The lookup is by channel and transaction hash, and its result alone decides between
        // adding and flushing.
        PooledTransaction pooledTransaction = this.transactionPool.getByHash(delegateTransaction.getChannelId(), delegateTransaction.getTransaction().getHash());
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "DelegateTransactionHandler", delegateTransaction.getChannelId(), delegateTransaction.getTransaction().getHash() + " is not in pool", null, 8, null);
        if (pooledTransaction == null) {
            // add may throw NonceInPoolException, which propagates to the caller of handle.
            this.transactionPool.add(delegateTransaction.getChannelId(), delegateTransaction.getTransaction());
        } else {
            // A duplicate hash is not added again; the whole pool of the channel is flushed
            // instead.
            this.transactionPoolHandler.flush(delegateTransaction.getChannelId());
        }
    }

    public static final class DelegateTransactionException extends Exception {
        /**
         * handle fills this from the delegated transaction, so a catcher knows which channel the
         * rejection belongs to.
         */
        public final String channelId;

        public DelegateTransactionException(String message, String channelId) {
            super(message);
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            this.channelId = channelId;
        }

        public final String getChannelId() {
            return this.channelId;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
