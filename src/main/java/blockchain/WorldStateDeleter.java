/*
 * Erases the stored world state of a channel. deleteWorldState first removes each member's public
 * key entry from the configuration storage and commits once. It then goes through every key listed
 * by WorldStateKeys, clearing and committing that storage in the channel scope. Members are read
 * before any channel storage is cleared.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract;

import chain.storage.Committable;
import chain.storage.ConfigurationStorage;
import chain.storage.MemberGetter;
import chain.storage.ScopedStorage;
import chain.storage.StorageScopeFactory;
import chain.storage.WorldStateKeys;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class WorldStateDeleter {
    public static final Companion companion = new Companion(null);
    public final ConfigurationStorage configurationStorage;
    public final MemberGetter memberGetter;
    public final StorageScopeFactory storageScopeFactory;

    public WorldStateDeleter(StorageScopeFactory storageScopeFactory, ConfigurationStorage configurationStorage, MemberGetter memberGetter) {
        Intrinsics.checkNotNullParameter(storageScopeFactory, "storageScopeFactory");
        Intrinsics.checkNotNullParameter(configurationStorage, "configurationStorage");
        Intrinsics.checkNotNullParameter(memberGetter, "memberGetter");
        this.storageScopeFactory = storageScopeFactory;
        this.configurationStorage = configurationStorage;
        this.memberGetter = memberGetter;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final void deleteWorldState(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        BlockchainLogger.debug$default(BlockchainLogger.INSTANCE, "WorldStateDeleter", channelId, "delete()", null, 8, null);
        // Entries are removed by each member's public key; with no members, nothing is removed
        // here but the commit still runs.
        for (MemberSmartContract.Member member : this.memberGetter.getMembers(channelId).values()) {
            this.configurationStorage.remove(member.getPublicKey());
        }
        ((Committable) this.configurationStorage).commit();
        ScopedStorage scope = this.storageScopeFactory.forChannel(channelId);
        Iterator<Long> iterator = WorldStateKeys.INSTANCE.getKeys().iterator();
        while (iterator.hasNext()) {
            // Each storage is cleared and committed on its own, so if a later step throws, the
            // storages already handled stay cleared.
            ConfigurationStorage storage = scope.getStorage(((Number) iterator.next()).longValue());
            storage.clear();
            ((Committable) storage).commit();
        }
    }
}
