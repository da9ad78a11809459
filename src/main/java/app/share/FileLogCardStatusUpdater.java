/*
 * Updates the status and expiry time of the file log cards for a batch of shared files in one
 * channel, inside one database transaction. updateStatus logs the target status and hands
 * applyStatusUpdate to AppDatabase.runInTransaction. applyStatusUpdate looks up each card by
 * channel id, share id and file key. It then writes the new status unless the card is DELETED, and
 * always writes the entry's expiry time.
 */
package app.share;

import app.di.Logger;
import com.samsung.android.privacy.data.AppDatabase;
import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.data.FileLogCardDao;
import com.samsung.android.privacy.smartcontract.ShareSmartContract;

import java.util.Iterator;
import java.util.List;

public final class FileLogCardStatusUpdater {
   public static final Companion Companion = new Companion();
   public final AppDatabase appDatabase;
   public final FileLogCardDao fileLogCardDao;

   public FileLogCardStatusUpdater(FileLogCardDao fileLogCardDao, AppDatabase appDatabase) {
      this.fileLogCardDao = fileLogCardDao;
      this.appDatabase = appDatabase;
   }

   public static final void applyStatusUpdate(List<ShareSmartContract.ShareData> sharedDatas, FileLogCardStatusUpdater updater, String channelId, FileLogCard.FileStatus status) {
      Iterator<ShareSmartContract.ShareData> iterator = sharedDatas.iterator();

      while(iterator.hasNext()) {
         ShareSmartContract.ShareData data = iterator.next();
         FileLogCard card = updater.fileLogCardDao.get(channelId, data.getShareId(), data.getFileKey());
         // Every entry must already have a card. A missing one throws, and the entries after it in
         // the list are not updated.
         if (card == null) {
            String message = "fileLogCard can't be null, (" + data.getFileKey();
            throw new IllegalStateException(message);
         }

         // A deleted card keeps its status.
         FileLogCard.FileStatus newStatus;
         if (card.getFileStatus() == FileLogCard.FileStatus.DELETED) {
            newStatus = card.getFileStatus();
         } else {
            newStatus = status;
         }

         // Status and expiry are two separate DAO writes per card, and the surrounding transaction
         // groups them with the rest of the batch.
         updater.fileLogCardDao.updateFileStatus(channelId, data.getShareId(), data.getFileKey(), newStatus);
         // The expiry is refreshed even for DELETED cards whose status was left alone.
         updater.fileLogCardDao.updateExpireTime(channelId, data.getShareId(), data.getFileKey(), data.getExpiresIn());
      }

   }

   public final void updateStatus(String channelId, List<ShareSmartContract.ShareData> sharedDatas, FileLogCard.FileStatus status) {
      Logger.INSTANCE.info("FileLogCardStatusUpdater", "update status to " + status, (Throwable)null);
      // Runs the whole loop as one transaction so the batch's writes go through together.
      this.appDatabase.runInTransaction(() -> applyStatusUpdate(sharedDatas, this, channelId, status));
   }

   public static final class Companion {
      public Companion() {
      }
   }
}
