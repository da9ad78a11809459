package app.di

import app.share.PhoneNumberFormatter
import app.share.RegistrationChecker
import app.share.SharedFileGetter
import app.share.SimCountryCodeGetter
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.SubscriptionDao
import com.samsung.android.privacy.worker.SendDataGetter
import kotlin.jvm.internal.Lambda

/**
 * Builds a SendDataGetter from seven dependencies, each requested by class with null for the other
 * two arguments.
 */
object SendDataGetterFactory : Lambda<SendDataGetter>(2), Function2<od.a_2, ld.a_2, SendDataGetter> {
    /**
     * Named arguments keep the order free. A new constructor parameter without a default needs an
     * entry here or this stops compiling.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = SendDataGetter(phoneNumberFormatter = scope.g(PhoneNumberFormatter::class, null, null), simCountryCodeGetter = scope.g(SimCountryCodeGetter::class, null, null), subscriptionDao = scope.g(SubscriptionDao::class, null, null), registrationChecker = scope.g(RegistrationChecker::class, null, null), invitationDao = scope.g(InvitationDao::class, null, null), appPreferenceStorage = scope.g(AppPreferenceStorage::class, null, null), sharedFileGetter = scope.g(SharedFileGetter::class, null, null))
}
