package app.di

import android.content.Context

import app.share.FileCopier

/**
 * FileCopier needs only the Context.
 */
object ContextProviderDefinition : Function2<od.a_2, ld.a_2, FileCopier> {
    /**
     * Context comes from scope, not from params.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): FileCopier =
        FileCopier(scope.g(Context::class, null, null))
}
