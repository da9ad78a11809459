/*
 * Builds the TransactionCommitter singleton from seven scope lookups: the database, its block
 * header and transaction DAOs, the configuration store under the
 * "blockchain_configuration_preference" qualifier, the smart contract executor, the storage scope
 * factory and the transaction validator. Koin resolves each lookup when this provider runs, so any
 * dependency not yet built is created here. BlockStore then asks the scope for this
 * TransactionCommitter when it builds BlockCommitter.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

import org.koin.core.scope.Scope;

import chain.storage.ConfigurationStorage;
import chain.storage.StorageScopeFactory;

public final class BlockHeaderStore extends Lambda<TransactionCommitter> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, TransactionCommitter> {
    public static final BlockHeaderStore INSTANCE = new BlockHeaderStore();

    public BlockHeaderStore() {
        super(2);
    }

    /**
     * Arguments are resolved left to right in constructor order, so a failure to resolve any one
     * of them throws from scope.get before a TransactionCommitter exists.
     */
    @Override
    public final TransactionCommitter invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        TransactionDatabase transactionDatabase = (TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null);
        BlockHeaderDao blockHeaderDao = (BlockHeaderDao) scope.get(Reflection.getOrCreateKotlinClass(BlockHeaderDao.class), null, null);
        TransactionDao transactionDao = (TransactionDao) scope.get(Reflection.getOrCreateKotlinClass(TransactionDao.class), null, null);
        // The qualifier must match the name given to the ConfigurationStorage definition in
        // BlockchainDefinitions, because that definition is registered only under this name and an
        // unqualified lookup would not find it.
        StringQualifier named = QualifierKt.named("blockchain_configuration_preference");
        return new TransactionCommitter(transactionDatabase, blockHeaderDao, transactionDao, (ConfigurationStorage) scope.get(Reflection.getOrCreateKotlinClass(ConfigurationStorage.class), named, null), (SmartContractExecutor) scope.get(Reflection.getOrCreateKotlinClass(SmartContractExecutor.class), null, null), (StorageScopeFactory) scope.get(Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), null, null), (TransactionValidator) scope.get(Reflection.getOrCreateKotlinClass(TransactionValidator.class), null, null));
    }
}
