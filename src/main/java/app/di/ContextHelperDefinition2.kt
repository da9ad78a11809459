package app.di

import android.content.Context

import app.share.SupportMimeTypesGetter

/**
 * MIME support is derived from the context alone.
 */
object ContextHelperDefinition2 : Function2<od.a_2, ld.a_2, SupportMimeTypesGetter> {
    /**
     * FileValidator consumes this through scope.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): SupportMimeTypesGetter =
        SupportMimeTypesGetter(scope.g(Context::class, null, null))
}
