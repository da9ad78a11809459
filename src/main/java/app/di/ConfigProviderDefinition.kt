package app.di

import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Unlike its neighbours, this definition reads nothing from scope.
 */
object ConfigProviderDefinition : Function2<Scope, DefinitionParameters, PhoneNumberUtil> {
    /**
     * The instance comes from PhoneNumberUtil.getInstance(), so its lifetime is controlled there,
     * not by this definition.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): PhoneNumberUtil =
        PhoneNumberUtil.getInstance()
}
