/*
 * Wires a SendDataGetter from seven scope-resolved collaborators: phone-number formatting, SIM
 * country codes, subscriptions, registration checks, invitations, preferences and shared files.
 */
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
 * Declared internal, so only code in this module can refer to the factory.
 */
internal object SendDataGetterFactory : Lambda<SendDataGetter>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SendDataGetter> {
    /**
     * Named arguments bind each lookup to its parameter. The PhoneNumberFormatter goes to the
     * parameter called phoneNumberParser, so the names, not the order, decide that pairing.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = SendDataGetter(phoneNumberParser = scope.get(PhoneNumberFormatter::class, null, null), simCountryCodeGetter = scope.get(SimCountryCodeGetter::class, null, null), subscriptionDao = scope.get(SubscriptionDao::class, null, null), registrationChecker = scope.get(RegistrationChecker::class, null, null), invitationDao = scope.get(InvitationDao::class, null, null), appPreferenceStorage = scope.get(AppPreferenceStorage::class, null, null), sharedFileGetter = scope.get(SharedFileGetter::class, null, null))
}
