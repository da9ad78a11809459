/*
 * Supplies an ImsPhoneNumberProvider built directly on the Context from the scope; invoke ignores
 * its parameters.
 */
package app.di

import android.content.Context

import app.share.ImsPhoneNumberProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextBridgeDefinition : Function2<Scope, DefinitionParameters, ImsPhoneNumberProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ImsPhoneNumberProvider =
        ImsPhoneNumberProvider(scope.get(Context::class, null, null))
}
