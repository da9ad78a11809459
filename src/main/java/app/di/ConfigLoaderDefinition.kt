package app.di

import app.share.ShareIdGenerator
import ld.a_2
import od.Scope

/**
 * ShareIdGenerator depends only on the Clock resolved from the scope.
 */
val configLoaderDefinition: Function2<Scope, a_2, ShareIdGenerator> = { scope, _ ->
    ShareIdGenerator(scope.get(Clock::class, null))
}
