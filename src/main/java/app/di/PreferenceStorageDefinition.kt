package app.di

import android.content.Context

import com.samsung.android.privacy.data.AppPreferenceStorage

import app.share.FileValidator
import app.share.SupportMimeTypesGetter

/**
 * Validation combines the device context, the supported MIME types and the stored preferences.
 */
object PreferenceStorageDefinition : Function2<od.a_2, ld.a_2, FileValidator> {
    /**
     * The order is context, MIME getter, preference storage.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): FileValidator =
        FileValidator(scope.g(Context::class, null, null), scope.g(SupportMimeTypesGetter::class, null, null), scope.g(AppPreferenceStorage::class, null, null))
}
