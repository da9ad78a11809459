/*
 * Koin definition that builds a ChannelExpireTimeCalculator from its single constructor
 * dependency, which scope.get() resolves by the parameter's declared type.
 */
package app.di

import app.share.ChannelExpireTimeCalculator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppPreferenceHolderFactory :
    Function2<Scope, DefinitionParameters, ChannelExpireTimeCalculator> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ChannelExpireTimeCalculator {
        return ChannelExpireTimeCalculator(
            scope.get()
        )
    }
}
