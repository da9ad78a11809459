package app.share;

import android.content.Context;

import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.smartcontract.ShareSmartContract;
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument;
import com.samsung.android.privateshare.R;

import app.di.Logger;
import app.di.NotificationChannelManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Handles the logic for revoking shared files.
 * <p>
 * This class is responsible for:
 * <ul>
 *     <li>Retrieving the current sharing status of a file from the blockchain smart contract.</li>
 *     <li>Cleaning up temporary files and locally shared files.</li>
 *     <li>Updating the file log card status to REVOKED.</li>
 *     <li>Notifying the user if the file was revoked by the sender.</li>
 * </ul>
 * </p>
 */
public final class RevokeFunctionHandler {
    public static final Companion Companion = new Companion(null);
    public final ChannelMembersGetter membersGetter;
    public final Context context;
    public final FileLogCardStatusUpdater fileLogCardStatusUpdater;
    public final FileCleaner localFileDeleter;
    public final NotificationPoster shareTransactionNotifier;
    public final TempFileManager tempFileRemover;
    public final PublicKeyShortener addressTransformer;
    public final ShareCardLoader activeFileLogCardGetter;
    public final SmartContractEvaluator worldStateEvaluator;

    /**
     * @param context                 Used for localized string resources.
     * @param addressTransformer      Used to derive the current user's address from the public key.
     * @param tempFileRemover         Used to remove temporary files.
     * @param localFileDeleter        Used to delete specific shared files.
     * @param worldStateEvaluator     Used to get the current status of shared files from the smart contract.
     * @param shareTransactionNotifier Used to post notifications about revocation.
     * @param activeFileLogCardGetter Used to count active (shared) files in the channel.
     * @param fileLogCardStatusUpdater Used to update the status of file logs in local storage.
     * @param membersGetter           Used to retrieve sender/receiver names for notification.
     */
    public RevokeFunctionHandler(Context context, PublicKeyShortener addressTransformer, TempFileManager tempFileRemover, FileCleaner localFileDeleter, SmartContractEvaluator worldStateEvaluator, NotificationPoster shareTransactionNotifier, ShareCardLoader activeFileLogCardGetter, FileLogCardStatusUpdater fileLogCardStatusUpdater, ChannelMembersGetter membersGetter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        Intrinsics.checkNotNullParameter(tempFileRemover, "tempFileRemover");
        Intrinsics.checkNotNullParameter(localFileDeleter, "localFileDeleter");
        Intrinsics.checkNotNullParameter(worldStateEvaluator, "worldStateEvaluator");
        Intrinsics.checkNotNullParameter(shareTransactionNotifier, "shareTransactionNotifier");
        Intrinsics.checkNotNullParameter(activeFileLogCardGetter, "activeFileLogCardGetter");
        Intrinsics.checkNotNullParameter(fileLogCardStatusUpdater, "fileLogCardStatusUpdater");
        Intrinsics.checkNotNullParameter(membersGetter, "membersGetter");
        this.context = context;
        this.addressTransformer = addressTransformer;
        this.tempFileRemover = tempFileRemover;
        this.localFileDeleter = localFileDeleter;
        this.worldStateEvaluator = worldStateEvaluator;
        this.shareTransactionNotifier = shareTransactionNotifier;
        this.activeFileLogCardGetter = activeFileLogCardGetter;
        this.fileLogCardStatusUpdater = fileLogCardStatusUpdater;
        this.membersGetter = membersGetter;
    }

    /**
     * Deletes local copies of shared data.
     *
     * @param channelId          The ID of the channel.
     * @param shortenedPublicKey The address derived from my public key.
     * @param shareDataList      List of share data to identify files.
     */
    public final void deleteSharedFiles(String channelId, String shortenedPublicKey, List<ShareSmartContract.ShareData> shareDataList) {
        for (ShareSmartContract.ShareData shareData : shareDataList) {
            // A thumbnail key is passed only for shares from another address. For a share whose
            // fromAddress equals my shortened key, null is passed.
            this.localFileDeleter.deleteFiles(channelId, shareData.getShareId(), shareData.getFileKey(), !Intrinsics.areEqual(shareData.getFromAddress(), shortenedPublicKey) ? shareData.getData().getThumbnailKey() : null);
        }
    }

    /**
     * Queries the blockchain world state to confirm share status.
     *
     * @param myPublicKey My public key.
     * @param channelId   The ID of the channel.
     * @param fileKeys    List of file keys to check.
     * @return A list of valid share data objects.
     * @throws IllegalArgumentException if the world state is empty.
     */
    public final List<ShareSmartContract.ShareData> fetchShareData(String myPublicKey, String channelId, List<String> fileKeys) {
        // The result is cast to List, and only ShareData items are kept below. Items of any other
        // type are dropped silently.
        Iterable iterableEvaluate = (List) this.worldStateEvaluator.evaluate(channelId, myPublicKey, 40L, 41L, 0L, new ShareSmartContractArgument.GetShareData(fileKeys).serialize());
        ArrayList arrayList = new ArrayList();
        Iterator it = iterableEvaluate.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            boolean isShareData = next instanceof ShareSmartContract.ShareData;
            if (isShareData) {
                arrayList.add(next);
            }
        }
        // No ShareData means revokeFileKeys stops here, before any status update, file deletion or
        // notification.
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("[Revoke] world state is empty for " + fileKeys);
        }
        return arrayList;
    }

    /**
     * Main entry point for revoking file keys.
     * <p>
     * Coordinates fetching status, updating logs, cleaning files, and notifying the user.
     * </p>
     *
     * @param channelId    The ID of the channel.
     * @param myPublicKey  The key of the user performing the revocation.
     * @param fileKeys     The list of file keys to revoke.
     * @throws IllegalArgumentException if fileKeys are empty.
     */
    public final void revokeFileKeys(String channelId, String myPublicKey, List<String> fileKeys) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(myPublicKey, "myPublicKey");
        Intrinsics.checkNotNullParameter(fileKeys, "fileKeys");
        // An empty list skips everything and throws at the end, so nothing is changed.
        if (!fileKeys.isEmpty()) {
            String shortenedKey = this.addressTransformer.shortenPublicKey(myPublicKey);

            // Fetched first, so an empty world state aborts before anything local changes.
            List<ShareSmartContract.ShareData> shareDataList = fetchShareData(myPublicKey, channelId, fileKeys);
            // Counted before the cards are marked REVOKED, which leaves none of them active.
            int activeFileCount = this.activeFileLogCardGetter.getActiveCards(channelId, shareDataList).size();
            // Cards are marked REVOKED before any file is removed. If a deletion below throws, the
            // cards already show REVOKED.
            this.fileLogCardStatusUpdater.updateStatus(channelId, shareDataList, FileLogCard.FileStatus.REVOKED);
            this.tempFileRemover.removeStaleTempFiles();
            deleteSharedFiles(channelId, shortenedKey, shareDataList);

            // The user is a receiver if any of the shares came from another address
            boolean isReceiver;
            Collection collection = shareDataList;
            // fetchShareData never returns an empty list, so in practice this branch does not run
            // here.
            if (collection instanceof Collection && collection.isEmpty()) {
                isReceiver = false;
            } else {
                Iterator it = shareDataList.iterator();
                // The loop stops at the first share whose fromAddress differs from my key, which
                // sets isReceiver to true. If every share matches my key, it is false. Example:
                // [mine, mine] gives false, [mine, other] gives true.
                isReceiver = true;
                do {
                    if (!it.hasNext()) {
                        isReceiver = false;
                        break;
                    }
                } while (Intrinsics.areEqual(((ShareSmartContract.ShareData) it.next()).getFromAddress(), shortenedKey));
            }

            if (isReceiver) {
                Logger.debug(Logger.INSTANCE, "RevokeFunctionHandler", "isReceiver: " + isReceiver + ", activeFileCount: " + activeFileCount, null, 4, null);
                // A notification is posted only when at least one active card is counted for these
                // shares.
                if (activeFileCount > 0) {
                    ChannelMembersGetter.MemberPair memberPair = this.membersGetter.getMemberPair(channelId);
                    if (memberPair == null) {
                        // Thrown after cards were updated and files deleted, so those changes
                        // remain in place.
                        throw new IllegalStateException("members is not empty".toString());
                    }

                    String startedByName = memberPair.getOtherMember().getName();
                    String strString = this.context.getString(R.string.notification_revoke_title);
                    Intrinsics.checkNotNullExpressionValue(strString, "context.getString(R.stri…otification_revoke_title)");
                    // The plural form is chosen by activeFileCount, with the count and the other
                    // member's name as format arguments.
                    String strings = this.context.getResources().getQuantityString(R.plurals.notification_revoke_title_desc, activeFileCount, Integer.valueOf(activeFileCount), startedByName);
                    Intrinsics.checkNotNullExpressionValue(strings, "context.resources.getQua…er.name\n                )");
                    // System.nanoTime truncated to int gives a varying notification id, so
                    // successive revoke notifications usually do not replace each other.
                    this.shareTransactionNotifier.showNotification(channelId, NotificationChannelManager.NotificationChannelType.CONNECTIONS, (int) System.nanoTime(), strString, strings, false, memberPair.getMyMember().getHashedPhoneNumber());

                    return;
                }

                return;
            }

            return;
        }


        throw new IllegalArgumentException("fileKeys can't be empty".toString());
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
