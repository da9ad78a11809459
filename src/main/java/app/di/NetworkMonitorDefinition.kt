package app.di

import android.content.Context
import app.share.FileDisplayNameGetter
import ld.a_2
import od.Scope

/**
 * FileDisplayNameGetter is built from the scope's Context alone.
 */
val networkMonitorDefinition: Function2<Scope, a_2, FileDisplayNameGetter> = { scope, _ ->
    FileDisplayNameGetter(scope.get(Context::class, null))
}
