package app.di

import app.share.DynamicShortcutAdder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Provides the dynamic shortcut adder; it has no dependencies. */
internal val NoArgSingletonDefinition: Scope.(DefinitionParameters) -> DynamicShortcutAdder = {
    DynamicShortcutAdder()
}
