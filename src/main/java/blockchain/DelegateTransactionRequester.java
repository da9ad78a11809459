/*
 * Forwards a locally created transaction to the other members of a channel. request resolves this
 * device's own address for the channel and reads the channel's member map. It drops members whose
 * address equals its own, then sends each remaining member a DelegateTransaction through
 * PushChannelSender. That DelegateTransaction wraps the channel id, the own address and the
 * transaction. If the own address is null, it throws IllegalStateException before sending
 * anything.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.DelegateTransaction;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract;

import chain.storage.MemberGetter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DelegateTransactionRequester {
    public static final Companion companion = new Companion(null);
    public final AddressMapper addressMapper;
    public final MemberGetter memberGetter;
    public final PushChannelSender pushChannelSender;

    public DelegateTransactionRequester(PushChannelSender pushChannelSender, MemberGetter memberGetter, AddressMapper addressMapper) {
        Intrinsics.checkNotNullParameter(pushChannelSender, "pushChannelSender");
        Intrinsics.checkNotNullParameter(memberGetter, "memberGetter");
        Intrinsics.checkNotNullParameter(addressMapper, "addressMapper");
        this.pushChannelSender = pushChannelSender;
        this.memberGetter = memberGetter;
        this.addressMapper = addressMapper;
    }

    // Sends the transaction to every other member of the channel.
    public final void request(String channelId, Transaction transaction) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        // The own address has two uses: it excludes this device from the recipients, and it goes
        // into each DelegateTransaction as the address a response is sent to.
        String myAddress = this.addressMapper.resolveAddress(channelId);
        if (myAddress != null) {
            BlockchainLogger.info$default(BlockchainLogger.INSTANCE, "DelegateTransactionRequester", channelId, "request(), " + myAddress, null, 8, null);
            Iterable<MemberSmartContract.Member> members = this.memberGetter.getMembers(channelId).values();
            ArrayList<MemberSmartContract.Member> otherMembers = new ArrayList<>();
            for (MemberSmartContract.Member member : members) {
                // Members are matched by address string, so every entry with the own address is
                // skipped; a member map with no other entries sends nothing.
                if (!Intrinsics.areEqual(myAddress, member.getAddress())) {
                    otherMembers.add(member);
                }
            }
            for (MemberSmartContract.Member member : otherMembers) {
                String address = member.getAddress();
                PushChannelSender sender = this.pushChannelSender;
                // A new DelegateTransaction with the same content is built for each recipient.
                DelegateTransaction delegateTransaction = new DelegateTransaction(channelId, myAddress, transaction);
                sender.sendDelegateTransaction(address, delegateTransaction);
            }
            return;
        }
        throw new IllegalStateException("my address can't be null");
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
