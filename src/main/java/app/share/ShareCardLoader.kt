package app.share

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.FileLogCardDao
import com.samsung.android.privacy.smartcontract.ShareSmartContract

/**
 * The local cards of a channel for the files of some shares that are still in use, i.e. neither
 * revoked nor deleted. Revoke and expiry-change handlers count them to word their notification.
 */
class ShareCardLoader(
    private val fileLogCardDao: FileLogCardDao,
    private val database: AppDatabase
) {
    fun getActiveCards(channelId: String, shareData: List<ShareSmartContract.ShareData>): List<FileLogCard> =
        database.runInTransaction<List<FileLogCard>> {
            shareData.mapNotNull { fileLogCardDao.get(channelId, it.shareId, it.fileKey) }
                .filter {
                    it.fileStatus != FileLogCard.FileStatus.REVOKED &&
                        it.fileStatus != FileLogCard.FileStatus.DELETED
                }
        }
}
