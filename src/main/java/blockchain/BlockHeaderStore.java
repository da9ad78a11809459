package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import md.QualifierKt;
import md.StringQualifier;

import od.Scope;

import chain.storage.ConfigurationStorage;
import chain.storage.StorageScopeFactory;

/**
 * Factory for TransactionCommitter, and BlockCommitter depends on the result.
 */
public final class BlockHeaderStore extends Lambda<TransactionCommitter> implements Function2<Scope, ld.a_2, TransactionCommitter> {
    public static final BlockHeaderStore INSTANCE = new BlockHeaderStore();

    public BlockHeaderStore() {
        super(2);
    }

    @Override
    public final TransactionCommitter invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The database and the two DAOs below all come from the same TransactionDatabase
        // definition.
        TransactionDatabase transactionDatabase = (TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null);
        BlockHeaderDao blockHeaderDao = (BlockHeaderDao) scope.g(Reflection.getOrCreateKotlinClass(BlockHeaderDao.class), null, null);
        TransactionDao transactionDao = (TransactionDao) scope.g(Reflection.getOrCreateKotlinClass(TransactionDao.class), null, null);
        // This must match the ConfigurationStorage qualifier exactly. A misspelled or missing name
        // looks up a definition this module never registers.
        StringQualifier named = QualifierKt.b("blockchain_configuration_preference");
        // The seven arguments are positional and must follow the order the TransactionCommitter
        // constructor declares.
        return new TransactionCommitter(transactionDatabase, blockHeaderDao, transactionDao, (ConfigurationStorage) scope.g(Reflection.getOrCreateKotlinClass(ConfigurationStorage.class), named, null), (SmartContractExecutor) scope.g(Reflection.getOrCreateKotlinClass(SmartContractExecutor.class), null, null), (StorageScopeFactory) scope.g(Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), null, null), (TransactionValidator) scope.g(Reflection.getOrCreateKotlinClass(TransactionValidator.class), null, null));
    }
}
