/*
 * Creates the single RetrofitBuilder bean from the registered ServerEnvironmentProvider. The
 * server factories share this instance and call build on it, each with a different list of
 * interceptors.
 */
package app.di

import com.samsung.android.privacy.data.RetrofitBuilder
import app.share.ServerEnvironmentProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class RetrofitBuilderFactory : Function2<Scope, DefinitionParameters, RetrofitBuilder> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): RetrofitBuilder {
        return RetrofitBuilder(
            scope.get(ServerEnvironmentProvider::class, null, null),
        )
    }

    companion object {
        val instance: RetrofitBuilderFactory = RetrofitBuilderFactory()
    }
}
