/*
 * Builds the blockchain.PushChannelListener single: it wraps the shared PushSenderRelay and
 * registers a BlockchainApis instance from the scope as its listener before returning it.
 */
package app.di;

import app.download.PushSenderRelay;
import blockchain.BlockchainApis;
import blockchain.PushChannelListener;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class WorkerFactory extends Lambda<PushChannelListener>
        implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, PushChannelListener> {
    public static final WorkerFactory INSTANCE = new WorkerFactory();

    public WorkerFactory() {
        super(2);
    }

    @Override
    public final PushChannelListener invoke(Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        PushSenderRelay pushSenderRelay = scope.get(
                Reflection.getOrCreateKotlinClass(PushSenderRelay.class), null, null);
        // The listener is created before BlockchainApis is resolved; if that lookup throws, this
        // listener is discarded and no singleton is stored.
        PushChannelListener pushChannelListener = new PushChannelListener(pushSenderRelay);
        BlockchainApis blockchainApis = scope.get(
                Reflection.getOrCreateKotlinClass(BlockchainApis.class), null, null);
        // Registering here attaches BlockchainApis once, when Koin first builds the single.
        pushChannelListener.addListener(blockchainApis);
        return pushChannelListener;
    }
}
