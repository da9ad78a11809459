package app.di

import app.share.ExpireDateGetter
import app.share.RetryInvitationHandler
import app.share.ServiceIntentCreator
import app.share.ServiceStarter
import app.share.SharedFileGetter
import com.samsung.android.privacy.data.InvitationDao
import kotlin.jvm.internal.Lambda

object InvitationRepositoryFactory : Lambda<RetryInvitationHandler>(2), Function2<od.a_2, ld.a_2, RetryInvitationHandler> {
    /**
     * Builds a RetryInvitationHandler with the DAO, file lookup, intent creation, service start
     * and expiry date inputs. Parameters are ignored.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = RetryInvitationHandler(invitationDao = scope.g(InvitationDao::class, null, null), sharedFileGetter = scope.g(SharedFileGetter::class, null, null), serviceIntentCreator = scope.g(ServiceIntentCreator::class, null, null), serviceStarter = scope.g(ServiceStarter::class, null, null), expireDateGetter = scope.g(ExpireDateGetter::class, null, null))
}
