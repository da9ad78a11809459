package app.di

import android.content.Context
import app.share.QrCodeRenderer
import kotlin.jvm.internal.Lambda

/**
 * Builds a QrCodeRenderer whose only input is the object requested for Context::class.
 */
object AppContextProviderFactory : Lambda<QrCodeRenderer>(2), Function2<od.a_2, ld.a_2, QrCodeRenderer> {
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = QrCodeRenderer(context = scope.g(Context::class, null, null))
}
