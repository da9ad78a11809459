/*
 * Processes a blockchain share for one file key. handleShare reads that file's share data from the
 * world state and requires exactly one entry. It then upserts a FileLogCard marked SENT or
 * RECEIVED, depending on whether the sender address equals the shortened form of the caller's
 * public key. Next it counts the file keys recorded for the whole share and posts a sent or
 * received notification showing completion or partial progress. A completed receipt also submits
 * trace entries for the share's stored cards in transactions.
 */
package app.share;

import android.content.Context;

import app.di.DateFormatKt;
import app.di.Logger;
import app.di.NotificationChannelManager;
import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.data.FileLogCardDao;
import com.samsung.android.privacy.smartcontract.ShareSmartContract;
import com.samsung.android.privacy.smartcontract.TraceSmartContract;
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument;
import com.samsung.android.privateshare.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class ShareFunctionHandler {
    public static final Companion Companion = new Companion();

    public final FileLogCardDao fileLogCards;
    public final TransactionSubmitter transactionSubmitter;
    public final SmartContractEvaluator worldStateEvaluator;
    public final NotificationPoster shareTransactionNotifier;
    public final PublicKeyShortener addressTransformer;
    public final ChannelMembersGetter membersGetter;
    public final Context context;

    public ShareFunctionHandler(FileLogCardDao fileLogCardDao,
                                Context context,
                                PublicKeyShortener addressTransformer,
                                TransactionSubmitter transactionSubmitter,
                                SmartContractEvaluator worldStateEvaluator,
                                NotificationPoster shareTransactionNotifier,
                                ChannelMembersGetter membersGetter) {
        this.fileLogCards = fileLogCardDao;
        this.context = context;
        this.addressTransformer = addressTransformer;
        this.transactionSubmitter = transactionSubmitter;
        this.worldStateEvaluator = worldStateEvaluator;
        this.shareTransactionNotifier = shareTransactionNotifier;
        this.membersGetter = membersGetter;
    }

    /**
     * Elements of the untyped evaluator result that are not Strings are dropped. The size of the
     * returned list is what the notify methods compare with the share's file count.
     */
    public final List<String> getFileKeysOfShare(String publicKey, String channelId, String shareId) {
        List<?> fileKeys = (List<?>) worldStateEvaluator.evaluate(channelId, publicKey, 40L, 46L, 0L, new ShareSmartContractArgument.GetFileKeysOfShareId(shareId).serialize());
        List<String> result = new ArrayList<>();
        for (Object fileKey : fileKeys) {
            if (fileKey instanceof String) {
                result.add((String) fileKey);
            }
        }
        return result;
    }

    /**
     * Only ShareData instances are kept, so for a one-key query the list size tells
     * checkSingleShareData how many matching entries exist.
     */
    public final List<ShareSmartContract.ShareData> getShareDatas(String channelId, String publicKey, List<String> fileKeys) {
        List<?> shareDatas = (List<?>) worldStateEvaluator.evaluate(channelId, publicKey, 40L, 41L, 0L, new ShareSmartContractArgument.GetShareData(fileKeys).serialize());
        List<ShareSmartContract.ShareData> result = new ArrayList<>();
        for (Object shareData : shareDatas) {
            if (shareData instanceof ShareSmartContract.ShareData) {
                result.add((ShareSmartContract.ShareData) shareData);
            }
        }
        return result;
    }

    public final void saveFileLogCard(String channelId, String myAddress, ShareSmartContract.ShareData shareData) {
        String shareId = shareData.getShareId();

        // The sender address decides the direction: equal to the caller's address means SENT,
        // anything else means RECEIVED.
        boolean areEqual = Intrinsics.areEqual(shareData.getFromAddress(), myAddress);
        // For a received share the event time is the current GMT time at which this runs, and for
        // a sent share it is the share's own timestamp. The final argument is always the current
        // GMT time.
        FileLogCard fileLogCard = new FileLogCard(
                channelId,
                shareId,
                areEqual ? FileLogCard.EventType.SENT : FileLogCard.EventType.RECEIVED,
                FileLogCard.FileStatus.COMPLETED,
                shareData.getData().getFileName(),
                !Intrinsics.areEqual(shareData.getFromAddress(), myAddress) ? DateFormatKt.getGmtMillis(Calendar.getInstance()) : shareData.getTimestamp(),
                shareData.getExpiresIn(),
                shareData.getFileKey(),
                shareData.getData().getThumbnailKey(),
                shareData.getMimeType(),
                DateFormatKt.getGmtMillis(Calendar.getInstance())
        );

        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.verbose(logger, "ShareFunctionHandler", "create fileLogCard, " + fileLogCard, (Throwable) null, 4, null);
        }

        String resultMessage;
        // This is an upsert keyed by channel, share id and file key. A repeated event for the same
        // file overwrites its row instead of adding a second one.
        FileLogCard existingCard = this.fileLogCards.get(channelId, shareData.getShareId(), shareData.getFileKey());
        if (existingCard == null) {
            resultMessage = "insert fileLogCard result, " + this.fileLogCards.insert(fileLogCard);
        } else {
            // Copying the stored id makes the update target the existing row instead of the fresh
            // card's default id.
            fileLogCard.setId(existingCard.getId());
            resultMessage = "update fileLogCard result, " + this.fileLogCards.update(fileLogCard);
        }

        Logger.info(logger, "ShareFunctionHandler", resultMessage, (Throwable) null, 4, null);
    }

    /**
     * An empty fileKey throws IllegalStateException before any lookup. The file log card is saved
     * before the member pair is read, so the card stays stored even when the pair is null and the
     * method throws.
     */
    public final void handleShare(String channelId, String myPublicKey, String fileKey) {
        if (!(fileKey.length() > 0)) {
            throw new IllegalStateException("fileKey can't be empty".toString());
        }

        String myAddress = addressTransformer.shortenPublicKey(myPublicKey);
        List<ShareSmartContract.ShareData> shareDatas = getShareDatas(channelId, myPublicKey, CollectionsKt.listOf(fileKey));
        checkSingleShareData(fileKey, shareDatas);
        ShareSmartContract.ShareData shareData = shareDatas.get(0);
        saveFileLogCard(channelId, myAddress, shareData);
        // These two flags are exact opposites, so exactly one notify branch runs on every call
        // that gets this far.
        boolean received = !Intrinsics.areEqual(shareData.getFromAddress(), myAddress);
        boolean done = Intrinsics.areEqual(shareData.getFromAddress(), myAddress);
        ChannelMembersGetter.MemberPair memberPair = membersGetter.getMemberPair(channelId);
        if (memberPair == null) {
            throw new IllegalStateException("members is not empty");
        }
        // This counts the file keys of the whole share, not just this file. For a share with
        // fileCount 3 and two keys recorded so far, the notification reports 2/3 as partial. When
        // the third arrives it reports completion.
        List<String> fileKeys = getFileKeysOfShare(myPublicKey, channelId, shareData.getShareId());
        if (received) {
            notifyReceived(channelId, myPublicKey, shareData, fileKeys, memberPair);
        } else if (done) {
            notifySent(channelId, shareData, fileKeys, memberPair);
        }
    }

    public final void notifyReceived(
            String channelId,
            String myPublicKey,
            ShareSmartContract.ShareData shareData,
            List<String> fileKeys,
            ChannelMembersGetter.MemberPair memberPair) {

        int fileCount = shareData.getFileCount();
        int received = fileKeys.size();
        Logger.debug(Logger.INSTANCE, "ShareFunctionHandler", "onReceived: " + received + "/" + fileCount + ", shareId(" + shareData.getShareId() + ")", null, 4, null);

        String title;
        String content;

        // The share is complete only when the counts are equal. The partial text formats the
        // received count, the total and the other member's name, for example 2, 3 and the name.
        if (shareData.getFileCount() == fileKeys.size()) {
            title = context.getString(R.string.notification_share_received_complete_title);
            content = context.getResources().getQuantityString(
                    R.plurals.notification_share_received_complete_desc,
                    fileCount,
                    fileCount,
                    memberPair.getOtherMember().getName(),
                    DateFormatKt.formatDateDefault(shareData.getExpiresIn(), null, null, null, 7, null),
                    DateFormatKt.formatTimeDefault(shareData.getExpiresIn(), null, null, 3, null));
            // Trace entries are submitted only once a received share is complete, and they cover
            // every stored card of that share in this channel.
            List<FileLogCard> cardsForTrace = this.fileLogCards.get(channelId, shareData.getShareId());
            submitTraceEvents(channelId, myPublicKey, cardsForTrace);
        } else {
            String notAllReceivedTitle = this.context.getString(R.string.notification_share_not_all_received_title);
            title = notAllReceivedTitle;

            String contentFormat = this.context.getString(R.string.notification_share_received_content);
            String format = String.format(contentFormat, Arrays.copyOf(new Object[]{Integer.valueOf(received), Integer.valueOf(fileCount), memberPair.getOtherMember().getName()}, 3));

            content = format;

        }
        // This repeats the completeness test with the locally computed counts, choosing RECEIVED
        // when complete and BEING_RECEIVED otherwise.
        NotificationChannelManager.NotificationChannelType notificationChannelType = received == fileCount
                ? NotificationChannelManager.NotificationChannelType.RECEIVED
                : NotificationChannelManager.NotificationChannelType.BEING_RECEIVED;
        // The long timestamp is narrowed by the int cast to its low 32 bits before being passed as
        // the notification value.
        shareTransactionNotifier.showNotification(
                channelId,
                notificationChannelType,
                (int) shareData.getTimestamp(),
                title,
                content,
                false,
                memberPair.getMyMember().getHashedPhoneNumber());
    }

    /**
     * Mirrors notifyReceived for the sender side but submits no trace entries. It passes true
     * where notifyReceived passes false.
     */
    public final void notifySent(
            String channelId,
            ShareSmartContract.ShareData shareData,
            List<String> fileKeys,
            ChannelMembersGetter.MemberPair pair) {

        int fileCount = shareData.getFileCount();
        int sentCount = fileKeys.size();
        Logger.debug(Logger.INSTANCE, "ShareFunctionHandler", "onSent: " + sentCount + "/" + fileCount + ", shareId(" + shareData.getShareId() + ")", null, 4, null);

        String title;
        String content;

        if (shareData.getFileCount() == fileKeys.size()) {
            String completeTitle = this.context.getString(R.string.notification_share_sent_complete_title);
            title = completeTitle;
            String quantityString = this.context.getResources().getQuantityString(
                    R.plurals.notification_share_sent_complete_desc,
                    fileCount,
                    fileCount,
                    pair.getOtherMember().getName(),
                    DateFormatKt.formatDateDefault(shareData.getExpiresIn(), null, null, null, 7, null),
                    DateFormatKt.formatTimeDefault(shareData.getExpiresIn(), null, null, 3, null));
            content = quantityString;
        } else {
            String notAllSentTitle = this.context.getString(R.string.notification_share_not_all_sent_title);
            title = notAllSentTitle;
            String contentFormat = this.context.getString(R.string.notification_share_sent_content);
            String format = String.format(contentFormat, Arrays.copyOf(new Object[]{Integer.valueOf(sentCount), Integer.valueOf(fileCount), pair.getOtherMember().getName()}, 3));
            content = format;
        }

        // This gives SHARED when every file key is recorded and BEING_SHARED while some are still
        // missing.
        NotificationChannelManager.NotificationChannelType notificationChannelType = sentCount == fileCount
                ? NotificationChannelManager.NotificationChannelType.SHARED
                : NotificationChannelManager.NotificationChannelType.BEING_SHARED;
        shareTransactionNotifier.showNotification(
                channelId,
                notificationChannelType,
                (int) shareData.getTimestamp(),
                title,
                content,
                true,
                pair.getMyMember().getHashedPhoneNumber());
    }

    /**
     * Builds one RECEIVED trace argument for each card that has a file key, using the card's event
     * time. Cards whose file key is null are skipped.
     */
    public final void submitTraceEvents(String channelId, String publicKey, List<FileLogCard> cards) {
        List<TraceSmartContract.AddArgument> addArguments = new ArrayList<>();
        for (FileLogCard fileLogCard : cards) {
            String fileKey = fileLogCard.getFileKey();
            TraceSmartContract.AddArgument addArgument;
            if (fileKey != null) {
                addArgument = new TraceSmartContract.AddArgument(fileKey, fileLogCard.getEventTime(), TraceSmartContract.Event.RECEIVED.name(), null, null);
            }
            else {
                addArgument = null;
            }
            if (addArgument != null) {
                addArguments.add(addArgument);
            }
        }

        // Submitted in transactions of at most 10 trace entries each
        for (List<TraceSmartContract.AddArgument> chunk : CollectionsKt.chunked(addArguments, 10)) {
            // Each chunk becomes one transaction: 23 arguments give chunks of 10, 10 and 3, so
            // three submissions. An empty list submits nothing. The numeric arguments are passed
            // exactly as given.
            transactionSubmitter.submitTransaction(channelId, publicKey, 0, 50, 52,
                    new TraceSmartContract.AddArguments(chunk).serialize());
        }
    }

    /**
     * Requires exactly one entry. An empty list throws, one entry returns, and two or more are
     * logged at debug level and then throw IllegalArgumentException.
     */
    public final void checkSingleShareData(String fileKey, List<ShareSmartContract.ShareData> shareDatas) {
        if (shareDatas.isEmpty()) {
            throw new IllegalArgumentException("world state is empty for " + fileKey);
        }
        if (shareDatas.size() <= 1) {
            return;
        }
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.verbose(logger, "ShareFunctionHandler", "sharedDatas: " + shareDatas, (Throwable) null, 4, null);
        }
        throw new IllegalArgumentException("can't more than 1 about " + fileKey);
    }

    public static final class Companion {
        public Companion() {
        }
    }

}
