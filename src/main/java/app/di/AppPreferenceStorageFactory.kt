/*
 * Creates an AppPreferenceStorage from one dependency that Koin resolves from the scope by the
 * constructor's parameter type, ignoring call-time parameters.
 */
package app.di

import com.samsung.android.privacy.data.AppPreferenceStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppPreferenceStorageFactory : Function2<Scope, DefinitionParameters, AppPreferenceStorage> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AppPreferenceStorage {
        return AppPreferenceStorage(
            scope.get()
        )
    }
}
