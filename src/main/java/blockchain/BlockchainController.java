package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.crypto.Verifier;

/**
 * Factory for BlockValidator.
 */
public final class BlockchainController extends Lambda<BlockValidator> implements Function2<Scope, ld.a_2, BlockValidator> {
    public static final BlockchainController INSTANCE = new BlockchainController();

    public BlockchainController() {
        super(2);
    }

    @Override
    public final BlockValidator invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This combines CommittedBlockDao, MemberMatcher and Verifier. MemberMatcher is built by
        // BlockSyncCoordinator and Verifier by TransactionIndex.
        return new BlockValidator((CommittedBlockDao) scope.g(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null), (MemberMatcher) scope.g(Reflection.getOrCreateKotlinClass(MemberMatcher.class), null, null), (Verifier) scope.g(Reflection.getOrCreateKotlinClass(Verifier.class), null, null));
    }
}
