package blockchain;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.PooledTransaction;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract;

import chain.storage.ConfigurationStorage;
import chain.storage.MemberGetter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import app.channel.PushChannel;

/**
 * This is to send or delegate pending transactions so that the transactions be committed.
 */
public final class TransactionPoolHandler
        implements TransactionPool.PoolListener, ConsensusAdapter.ConsensusListener {
    /**
     * Six hours, 21,600,000 ms. A pooled transaction is delegated again only when its last
     * transmit time is older than this.
     */
    public static final long RETRY_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(6);

    public final Handler handler;
    public final ConsensusAdapter consensusAdapter;
    public final ConfigurationStorage configurationStorage;
    public final BlockGenerator blockGenerator;
    public final DelegateTransactionRequester delegateTransactionRequester;
    public final MemberGetter memberGetter;
    public final AddressMapper addressMapper;
    /**
     * Plain ArrayList; listeners are called in the order they were added.
     */
    public final List<DelegationListener> listeners;
    public final TransactionPool transactionPool;

    /**
     * To communicate about the delegation event
     */
    public interface DelegationListener {
        /**
         * This is called after a transaction is failed to delegate
         *
         * @param channelId the ID of the channel
         */
        void onDelegationFailed(String channelId);
    }

    /**
     * Constructor
     *
     * @param handler                   the handler
     * @param consensusAdapter          the adapter for consensus
     * @param blockGenerator            the generator for blocks
     * @param transactionPool           the pool for transactions
     * @param configurationStorage      the storage for configurations
     * @param delegateTransactionRequester      the delegate transaction interface
     * @param memberGetter              the getter for members
     * @param addressMapper             the resolver for addresses
     */
    public TransactionPoolHandler(
            Handler handler,
            ConsensusAdapter consensusAdapter,
            BlockGenerator blockGenerator,
            TransactionPool transactionPool,
            ConfigurationStorage configurationStorage,
            DelegateTransactionRequester delegateTransactionRequester,
            MemberGetter memberGetter,
            AddressMapper addressMapper
    ) {
        this.handler = handler;
        this.consensusAdapter = consensusAdapter;
        this.blockGenerator = blockGenerator;
        this.configurationStorage = configurationStorage;
        this.delegateTransactionRequester = delegateTransactionRequester;
        this.memberGetter = memberGetter;
        this.transactionPool = transactionPool;
        this.addressMapper = addressMapper;
        this.listeners = new ArrayList<>();
    }

    /**
     * Add a listener to receive the delegation message
     *
     * @param delegationListener the listener to get events
     */
    public void addListener(DelegationListener delegationListener) {
        if (listeners.contains(delegationListener)) {
            throw new IllegalArgumentException("listener is already added");
        }
        listeners.add(delegationListener);
    }

    public void delegatePendingTransactions(@NonNull String channelId, boolean isTxAdded) {
        // exactly one member must have this node's address
        MemberSmartContract.Member self = null;
        boolean found = false;
        // resolveAddress is called once per member. Zero matches throw NoSuchElementException and
        // two or more throw IllegalArgumentException, so self is non-null after the loop.
        for (MemberSmartContract.Member member : memberGetter.getMembers(channelId).values()) {
            if (Objects.equals(member.getAddress(), addressMapper.resolveAddress(channelId))) {
                if (found) {
                    throw new IllegalArgumentException(
                            "Collection contains more than one matching element.");
                }
                found = true;
                self = member;
            }
        }
        if (!found) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        // A missing entry defaults to -1, so the first expected nonce is 0; a stored 7 gives 8.
        long expectNonce = configurationStorage.get(self.getPublicKey(), -1L) + 1;
        BlockchainLogger.INSTANCE.info("TransactionPoolHandler", channelId,
                "delegatePendingTransactions(), expectNonce=" + expectNonce
                        + ", publicKey=" + self.getPublicKey()
        );
        List<PooledTransaction> pendingTxList = new ArrayList<>();
        // Looks at a window of five nonces: an expected nonce of 8 checks 8 to 12. Missing nonces
        // in the window are skipped.
        for (long i = expectNonce; i < (expectNonce + 5); i++) {
            PooledTransaction pooledTransaction =
                    transactionPool.getByNonce(channelId, self.getPublicKey(), i);
            if (pooledTransaction != null) {
                // With isTxAdded true, the transaction at exactly expectNonce is delegated at
                // once, ignoring the retry interval; every other hit goes to delegateTransactions
                // and its cutoff.
                if (!isTxAdded || pooledTransaction.getTransaction().getNonce() != expectNonce) {
                    pendingTxList.add(pooledTransaction);
                    continue;
                }
                delegateTransaction(channelId, pooledTransaction);
            }
        }
        delegateTransactions(channelId, pendingTxList);
    }

    /**
     * Asks the delegate requester to submit one pooled transaction. The pooled transaction must
     * belong to channelId, otherwise IllegalStateException is thrown.
     */
    public void delegateTransaction(String channelId, PooledTransaction pooledTransaction) {
        if (!pooledTransaction.getChannelId().equals(channelId)) {
            throw new IllegalStateException(
                    pooledTransaction.getChannelId() + " is different with " + channelId);
        }
        BlockchainLogger.INSTANCE.info("TransactionPoolHandler", channelId,
                "delegate: " + pooledTransaction.getTransaction().getHash() + " / "
                        + pooledTransaction.getTransaction().getNonce());
        // Transmit time is recorded only after request returns, so a failed request keeps the old
        // time and the transaction stays eligible for retry. Every exception is caught, so one
        // failure does not stop the loop in delegateTransactions; only the push channel's
        // SendFailureException reaches listeners.
        try {
            delegateTransactionRequester.request(
                    pooledTransaction.getChannelId(), pooledTransaction.getTransaction());
            transactionPool.updateTransmitTime(pooledTransaction.getChannelId(),
                    pooledTransaction.getTransaction(),
                    getGmtTimeMillis(Calendar.getInstance()));
        } catch (Exception e) {
            BlockchainLogger.INSTANCE
                    .debug("TransactionPoolHandler", channelId, "request delegate fail()", e);
            if (e instanceof PushChannel.SendFailureException) {
                for (DelegationListener listener : listeners) {
                    listener.onDelegationFailed(channelId);
                }
            }
        }
    }

    public void delegateTransactions(String channelId, List<PooledTransaction> pooledTransactions) {
        BlockchainLogger.INSTANCE.info("TransactionPoolHandler", channelId,
                "delegateTransactions(), " + pooledTransactions.size());

        for (PooledTransaction pooledTransaction : pooledTransactions) {
            // A channel mismatch throws out of the loop, so later entries in the list are not
            // handled.
            if (!pooledTransaction.getChannelId().equals(channelId)) {
                throw new IllegalStateException(
                        pooledTransaction.getChannelId() + " is different with " + channelId);
            }

            // The clock is read again for every entry.
            long currentTimeMillis = getGmtTimeMillis(Calendar.getInstance());
            long refTimeMillis = currentTimeMillis - RETRY_INTERVAL_MILLIS;
            BlockchainLogger.INSTANCE.debug("TransactionPoolHandler", channelId,
                    "delegateTransactions(), currentTime: " + currentTimeMillis
                            + ", retryTime: " + refTimeMillis);

            // With now at 30,000,000 ms the cutoff is 8,400,000: a transmit time of 0 is
            // delegated, one of 10,000,000 is not.
            if (pooledTransaction.getTransmitTime() < refTimeMillis) {
                BlockchainLogger.INSTANCE.info("TransactionPoolHandler", channelId,
                        "delegate: " + pooledTransaction.getTransaction().getHash() + " / "
                                + pooledTransaction.getTransaction().getNonce());
                delegateTransaction(channelId, pooledTransaction);
            }
        }
    }

    /**
     * Changes the time zone of the calendar passed in; getTimeInMillis returns milliseconds since
     * the epoch.
     */
    public long getGmtTimeMillis(Calendar calendar) {
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        return calendar.getTimeInMillis();
    }

    public void sendTransaction(String channelId, Transaction transaction) {
        // Nothing is sent unless isSendEnabled returns true for the channel.
        boolean isSendEnabled = consensusAdapter.isSendEnabled(channelId);

        BlockchainLogger.INSTANCE.info("TransactionPoolHandler", channelId,
                "send(), isSendEnabled: " + isSendEnabled);

        if (isSendEnabled) {
            try {
                BlockchainLogger.INSTANCE
                        .info("TransactionPoolHandler", channelId, "send: "
                                + transaction.getHash() + ", nonce: " + transaction.getNonce());
                // The block holds exactly this one transaction.
                Block block = blockGenerator.generateBlock(channelId, CollectionsKt.listOf(transaction));
                BlockchainLogger.INSTANCE
                        .info("TransactionPoolHandler", channelId, "send blockHeight= "
                                + block.getHeader().getHeight());
                consensusAdapter.commitBlock(block);
                // Runs only after commitBlock returns. A ConsensusException skips this update and
                // is only logged; other exceptions propagate to the caller.
                transactionPool.updateTransmitTime(
                        channelId, transaction, getGmtTimeMillis(Calendar.getInstance()));
            } catch (ConsensusAdapter.ConsensusException e) {
                BlockchainLogger.INSTANCE.warn("TransactionPoolHandler", channelId,
                        "send exception occurs: " + e.getMessage());
            }
        }
    }

    public void sendAvailableTransactions(String channelId) {
        List<PooledTransaction> availableTransactions = new ArrayList<>();
        // Each member contributes at most one candidate: its pooled transaction at the next
        // expected nonce.
        for (MemberSmartContract.Member member : memberGetter.getMembers(channelId).values()) {
            long expectNonce = configurationStorage.get(member.getPublicKey(), -1L) + 1;

            BlockchainLogger.INSTANCE.info("TransactionPoolHandler", channelId,
                    "sendAvailableTransactions(), expectNonce=" + expectNonce
                            + ", publicKey=" + member.getPublicKey());
            PooledTransaction throughTX =
                    transactionPool.getByNonce(channelId, member.getPublicKey(), expectNonce);

            if (throughTX != null) {
                availableTransactions.add(throughTX);
            }
        }

        if (!availableTransactions.isEmpty()) {
            // The upper bound is exclusive: three candidates give index 0, 1 or 2. Only one
            // transaction is sent per call; the rest wait for the next event.
            int pickIdx = Random.Default.nextInt(0, availableTransactions.size());

            BlockchainLogger.INSTANCE.info("TransactionPoolHandler", channelId,
                    "sendAvailableTransactions(), available tx size: "
                            + availableTransactions.size()
                            + ", pick: " + pickIdx);

            sendTransaction(channelId, availableTransactions.get(pickIdx).getTransaction());
        }
    }

    /**
     * Send a transaction or delegate transactions depending on the consensus state in order to
     * commit them
     *
     * @param channelId the channel id that must be passed to consensus adapter
     * @param isTxAdded true if it is related to tx added event
     */
    public void sendOrDelegatePendingTransactions(
            @NonNull String channelId,
            boolean isTxAdded
    ) {
        // Same rule as TransactionPool.checkThread, checked here before any pool or consensus
        // call.
        if (Thread.currentThread().getId() != handler.getLooper().getThread().getId()) {
            throw new IllegalStateException(
                    "sendOrDelegate() request thread(" + Thread.currentThread().getName()
                            + ") is different with expect thread("
                            + handler.getLooper().getThread().getName());
        }

        final boolean isBlockCreatable = consensusAdapter.isBlockCreatable(channelId);
        BlockchainLogger.INSTANCE
                .debug("TransactionPoolHandler", channelId,
                        "sendOrDelegatePendingTransactions(), isBlockCreatable="
                                + isBlockCreatable);

        // With pending blocks this node sends a block itself; otherwise it hands its own
        // transactions to a delegate.
        if (isBlockCreatable) {
            sendAvailableTransactions(channelId);
        } else {
            delegatePendingTransactions(channelId, isTxAdded);
        }
    }

    @Override
    public void onTransactionAdded(String channelId) {
        // Send or delegate the added transaction and pending transactions
        BlockchainLogger.INSTANCE
                .debug("TransactionPoolHandler", channelId,
                        "onTransactionAdded, channelId= " + channelId);
        // Passes false, so every pending transaction goes through the retry cutoff; a newly added
        // one has transmit time 0 and passes it.
        sendOrDelegatePendingTransactions(channelId, false);
    }

    @Override
    public void onTransactionRemoved(String channelId) {
        // Try sending or delegating pending transactions
        // if at least one of transactions(sent or received) is removed
        BlockchainLogger.INSTANCE
                .debug("TransactionPoolHandler", channelId,
                        "onTransactionRemoved, channelId= " + channelId);
        // Passes true, so the transaction at the expected nonce is delegated without waiting for
        // the retry interval.
        sendOrDelegatePendingTransactions(channelId, true);
    }

    @Override
    public void onBlockProposed(Block block) {
        BlockchainLogger.INSTANCE
                .debug("TransactionPoolHandler", block.getHeader().getChannelId(),
                        "onProposalSucceedAfterTimeout: channelId= " + block.getHeader().getChannelId());
        sendOrDelegatePendingTransactions(block.getHeader().getChannelId(), false);
    }

    @Override
    public void onBlockCommitted(Block block) {
        // do nothing
    }

    @Override
    public void onLeaderChanged(String channelId) {
        // do nothing
    }

    @Override
    public void onViewChanged(String channelId) {
        // do nothing
    }

    @Override
    public void onChannelDeleted(String channelId) {
        // do nothing
    }

    @Override
    public void onDelegationFailed(String channelId) {
        // do nothing
    }

    @Override
    public void onSyncStarted(String channelId) {
        // Try sending transactions if the transaction pool has available transactions
        BlockchainLogger.INSTANCE
                .debug("TransactionPoolHandler", channelId,
                        "onBlockCreatable: channelId= " + channelId);
        sendOrDelegatePendingTransactions(channelId, false);
    }

    /**
     * Send or delegate pending transactions to a channel without adding a transaction
     *
     * @param channelId the ID of the channel
     */
    public void flush(String channelId) {
        BlockchainLogger.INSTANCE
                .debug("TransactionPoolHandler", channelId,
                        "flush, channelId= " + channelId);
        // Passes true like onTransactionRemoved, so the transaction at the expected nonce is
        // delegated immediately.
        sendOrDelegatePendingTransactions(channelId, true);
    }
}
