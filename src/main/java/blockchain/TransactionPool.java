package blockchain;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.privacy.internal.blockchain.data.PooledTransaction;
import com.samsung.android.privacy.internal.blockchain.data.PooledTransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The pool has the transactions that not committed yet
 */
public final class TransactionPool implements TransactionCommitter.TransactionCommitListener {
    /**
     * All DAO reads and writes below go through checkThread, so they run only on the looper thread
     * of this handler.
     */
    public final Handler handler;
    public final TransactionDao transactionDao;
    public final PooledTransactionDao pooledTransactionDao;
    /**
     * Plain ArrayList, so listeners are called in the order they were added.
     */
    public final List<PoolListener> listeners;

    public TransactionPool(
            Handler handler,
            PooledTransactionDao pooledTransactionDao,
            TransactionDao transactionDao
    ) {
        this.handler = handler;
        this.pooledTransactionDao = pooledTransactionDao;
        this.transactionDao = transactionDao;
        this.listeners = new ArrayList<>();
    }

    /**
     * Add a PoolListener
     *
     * @param poolListener the listener to get events
     */
    public void addListener(PoolListener poolListener) {
        // Duplicates are detected with equals and rejected, so each listener gets every event
        // once.
        if (listeners.contains(poolListener)) {
            throw new IllegalArgumentException("listener is already added");
        }
        listeners.add(poolListener);
    }

    /**
     * Throws IllegalStateException unless the caller runs on the handler's looper thread; threads
     * are compared by id.
     */
    public void checkThread() {
        if (Thread.currentThread().getId() == handler.getLooper().getThread().getId()) {
            return;
        }
        throw new IllegalStateException(
                "request thread(" + Thread.currentThread().getName()
                        + ") is different with expect thread("
                        + handler.getLooper().getThread().getName());

    }

    /**
     * Get a transaction
     *
     * @param channelId the ID of the channel
     * @param hashId    the hash value of the transaction
     * @return the pooled transaction
     */
    @Nullable
    public PooledTransaction getByHash(@NonNull String channelId, String hashId) {
        // Logging comes first, so an uninitialized BlockchainLogger throws here before the thread
        // check.
        BlockchainLogger.INSTANCE
                .debug("TransactionPool", channelId,
                        "get() " + hashId);

        checkThread();
        return pooledTransactionDao.get(channelId, hashId);
    }

    /**
     * Get a transaction
     *
     * @param channelId the ID of the channel
     * @param publicKey the identification value of the committer
     * @param nonce     the nonce of the transaction
     * @return the pooled transaction
     */
    @Nullable
    public PooledTransaction getByNonce(
            @NonNull String channelId,
            @NonNull String publicKey,
            long nonce
    ) {
        BlockchainLogger.INSTANCE
                .debug("TransactionPool", channelId,
                        "get() " + nonce + ", " + publicKey);

        checkThread();
        return pooledTransactionDao.get(channelId, publicKey, nonce);
    }

    /**
     * Add a transaction
     *
     * @param channelId   the ID of the channel
     * @param transaction the transaction to add
     * @throws NonceInPoolException if a transaction with the same nonce is already in the pool
     */
    public void add(@NonNull String channelId, @NonNull Transaction transaction)
            throws NonceInPoolException {
        BlockchainLogger.INSTANCE.debug("TransactionPool", channelId,
                "put(), " + transaction.getHash());
        checkThread();
        // A known hash with any status other than NOT_EXECUTED is dropped quietly: nothing is
        // inserted, nothing is thrown and no listener is called. This runs before the nonce check,
        // so such a transaction never raises NonceInPoolException.
        Transaction index = transactionDao.get(transaction.getHash());
        if (index != null && index.getStatus() != Transaction.Status.NOT_EXECUTED) {
            BlockchainLogger.INSTANCE.error("TransactionPool", channelId,
                    transaction.getHash() + " is already executed");
            return;
        }

        // At most one pooled transaction per channel, public key and nonce; a second one is
        // refused even if its hash differs.
        if (pooledTransactionDao.get(
                channelId, transaction.getPublicKey(), transaction.getNonce()) != null) {
            BlockchainLogger.INSTANCE.error("TransactionPool", channelId,
                    "nonce " + transaction.getNonce() + " is already in pool");
            throw new NonceInPoolException("nonce " + transaction.getNonce() + " is already in pool");
        }

        // The caller's transaction object is changed here, before it is stored.
        transaction.setStatus(Transaction.Status.NOT_EXECUTED);
        // Transmit time starts at 0, which is older than any retry cutoff in
        // TransactionPoolHandler, so the first delegation pass always picks it up.
        pooledTransactionDao.insert(new PooledTransaction(channelId, transaction, 0));
        BlockchainLogger.INSTANCE.info("TransactionPool", channelId,
                "onTransactionAdded(), tx[" + transaction.getHash() + "]");
        // Listeners run synchronously on this thread after the insert, so they can already read
        // the new entry.
        for (PoolListener listener : listeners) {
            listener.onTransactionAdded(channelId);
        }
    }

    /**
     * Remove transactions or a transaction from the pool
     *
     * @param channelId the ID of the channel
     * @param hashId    if hashId is null then remove all pooled transactions, otherwise it is for
     *                  the hash value of the transaction
     */
    public void remove(@NonNull String channelId, @Nullable String hashId) {
        BlockchainLogger.INSTANCE.debug("TransactionPool", channelId,
                "remove(), " + hashId);

        checkThread();
        // A null hash clears every pooled transaction of the channel. Unlike
        // onTransactionCommitted2, no listener is told.
        if (hashId == null) {
            pooledTransactionDao.remove(channelId);
        } else {
            pooledTransactionDao.remove(channelId, hashId);
        }
    }

    @Override
    public void onTransactionCommitted(String channelId, Transaction transaction,
                                        Object commitResult) {
        BlockchainLogger.INSTANCE.debug("TransactionPool", channelId,
                "onTransactionCommitted(), tx= " + transaction.getHash());

        checkThread();
        // remove the transaction from the pool.
        pooledTransactionDao.remove(channelId, transaction.getHash());
        // Listeners are told after the row is removed, so a follow-up send or delegate no longer
        // finds the committed transaction.
        for (PoolListener listener : listeners) {
            listener.onTransactionRemoved(channelId);
        }
    }

    /**
     * Update the transmit time
     *
     * @param channelId   the ID of the channel
     * @param transaction the transaction to update
     * @param time        set the time
     */
    public void updateTransmitTime(@NonNull String channelId, Transaction transaction, long time) {
        BlockchainLogger.INSTANCE.debug("TransactionPool", channelId,
                "updateTransmitTime(), " + transaction.getHash()
                        + ", " + time);

        checkThread();
        PooledTransaction pooledTransaction =
                pooledTransactionDao.get(channelId, transaction.getHash());
        // A transaction that is no longer pooled is only logged.
        if (pooledTransaction == null) {
            BlockchainLogger.INSTANCE.info("TransactionPool", channelId,
                    "updateTransmitTime() " + transaction.getHash()
                            + " is not in pool");
            return;
        }
        // Transmit time only moves forward: 5000 replaces 3000, but 2000 leaves 3000 in place.
        if (pooledTransaction.getTransmitTime() < time) {
            BlockchainLogger.INSTANCE.debug("TransactionPool", channelId,
                    "updateTransmitTime() " + pooledTransaction.getTransmitTime()
                            + " to " + time);
            pooledTransactionDao.update(transaction.getHash(), time);
        }
    }

    /**
     * Checked exception thrown by add when the nonce slot is already taken.
     */
    public static final class NonceInPoolException extends Exception {

        public NonceInPoolException(String message) {
            super(message);
        }
    }

    /**
     * To communicate about the pool events
     */
    public interface PoolListener {
        /**
         * This is called after a transaction is added
         *
         * @param channelId the ID of the channel
         */
        void onTransactionAdded(String channelId);

        /**
         * This is called after a transaction is removed
         *
         * @param channelId the ID of the channel
         */
        void onTransactionRemoved(String channelId);
    }
}
