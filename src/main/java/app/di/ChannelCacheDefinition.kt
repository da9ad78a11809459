package app.di

import android.content.Context
import l1.LocalBroadcastManager
import ld.a_2
import od.Scope

/**
 * getInstance returns one shared instance per process, so all receivers registered through it see
 * the same broadcasts.
 */
val channelCacheDefinition: Function2<Scope, a_2, LocalBroadcastManager> = { scope, _ ->
    LocalBroadcastManager.getInstance(scope.get(Context::class, null))
}
