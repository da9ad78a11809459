/*
 * Supplies a FileCopier that depends only on the Context resolved from the scope.
 */
package app.di

import android.content.Context

import app.share.FileCopier
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextProviderDefinition : Function2<Scope, DefinitionParameters, FileCopier> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FileCopier =
        FileCopier(scope.get(Context::class, null, null))
}
