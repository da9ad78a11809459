package app.di

import app.share.AutoTimeChecker
import org.koin.core.scope.Scope

object ContentResolverWrapperDefinition : Function2<Scope, ld.a_2, AutoTimeChecker> {
    override fun invoke(scope: Scope, parametersHolder: ld.a_2): AutoTimeChecker {
        // Needs a ContentResolver registered in scope, such as the one built from Context.
        return AutoTimeChecker(contentResolver = scope.get())
    }
}
