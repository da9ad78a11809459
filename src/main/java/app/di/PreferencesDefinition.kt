package app.di

import android.content.Context
import android.content.SharedPreferences
import ld.a_2
import od.Scope

/**
 * The name selects the stored file; renaming it opens an empty one and leaves earlier values
 * unread. MODE_PRIVATE limits it to this app.
 */
val preferencesDefinition: Function2<Scope, a_2, SharedPreferences> = { scope, _ ->
    scope.get<Context>(
        Context::class,
        null
    ).getSharedPreferences("app_preference", Context.MODE_PRIVATE)
}
