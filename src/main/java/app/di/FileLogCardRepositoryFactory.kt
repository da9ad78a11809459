package app.di

import app.share.ShareExecutorFutures
import app.share.UploadingLogCardMatcher
import com.samsung.android.privacy.data.FileLogCardDao
import kotlin.jvm.internal.Lambda

object FileLogCardRepositoryFactory : Lambda<UploadingLogCardMatcher>(2), Function2<od.a_2, ld.a_2, UploadingLogCardMatcher> {
    /**
     * Builds an UploadingLogCardMatcher. Its executorFutures argument receives the
     * ShareExecutorFutures instance.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = UploadingLogCardMatcher(fileLogCardDao = scope.g(FileLogCardDao::class, null, null), executorFutures = scope.g(ShareExecutorFutures::class, null, null))
}
