/*
 * Gives Koin the Android ContentResolver, taken from the Context that the scope provides.
 */
package app.di

import android.content.ContentResolver
import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContentResolverDefinition : Function2<Scope, DefinitionParameters, ContentResolver> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ContentResolver {
        // The explicit Context type tells get() what to resolve, because nothing else here fixes
        // the type.
        val context: Context = scope.get()
        return context.contentResolver
    }
}
