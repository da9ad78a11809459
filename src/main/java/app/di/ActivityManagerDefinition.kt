/*
 * Supplies the platform ActivityManager to the Koin container by asking the scope's Context for
 * the activity system service and casting the result.
 */
package app.di

import android.app.ActivityManager
import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val activityManagerDefinition: Function2<Scope, DefinitionParameters, ActivityManager> = { scope, _ ->
    scope.get<Context>(Context::class, null).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
}
