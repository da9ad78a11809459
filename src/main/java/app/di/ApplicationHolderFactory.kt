package app.di

import android.app.Application
import kotlin.jvm.internal.Lambda

object ApplicationHolderFactory : Lambda<PermissionChecker>(2), Function2<od.a_2, ld.a_2, PermissionChecker> {
    /**
     * Builds a PermissionChecker from the Application rather than a plain Context.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = PermissionChecker(application = scope.g(Application::class, null, null))
}
