/*
 * Builds an UploadingLogCardMatcher from the FileLogCardDao and FutureRegistry, both resolved by
 * type from the Koin scope.
 */
package app.di

import app.share.FutureRegistry
import app.share.UploadingLogCardMatcher
import com.samsung.android.privacy.data.FileLogCardDao
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition parameters are ignored, so the result depends only on what the scope supplies.
 */
object FileLogCardRepositoryFactory : Lambda<UploadingLogCardMatcher>(2), Function2<Scope, DefinitionParameters, UploadingLogCardMatcher> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = UploadingLogCardMatcher(scope.get(FileLogCardDao::class, null, null), scope.get(FutureRegistry::class, null, null))
}
