/*
 * Creates a UserRegistrationChecker backed by the AppPreferenceStorage that the Koin scope
 * resolves by type, with no qualifier.
 */
package app.di

import app.share.UserRegistrationChecker
import com.samsung.android.privacy.data.AppPreferenceStorage
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition parameters are unused, so the instance is built only from the scope lookup.
 */
object AppPreferenceHolderFactory2 : Lambda<UserRegistrationChecker>(2), Function2<Scope, DefinitionParameters, UserRegistrationChecker> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = UserRegistrationChecker(scope.get(AppPreferenceStorage::class, null, null))
}
