package app.di

import app.share.MemberChannelResolver
import com.samsung.android.privacy.data.MemberDao
import kotlin.jvm.internal.Lambda

object MemberRepositoryFactory2 : Lambda<MemberChannelResolver>(2), Function2<od.a_2, ld.a_2, MemberChannelResolver> {
    /**
     * Builds a MemberChannelResolver whose only dependency is MemberDao.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = MemberChannelResolver(memberDao = scope.g(MemberDao::class, null, null))
}
