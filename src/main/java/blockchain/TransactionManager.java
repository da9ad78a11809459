package blockchain;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.PooledTransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import od.Scope;

import chain.storage.StorageScopeFactory;

/**
 * Factory for BlockchainApis, the widest consumer in this module. It takes twenty constructor
 * arguments that cover most definitions in BlockchainDefinitions.
 */
public final class TransactionManager extends Lambda<BlockchainApis> implements Function2<Scope, ld.a_2, BlockchainApis> {
    public static final TransactionManager INSTANCE = new TransactionManager();

    public TransactionManager() {
        super(2);
    }

    @Override
    public final BlockchainApis invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Context context = (Context) scope.g(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // This Handler sits on the shared HandlerThread looper. Its work is serialized with the
        // Handlers of HdPathMapper, AddressMapper, TransactionPool and TransactionPoolHandler.
        Handler handler = new Handler(((HandlerThread) scope.g(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null)).getLooper());
        // These are two separate single-thread executors. Each runs its own tasks one at a time in
        // submission order, but the two run in parallel with each other and with the handler
        // thread.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        // The factory method never returns null. The check only asserts the platform-typed value
        // for the null-safe parameter.
        Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor()");
        ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor2, "newSingleThreadExecutor()");
        // All arguments are positional. The two executors share a type, so swapping them still
        // compiles. ConsensusAdapter and BlockGenerator are requested here but are not registered
        // by BlockchainDefinitions.
        return new BlockchainApis(context, handler, newSingleThreadExecutor, newSingleThreadExecutor2, (ConsensusAdapter) scope.g(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null), (PooledTransactionDao) scope.g(Reflection.getOrCreateKotlinClass(PooledTransactionDao.class), null, null), (TransactionDao) scope.g(Reflection.getOrCreateKotlinClass(TransactionDao.class), null, null), (SmartContractExecutor) scope.g(Reflection.getOrCreateKotlinClass(SmartContractExecutor.class), null, null), (StorageScopeFactory) scope.g(Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), null, null), (TransactionPool) scope.g(Reflection.getOrCreateKotlinClass(TransactionPool.class), null, null), (TransactionCounter) scope.g(Reflection.getOrCreateKotlinClass(TransactionCounter.class), null, null), (CommittedBlockDao) scope.g(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null), (BlockGenerator) scope.g(Reflection.getOrCreateKotlinClass(BlockGenerator.class), null, null), (HdPathMapper) scope.g(Reflection.getOrCreateKotlinClass(HdPathMapper.class), null, null), (TransactionValidator) scope.g(Reflection.getOrCreateKotlinClass(TransactionValidator.class), null, null), (StateDumper) scope.g(Reflection.getOrCreateKotlinClass(StateDumper.class), null, null), (NonceMatcher) scope.g(Reflection.getOrCreateKotlinClass(NonceMatcher.class), null, null), (DeleteChannelHandler) scope.g(Reflection.getOrCreateKotlinClass(DeleteChannelHandler.class), null, null), (TransactionPoolHandler) scope.g(Reflection.getOrCreateKotlinClass(TransactionPoolHandler.class), null, null), (TransactionBuilder) scope.g(Reflection.getOrCreateKotlinClass(TransactionBuilder.class), null, null));
    }
}
