package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module whose definitions come from the declaration block held in DependencyModule.instance.
 */
val module: Module = module(moduleDeclaration = DependencyModule.instance)
