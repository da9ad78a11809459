/*
 * Resolves a channel id to a short address and keeps the result in memory. On a cache miss it
 * looks up the channel's HD path, builds the key pair for that path and Base64-encodes the encoded
 * public key. AddressTransformer turns that string into the address, which is stored in
 * addressCache. Writes to the cache go through cacheAddress, which checks the caller against the
 * Handler's looper thread, so the first lookup for a channel has to happen on that thread.
 */
package blockchain;

import android.os.Handler;

import chain.crypto.KeyPairGenerator2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * map address by given channel id
 * The address cache may only be updated on the {@link Handler}'s thread,
 * {@link #cacheAddress(String, String)} throws when called from another thread
 */
public final class AddressMapper {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Maps channel id to derived address; a LinkedHashMap with no synchronization, filled only
     * through cacheAddress.
     */
    public final Map<String, String> addressCache = new LinkedHashMap();
    public final AddressTransformer addressTransformer;
    public final Handler handler;
    public final HdPathMapper hdPathMapper;
    public final KeyPairGenerator2 keyPairGenerator;

    public AddressMapper(Handler handler, HdPathMapper hdPathMapper, AddressTransformer addressTransformer, KeyPairGenerator2 keyPairGenerator) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(hdPathMapper, "hdPathMapper");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        Intrinsics.checkNotNullParameter(keyPairGenerator, "keyPairGenerator");
        this.handler = handler;
        this.hdPathMapper = hdPathMapper;
        this.addressTransformer = addressTransformer;
        this.keyPairGenerator = keyPairGenerator;
    }

    /**
     * return address of given channel id
     */
    public final String resolveAddress(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        // A cache hit returns at once without touching the key generator or the thread check, so
        // cached lookups work from any thread.
        String address = (String) this.addressCache.get(channelId);
        if (address == null) {
            String hdPath = this.hdPathMapper.getHdPath(channelId);
            // A channel with no HD path yields null and nothing is cached, so the derivation is
            // retried on every later call for that channel.
            if (hdPath != null) {
                byte[] encoded = this.keyPairGenerator.getKeyPair(hdPath).getPublic().getEncoded();
                Intrinsics.checkNotNullExpressionValue(encoded, "keyPairGenerator\n       \u2026                 .encoded");
                address = this.addressTransformer.deriveAddress(Base64Kt2.encodeBase64(encoded));
                BlockchainLogger blockchainLogger = BlockchainLogger.INSTANCE;
                blockchainLogger.debug("AddressMapper", channelId, "address cache is empty, get from hdPath: " + hdPath + ", " + address, null);
                // Runs after the address is derived; off the looper thread this throws and the
                // computed address is lost.
                cacheAddress(channelId, address);
            } else {
                address = null;
            }
        }
        return address;
    }

    public final void cacheAddress(String channelId, String address) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(address, "address");
        // Compares thread ids, so the check passes only on the exact thread behind the handler's
        // Looper.
        if (Thread.currentThread().getId() == this.handler.getLooper().getThread().getId()) {
            this.addressCache.put(channelId, address);
            return;
        }
        throw new IllegalStateException(("put() request thread(" + Thread.currentThread().getName() + ") is different with expect thread(" + this.handler.getLooper().getThread().getName()).toString());
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
