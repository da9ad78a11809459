package app.di

import app.share.FilePathBuilder
import org.koin.core.scope.Scope

internal object ContextStoreFactory : Function2<Scope, ld.a_2, FilePathBuilder> {
    override fun invoke(
        scope: Scope,
        parameters: ld.a_2
    ): FilePathBuilder {
        // The Context is resolved from the scope on each invocation instead of being held here.
        return FilePathBuilder(
            context = scope.get()
        )
    }
}
