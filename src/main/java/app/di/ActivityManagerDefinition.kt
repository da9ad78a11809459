package app.di

import android.app.ActivityManager
import android.content.Context
import ld.a_2
import od.Scope

/**
 * The cast throws if getSystemService returns null or another type, so a missing service fails
 * here.
 */
val activityManagerDefinition: Function2<Scope, a_2, ActivityManager> = { scope, _ ->
    scope.get<Context>(Context::class, null).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
}
