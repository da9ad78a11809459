/*
 * Builds an AttestedKeyWrapper for Koin around one dependency that it resolves from the scope.
 */
package app.di

import app.crypto.AttestedKeyWrapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConfigWrapperDefinition : Function2<Scope, DefinitionParameters, AttestedKeyWrapper> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AttestedKeyWrapper {
        // The single get() resolves whatever type the wrapper's constructor declares, and it fails
        // when that type is not registered.
        return AttestedKeyWrapper(scope.get())
    }
}
