/*
 * Handles an expire-time change for shared files on a channel. getShareData asks the share smart
 * contract's world state for the given file keys and keeps only ShareData results.
 * changeExpireTime marks those shares COMPLETED on their file log cards. When this device received
 * at least one of the shares and some matching cards are still active, it posts a notification.
 * That notification names the other channel member and shows the new expiry.
 */
package app.share;

import android.content.Context;

import app.di.DateFormatKt;
import app.di.Logger;
import app.di.NotificationChannelManager;

import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.smartcontract.ShareSmartContract;
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument;
import com.samsung.android.privateshare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeExpireTimeHandler {
    public static final Companion companion = new Companion(null);
    public final ShareCardLoader activeFileLogCardGetter;
    public final PublicKeyShortener addressTransformer;
    public final Context context;
    public final FileLogCardStatusUpdater fileLogCardStatusUpdater;
    public final ChannelMembersGetter membersGetter;
    public final NotificationPoster shareTransactionNotifier;
    public final SmartContractEvaluator worldStateEvaluator;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ChangeExpireTimeHandler(Context context, PublicKeyShortener addressTransformer, SmartContractEvaluator worldStateEvaluator, NotificationPoster shareTransactionNotifier, ShareCardLoader activeFileLogCardGetter, FileLogCardStatusUpdater fileLogCardStatusUpdater, ChannelMembersGetter membersGetter) {
        this.context = context;
        this.addressTransformer = addressTransformer;
        this.worldStateEvaluator = worldStateEvaluator;
        this.shareTransactionNotifier = shareTransactionNotifier;
        this.activeFileLogCardGetter = activeFileLogCardGetter;
        this.fileLogCardStatusUpdater = fileLogCardStatusUpdater;
        this.membersGetter = membersGetter;
    }

    public final List<ShareSmartContract.ShareData> getShareData(String channelId, String myPublicKey, List<String> fileKeys) {
        // Runs the contract query for these file keys under this channel and key. The result is
        // treated as a list, and any element that is not a ShareData is dropped, so a list holding
        // only other objects counts as empty and throws below.
        List worldState = (List) this.worldStateEvaluator.evaluate(channelId, myPublicKey, 40L, 41L, 0L, new ShareSmartContractArgument.GetShareData(fileKeys).serialize());
        List arrayList = new ArrayList();
        for (Object next : worldState) {
            if (next instanceof ShareSmartContract.ShareData) {
                arrayList.add(next);
            }
        }
        if (!arrayList.isEmpty()) {
            return arrayList;
        }
        throw new IllegalArgumentException("[ChangeExpireTime] world state is empty for " + fileKeys);
    }

    /**
     * Every call with keys marks the shares COMPLETED. A notification follows only for a receiver
     * with at least one active card. If the channel then has no resolvable member pair, the call
     * throws IllegalStateException instead.
     */
    public final void changeExpireTime(String channelId, String myPublicKey, List<String> fileKeys) {
        boolean isReceiver;
        if (!fileKeys.isEmpty()) {
            // The from-address check below compares against this shortened form, not the raw key.
            String transform = this.addressTransformer.shortenPublicKey(myPublicKey);
            List<ShareSmartContract.ShareData> shareData = getShareData(channelId, myPublicKey, fileKeys);
            FileLogCard.FileStatus fileStatus = FileLogCard.FileStatus.COMPLETED;
            this.fileLogCardStatusUpdater.updateStatus(channelId, shareData, fileStatus);
            // Receiver when any of the shares was sent from another address
            if ((shareData instanceof Collection) && shareData.isEmpty()) {
                isReceiver = false;
            } else {
                isReceiver = false;
                // Example: two shares from my shortened key and one from another key make this
                // true; if every share came from me, this device is only the sender and nothing is
                // posted.
                Iterator<ShareSmartContract.ShareData> it = shareData.iterator();
                while (it.hasNext()) {
                    if (!Intrinsics.areEqual(it.next().getFromAddress(), transform)) {
                        isReceiver = true;
                        break;
                    }
                }
            }
            if (isReceiver) {
                int activeFileCount = this.activeFileLogCardGetter.getActiveCards(channelId, shareData).size();
                Logger.debug$default(Logger.INSTANCE, "ChangeExpireTimeFunctionHandler", "isReceiver: " + isReceiver + ", activeFileCount: " + activeFileCount, (Throwable) null, 4, (Object) null);
                if (activeFileCount > 0) {
                    ChannelMembersGetter.MemberPair memberPair = this.membersGetter.getMemberPair(channelId);
                    if (memberPair != null) {
                        String string = this.context.getString(R.string.notification_change_expire_time_title);
                        // The plural form is chosen by the active card count, which is also the
                        // first format argument. Date and time come only from the first share's
                        // expiresIn, so every share is shown with that one expiry.
                        String quantityString = this.context.getResources().getQuantityString(R.plurals.notification_change_expire_time_desc, activeFileCount, new Object[]{Integer.valueOf(activeFileCount), memberPair.getOtherMember().getName(), DateFormatKt.formatDateDefault(shareData.get(0).getExpiresIn(), null, null, null, 7, null), DateFormatKt.formatTimeDefault(shareData.get(0).getExpiresIn(), null, null, 3, null)});
                        NotificationPoster notificationPoster = this.shareTransactionNotifier;
                        NotificationChannelManager.NotificationChannelType notificationChannelType = NotificationChannelManager.NotificationChannelType.CONNECTIONS;
                        // The id is the low 32 bits of System.nanoTime, so each post normally gets
                        // a new id rather than replacing an earlier notification. The last
                        // argument is my own member's hashed phone number.
                        notificationPoster.showNotification(channelId, notificationChannelType, (int) System.nanoTime(), string, quantityString, false, memberPair.getMyMember().getHashedPhoneNumber());
                        return;
                    }
                    throw new IllegalStateException("members is not empty");
                }
                return;
            }
            return;
        }
        throw new IllegalArgumentException("fileKeys can't be empty");
    }
}
