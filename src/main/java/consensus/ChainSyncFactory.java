/*
 * Builds ChainSync from ten collaborators. These include the vote handler and both the
 * append-block and the propose-block handler and controller factories, each built by another
 * factory in this package. ChannelSinkFactory needs ChainSync for StateControllerFactory, so
 * resolving BlockProcessorImpl or LightMessageDispatcher reaches this construction as well.
 */
package consensus;

import blockchain.AddressTransformer;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import chain.storage.MemberGetter;

import org.koin.core.scope.Scope;

public final class ChainSyncFactory extends Lambda<ChainSync> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ChainSync> {
    public static final ChainSyncFactory INSTANCE = new ChainSyncFactory();

    public ChainSyncFactory() {
        super(2);
    }

    @Override
    public final ChainSync invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        // The untyped locals hold lookup results until the casts in the return statement. If any
        // lookup fails, Koin throws and none of the later lookups run.
        Object obj = single.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null);
        Object obj2 = single.get(Reflection.getOrCreateKotlinClass(LeaderControlledDataDao.class), null, null);
        // MemberGetter, AddressTransformer, BlockDao and CommittedBlockDao have no definitions in
        // LightModule. ChainSync can only be resolved when the container also holds definitions
        // for these classes.
        Object obj3 = single.get(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null);
        Object obj4 = single.get(Reflection.getOrCreateKotlinClass(VoteHandler.class), null, null);
        Object obj5 = single.get(Reflection.getOrCreateKotlinClass(AppendBlockHandlerFactory.class), null, null);
        Object obj6 = single.get(Reflection.getOrCreateKotlinClass(AppendBlockControllerFactory.class), null, null);
        Object obj7 = single.get(Reflection.getOrCreateKotlinClass(ProposeBlockHandlerFactory.class), null, null);
        Object obj8 = single.get(Reflection.getOrCreateKotlinClass(ProposeBlockControllerFactory.class), null, null);
        Object obj9 = single.get(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null);
        return new ChainSync((BlockDao) obj, (LeaderControlledDataDao) obj2, (MemberGetter) obj3, (VoteHandler) obj4, (AppendBlockHandlerFactory) obj5, (AppendBlockControllerFactory) obj6, (ProposeBlockHandlerFactory) obj7, (ProposeBlockControllerFactory) obj8, (CommittedBlockDao) obj9, (AddressTransformer) single.get(Reflection.getOrCreateKotlinClass(AddressTransformer.class), null, null));
    }
}
