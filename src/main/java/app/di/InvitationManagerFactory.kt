package app.di

import app.share.ChannelIdGenerator
import app.share.InvitationExpireTimeCalculator
import app.share.InvitationHandler
import app.share.InviteMemberResponder
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.InvitationDao
import kotlin.jvm.internal.Lambda

object InvitationManagerFactory : Lambda<InvitationHandler>(2), Function2<od.a_2, ld.a_2, InvitationHandler> {
    /**
     * Builds an InvitationHandler from five dependencies, including the calculator that supplies
     * invitation expiry times. Nothing from parameters reaches the constructor.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = InvitationHandler(invitationDao = scope.g(InvitationDao::class, null, null), channelIdGenerator = scope.g(ChannelIdGenerator::class, null, null), appPreferenceStorage = scope.g(AppPreferenceStorage::class, null, null), inviteMemberResponder = scope.g(InviteMemberResponder::class, null, null), invitationExpireTimeCalculator = scope.g(InvitationExpireTimeCalculator::class, null, null))
}
