package app.di

import app.share.SystemPropertyReader
import ld.a_2
import od.Scope

/**
 * SystemPropertyReader has no dependencies; FileDecrypter and DeviceTypeGetter resolve it from the
 * scope.
 */
val channelRegistryDefinition: Function2<Scope, a_2, SystemPropertyReader> = { _, _ ->
    SystemPropertyReader()
}
