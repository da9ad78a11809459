/*
 * Builds VoteHandler from a MemberGetter, the BlockDao, a BlockInserter and this package's
 * BlockCommitter. ChainSyncFactory is the component that requests it.
 */
package consensus;

import blockchain.BlockInserter;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import chain.storage.MemberGetter;

import org.koin.core.scope.Scope;

public final class VoteFactory extends Lambda<VoteHandler> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, VoteHandler> {
    public static final VoteFactory INSTANCE = new VoteFactory();

    public VoteFactory() {
        super(2);
    }

    @Override
    public final VoteHandler invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        Object obj = single.get(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null);
        Object obj2 = single.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null);
        Object obj3 = single.get(Reflection.getOrCreateKotlinClass(BlockInserter.class), null, null);
        // The unqualified BlockCommitter resolves to consensus.BlockCommitter from
        // BlockStoreFactory, which itself receives blockchain.BlockCommitter.
        Object obj4 = single.get(Reflection.getOrCreateKotlinClass(BlockCommitter.class), null, null);
        return new VoteHandler((MemberGetter) obj, (BlockDao) obj2, (BlockInserter) obj3, (BlockCommitter) obj4);
    }
}
