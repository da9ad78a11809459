/*
 * Builds a ChangedSimStatusPushHandler for Koin from nine dependencies resolved from the scope:
 * the Context, the AppDatabase together with several DAOs, a contacts getter, the notification
 * channel manager and a deep-link builder.
 */
package app.di

import android.content.Context
import app.share.ChangedSimStatusPushHandler
import app.share.ContactsGetter
import app.share.DeepLinkBuilder
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.SubscriptionDao
import org.koin.core.scope.Scope

internal object SubscriptionRepositoryFactory :
    Function2<Scope, org.koin.core.parameter.DefinitionParameters, ChangedSimStatusPushHandler> {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): ChangedSimStatusPushHandler {
        // Named arguments tie each value to its parameter by name, so reordering the constructor
        // needs no change here but renaming a parameter does; each explicit type argument must
        // stay compatible with its parameter's declared type.
        return ChangedSimStatusPushHandler(
            context = scope.get<Context>(),
            subscriptionDao = scope.get<SubscriptionDao>(),
            appDatabase = scope.get<AppDatabase>(),
            invitationDao = scope.get<InvitationDao>(),
            memberDao = scope.get<MemberDao>(),
            channelDao = scope.get<ChannelDao>(),
            contactsGetter = scope.get<ContactsGetter>(),
            notificationManager = scope.get<NotificationChannelManager>(),
            deepLinkBuilder = scope.get<DeepLinkBuilder>()
        )
    }
}
