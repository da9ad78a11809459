package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module whose definitions come from running DataModuleDefinition on it.
 */
val dataModule: Module = module(moduleDeclaration = DataModuleDefinition.instance)
