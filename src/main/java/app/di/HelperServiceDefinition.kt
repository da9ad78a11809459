package app.di

import app.share.PhoneNumberFormatter

import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Number formatting reads its settings from ConfigProvider.
 */
object HelperServiceDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PhoneNumberFormatter> {
    /**
     * This gets whatever instance ConfigProviderDefinition supplies.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): PhoneNumberFormatter =
        PhoneNumberFormatter(PhoneNumberUtil.getInstance())
}
