/*
 * Builds a NotificationChannelManager from the Context, the platform NotificationManager and the
 * NotificationDecorator, which comes from its own definition in this package.
 */
package app.di

import android.app.NotificationManager
import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val notificationPosterDefinition: Function2<Scope, DefinitionParameters, NotificationChannelManager> = { scope, _ ->
    NotificationChannelManager(
        scope.get(Context::class, null),
        scope.get(NotificationManager::class, null),
        scope.get(NotificationDecorator::class, null)
    )
}
