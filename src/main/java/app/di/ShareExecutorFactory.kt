/*
 * Builds the ShareExecutor for Koin by passing twenty-nine arguments, every one resolved from the
 * scope.
 */
package app.di

import org.koin.core.scope.Scope

internal object ShareExecutorFactory :
    Function2<Scope, org.koin.core.parameter.DefinitionParameters, com.samsung.android.privacy.worker.ShareExecutor> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): com.samsung.android.privacy.worker.ShareExecutor {
        // No argument names or types are written, so each scope.get() takes its type from the
        // constructor parameter at the same position; adding, removing or retyping a ShareExecutor
        // parameter means matching this list to it, and every parameter type needs a definition in
        // the scope or invoke throws.
        return com.samsung.android.privacy.worker.ShareExecutor(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
