/*
 * Builds the ChannelMatcher singleton by taking six collaborators out of the resolving Koin scope
 * and passing them to its constructor. Each get call looks a dependency up by class with no
 * qualifier and no parameters, so it can only match unnamed definitions of exactly that class.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

import blockchain.DeleteChannelHandler;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class BlockHeaderFactory extends Lambda<ChannelMatcher> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ChannelMatcher> {
    /**
     * One shared instance is enough because the class keeps no state; LightModule passes this
     * instance to the ChannelMatcher bean definition.
     */
    public static final BlockHeaderFactory INSTANCE = new BlockHeaderFactory();

    public BlockHeaderFactory() {
        super(2);
    }

    @Override
    public final ChannelMatcher invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        // The lookups run in constructor-argument order, and the last two are made inline in the
        // return statement. If any class has no definition, Koin's get throws before
        // ChannelMatcher is built.
        Object obj = single.get(Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, null);
        Object obj2 = single.get(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null);
        Object obj3 = single.get(Reflection.getOrCreateKotlinClass(BlockHeaderDao.class), null, null);
        Object obj4 = single.get(Reflection.getOrCreateKotlinClass(DeleteChannelHandler.class), null, null);
        return new ChannelMatcher((ChannelMetadataDao) obj, (CommittedBlockDao) obj2, (BlockHeaderDao) obj3, (DeleteChannelHandler) obj4, (LeaderControlledDataDao) single.get(Reflection.getOrCreateKotlinClass(LeaderControlledDataDao.class), null, null), (LightDatabase) single.get(Reflection.getOrCreateKotlinClass(LightDatabase.class), null, null));
    }
}
