/*
 * Builds a FileValidator from the Context, the SupportMimeTypesGetter and the
 * AppPreferenceStorage.
 */
package app.di

import android.content.Context

import com.samsung.android.privacy.data.AppPreferenceStorage

import app.share.FileValidator
import app.share.SupportMimeTypesGetter

object PreferenceStorageDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FileValidator> {
    /**
     * The SupportMimeTypesGetter lookup can be met by ContextHelperDefinition2, which itself needs
     * the same Context, so a missing Context definition fails both lookups.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): FileValidator =
        FileValidator(scope.get(Context::class, null, null), scope.get(SupportMimeTypesGetter::class, null, null), scope.get(AppPreferenceStorage::class, null, null))
}
