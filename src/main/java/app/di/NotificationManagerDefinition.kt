package app.di

import android.app.NotificationManager
import android.content.Context
import org.koin.core.scope.Scope

object NotificationManagerDefinition : Function2<Scope, ld.a_2, NotificationManager> {
    override fun invoke(scope: Scope, parametersHolder: ld.a_2): NotificationManager {
        // getSystemService may return null. The non-null cast then throws at resolution instead of
        // handing out a null manager.
        val context: Context = scope.get()
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
