/*
 * Creates a NotificationDecorator from the Context; the NotificationChannelManager definition
 * consumes it.
 */
package app.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val notificationChannelsDefinition: Function2<Scope, DefinitionParameters, NotificationDecorator> = { scope, _ ->
    NotificationDecorator(scope.get(Context::class, null))
}
