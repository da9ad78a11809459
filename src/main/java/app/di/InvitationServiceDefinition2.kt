package app.di

import com.samsung.android.privacy.data.InvitationDao

import app.share.DeleteInvitationPushHandler

/**
 * Deleting an invitation touches both stored invitations and notifications.
 */
object InvitationServiceDefinition2 : Function2<od.a_2, ld.a_2, DeleteInvitationPushHandler> {
    /**
     * The order is invitation DAO, then the notification channel manager.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): DeleteInvitationPushHandler =
        DeleteInvitationPushHandler(scope.g(InvitationDao::class, null, null), scope.g(NotificationChannelManager::class, null, null))
}
