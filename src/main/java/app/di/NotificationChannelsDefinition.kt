package app.di

import android.content.Context
import ld.a_2
import od.Scope

/**
 * NotificationDecorator needs only Context; notificationPosterDefinition resolves this instance
 * from the scope.
 */
val notificationChannelsDefinition: Function2<Scope, a_2, NotificationDecorator> = { scope, _ ->
    NotificationDecorator(scope.get(Context::class, null))
}
