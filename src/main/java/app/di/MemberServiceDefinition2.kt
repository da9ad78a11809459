/*
 * Builds a RecentMemberSelector from the MemberDao and a FileLogSummarizer. MultiServiceDefinition
 * requests RecentMemberSelector in turn, so this definition sits one step below that one.
 */
package app.di

import com.samsung.android.privacy.data.MemberDao

import app.share.FileLogSummarizer
import app.share.RecentMemberSelector

object MemberServiceDefinition2 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RecentMemberSelector> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): RecentMemberSelector =
        RecentMemberSelector(scope.get(MemberDao::class, null, null), scope.get(FileLogSummarizer::class, null, null))
}
