package app.di

import app.crypto.FileDecrypter
import app.crypto.SecretKeyProvider
import app.share.SystemPropertyReader
import ld.a_2
import od.Scope

/**
 * FileDecrypter takes the secret key provider first and the system property reader second.
 */
val channelSyncerDefinition: Function2<Scope, a_2, FileDecrypter> = { scope, _ ->
    FileDecrypter(scope.get(SecretKeyProvider::class, null), scope.get(SystemPropertyReader::class, null))
}
