/*
 * Supplies a PermissionChecker built around the Application instance found in the Koin scope, and
 * ignores the definition parameters.
 */
package app.di

import android.app.Application
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApplicationHolderFactory : Lambda<PermissionChecker>(2), Function2<Scope, DefinitionParameters, PermissionChecker> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PermissionChecker(application = scope.get(Application::class, null, null))
}
