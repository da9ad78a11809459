package app.di

import app.share.SessionHolder
import ld.a_2
import od.Scope

/**
 * Nothing is read from the scope; every invocation of this lambda constructs a new SessionHolder.
 */
val sessionDefinition: Function2<Scope, a_2, SessionHolder> = { _, _ ->
    SessionHolder()
}
