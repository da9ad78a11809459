/*
 * Creates and starts the one HandlerThread on which every Handler in the blockchain definitions is
 * built.
 */
package blockchain;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class BlockchainThread extends Lambda<HandlerThread> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, HandlerThread> {
    public static final BlockchainThread INSTANCE = new BlockchainThread();

    public BlockchainThread() {
        super(2);
    }

    @Override
    public final HandlerThread invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Starting here matters: getLooper returns null for a thread that has not been started,
        // and constructing a Handler from that null Looper would throw; the name only labels the
        // thread.
        HandlerThread handlerThread = new HandlerThread("BlockchainApis");
        handlerThread.start();
        return handlerThread;
    }
}
