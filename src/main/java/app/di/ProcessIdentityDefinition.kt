package app.di

import android.content.Context

import app.share.TempFileManager

/**
 * Temp file handling is tied to the current process id.
 */
object ProcessIdentityDefinition : Function2<od.a_2, ld.a_2, TempFileManager> {
    /**
     * myPid() is read when this definition runs and fixed for that instance's lifetime.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): TempFileManager =
        TempFileManager(scope.g(Context::class, null, null), android.os.Process.myPid())
}
