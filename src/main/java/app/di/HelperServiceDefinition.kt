package app.di

import app.share.PhoneNumberFormatter

import app.config.ConfigProvider

/**
 * Number formatting reads its settings from ConfigProvider.
 */
object HelperServiceDefinition : Function2<od.a_2, ld.a_2, PhoneNumberFormatter> {
    /**
     * This gets whatever instance ConfigProviderDefinition supplies.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): PhoneNumberFormatter =
        PhoneNumberFormatter(scope.g(ConfigProvider::class, null, null))
}
