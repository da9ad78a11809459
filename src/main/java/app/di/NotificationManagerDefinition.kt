/*
 * Gives Koin the Android NotificationManager by looking up the system service through the Context
 * in the scope.
 */
package app.di

import android.app.NotificationManager
import android.content.Context
import org.koin.core.scope.Scope

object NotificationManagerDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, NotificationManager> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): NotificationManager {
        val context: Context = scope.get()
        // getSystemService returns a nullable Any, so the cast to the non-null NotificationManager
        // throws if the service comes back null.
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
