/*
 * Keeps an in-memory map from channel id to an HD path string. Writes are accepted only on the
 * thread that runs the given Handler's Looper; putHdPath throws IllegalStateException on any other
 * thread. getHdPath returns null for a channel that was never put, and a second put for the same
 * channel replaces the earlier path.
 */
package blockchain;

import android.os.Handler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HdPathMapper {

    public static final Companion Companion = new Companion(null);
    public final Handler handler;
    public final Map<String, String> hdPaths;

    public HdPathMapper(Handler handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.handler = handler;
        // LinkedHashMap keeps insertion order, and a key that is put again keeps its original
        // position.
        this.hdPaths = new LinkedHashMap();
    }

    public final String getHdPath(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        return this.hdPaths.get(channelId);
    }

    public final void putHdPath(String channelId, String hdPath) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(hdPath, "hdPath");
        // Thread ids are compared rather than names, so the check still holds when two threads
        // share a name.
        if (Thread.currentThread().getId() != this.handler.getLooper().getThread().getId()) {
            throw new IllegalStateException(("put() request thread(" + Thread.currentThread().getName() + ") is different with expect thread(" + this.handler.getLooper().getThread().getName()).toString());
        }
        BlockchainLogger logger = BlockchainLogger.INSTANCE;
        if (logger.isLoggable()) {
            BlockchainLogger.verbose$default(logger, "HdPathMapper", channelId, "put(), " + channelId + ": " + hdPath, null, 8, null);
        }
        this.hdPaths.put(channelId, hdPath);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
