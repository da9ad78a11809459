/*
 * Exposes the blockchain engine to callers as Futures, with every request taking two hops: first
 * onto apiExecutor, then onto the blockchain thread behind blockchainHandler. Each request method
 * submits a task that posts the real work to the handler. That task then blocks on the shared lock
 * until the posted work sets a per-request flag, and returns the captured result or rethrows a
 * captured error wrapped in a BlockchainApiException subclass. Engine events arrive through the
 * implemented listener interfaces and are fanned out to registered BlockchainListeners, each as
 * its own listenerExecutor task. Construction starts the consensus adapter on the blockchain
 * thread, and every DAO and engine component the methods touch is called from a task posted there.
 */
package blockchain;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.privacy.internal.blockchain.BlockchainPushService;
import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.PooledTransaction;
import com.samsung.android.privacy.internal.blockchain.data.PooledTransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import chain.storage.StorageScopeFactory;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class BlockchainApis implements TransactionCommitter.TransactionCommitListener, ConsensusAdapter.ConsensusListener, TransactionPoolHandler.DelegationListener, PushChannelListener.PushPayloadListener, BlockCommitter.BlockCommitListener {
    /**
     * Used only by onPushPayload, which takes its application context to start the push service.
     */
    public final Context appContext;
    /**
     * Its looper thread runs every engine and DAO call made by this class, so those calls are
     * serialized in posting order.
     */
    public final Handler blockchainHandler;
    /**
     * Runs the outer task of each request; that thread stays blocked in lock.wait() until the
     * posted work finishes, so every pending request occupies one executor thread for its whole
     * round trip.
     */
    public final ExecutorService apiExecutor;
    /**
     * Each listener callback is submitted here as a separate task rather than called inline by the
     * method that received the event.
     */
    public final ExecutorService listenerExecutor;
    public final ConsensusAdapter consensusAdapter;
    public final PooledTransactionDao pooledTransactionDao;
    public final TransactionDao transactionDao;
    public final SmartContractExecutor smartContractExecutor;
    public final StorageScopeFactory storageScopeFactory;
    public final TransactionPool transactionPool;
    public final TransactionCounter transactionCountGetter;
    public final CommittedBlockDao committedBlockDao;
    public final BlockGenerator blockGenerator;
    public final HdPathMapper hdPathMapper;
    public final TransactionValidator transactionValidator;
    public final StateDumper blockchainLogGenerator;
    public final NonceMatcher nonceMatcher;
    public final DeleteChannelHandler deleteChannelHandler;
    public final TransactionPoolHandler transactionPoolHandler;
    public final TransactionBuilder transactionBuilder;
    /**
     * One monitor shared by all requests in flight; notifyAll() wakes every waiting request, and
     * each one rechecks only its own flag, which is why the waits sit in while loops.
     */
    public final Object lock;
    /**
     * Appended to by addListener and iterated by every event fan-out; entries are compared with
     * equals to reject duplicates.
     */
    public final List<BlockchainListener> listeners;

    /**
     * Holds no state; it exists only to be constructed once.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Null-checks each dependency before storing it, so a missing collaborator fails here rather
     * than later on the blockchain thread.
     */
    public BlockchainApis(Context context, Handler blockchainThreadHandler, ExecutorService apiExecutor, ExecutorService listenerExecutor, ConsensusAdapter consensusAdapter, PooledTransactionDao pooledTransactionDao, TransactionDao transactionDao, SmartContractExecutor smartContractExecutor, StorageScopeFactory storageScopeFactory, TransactionPool transactionPool, TransactionCounter transactionCountGetter, CommittedBlockDao committedBlockDao, BlockGenerator blockGenerator, HdPathMapper hdPathMapper, TransactionValidator transactionValidator, StateDumper blockchainLogGenerator, NonceMatcher nonceMatcher, DeleteChannelHandler deleteChannelHandler, TransactionPoolHandler transactionPoolHandler, TransactionBuilder transactionBuilder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(blockchainThreadHandler, "blockchainThreadHandler");
        Intrinsics.checkNotNullParameter(apiExecutor, "apiExecutor");
        Intrinsics.checkNotNullParameter(listenerExecutor, "listenerExecutor");
        Intrinsics.checkNotNullParameter(consensusAdapter, "consensusAdapter");
        Intrinsics.checkNotNullParameter(pooledTransactionDao, "pooledTransactionDao");
        Intrinsics.checkNotNullParameter(transactionDao, "transactionDao");
        Intrinsics.checkNotNullParameter(smartContractExecutor, "smartContractExecutor");
        Intrinsics.checkNotNullParameter(storageScopeFactory, "storageScopeFactory");
        Intrinsics.checkNotNullParameter(transactionPool, "transactionPool");
        Intrinsics.checkNotNullParameter(transactionCountGetter, "transactionCountGetter");
        Intrinsics.checkNotNullParameter(committedBlockDao, "committedBlockDao");
        Intrinsics.checkNotNullParameter(blockGenerator, "blockGenerator");
        Intrinsics.checkNotNullParameter(hdPathMapper, "hdPathMapper");
        Intrinsics.checkNotNullParameter(transactionValidator, "transactionValidator");
        Intrinsics.checkNotNullParameter(blockchainLogGenerator, "blockchainLogGenerator");
        Intrinsics.checkNotNullParameter(nonceMatcher, "nonceMatcher");
        Intrinsics.checkNotNullParameter(deleteChannelHandler, "deleteChannelHandler");
        Intrinsics.checkNotNullParameter(transactionPoolHandler, "transactionPoolHandler");
        Intrinsics.checkNotNullParameter(transactionBuilder, "transactionBuilder");
        // The lock and listener list are created before the startup task is submitted, so they
        // already exist when any task of this object can run.
        this.lock = new Object();
        this.listeners = new ArrayList();
        this.appContext = context;
        this.blockchainHandler = blockchainThreadHandler;
        this.apiExecutor = apiExecutor;
        this.listenerExecutor = listenerExecutor;
        this.consensusAdapter = consensusAdapter;
        this.pooledTransactionDao = pooledTransactionDao;
        this.transactionDao = transactionDao;
        this.smartContractExecutor = smartContractExecutor;
        this.storageScopeFactory = storageScopeFactory;
        this.transactionPool = transactionPool;
        this.transactionCountGetter = transactionCountGetter;
        this.committedBlockDao = committedBlockDao;
        this.blockGenerator = blockGenerator;
        this.hdPathMapper = hdPathMapper;
        this.transactionValidator = transactionValidator;
        this.blockchainLogGenerator = blockchainLogGenerator;
        this.nonceMatcher = nonceMatcher;
        this.deleteChannelHandler = deleteChannelHandler;
        this.transactionPoolHandler = transactionPoolHandler;
        this.transactionBuilder = transactionBuilder;
        // Nothing waits on this task and its Future is dropped; start() runs later on the
        // blockchain thread, and the constructor returns without it.
        apiExecutor.submit(() -> {
            return this.blockchainHandler.post(() -> {
                this.consensusAdapter.start();
            });
        });
    }

    /**
     * Checked base type for the four error kinds the request methods deliver through their
     * futures; being abstract, it is only thrown as one of its subclasses.
     */
    public abstract static class BlockchainApiException extends Exception {

        /**
         * Produced only by createChannelWithBlock when the block proposal ends in an
         * InvocationTargetException.
         */
        public static final class ChannelCreationException extends BlockchainApiException {
            public ChannelCreationException(String message, Throwable cause) {
                super(message, cause, null);
            }
        }

        /**
         * Produced by both createChannel methods when the proposal throws IllegalStateException.
         */
        public static final class ChannelStateException extends BlockchainApiException {
            public ChannelStateException(String message, Throwable cause) {
                super(message, cause, null);
            }
        }

        /**
         * Produced by getTransactionCount, deleteChannel and evaluateTransaction for any failure
         * they catch.
         */
        public static final class ChannelOperationException extends BlockchainApiException {
            public ChannelOperationException(String message, Throwable cause) {
                super(message, cause, null);
            }
        }

        /**
         * Produced by submitTransaction for any exception thrown while adding to the transaction
         * pool.
         */
        public static final class TransactionSubmitException extends BlockchainApiException {
            public TransactionSubmitException(String message, Throwable cause) {
                super(message, cause, null);
            }
        }

        public BlockchainApiException(String message, Throwable cause) {
            super(message, cause);
        }

        /**
         * Forwards to the two-argument constructor and ignores the marker; every subclass passes
         * null for it.
         */
        public BlockchainApiException(String message, Throwable cause, DefaultConstructorMarker defaultConstructorMarker) {
            this(message, cause);
        }
    }

    /**
     * Receives engine events; each call arrives in its own listenerExecutor task, one task per
     * listener per event, so a listener may be called concurrently with others.
     */
    public interface BlockchainListener {
        void onProposalFailed(Block block);

        void onBlockValidationFailed(Block block);

        void onNotSupportedVersionHandleException(String channelId);

        void onNotSupportedVersionRequestException(String channelId);

        void onInvalidChannelHandleException(String channelId);

        void onInvalidChannelRequestException(String channelId);

        void onTransactionCommitted(String channelId, Transaction transaction, Object result);
    }

    /**
     * Has no members besides its constructors.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Resolves to the channel ids reported by the consensus adapter, read on the blockchain
     * thread.
     */
    public final Future<List<String>> getChannels() {
        Future<List<String>> submit = this.apiExecutor.submit(() -> {
            List channels;
            // Kotlin Ref boxes are used because the posted lambda can capture only effectively
            // final locals; it writes into the boxes and the waiting task reads them.
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef result = new ObjectRef();
            // The empty-list default is overwritten by getChannelIds() before the flag is set, so
            // the returned list is whatever the adapter returned.
            result.element = CollectionsKt.emptyList();
            this.blockchainHandler.post(() -> {
                result.element = this.consensusAdapter.getChannelIds();
                // Sets the flag and calls notifyAll() under the shared lock. A waiter that checks the
                // flag after this point skips waiting, and one already waiting is woken.
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            // Handshake with the posted task. The flag is read under the same lock the task uses
            // to set it. If the task has already finished, the flag is true and the wait is
            // skipped. If not, wait() releases the lock until notifyAll(), so the signal cannot fall
            // between the check and the wait. The same pattern is used in every method below.
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
                // Reading the result while still holding the lock makes the posted task's write
                // visible, since that write happened before the task released the same lock.
                channels = (List) result.element;
            }
            return channels;
        });
        // Kotlin interop null check on the Future; the string is only the message used if that
        // check fails.
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…      channels\n        })");
        return submit;
    }

    /**
     * Looks up one committed block by channel and index; the box has no default, so whatever the
     * DAO returns, null included, becomes the Future's value.
     */
    public final Future<Block> getBlock(final String channelId, final long index) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "getBlock(" + index + ")", null, 8, null);
        Future<Block> submit = this.apiExecutor.submit(() -> {
            Block block;
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef result = new ObjectRef();
            this.blockchainHandler.post(() -> {
                result.element = this.committedBlockDao.get(channelId, index);
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            // Same handshake as getChannels: the wait ends only after the DAO lookup has stored
            // its result.
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
                block = (Block) result.element;
            }
            return block;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…         block\n        })");
        return submit;
    }

    /**
     * Returns the committed block DAO's latest block for the channel, passing a null result
     * through unchanged.
     */
    public final Future<Block> getLatestBlock(final String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "getLatestBlock()", null, 8, null);
        Future<Block> submit = this.apiExecutor.submit(() -> {
            Block block;
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef result = new ObjectRef();
            this.blockchainHandler.post(() -> {
                result.element = this.committedBlockDao.getLatestBlock(channelId);
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
                block = (Block) result.element;
            }
            return block;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…         block\n        })");
        return submit;
    }

    /**
     * Resolves to the text produced by blockchainLogGenerator.dump() on the blockchain thread.
     */
    public final Future<String> getLog() {
        Future<String> submit = this.apiExecutor.submit(() -> {
            String log;
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef result = new ObjectRef();
            // The empty default is replaced by dump()'s return value before the flag is set.
            result.element = "";
            this.blockchainHandler.post(() -> {
                result.element = this.blockchainLogGenerator.dump();
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
                log = (String) result.element;
            }
            return log;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…           log\n        })");
        return submit;
    }

    /**
     * Builds a map from channel id to (transmit time, transaction) out of the pool rows the DAO
     * returns for the given channels. For rows ("a", t=100, tx1) and ("b", t=250, tx2), the result
     * is {a=(100, tx1), b=(250, tx2)}, and a channel with no row is simply absent.
     */
    public final Future<Map<String, Pair<Long, Transaction>>> getOldestTransactions(final List<String> channelIds) {
        Intrinsics.checkNotNullParameter(channelIds, "channelIds");
        Future<Map<String, Pair<Long, Transaction>>> submit = this.apiExecutor.submit(() -> {
            Map map;
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef result = new ObjectRef();
            this.blockchainHandler.post(() -> {
                Iterable<PooledTransaction> oldestTransactions = this.pooledTransactionDao.getOldestTransactions(channelIds);
                // The initial capacity is the size of the DAO result when it is a Collection,
                // otherwise 10.
                Collection entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(oldestTransactions, 10));
                for (PooledTransaction pooledTransaction : oldestTransactions) {
                    BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", pooledTransaction.getChannelId(), "getOldestPendingTransaction(), " + pooledTransaction.getTransaction().getHash() + ", " + pooledTransaction.getTransaction().getNonce() + ", " + pooledTransaction.getTransmitTime(), null, 8, null);
                    // Each row becomes a key-value pair; the transmit time is boxed to Long for
                    // the Pair.
                    entries.add(TuplesKt.to(pooledTransaction.getChannelId(), new Pair(Long.valueOf(pooledTransaction.getTransmitTime()), pooledTransaction.getTransaction())));
                }
                // Kotlin's toMap keeps the last pair for a repeated key, so two rows for one
                // channel leave only the later one.
                result.element = MapsKt.toMap(entries);
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
                map = (Map) result.element;
                // The result box has no initial value here; this fallback guarantees a non-null
                // map is returned even if it is still null.
                if (map == null) {
                    map = MapsKt.emptyMap();
                }
            }
            return map;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla… ?: emptyMap()\n        })");
        return submit;
    }

    /**
     * Resolves to the channel's pooled transactions with their pool wrappers removed, in the order
     * the DAO returns them.
     */
    public final Future<List<Transaction>> getPendingTransactions(final String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "getPendingTransactions()", null, 8, null);
        Future<List<Transaction>> submit = this.apiExecutor.submit(() -> {
            List transactions;
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef result = new ObjectRef();
            result.element = CollectionsKt.emptyList();
            this.blockchainHandler.post(() -> {
                Iterable<PooledTransaction> pooledTransactions = this.pooledTransactionDao.get(channelId);
                // Pre-sized from the DAO result as in getOldestTransactions; the loop only unwraps
                // each row's transaction.
                Collection collected = new ArrayList(CollectionsKt.collectionSizeOrDefault(pooledTransactions, 10));
                for (PooledTransaction pooledTransaction : pooledTransactions) {
                    collected.add(pooledTransaction.getTransaction());
                }
                result.element = (List) collected;
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
                transactions = (List) result.element;
            }
            return transactions;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…  transactions\n        })");
        return submit;
    }

    /**
     * Asks the counter for the number of transactions recorded for an address in a channel. A
     * failure reaches the caller of Future.get() as an ExecutionException whose cause is a
     * ChannelOperationException wrapping the original exception.
     */
    public final Future<Integer> getTransactionCount(final String channelId, final String address) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(address, "address");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "getTransactionCount(" + address + ")", null, 8, null);
        Future<Integer> submit = this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef transactionCount = new ObjectRef();
            final ObjectRef exception = new ObjectRef();
            this.blockchainHandler.post(() -> {
                try {
                    transactionCount.element = this.transactionCountGetter.getTransactionCount(channelId, address);
                    BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "getTransactionCount(), " + transactionCount.element, null, 8, null);
                } catch (IllegalArgumentException e) {
                    BlockchainLogger.INSTANCE.error("BlockchainApis", channelId, "getTransactionCount() error", e);
                    exception.element = new BlockchainApis.BlockchainApiException.ChannelOperationException(e.getMessage(), e);
                } catch (Exception e) {
                    // any other failure is also returned through the future
                    exception.element = new BlockchainApis.BlockchainApiException.ChannelOperationException(e.getMessage(), e);
                }
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            // Both boxes were written before the posted task released the lock, and this task
            // reacquired the lock afterwards, so they can be read safely after leaving the
            // synchronized block.
            Exception thrown = (Exception) exception.element;
            if (thrown != null) {
                // A captured exception is checked first, so a failed call never reaches the null
                // check below.
                throw thrown;
            }
            Object count = transactionCount.element;
            // A successful call that produced no count ends as IllegalStateException instead of
            // returning null.
            if (count != null) {
                return (Integer) count;
            }
            throw new IllegalStateException("transaction count can't be null");
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…an't be null\")\n        })");
        return submit;
    }

    /**
     * Returns nothing to the caller, but its executor task still blocks until the adapter's
     * initialize() has finished on the blockchain thread.
     */
    public final void initialize(final String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "initialize", null, 8, null);
        this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            this.blockchainHandler.post(() -> {
                this.consensusAdapter.initialize(channelId);
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Resolves to the consensus adapter's answer for the channel; the BooleanRef defaults to false
     * and is overwritten before the flag is set.
     */
    public final Future<Boolean> isChannelExisted(final String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Future<Boolean> submit = this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            final BooleanRef isChannelExisted = new BooleanRef();
            this.blockchainHandler.post(() -> {
                isChannelExisted.element = this.consensusAdapter.isChannelExisted(channelId);
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            return isChannelExisted.element;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…ChannelExisted\n        })");
        return submit;
    }

    /**
     * Called when a delegation fails for a channel; the channel id is handed to every registered
     * listener, each in a separate listenerExecutor task.
     */
    @Override
    public void onDelegationFailed(final String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        // Tasks are submitted in the list's registration order, but the order in which they run
        // depends on listenerExecutor.
        for (final BlockchainListener bl : this.listeners) {
            this.listenerExecutor.execute(() -> {
                bl.onInvalidChannelRequestException(channelId);
            });
        }
    }

    /**
     * Forwards the block to every registered listener, one listenerExecutor task each.
     */
    @Override
    public void onBlockCommitted(final Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        for (final BlockchainListener bl : this.listeners) {
            this.listenerExecutor.execute(() -> {
                bl.onProposalFailed(block);
            });
        }
    }

    /**
     * Forwards the block that failed to commit to every registered listener, one listenerExecutor
     * task each.
     */
    @Override
    public void onBlockCommitFailed(final Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        for (final BlockchainListener bl : this.listeners) {
            this.listenerExecutor.execute(() -> {
                bl.onBlockValidationFailed(block);
            });
        }
    }

    /**
     * Runs the nonce matcher once on the blockchain thread; the Future completes with Unit after
     * matchNonces() has returned.
     */
    public final Future<Unit> resetNonces() {
        Future<Unit> submit = this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            this.blockchainHandler.post(() -> {
                this.nonceMatcher.matchNonces();
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            return Unit.INSTANCE;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…\n            }\n        })");
        return submit;
    }

    /**
     * Passes the deleted channel's id to every registered listener, one listenerExecutor task
     * each.
     */
    @Override
    public void onChannelDeleted(final String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        for (final BlockchainListener bl : this.listeners) {
            this.listenerExecutor.execute(() -> {
                bl.onNotSupportedVersionHandleException(channelId);
            });
        }
    }

    /**
     * Passes the channel id to every registered listener, one listenerExecutor task each.
     */
    @Override
    public void onLeaderChanged(final String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        for (final BlockchainListener bl : this.listeners) {
            this.listenerExecutor.execute(() -> {
                bl.onNotSupportedVersionRequestException(channelId);
            });
        }
    }

    /**
     * Only validates its argument; no listener is told about proposed blocks.
     */
    @Override
    public void onBlockProposed(Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
    }

    /**
     * Passes the channel id to every registered listener, one listenerExecutor task each.
     */
    @Override
    public void onViewChanged(final String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        for (final BlockchainListener bl : this.listeners) {
            this.listenerExecutor.execute(() -> {
                bl.onInvalidChannelHandleException(channelId);
            });
        }
    }

    /**
     * Logs the transaction's block index, then hands the same channel id, transaction and non-null
     * result to every registered listener.
     */
    @Override
    public void onTransactionCommitted(final String channelId, final Transaction transaction, final Object result) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Intrinsics.checkNotNullParameter(result, "result");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "onTransactionCommitted(" + transaction.getBlockIndex() + ")", null, 8, null);
        for (final BlockchainListener bl : this.listeners) {
            this.listenerExecutor.execute(() -> {
                bl.onTransactionCommitted(channelId, transaction, result);
            });
        }
    }

    /**
     * Rejects a listener already present by equals with IllegalArgumentException, so the same
     * listener never receives an event twice.
     */
    public final void addListener(BlockchainListener blockchainListener) {
        Intrinsics.checkNotNullParameter(blockchainListener, "listener");
        if (this.listeners.contains(blockchainListener)) {
            throw new IllegalArgumentException("listener is already added");
        }
        this.listeners.add(blockchainListener);
    }

    /**
     * Only validates its argument; no listener is told when a sync starts.
     */
    @Override
    public void onSyncStarted(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
    }

    /**
     * Forwards all six arguments unchanged to the transaction builder on the blockchain thread.
     * payload is not null-checked, and the built transaction is returned without a null check.
     */
    public final Future<Transaction> buildTransaction(final long type, final String publicKey, final long nonce, final long timestamp, final long blockIndex, final String payload) {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Future<Transaction> submit = this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef transaction = new ObjectRef();
            this.blockchainHandler.post(() -> {
                transaction.element = this.transactionBuilder.buildTransaction(type, publicKey, nonce, timestamp, blockIndex, payload);
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            return (Transaction) transaction.element;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…   transaction\n        })");
        return submit;
    }

    /**
     * Unlike the request methods, the api task returns as soon as the work is posted and does not
     * wait for the service to start.
     */
    @Override
    public void onPushPayload(final String type, final String data) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        this.apiExecutor.submit(() -> {
            this.blockchainHandler.post(() -> {
                Context applicationContext = this.appContext.getApplicationContext();
                BlockchainPushService.Companion pushServiceCompanion = BlockchainPushService.Companion;
                Context serviceContext = this.appContext.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(serviceContext, "context.applicationContext");
                // The service is started from the application context, with an intent the push
                // service's companion builds from type and data.
                applicationContext.startService(pushServiceCompanion.createIntent(serviceContext, type, data));
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onBlockReceived(Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
    }

    /**
     * Records the channel's hd path, then proposes the supplied block as is. The Future fails with
     * ChannelCreationException or ChannelStateException depending on which exception the proposal
     * threw.
     */
    public final Future<Unit> createChannelWithBlock(final String channelId, final String hdPath, final Block block) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(hdPath, "hdPath");
        Intrinsics.checkNotNullParameter(block, "block");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "createChannel with block(" + hdPath + ")", null, 8, null);
        Future<Unit> submit = this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef exception = new ObjectRef();
            this.blockchainHandler.post(() -> {
                // The mapping is written before the proposal and stays in place whatever the
                // proposal's outcome.
                this.hdPathMapper.putHdPath(channelId, hdPath);
                try {
                    // The callee throws this checked exception undeclared; the dead throw lets the catch compile.
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    this.consensusAdapter.proposeBlock(block);
                } catch (InvocationTargetException e) {
                    BlockchainLogger.INSTANCE.error("BlockchainApis", block.getHeader().getChannelId(), "InvocationTargetException(), call createChannel()", e);
                    // The proposal fails with the real error wrapped as the cause. Whatever the
                    // cause, it is returned through the future as a ChannelCreationException.
                    exception.element = new BlockchainApis.BlockchainApiException.ChannelCreationException(e.getMessage(), e);
                } catch (IllegalStateException e) {
                    BlockchainLogger.INSTANCE.error("BlockchainApis", channelId, "IllegalStateException(), call createChannel()", e);
                    exception.element = new BlockchainApis.BlockchainApiException.ChannelStateException(e.getMessage(), e);
                }
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            // sneakyThrow rethrows the wrapped exception unchanged, so Future.get() reports it as
            // the cause of an ExecutionException.
            Throwable thrown = (Throwable) exception.element;
            if (thrown != null) {
                throw sneakyThrow(thrown);
            }
            return Unit.INSTANCE;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…\n            }\n        })");
        return submit;
    }

    /**
     * Records the channel's hd path, then has the block generator wrap the single transaction into
     * a block for the channel and proposes that block.
     */
    public final Future<Unit> createChannelWithTransaction(final String channelId, final String hdPath, final Transaction transaction) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(hdPath, "hdPath");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "createChannel with transaction(" + hdPath + ")", null, 8, null);
        Future<Unit> submit = this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef exception = new ObjectRef();
            this.blockchainHandler.post(() -> {
                this.hdPathMapper.putHdPath(channelId, hdPath);
                try {
                    // The block is generated and proposed inside one try, so an
                    // IllegalStateException from either step becomes a ChannelStateException.
                    this.consensusAdapter.proposeBlock(this.blockGenerator.generateBlock(channelId, CollectionsKt.listOf(transaction)));
                } catch (IllegalStateException e) {
                    BlockchainLogger.INSTANCE.error("BlockchainApis", channelId, "IllegalStateException(), call createChannel()", e);
                    exception.element = new BlockchainApis.BlockchainApiException.ChannelStateException(e.getMessage(), e);
                }
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            Throwable thrown = (Throwable) exception.element;
            if (thrown != null) {
                throw sneakyThrow(thrown);
            }
            return Unit.INSTANCE;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…\n            }\n        })");
        return submit;
    }

    /**
     * Only stores the hd path mapping; the Future completes once the store has run on the
     * blockchain thread.
     */
    public final Future<Unit> setChannelHdPath(final String channelId, final String hdPath) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(hdPath, "hdPath");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "setChannelHdPath(" + hdPath + ")", null, 8, null);
        Future<Unit> submit = this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            this.blockchainHandler.post(() -> {
                this.hdPathMapper.putHdPath(channelId, hdPath);
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            return Unit.INSTANCE;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…\n            }\n        })");
        return submit;
    }

    /**
     * Removes the channel from consensus and then runs the delete handler; any failure is
     * delivered as a ChannelOperationException.
     */
    public final Future<Unit> deleteChannel(final String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "deleteChannel()", null, 8, null);
        Future<Unit> submit = this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef exception = new ObjectRef();
            this.blockchainHandler.post(() -> {
                try {
                    // The adapter runs first; if it throws, the delete handler below is skipped
                    // for this call.
                    this.consensusAdapter.deleteChannel(channelId);
                    this.deleteChannelHandler.deleteChannel(channelId);
                } catch (ConsensusAdapter.ChannelException e) {
                    BlockchainLogger.INSTANCE.debug("BlockchainApis", channelId, "delete channel exception()", e);
                    exception.element = new BlockchainApis.BlockchainApiException.ChannelOperationException(e.getMessage(), e);
                } catch (Exception e) {
                    // any other failure is also returned through the future
                    exception.element = new BlockchainApis.BlockchainApiException.ChannelOperationException(e.getMessage(), e);
                }
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            Throwable thrown = (Throwable) exception.element;
            if (thrown != null) {
                throw sneakyThrow(thrown);
            }
            return Unit.INSTANCE;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…\n            }\n        })");
        return submit;
    }

    /**
     * Completes once the transaction pool has accepted the transaction; commitment is reported
     * separately through onTransactionCommitted.
     */
    public final Future<Unit> submitTransaction(final String channelId, final Transaction transaction) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "submit(" + transaction.getHash() + ")", null, 8, null);
        Future<Unit> submit = this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef exception = new ObjectRef();
            this.blockchainHandler.post(() -> {
                try {
                    // Any exception from the pool, its NonceInPoolException among them, becomes a
                    // TransactionSubmitException.
                    this.transactionPool.add(channelId, transaction);
                } catch (Exception e) {
                    BlockchainLogger.INSTANCE.error("BlockchainApis", channelId, "submit(" + transaction.getHash() + ")", e);
                    exception.element = new BlockchainApis.BlockchainApiException.TransactionSubmitException(e.getMessage(), e);
                }
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            Throwable thrown = (Throwable) exception.element;
            if (thrown != null) {
                throw sneakyThrow(thrown);
            }
            return Unit.INSTANCE;
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…\n            }\n        })");
        return submit;
    }

    /**
     * Validates the transaction, then executes it against a storage scope for the channel and
     * returns the executor's result. Any failure is delivered as ChannelOperationException, and a
     * null result as IllegalStateException.
     */
    public final Future<Object> evaluateTransaction(final String channelId, final Transaction transaction) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "evaluate(" + transaction.getHash() + ")", null, 8, null);
        Future<Object> submit = this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            final ObjectRef executeResult = new ObjectRef();
            final ObjectRef exception = new ObjectRef();
            this.blockchainHandler.post(() -> {
                try {
                    // The callee throws this exception undeclared; the dead throw lets the catch compile.
                    if (false) {
                        throw (TransactionValidator.ValidationException.UnknownMemberException) null;
                    }
                    // Validation runs before execution, so a rejected transaction never reaches
                    // the executor. UnknownMemberException and any other failure are converted
                    // into a ChannelOperationException.
                    this.transactionValidator.validate(channelId, transaction);
                    // A fresh storage scope is obtained from the factory for each evaluation; the
                    // last argument to execute is always true here.
                    executeResult.element = this.smartContractExecutor.execute(channelId, transaction, this.storageScopeFactory.forChannel(channelId), true);
                } catch (TransactionValidator.ValidationException.UnknownMemberException e) {
                    BlockchainLogger.INSTANCE.error("BlockchainApis", channelId, "evaluate() error", e);
                    exception.element = new BlockchainApis.BlockchainApiException.ChannelOperationException(e.getMessage(), e);
                } catch (Exception e) {
                    // any other failure is also returned through the future
                    exception.element = new BlockchainApis.BlockchainApiException.ChannelOperationException(e.getMessage(), e);
                }
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            Throwable thrown = (Throwable) exception.element;
            if (thrown != null) {
                throw sneakyThrow(thrown);
            }
            Object result = executeResult.element;
            // Unlike buildTransaction, a null execution result is not passed through; it ends as
            // IllegalStateException.
            if (result != null) {
                return result;
            }
            throw new IllegalStateException("executeResult can't be null");
        });
        Intrinsics.checkNotNullExpressionValue(submit, "apiExecutor.submit(Calla…an't be null\")\n        })");
        return submit;
    }

    /**
     * Returns nothing to the caller; its executor task blocks until the pool handler has flushed
     * the channel on the blockchain thread.
     */
    public final void flushChannel(final String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "BlockchainApis", channelId, "flush()", null, 8, null);
        this.apiExecutor.submit(() -> {
            final BooleanRef isNotified = new BooleanRef();
            this.blockchainHandler.post(() -> {
                this.transactionPoolHandler.flush(channelId);
                synchronized (this.lock) {
                    isNotified.element = true;
                    this.lock.notifyAll();
                }
            });
            synchronized (this.lock) {
                while (!isNotified.element) {
                    this.lock.wait();
                }
            }
            return Unit.INSTANCE;
        });
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the erased cast does no check,
        // so a checked throwable leaves without a throws clause; the declared return type lets
        // callers write throw sneakyThrow(x) so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
