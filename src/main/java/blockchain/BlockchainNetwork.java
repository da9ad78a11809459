/*
 * Builds the TransactionPoolHandler singleton with its own Handler on the shared blockchain
 * HandlerThread, plus the consensus adapter, block generator, transaction pool, named
 * configuration store, delegate transaction requester, member getter and address mapper.
 * ConsensusAdapter and BlockGenerator have no definition in BlockchainDefinitions, so another
 * module in the same Koin application must supply them. DelegateTransactionHandler and
 * BlockchainApis both request this handler.
 */
package blockchain;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

import org.koin.core.scope.Scope;

import chain.storage.ConfigurationStorage;
import chain.storage.MemberGetter;

public final class BlockchainNetwork extends Lambda<TransactionPoolHandler> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, TransactionPoolHandler> {
    public static final BlockchainNetwork INSTANCE = new BlockchainNetwork();

    public BlockchainNetwork() {
        super(2);
    }

    @Override
    public final TransactionPoolHandler invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The HandlerThread definition starts its thread before returning, so getLooper returns a
        // live Looper here instead of null; messages posted to this Handler run on that thread, in
        // order with those of the other Handlers built on it.
        Handler handler = new Handler(((HandlerThread) scope.get(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null)).getLooper());
        ConsensusAdapter consensusAdapter = (ConsensusAdapter) scope.get(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null);
        BlockGenerator blockGenerator = (BlockGenerator) scope.get(Reflection.getOrCreateKotlinClass(BlockGenerator.class), null, null);
        TransactionPool transactionPool = (TransactionPool) scope.get(Reflection.getOrCreateKotlinClass(TransactionPool.class), null, null);
        StringQualifier named = QualifierKt.named("blockchain_configuration_preference");
        return new TransactionPoolHandler(handler, consensusAdapter, blockGenerator, transactionPool, (ConfigurationStorage) scope.get(Reflection.getOrCreateKotlinClass(ConfigurationStorage.class), named, null), (DelegateTransactionRequester) scope.get(Reflection.getOrCreateKotlinClass(DelegateTransactionRequester.class), null, null), (MemberGetter) scope.get(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null), (AddressMapper) scope.get(Reflection.getOrCreateKotlinClass(AddressMapper.class), null, null));
    }
}
