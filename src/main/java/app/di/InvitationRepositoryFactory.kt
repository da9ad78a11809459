/*
 * Creates a RetryInvitationHandler from the InvitationDao, SharedFileGetter, ServiceIntentCreator,
 * ServiceStarter and ExpireDateGetter found in the Koin scope.
 */
package app.di

import app.share.ExpireDateGetter
import app.share.RetryInvitationHandler
import app.share.ServiceIntentCreator
import app.share.ServiceStarter
import app.share.SharedFileGetter
import com.samsung.android.privacy.data.InvitationDao
import kotlin.jvm.internal.Lambda

/**
 * Each of the five dependencies has a distinct type, so a misordered argument list fails to
 * compile rather than swapping values.
 */
object InvitationRepositoryFactory : Lambda<RetryInvitationHandler>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RetryInvitationHandler> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = RetryInvitationHandler(scope.get(InvitationDao::class, null, null), scope.get(SharedFileGetter::class, null, null), scope.get(ServiceIntentCreator::class, null, null), scope.get(ServiceStarter::class, null, null), scope.get(ExpireDateGetter::class, null, null))
}
