/*
 * Builds StateControllerFactory from the channel metadata DAO, ChainSync, the HandlerThread and
 * the NodeState singleton.
 */
package consensus;

import android.os.HandlerThread;

import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ChannelSinkFactory extends Lambda<StateControllerFactory> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, StateControllerFactory> {
    public static final ChannelSinkFactory INSTANCE = new ChannelSinkFactory();

    public ChannelSinkFactory() {
        super(2);
    }

    @Override
    public final StateControllerFactory invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        Object obj = single.get(Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, null);
        // If ChainSync does not exist yet, this lookup builds it, and with it the vote,
        // append-block and propose-block components it needs.
        Object obj2 = single.get(Reflection.getOrCreateKotlinClass(ChainSync.class), null, null);
        // The HandlerThread is passed as is. BlockSchedulerFactory instead wraps the same
        // HandlerThread definition in a Handler.
        Object obj3 = single.get(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null);
        return new StateControllerFactory((ChannelMetadataDao) obj, (ChainSync) obj2, (HandlerThread) obj3, (NodeState) single.get(Reflection.getOrCreateKotlinClass(NodeState.class), null, null));
    }
}
