/*
 * Builds an InvitationErrorNotificationSender from two dependencies resolved from the scope.
 */
package app.di

import com.samsung.android.privacy.view.InvitationErrorNotificationSender
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InvitationNotifierFactory : Function2<Scope, DefinitionParameters, InvitationErrorNotificationSender> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): InvitationErrorNotificationSender {
        // Each dependency's type is inferred from its constructor parameter, and the definition
        // parameters are ignored.
        return InvitationErrorNotificationSender(
            scope.get(),
            scope.get()
        )
    }
}
