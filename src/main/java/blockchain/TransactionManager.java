/*
 * Assembles the BlockchainApis singleton, the widest consumer in the module: it takes the Android
 * Context, a Handler on the shared blockchain HandlerThread, two new single-thread executors and
 * sixteen further components resolved from the scope. Because every definition is a Single,
 * resolving BlockchainApis creates any component not yet built, so its first request can open the
 * Room database, start the HandlerThread and pull in ConsensusAdapter and BlockGenerator, which
 * another loaded module must define.
 */
package blockchain;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.PooledTransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.koin.core.scope.Scope;

import chain.storage.StorageScopeFactory;

public final class TransactionManager extends Lambda<BlockchainApis> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, BlockchainApis> {
    public static final TransactionManager INSTANCE = new TransactionManager();

    public TransactionManager() {
        super(2);
    }

    /**
     * Lookups run in argument order, so the first unresolvable type, for example ConsensusAdapter
     * when no module provides it, throws before later ones such as PooledTransactionDao are
     * created.
     */
    @Override
    public final BlockchainApis invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // Its own Handler on the shared Looper: work this object posts is serialized with the
        // messages of TransactionPool, TransactionPoolHandler, AddressMapper and HdPathMapper.
        Handler handler = new Handler(((HandlerThread) scope.get(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null)).getLooper());
        // Two separate executors, each with one worker thread, so tasks on either run in
        // submission order while the two queues proceed independently of each other and of the
        // Handler thread; as a Single, they are created once.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        // Guards the library return value, which Executors never makes null, so this throws only
        // if that contract breaks.
        Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor()");
        ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor2, "newSingleThreadExecutor()");
        return new BlockchainApis(context, handler, newSingleThreadExecutor, newSingleThreadExecutor2, (ConsensusAdapter) scope.get(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null), (PooledTransactionDao) scope.get(Reflection.getOrCreateKotlinClass(PooledTransactionDao.class), null, null), (TransactionDao) scope.get(Reflection.getOrCreateKotlinClass(TransactionDao.class), null, null), (SmartContractExecutor) scope.get(Reflection.getOrCreateKotlinClass(SmartContractExecutor.class), null, null), (StorageScopeFactory) scope.get(Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), null, null), (TransactionPool) scope.get(Reflection.getOrCreateKotlinClass(TransactionPool.class), null, null), (TransactionCounter) scope.get(Reflection.getOrCreateKotlinClass(TransactionCounter.class), null, null), (CommittedBlockDao) scope.get(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null), (BlockGenerator) scope.get(Reflection.getOrCreateKotlinClass(BlockGenerator.class), null, null), (HdPathMapper) scope.get(Reflection.getOrCreateKotlinClass(HdPathMapper.class), null, null), (TransactionValidator) scope.get(Reflection.getOrCreateKotlinClass(TransactionValidator.class), null, null), (StateDumper) scope.get(Reflection.getOrCreateKotlinClass(StateDumper.class), null, null), (NonceMatcher) scope.get(Reflection.getOrCreateKotlinClass(NonceMatcher.class), null, null), (DeleteChannelHandler) scope.get(Reflection.getOrCreateKotlinClass(DeleteChannelHandler.class), null, null), (TransactionPoolHandler) scope.get(Reflection.getOrCreateKotlinClass(TransactionPoolHandler.class), null, null), (TransactionBuilder) scope.get(Reflection.getOrCreateKotlinClass(TransactionBuilder.class), null, null));
    }
}
