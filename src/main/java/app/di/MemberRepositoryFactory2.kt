/*
 * Provides a MemberChannelResolver whose single dependency is the MemberDao resolved from the Koin
 * scope; definition parameters are unused.
 */
package app.di

import app.share.MemberChannelResolver
import com.samsung.android.privacy.data.MemberDao
import kotlin.jvm.internal.Lambda

object MemberRepositoryFactory2 : Lambda<MemberChannelResolver>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MemberChannelResolver> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = MemberChannelResolver(scope.get(MemberDao::class, null, null))
}
