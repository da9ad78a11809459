/*
 * Provides a FileDecrypter built from the SecretKeyProvider and the SystemPropertyReader, both
 * resolved from the scope.
 */
package app.di

import app.crypto.FileDecrypter
import app.crypto.SecretKeyProvider
import app.share.SystemPropertyReader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val channelSyncerDefinition: Function2<Scope, DefinitionParameters, FileDecrypter> = { scope, _ ->
    FileDecrypter(scope.get(SecretKeyProvider::class, null), scope.get(SystemPropertyReader::class, null))
}
