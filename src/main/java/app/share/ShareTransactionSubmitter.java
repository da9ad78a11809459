/*
 * Records a file share by submitting one transaction per file, then refreshes the sharing
 * shortcuts for the channel's members. submit stamps every transaction with a single GMT timestamp
 * taken before the loop. It builds a ShareSmartContractArgument.Share per file and hands its
 * serialized form to TransactionSubmitter. After all files, it reads the channel's members from
 * MemberDao and passes them to addDynamicShortCuts. That method catches any Exception, so a
 * shortcut failure does not propagate out of submit.
 */
package app.share;

import android.content.Context;

import com.samsung.android.privacy.data.FileMetadata;
import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.MemberDao;
import com.samsung.android.privacy.smartcontract.ShareSmartContract;
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument;

import app.di.DateFormatKt;
import app.di.Logger;

import java.util.Calendar;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareTransactionSubmitter {
    public static final Companion Companion = new Companion(null);
    public final Context context;
    public final DynamicShortcutAdder dynamicShortCutAdder;
    public final MemberDao memberDao;
    public final ShortCutTargetGetter shortCutTargetGetter;
    public final TransactionSubmitter transactionSubmitter;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ShareTransactionSubmitter(Context context, TransactionSubmitter transactionSubmitter, MemberDao memberDao, DynamicShortcutAdder dynamicShortCutAdder, ShortCutTargetGetter shortCutTargetGetter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(transactionSubmitter, "transactionSubmitter");
        Intrinsics.checkNotNullParameter(memberDao, "memberDao");
        Intrinsics.checkNotNullParameter(dynamicShortCutAdder, "dynamicShortCutAdder");
        Intrinsics.checkNotNullParameter(shortCutTargetGetter, "shortCutTargetGetter");
        this.context = context;
        this.transactionSubmitter = transactionSubmitter;
        this.memberDao = memberDao;
        this.dynamicShortCutAdder = dynamicShortCutAdder;
        this.shortCutTargetGetter = shortCutTargetGetter;
    }

    /**
     * Turns the members into shortcut targets and adds them. The third argument to addShortcuts is
     * true exactly when no targets were produced. Any Exception is logged at error level and
     * swallowed.
     */
    public final void addDynamicShortCuts(List<Member> list) {
        try {
            // The member count is logged only when the logger reports debug mode.
            if (Logger.INSTANCE.isDebug()) {
                Logger.verbose(Logger.INSTANCE, "ShareTransactionSubmitter", "addDynamicShortCuts " + list.size(), null, 4, null);
            }
            List<androidx.core.content.pm.ShortcutInfoCompat> shortcutTargets = this.shortCutTargetGetter.getShortcutTargets(this.context, list);
            this.dynamicShortCutAdder.addShortcuts(this.context, shortcutTargets, shortcutTargets.isEmpty());
        } catch (Exception exception) {
            Logger.INSTANCE.error("ShareTransactionSubmitter", "addDynamicShortCuts(), error", exception);
        }
    }

    public final void submit(String channelId, String publicKey, String shareId, String toAddress, String fromAddress, String toSymmetricKey, String fromSymmetricKey, List<FileMetadata> fileMetadatas, long expireTime) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Intrinsics.checkNotNullParameter(shareId, "shareId");
        Intrinsics.checkNotNullParameter(toAddress, "toAddress");
        Intrinsics.checkNotNullParameter(fromAddress, "fromAddress");
        Intrinsics.checkNotNullParameter(toSymmetricKey, "toSymmetricKey");
        Intrinsics.checkNotNullParameter(fromSymmetricKey, "fromSymmetricKey");
        Intrinsics.checkNotNullParameter(fileMetadatas, "fileMetadatas");
        Logger.info(Logger.INSTANCE, "ShareTransactionSubmitter", "submit", null, 4, null);
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        // Taken once, so all files of one share carry the same timestamp even if submitting takes
        // time.
        long gmtMillis = DateFormatKt.getGmtMillis(instance);
        for (FileMetadata fileMetadata : fileMetadatas) {
            // Each Share argument repeats the share-level fields and the total file count,
            // fileMetadatas.size(). It adds one file's key, name, thumbnail key, type name, IV and
            // expireTime, and the file status always starts as NONE. With three files, three
            // transactions are sent, each stating a count of 3.
            ShareSmartContractArgument.Share shareSmartContractArgument$Share = new ShareSmartContractArgument.Share(shareId, fromAddress, toAddress, toSymmetricKey, fromSymmetricKey, gmtMillis, fileMetadatas.size(), new ShareSmartContractArgument.Share.FileMetadata(fileMetadata.getFileKey(), new ShareSmartContract.FileData(fileMetadata.getFileName(), fileMetadata.getFileThumbnailKey()), fileMetadata.getFileType().name(), ShareSmartContract.FileStatus.NONE.name(), expireTime, fileMetadata.getIv(), null, null, null), null, null);
            // Transactions are submitted in list order, and every file gets the same three fixed
            // numeric arguments. An empty file list submits nothing but still refreshes shortcuts.
            this.transactionSubmitter.submitTransaction(channelId, publicKey, 0L, 40L, 40L, shareSmartContractArgument$Share.serialize());
        }
        // Runs only after every submitTransaction call has returned. If one throws, shortcuts are
        // not updated.
        addDynamicShortCuts(this.memberDao.get(channelId));
    }
}
