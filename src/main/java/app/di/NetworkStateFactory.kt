/*
 * Koin definition returning a new DeviceFoldableGetter per call; its constructor takes no
 * arguments, so nothing comes from the scope.
 */
package app.di

import app.share.DeviceFoldableGetter
import org.koin.core.scope.Scope

object NetworkStateFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, DeviceFoldableGetter> {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): DeviceFoldableGetter {
        return DeviceFoldableGetter()
    }
}
