/*
 * Looks up how many transactions a channel member has, using the member's address to find the
 * public key the count is stored under.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.TransactionCountDao;
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract;
import chain.storage.MemberGetter;

import kotlin.jvm.internal.Intrinsics;

/**
 * a class that provides transaction count of members
 */
public final class TransactionCounter {
    public final MemberGetter memberGetter;
    public final TransactionCountDao transactionCountDao;

    public TransactionCounter(TransactionCountDao transactionCountDao, MemberGetter memberGetter) {
        Intrinsics.checkNotNullParameter(transactionCountDao, "transactionCountDao");
        Intrinsics.checkNotNullParameter(memberGetter, "memberGetter");
        this.transactionCountDao = transactionCountDao;
        this.memberGetter = memberGetter;
    }

    public final int getTransactionCount(String channelId, String address) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(address, "address");
        // Members are looked up by address in the channel's member map from MemberGetter; the
        // count itself is keyed by channel id and public key.
        MemberSmartContract.Member member = (MemberSmartContract.Member) this.memberGetter.getMembers(channelId).get(address);
        if (member != null) {
            return this.transactionCountDao.get(channelId, member.getPublicKey());
        }
        // An address that is not a member of the channel throws IllegalArgumentException rather
        // than returning zero.
        throw new IllegalArgumentException("can't find public key by address(" + address + ")");
    }
}
