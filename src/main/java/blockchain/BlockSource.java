package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for the SmartContractFactory definition. It builds it from the BlockDao and
 * TransactionBuilder definitions.
 */
public final class BlockSource extends Lambda<SmartContractFactory> implements Function2<Scope, ld.a_2, SmartContractFactory> {
    public static final BlockSource INSTANCE = new BlockSource();

    public BlockSource() {
        super(2);
    }

    /**
     * Both arguments are requested by class with no qualifier. The parameters argument is
     * null-checked and otherwise ignored.
     */
    @Override
    public final SmartContractFactory invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SmartContractFactory((BlockDao) scope.g(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null), (TransactionBuilder) scope.g(Reflection.getOrCreateKotlinClass(TransactionBuilder.class), null, null));
    }
}
