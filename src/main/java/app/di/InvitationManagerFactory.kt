/*
 * Builds an InvitationHandler from the InvitationDao, a ChannelIdGenerator, AppPreferenceStorage,
 * an InviteMemberResponder and an InvitationExpireTimeCalculator, each resolved by type from the
 * Koin scope.
 */
package app.di

import app.share.ChannelIdGenerator
import app.share.InvitationExpireTimeCalculator
import app.share.InvitationHandler
import app.share.InviteMemberResponder
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.InvitationDao
import kotlin.jvm.internal.Lambda

/**
 * Arguments are positional, so their order must track the InvitationHandler constructor, and any
 * missing definition makes resolution throw.
 */
object InvitationManagerFactory : Lambda<InvitationHandler>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, InvitationHandler> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = InvitationHandler(scope.get(InvitationDao::class, null, null), scope.get(ChannelIdGenerator::class, null, null), scope.get(AppPreferenceStorage::class, null, null), scope.get(InviteMemberResponder::class, null, null), scope.get(InvitationExpireTimeCalculator::class, null, null))
}
