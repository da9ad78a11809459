package app.di

import android.content.Context
import com.samsung.android.privacy.view.InvalidViewFileHandler
import kotlin.jvm.internal.Lambda

object InvalidViewFileHandlerFactory : Lambda<InvalidViewFileHandler>(2), Function2<od.a_2, ld.a_2, InvalidViewFileHandler> {
    /**
     * Builds an InvalidViewFileHandler holding the Context requested for Context::class.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = InvalidViewFileHandler(context = scope.g(Context::class, null, null))
}
