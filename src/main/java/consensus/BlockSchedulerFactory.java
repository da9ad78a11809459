/*
 * Builds the LightMessageDispatcher. It receives a Subscribable, a Handler bound to the looper of
 * the HandlerThread from the scope, and the channel, state, address and block-processing
 * components.
 */
package consensus;

import android.os.Handler;
import android.os.HandlerThread;

import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;

import blockchain.AddressMapper;
import blockchain.ConsensusAdapter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class BlockSchedulerFactory extends Lambda<LightMessageDispatcher> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, LightMessageDispatcher> {
    public static final BlockSchedulerFactory INSTANCE = new BlockSchedulerFactory();

    public BlockSchedulerFactory() {
        super(2);
    }

    @Override
    public final LightMessageDispatcher invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        Object obj = single.get(Reflection.getOrCreateKotlinClass(Subscribable.class), null, null);
        // The HandlerThread must already be started when this runs. Its getLooper returns null
        // before the thread starts, and a Handler cannot be built on a null looper.
        Object obj2 = single.get(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null);
        // The ConsensusAdapter definition is narrowed to BlockProcessorImpl, which works only
        // because BlockProcessorFactory supplies that class. With a single definition, this
        // Handler is created once along with the dispatcher.
        return new LightMessageDispatcher((Subscribable) obj, new Handler(((HandlerThread) obj2).getLooper()), (ChannelMetadataDao) single.get(Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, null), (StateControllerFactory) single.get(Reflection.getOrCreateKotlinClass(StateControllerFactory.class), null, null), (AddressMapper) single.get(Reflection.getOrCreateKotlinClass(AddressMapper.class), null, null), (BlockProcessorImpl) single.get(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null));
    }
}
