/*
 * Builds the single TransactionCounter from the transaction count DAO and the member getter.
 * Requesting it creates the database if it does not yet exist, plus ContextStorage through
 * MemberGetter; BlockchainApis is the only definition that asks for it.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.TransactionCountDao;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.storage.MemberGetter;

public final class TransactionCounterProvider extends Lambda<TransactionCounter> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, TransactionCounter> {
    public static final TransactionCounterProvider INSTANCE = new TransactionCounterProvider();

    public TransactionCounterProvider() {
        super(2);
    }

    /**
     * Arguments resolve left to right, so the database is built before the member getter.
     */
    @Override
    public final TransactionCounter invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TransactionCounter((TransactionCountDao) scope.get(Reflection.getOrCreateKotlinClass(TransactionCountDao.class), null, null), (MemberGetter) scope.get(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null));
    }
}
