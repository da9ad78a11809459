package app.di

import app.share.HangulInitialPattern
import ld.a_2
import od.Scope

/**
 * HangulInitialPattern has no dependencies; neither lambda argument is read.
 */
val connectionGuardDefinition: Function2<Scope, a_2, HangulInitialPattern> = { _, _ ->
    HangulInitialPattern()
}
