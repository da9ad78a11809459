/*
 * Builds a SupportMimeTypesGetter from the scope's Context. PreferenceStorageDefinition requests
 * this type when it constructs the FileValidator.
 */
package app.di

import android.content.Context

import app.share.SupportMimeTypesGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextHelperDefinition2 : Function2<Scope, DefinitionParameters, SupportMimeTypesGetter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SupportMimeTypesGetter =
        SupportMimeTypesGetter(scope.get(Context::class, null, null))
}
