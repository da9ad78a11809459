package app.di

import app.share.ImageResizer
import ld.a_2
import od.Scope

/**
 * Builds an ImageResizer with no dependencies; both lambda arguments are ignored.
 */
val tokenStoreDefinition: Function2<Scope, a_2, ImageResizer> = { _, _ ->
    ImageResizer()
}
