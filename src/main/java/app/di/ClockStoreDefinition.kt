package app.di

import app.share.TraceTransactionHandler
import ld.a_2
import od.Scope

/**
 * Produces a TraceTransactionHandler with no dependencies; neither lambda argument is read.
 */
val clockStoreDefinition: Function2<Scope, a_2, TraceTransactionHandler> = { _, _ ->
    TraceTransactionHandler()
}
