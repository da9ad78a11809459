package blockchain;

import android.os.Handler;
import android.os.HandlerThread;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import md.QualifierKt;
import md.StringQualifier;

import od.Scope;

import chain.storage.ConfigurationStorage;
import chain.storage.MemberGetter;

/**
 * Factory for TransactionPoolHandler. DelegateTransactionHandler and BlockchainApis request it.
 */
public final class BlockchainNetwork extends Lambda<TransactionPoolHandler> implements Function2<Scope, ld.a_2, TransactionPoolHandler> {
    public static final BlockchainNetwork INSTANCE = new BlockchainNetwork();

    public BlockchainNetwork() {
        super(2);
    }

    @Override
    public final TransactionPoolHandler invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Object companion = TransactionPoolHandler.Companion;
        // This is its own Handler on the shared HandlerThread looper, so its callbacks run on the
        // same thread as TransactionPool's.
        Handler handler = new Handler(((HandlerThread) scope.g(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null)).getLooper());
        ConsensusAdapter consensusAdapter = (ConsensusAdapter) scope.g(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null);
        BlockGenerator blockGenerator = (BlockGenerator) scope.g(Reflection.getOrCreateKotlinClass(BlockGenerator.class), null, null);
        TransactionPool transactionPool = (TransactionPool) scope.g(Reflection.getOrCreateKotlinClass(TransactionPool.class), null, null);
        // This must match the ConfigurationStorage qualifier string exactly.
        StringQualifier named = QualifierKt.b("blockchain_configuration_preference");
        // The eight arguments are positional. Because DelegateTransactionRequester and
        // AddressMapper are requested here, neither may request TransactionPoolHandler back.
        return new TransactionPoolHandler(handler, consensusAdapter, blockGenerator, transactionPool, (ConfigurationStorage) scope.g(Reflection.getOrCreateKotlinClass(ConfigurationStorage.class), named, null), (DelegateTransactionRequester) scope.g(Reflection.getOrCreateKotlinClass(DelegateTransactionRequester.class), null, null), (MemberGetter) scope.g(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null), (AddressMapper) scope.g(Reflection.getOrCreateKotlinClass(AddressMapper.class), null, null));
    }
}
