/*
 * Koin definition that builds an InviteMemberPushHandler from seven scope-resolved dependencies,
 * including the AppDatabase, subscription and invitation DAOs and notification helpers.
 */
package app.di

import android.content.Context
import app.share.ContactsGetter
import app.share.DeepLinkBuilder
import app.share.InviteMemberPushHandler
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.SubscriptionDao
import org.koin.core.scope.Scope

internal object SubscriptionServiceFactory :
    Function2<Scope, org.koin.core.parameter.DefinitionParameters, InviteMemberPushHandler> {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): InviteMemberPushHandler {
        // Arguments are positional with explicit types, so their order must track the
        // InviteMemberPushHandler constructor exactly.
        return InviteMemberPushHandler(
            scope.get<Context>(),
            scope.get<SubscriptionDao>(),
            scope.get<InvitationDao>(),
            scope.get<ContactsGetter>(),
            scope.get<NotificationChannelManager>(),
            scope.get<DeepLinkBuilder>(),
            scope.get<AppDatabase>()
        )
    }
}
