/*
 * Builds a TempFileManager with the Context and the current process ID from Process.myPid(). The
 * ID is read when invoke runs, so it belongs to whichever process resolves the definition.
 */
package app.di

import android.content.Context

import app.share.TempFileManager

object ProcessIdentityDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, TempFileManager> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): TempFileManager =
        TempFileManager(scope.get(Context::class, null, null), android.os.Process.myPid())
}
