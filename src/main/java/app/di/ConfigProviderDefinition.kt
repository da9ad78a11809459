package app.di

import com.google.i18n.phonenumbers.PhoneNumberUtil as ConfigProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Unlike its neighbours, this definition reads nothing from scope.
 */
object ConfigProviderDefinition : Function2<Scope, DefinitionParameters, ConfigProvider> {
    /**
     * The instance comes from ConfigProvider.getInstance(), so its lifetime is controlled there,
     * not by this definition.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ConfigProvider =
        ConfigProvider.getInstance()
}
