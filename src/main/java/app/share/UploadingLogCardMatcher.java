/*
 * Reconciles stored file log cards in the UPLOADING state with the futures held in FutureRegistry.
 * match loads every UPLOADING card, keeps those whose share id has no registered future, logs how
 * many there are and deletes them in one call. Cards with a registered future are left alone.
 */
package app.share;

import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.data.FileLogCardDao;
import app.di.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class UploadingLogCardMatcher {

    public static final Companion Companion = new Companion(null);
    public final FileLogCardDao fileLogCardDao;
    public final FutureRegistry shareExecutorFutures;

    public UploadingLogCardMatcher(FileLogCardDao fileLogCardDao, FutureRegistry shareExecutorFutures) {
        Intrinsics.checkNotNullParameter(fileLogCardDao, "fileLogCardDao");
        Intrinsics.checkNotNullParameter(shareExecutorFutures, "shareExecutorFutures");
        this.fileLogCardDao = fileLogCardDao;
        this.shareExecutorFutures = shareExecutorFutures;
    }

    public final void match() {
        Logger.INSTANCE.info(UploadingLogCardMatcher.class.getSimpleName(), "match()", null);
        // Only UPLOADING cards are considered; cards in any other FileStatus are never deleted
        // here.
        Iterable byFileStatus = this.fileLogCardDao.getByFileStatus(CollectionsKt.listOf(FileLogCard.FileStatus.UPLOADING));
        Collection arrayList = new ArrayList();

        // uploading cards without a registered share future are deleted
        for (Object obj : byFileStatus) {
            if (this.shareExecutorFutures.get(((FileLogCard) obj).getShareId()) == null) {
                arrayList.add(obj);
            }
        }

        Logger.INSTANCE.info(UploadingLogCardMatcher.class.getSimpleName(), "Deleted FileLogCard(uploading) " + arrayList.size(), null);
        // Called even when nothing matched, in which case it receives an empty list.
        this.fileLogCardDao.delete((List) arrayList);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
