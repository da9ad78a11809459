/*
 * Koin definition producing a WaterMarkGetter whose three constructor arguments are each resolved
 * from the scope by their parameter types.
 */
package app.di

import app.share.WaterMarkGetter
import org.koin.core.scope.Scope

internal object MemberRepositoryFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, WaterMarkGetter> {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): WaterMarkGetter {
        return WaterMarkGetter(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
