/*
 * Builds a SubscriptionArbitrator from seven collaborators resolved from the scope: telephony
 * information, subscription storage, the user management server, app preferences, a device-user
 * check, the channel status updater and member storage.
 */
package app.di

import app.share.ChannelStatusUpdater
import app.share.DeviceUserChecker
import app.share.SubscriptionArbitrator
import app.share.TelephonyInfoProvider
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.SubscriptionDao
import com.samsung.android.privacy.data.UserManagementServer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolving into named locals lets the call list arguments in a different order from the order of
 * resolution. The constructor takes them by position, so the status updater goes sixth and the
 * member DAO seventh. When editing, keep the call's argument order tied to the constructor, not to
 * the sequence of lookups above.
 */
val memberServiceDefinition: Function2<Scope, DefinitionParameters, SubscriptionArbitrator> = { scope, _ ->
    // Dependencies are resolved in this order; the member DAO is passed after the status updater.
    val telephonyInfoProvider: TelephonyInfoProvider = scope.get(TelephonyInfoProvider::class, null)
    val subscriptionDao: SubscriptionDao = scope.get(SubscriptionDao::class, null)
    val userManagementServer: UserManagementServer = scope.get(UserManagementServer::class, null)
    val appPreferenceStorage: AppPreferenceStorage = scope.get(AppPreferenceStorage::class, null)
    val deviceUserChecker: DeviceUserChecker = scope.get(DeviceUserChecker::class, null)
    val memberDao: MemberDao = scope.get(MemberDao::class, null)
    val channelStatusUpdater: ChannelStatusUpdater = scope.get(ChannelStatusUpdater::class, null)
    SubscriptionArbitrator(
        telephonyInfoProvider,
        subscriptionDao,
        userManagementServer,
        appPreferenceStorage,
        deviceUserChecker,
        channelStatusUpdater,
        memberDao
    )
}
