package app.di

import app.share.MimeTypeGetter
import org.koin.core.scope.Scope

object ContextHelperDefinition : Function2<Scope, ld.a_2, MimeTypeGetter> {
    override fun invoke(scope: Scope, parametersHolder: ld.a_2): MimeTypeGetter {
        // Needs a Context in scope. The parameters holder plays no part.
        return MimeTypeGetter(context = scope.get())
    }
}
