/*
 * Builds a MimeTypeGetter for Koin from one dependency that it resolves out of the scope.
 */
package app.di

import app.share.MimeTypeGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextHelperDefinition : Function2<Scope, DefinitionParameters, MimeTypeGetter> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MimeTypeGetter {
        // get() resolves by the constructor's parameter type, and the call fails if nothing of
        // that type is registered.
        return MimeTypeGetter(scope.get())
    }
}
