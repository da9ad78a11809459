package app.di

import com.samsung.android.privacy.data.MemberDao

import app.share.FileLogSummarizer
import app.share.RecentMemberSelector

/**
 * Recent-member selection combines member records with file-log summaries.
 */
object MemberServiceDefinition2 : Function2<od.a_2, ld.a_2, RecentMemberSelector> {
    /**
     * The order is member DAO, then summarizer.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): RecentMemberSelector =
        RecentMemberSelector(scope.g(MemberDao::class, null, null), scope.g(FileLogSummarizer::class, null, null))
}
