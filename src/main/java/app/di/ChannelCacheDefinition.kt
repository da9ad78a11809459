/*
 * Registers the process-wide LocalBroadcastManager, obtained from the scope's Context, for in-app
 * broadcasts.
 */
package app.di

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val channelCacheDefinition: Function2<Scope, DefinitionParameters, LocalBroadcastManager> = { scope, _ ->
    LocalBroadcastManager.getInstance(scope.get(Context::class, null))
}
