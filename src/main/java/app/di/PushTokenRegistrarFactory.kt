/*
 * Builds an ApplicationDataCleaner from two scope-resolved dependencies plus the default
 * FirebaseInstanceId.
 */
package app.di

import app.share.ApplicationDataCleaner
import com.google.firebase.iid.FirebaseInstanceId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PushTokenRegistrarFactory : Function2<Scope, DefinitionParameters, ApplicationDataCleaner> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ApplicationDataCleaner {
        return ApplicationDataCleaner(
            scope.get(),
            FirebaseInstanceId.getInstance(),
            scope.get()
        )
    }
}
