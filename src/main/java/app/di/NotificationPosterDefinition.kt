package app.di

import android.app.NotificationManager
import android.content.Context
import ld.a_2
import od.Scope

/**
 * NotificationChannelManager needs the NotificationManager as well as the NotificationDecorator
 * from notificationChannelsDefinition.
 */
val notificationPosterDefinition: Function2<Scope, a_2, NotificationChannelManager> = { scope, _ ->
    NotificationChannelManager(
        scope.get(Context::class, null),
        scope.get(NotificationManager::class, null),
        scope.get(NotificationDecorator::class, null)
    )
}
