/*
 * Brings local state in line with the share status held in the smart contract world state. It
 * queries the share data for a set of file keys, and for each entry marked DELETED it removes the
 * local files and marks the matching file log card as deleted. Stale temp files are removed first,
 * and then all deletions and card updates for one call run inside a single database transaction.
 * Nothing local changes when no entry is DELETED.
 */
package app.share;

import com.samsung.android.privacy.data.AppDatabase;
import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.data.FileLogCardDao;
import com.samsung.android.privacy.smartcontract.ShareSmartContract;
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument.GetShareData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ShareStatusChanger {
    public final FileLogCardDao fileLogCardDao;
    public final AppDatabase appDatabase;
    /**
     * Shortens the caller's public key so it can be compared with the from address of each share.
     */
    public final PublicKeyShortener addressTransformer;
    public final TempFileManager tempFileRemover;
    public final FileCleaner localFileDeleter;
    public final SmartContractEvaluator worldStateEvaluator;

    public ShareStatusChanger(FileLogCardDao fileLogCardDao, AppDatabase appDatabase, PublicKeyShortener addressTransformer, TempFileManager tempFileRemover, FileCleaner localFileDeleter, SmartContractEvaluator worldStateEvaluator) {
        Intrinsics.checkNotNullParameter(fileLogCardDao, "fileLogCardDao");
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        Intrinsics.checkNotNullParameter(tempFileRemover, "tempFileRemover");
        Intrinsics.checkNotNullParameter(localFileDeleter, "localFileDeleter");
        Intrinsics.checkNotNullParameter(worldStateEvaluator, "worldStateEvaluator");
        this.fileLogCardDao = fileLogCardDao;
        this.appDatabase = appDatabase;
        this.addressTransformer = addressTransformer;
        this.tempFileRemover = tempFileRemover;
        this.localFileDeleter = localFileDeleter;
        this.worldStateEvaluator = worldStateEvaluator;
    }

    /**
     * Calls the evaluator with the fixed arguments 40, 41 and 0 and the serialized GetShareData
     * request, keeps only the ShareData items, and throws IllegalArgumentException when none
     * remain. Example: a result of two ShareData items and one other object returns the two
     * ShareData items. A result that is not a List fails the cast with ClassCastException.
     */
    public final List<ShareSmartContract.ShareData> fetchShareData(String channelId, String myPublicKey, List<String> fileKeys) {
        List list = (List) this.worldStateEvaluator.evaluate(
                channelId,
                myPublicKey,
                40L,
                41L,
                0L,
                new GetShareData(fileKeys).serialize()
        );
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            if (obj instanceof ShareSmartContract.ShareData) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = arrayList;
        if (arrayList2.isEmpty()) {
            throw new IllegalArgumentException("[ChangeStatus] world state is empty for " + fileKeys);
        }
        return arrayList2;
    }

    /**
     * Throws IllegalArgumentException for an empty key list before any remote call, and again when
     * the world state has no share data for the keys. Example: three keys whose statuses are
     * DELETED, DELETED and some other value lead to two local deletions. If no status is DELETED,
     * no temp files are removed and no transaction runs.
     */
    public final void changeStatus(String channelId, String myPublicKey, List<String> fileKeys) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(myPublicKey, "myPublicKey");
        Intrinsics.checkNotNullParameter(fileKeys, "fileKeys");
        if (fileKeys.isEmpty()) {
            throw new IllegalArgumentException("fileKeys can't be empty");
        }
        String transform = this.addressTransformer.shortenPublicKey(myPublicKey);
        Iterable fetchShareData = fetchShareData(channelId, myPublicKey, fileKeys);
        List deletedShareDatas = new ArrayList();
        for (Object element : fetchShareData) {
            // The status is a string compared with the enum constant's name, so it must match
            // exactly, including case.
            if (Intrinsics.areEqual(((ShareSmartContract.ShareData) element).getStatus(), ShareSmartContract.FileStatus.DELETED.name())) {
                deletedShareDatas.add(element);
            }
        }
        if (!deletedShareDatas.isEmpty()) {
            // Runs before the transaction and outside it, and only when at least one share is
            // deleted.
            this.tempFileRemover.removeStaleTempFiles();
            // Wrapping the loop makes the card updates all-or-nothing: if any call inside throws,
            // runInTransaction rolls back the database changes and rethrows. Work done outside the
            // database before the failure is not undone.
            this.appDatabase.runInTransaction(() -> {
                Intrinsics.checkNotNullParameter(deletedShareDatas, "$deletedShareDatas");
                Intrinsics.checkNotNullParameter(channelId, "$channelId");
                Intrinsics.checkNotNullParameter(transform, "$myAddress");
                Iterator iterator = deletedShareDatas.iterator();
                while (iterator.hasNext()) {
                    ShareSmartContract.ShareData shareData = (ShareSmartContract.ShareData) iterator.next();
                    // thumbnails are only removed for files received from others
                    this.localFileDeleter.deleteFiles(
                            channelId,
                            shareData.getShareId(),
                            shareData.getFileKey(),
                            !Intrinsics.areEqual(shareData.getFromAddress(), transform)
                                    ? shareData.getData().getThumbnailKey()
                                    : null
                    );
                    // Marks the card identified by channel, share id and file key as DELETED once
                    // deleteFiles has returned for it.
                    this.fileLogCardDao.updateFileStatus(
                            channelId,
                            shareData.getShareId(),
                            shareData.getFileKey(),
                            FileLogCard.FileStatus.DELETED
                    );
                }
            });
        }
    }
}
