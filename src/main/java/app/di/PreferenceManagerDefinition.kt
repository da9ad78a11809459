/*
 * Builds a SignInRequester from four scope lookups: the FirebaseIdHolder, the
 * AppPreferenceStorage, the UserManagementServer client and a TermsFetcher.
 */
package app.di

import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.UserManagementServer

import app.share.FirebaseIdHolder
import app.share.SignInRequester
import app.share.TermsFetcher

object PreferenceManagerDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SignInRequester> {
    /**
     * Arguments are passed by position in constructor order. UserManagementServer is the same type
     * that LeaveChannelPushHandler receives in ChannelServiceDefinition2.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): SignInRequester =
        SignInRequester(
            scope.get(FirebaseIdHolder::class, null, null),
            scope.get(AppPreferenceStorage::class, null, null),
            scope.get(UserManagementServer::class, null, null),
            scope.get(TermsFetcher::class, null, null),
        )
}
