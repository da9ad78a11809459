/*
 * Builds a DeleteInvitationPushHandler from two lookups. One is the InvitationDao, which
 * InvitationDaoProviderDefinition can derive from AppDatabase; the other is the
 * NotificationChannelManager that LeaveChannelPushHandler also receives.
 */
package app.di

import com.samsung.android.privacy.data.InvitationDao

import app.share.DeleteInvitationPushHandler

object InvitationServiceDefinition2 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DeleteInvitationPushHandler> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): DeleteInvitationPushHandler =
        DeleteInvitationPushHandler(scope.get(InvitationDao::class, null, null), scope.get(NotificationChannelManager::class, null, null))
}
