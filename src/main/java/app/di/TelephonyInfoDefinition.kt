package app.di

import app.share.DeviceTelephonyInformationGetter
import app.share.TelephonyInfoProvider
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the telephony information getter from the telephony services, the content resolver and their helpers. */
internal val TelephonyInfoDefinition: Scope.(DefinitionParameters) -> TelephonyInfoProvider = {
    DeviceTelephonyInformationGetter(get(), get(), get(), get(), PhoneNumberUtil.getInstance())
}
