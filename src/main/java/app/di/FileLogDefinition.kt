package app.di

import android.content.Context
import app.share.DeepLinkBuilder
import ld.a_2
import od.Scope

/**
 * DeepLinkBuilder is built from the scope's Context alone.
 */
val fileLogDefinition: Function2<Scope, a_2, DeepLinkBuilder> = { scope, _ ->
    DeepLinkBuilder(scope.get(Context::class, null))
}
