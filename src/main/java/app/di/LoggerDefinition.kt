package app.di

import app.share.ChannelIdGenerator
import ld.a_2
import od.Scope

/**
 * Produces a ChannelIdGenerator with no dependencies; neither lambda argument is read.
 */
val loggerDefinition: Function2<Scope, a_2, ChannelIdGenerator> = { _, _ ->
    ChannelIdGenerator()
}
