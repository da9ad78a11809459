package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.TransactionCountDao;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.storage.MemberGetter;

/**
 * Factory for TransactionCounter.
 */
public final class TransactionCounterProvider extends Lambda<TransactionCounter> implements Function2<Scope, ld.a_2, TransactionCounter> {
    public static final TransactionCounterProvider INSTANCE = new TransactionCounterProvider();

    public TransactionCounterProvider() {
        super(2);
    }

    @Override
    public final TransactionCounter invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This combines TransactionCountDao with MemberGetter, and both are registered in
        // BlockchainDefinitions. BlockchainApis is the consumer of the result.
        return new TransactionCounter((TransactionCountDao) scope.g(Reflection.getOrCreateKotlinClass(TransactionCountDao.class), null, null), (MemberGetter) scope.g(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null));
    }
}
