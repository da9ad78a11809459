/*
 * Reconciles the nonce stored per member public key in configuration storage with the nonce found
 * in committed blocks. matchNonces walks every channel the consensus adapter reports and then
 * every member of that channel. For each member it looks up the latest committed block for that
 * channel and key, and takes the highest nonce among the transactions in that block that carry the
 * member's own key. If the stored value differs, the value is overwritten and the storage
 * committed. Storage is keyed by public key alone, so for a member of several channels the last
 * channel visited decides the final value.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import chain.storage.Committable;
import chain.storage.ConfigurationStorage;
import chain.storage.MemberGetter;

public final class NonceMatcher {
    public static final Companion Companion = new Companion(null);
    public final ConsensusAdapter consensusAdapter;
    public final CommittedBlockDao committedBlockDao;
    public final MemberGetter memberGetter;
    public final ConfigurationStorage configurationStorage;

    public NonceMatcher(ConsensusAdapter consensusAdapter, CommittedBlockDao committedBlockDao, MemberGetter memberGetter, ConfigurationStorage configurationStorage) {
        Intrinsics.checkNotNullParameter(consensusAdapter, "consensusAdapter");
        Intrinsics.checkNotNullParameter(committedBlockDao, "committedBlockDao");
        Intrinsics.checkNotNullParameter(memberGetter, "memberGetter");
        Intrinsics.checkNotNullParameter(configurationStorage, "configurationStorage");
        this.consensusAdapter = consensusAdapter;
        this.committedBlockDao = committedBlockDao;
        this.memberGetter = memberGetter;
        this.configurationStorage = configurationStorage;
    }

    public final void matchNonces() {
        for (String channelId : consensusAdapter.getChannelIds()) {
            Iterable $this$forEach$iv = memberGetter.getMembers(channelId).values();
            Iterator it = $this$forEach$iv.iterator();
            while (it.hasNext()) {
                MemberSmartContract.Member member = (MemberSmartContract.Member) it.next();
                Block latestBlock = committedBlockDao.getLatestBlock(channelId, member.getPublicKey());
                ConfigurationStorage storage = configurationStorage;
                String publicKey = member.getPublicKey();
                // -1 is the default when no nonce is stored for this key. It is also the value
                // lastNonce keeps when there is no block or no matching transaction, so a missing
                // entry and a member with no transactions compare equal and nothing is written.
                long storedNonce = storage.get(publicKey, -1L);
                long lastNonce = -1;
                if (latestBlock != null) {
                    Transaction latestTransaction = null;
                    Iterable $this$filter$iv = latestBlock.getTransactions();
                    if ($this$filter$iv != null) {
                        // Keeps only the transactions whose public key equals this member's key,
                        // because a block can hold transactions from other keys.
                        Collection<Object> destination$iv$iv = new ArrayList<>();
                        for (Object element$iv$iv : $this$filter$iv) {
                            Transaction tx = (Transaction) element$iv$iv;
                            if (Intrinsics.areEqual(tx.getPublicKey(), member.getPublicKey())) {
                                destination$iv$iv.add(element$iv$iv);
                            }
                        }
                        Iterator iterator = destination$iv$iv.iterator();
                        // This is a max-by-nonce: it starts from the first match and replaces it
                        // only on a strictly larger nonce, so among equal nonces the earliest
                        // wins. For example, nonces 3, 7, 7 give the first 7. If nothing matched,
                        // the result stays null.
                        Object maxOrNull = iterator.hasNext() ? iterator.next() : null;
                        if (maxOrNull != null) {
                            long maxValue = ((Transaction) maxOrNull).getNonce();
                            while (iterator.hasNext()) {
                                Object next = iterator.next();
                                long it2 = ((Transaction) next).getNonce();
                                if (maxValue < it2) {
                                    maxOrNull = (Object) next;
                                    maxValue = it2;
                                }
                            }
                        }
                        latestTransaction = (Transaction) maxOrNull;
                    }
                    if (latestTransaction != null) {
                        lastNonce = latestTransaction.getNonce();
                    }
                }
                BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "NonceMatcher", channelId, "storage nonce: " + storedNonce + ", transaction nonce: " + lastNonce + " (member: " + member.getPublicKey() + ')', null, 8, null);
                // Writing and committing only on a mismatch avoids a commit for members already in
                // sync. For example, stored 5 with a block maximum of 7 stores 7, and stored 4
                // with no block stores -1.
                if (storedNonce != lastNonce) {
                    configurationStorage.putLong(member.getPublicKey(), lastNonce);
                    ((Committable) configurationStorage).commit();
                }
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
