/*
 * Builds a QrCodeRenderer for the Koin container, handing it the Context resolved from the same
 * scope.
 */
package app.di

import android.content.Context
import app.share.QrCodeRenderer
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arity 2 matches the scope and parameters that Koin passes in, and the parameters are never read.
 */
object AppContextProviderFactory : Lambda<QrCodeRenderer>(2), Function2<Scope, DefinitionParameters, QrCodeRenderer> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = QrCodeRenderer(context = scope.get(Context::class, null, null))
}
