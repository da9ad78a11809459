package app.di

import app.share.MemberTransactionHandler
import ld.a_2
import od.Scope

/**
 * MemberTransactionHandler has no dependencies; neither lambda argument is read.
 */
val schedulerDefinition: Function2<Scope, a_2, MemberTransactionHandler> = { _, _ ->
    MemberTransactionHandler()
}
