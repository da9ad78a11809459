/*
 * Applies a block's transactions to channel world state and to the per-key nonce store.
 * commitBlockState checks that the block header is stored and runs the per-transaction loop inside
 * one database transaction. Afterwards it passes each executed transaction, with its result or
 * caught exception, to the registered TransactionCommitListeners. A transaction runs only if its
 * nonce is exactly one above the stored nonce of its public key and its stored row is still
 * NOT_EXECUTED. executeTransaction then validates it, runs the smart contract, records the status
 * and commits the channel storages and the new nonce.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;
import chain.storage.Committable;
import chain.storage.ConfigurationStorage;
import chain.storage.ScopedStorage;
import chain.storage.StorageScopeFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * a class to execute transactions of Blocks
 */
public final class TransactionCommitter {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    public final BlockHeaderDao blockHeaderDao;
    public final TransactionDatabase database;
    /**
     * Duplicates by equals are refused in addListener; notification follows registration order.
     */
    public final List<TransactionCommitListener> listeners = new ArrayList();
    /**
     * Maps each public key to the nonce of its last executed transaction; a key never seen reads
     * as -1.
     */
    public final ConfigurationStorage configurationStorage;
    public final SmartContractExecutor smartContractExecutor;
    public final StorageScopeFactory storageScopeFactory;
    public final TransactionDao transactionDao;
    public final TransactionValidator transactionValidator;

    public interface TransactionCommitListener {
        void onTransactionCommitted(String channelId, Transaction transaction, Object result);
    }

    public TransactionCommitter(TransactionDatabase database, BlockHeaderDao blockHeaderDao, TransactionDao transactionDao, ConfigurationStorage configurationStorage, SmartContractExecutor smartContractExecutor, StorageScopeFactory storageScopeFactory, TransactionValidator transactionValidator) {
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(blockHeaderDao, "blockHeaderDao");
        Intrinsics.checkNotNullParameter(transactionDao, "transactionDao");
        Intrinsics.checkNotNullParameter(configurationStorage, "configurationStorage");
        Intrinsics.checkNotNullParameter(smartContractExecutor, "smartContractExecutor");
        Intrinsics.checkNotNullParameter(storageScopeFactory, "storageScopeFactory");
        Intrinsics.checkNotNullParameter(transactionValidator, "transactionValidator");
        this.database = database;
        this.blockHeaderDao = blockHeaderDao;
        this.transactionDao = transactionDao;
        this.configurationStorage = configurationStorage;
        this.smartContractExecutor = smartContractExecutor;
        this.storageScopeFactory = storageScopeFactory;
        this.transactionValidator = transactionValidator;
    }

    public final void addListener(TransactionCommitListener transactionCommitListener) {
        Intrinsics.checkNotNullParameter(transactionCommitListener, "listener");
        if (!this.listeners.contains(transactionCommitListener)) {
            this.listeners.add(transactionCommitListener);
            return;
        }
        throw new IllegalArgumentException("listener is already added".toString());
    }

    /**
     * execute all transactions of given {@code block} and commit world state results of transactions
     * only transactions that are still NOT_EXECUTED in TransactionDao are executed
     */
    public final void commitBlockState(Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Insertion-ordered, so listeners see results in the block's transaction order, limited to
        // transactions that actually ran.
        Map<Transaction, Object> worldStateResultMap = new LinkedHashMap<>();
        BlockchainLogger blockchainLogger = BlockchainLogger.INSTANCE;
        blockchainLogger.debug("TransactionCommitter", block.getHeader().getChannelId(), "block: " + block.getHeader().getHash() + ", transactions: " + block.getTransactions().size(), null);
        // The header must already be stored for this channel and hash; otherwise nothing executes
        // and IllegalStateException is thrown.
        if (this.blockHeaderDao.get(block.getHeader().getChannelId(), block.getHeader().getHash()) != null) {
            this.database.runInTransaction(() -> executeBlockTransactions$lambda$0(block, this, worldStateResultMap));
            // Listeners are called only after runInTransaction has returned; if execution threw,
            // none are notified.
            for (Map.Entry<Transaction, Object> entry : worldStateResultMap.entrySet()) {
                Transaction transaction = entry.getKey();
                Object value = entry.getValue();
                for (TransactionCommitListener transactionCommitListener : this.listeners) {
                    String channelId = block.getHeader().getChannelId();
                    transactionCommitListener.onTransactionCommitted(channelId, transaction, value);
                }
            }
            return;
        }
        throw new IllegalStateException("blockHeader can't be null".toString());
    }

    public static final void executeBlockTransactions$lambda$0(Block block, TransactionCommitter transactionCommitter, Map<Transaction, Object> map) {
        Transaction.Status status;
        Intrinsics.checkNotNullParameter(block, "$block");
        Intrinsics.checkNotNullParameter(transactionCommitter, "this$0");
        Intrinsics.checkNotNullParameter(map, "$worldStateResultMap");
        for (Transaction transaction : block.getTransactions()) {
            // Nonce rule: with stored nonce 4, only nonce 5 runs. Because executeTransaction
            // stores each new nonce at once, a later nonce 6 from the same key in the same block
            // also runs. If nonce 6 comes before nonce 5 in the block, nonce 6 is skipped.
            long storedNonce = transactionCommitter.configurationStorage.get(transaction.getPublicKey(), -1L);
            if (storedNonce + 1 == transaction.getNonce()) {
                Transaction storedTransaction = transactionCommitter.transactionDao.get(transaction.getHash());
                if (storedTransaction != null) {
                    status = storedTransaction.getStatus();
                } else {
                    status = null;
                }
                // A hash with no stored row, or with any status other than NOT_EXECUTED, is
                // skipped, so a replayed block executes nothing again.
                if (status == Transaction.Status.NOT_EXECUTED) {
                    map.put(transaction, transactionCommitter.executeTransaction(block.getHeader().getChannelId(), transaction));
                } else {
                    BlockchainLogger blockchainLogger = BlockchainLogger.INSTANCE;
                    blockchainLogger.verbose("TransactionCommitter", block.getHeader().getChannelId(), "transaction(" + transaction.getHash() + ") already executed " + transaction.getStatus(), null);
                }
            } else {
                BlockchainLogger blockchainLogger2 = BlockchainLogger.INSTANCE;
                blockchainLogger2.verbose("TransactionCommitter", block.getHeader().getChannelId(), "transaction nonce " + transaction.getNonce() + " / hash " + transaction.getHash() + " / storage nonce " + storedNonce, null);
            }
        }
    }

    public final Object executeTransaction(String channelId, Transaction transaction) {
        ScopedStorage forChannel = this.storageScopeFactory.forChannel(channelId);
        Object obj;
        try {
            this.transactionValidator.validate(channelId, transaction);
            // A validation failure throws before the contract runs, so it gets the same exception
            // handling as a contract error.
            obj = this.smartContractExecutor.execute(channelId, transaction, forChannel, false);
            transaction.setStatus(Transaction.Status.SUCCESS);
        } catch (Exception e) {
            // the exception becomes the result of the failed transaction
            obj = e;
            BlockchainLogger blockchainLogger = BlockchainLogger.INSTANCE;
            blockchainLogger.warn("TransactionCommitter", channelId, "transaction " + transaction.getSmartContractId() + "(" + transaction.getSmartContractFunctionId() + ") failed", e);
            // Only NotReadOnlyException, NullResultException and SmartContractException mark the
            // transaction FAIL and continue; any other exception propagates unchanged, skipping
            // the status update, storage commits and nonce update below.
            if (!(e instanceof BlockchainException.NotReadOnlyException) && !(e instanceof BlockchainException.NullResultException) && !(e instanceof BlockchainException.SmartContractException)) {
                throw sneakyThrow(e);
            }
            transaction.setStatus(Transaction.Status.FAIL);
        }
        // Both SUCCESS and FAIL reach here: the status is saved, every committable storage of the
        // channel is committed and the nonce is advanced, so a failed transaction still uses up
        // its nonce.
        this.transactionDao.update(transaction);
        // Each committable must be both a ConfigurationStorage and a Committable, or the casts
        // throw ClassCastException.
        for (Object storage : forChannel.committables()) {
            ((Committable) (ConfigurationStorage) storage).commit();
        }
        this.configurationStorage.putLong(transaction.getPublicKey(), transaction.getNonce());
        ((Committable) this.configurationStorage).commit();
        return obj;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass without a
        // throws clause; the method never returns, and its return type only lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
