package app.di

import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.UserManagementServer

import app.share.FirebaseIdHolder
import app.share.SignInRequester
import app.share.TermsFetcher

/**
 * SignInRequester combines identity, stored preferences, the server client and terms lookup.
 */
object PreferenceManagerDefinition : Function2<od.a_2, ld.a_2, SignInRequester> {
    /**
     * Four positional arguments; reordering entries of the same type would still compile silently
     * only if the types matched.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): SignInRequester =
        SignInRequester(
            scope.g(FirebaseIdHolder::class, null, null),
            scope.g(AppPreferenceStorage::class, null, null),
            scope.g(UserManagementServer::class, null, null),
            scope.g(TermsFetcher::class, null, null),
        )
}
