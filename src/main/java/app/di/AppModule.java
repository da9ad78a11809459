/*
 * Holds the app's one Koin module, built once at class load from the registrations in
 * ModuleDefinition.
 */
package app.di;

import org.koin.core.module.Module;

public final class AppModule {

    public static Module getAppModule() {
        return appModule;
    }

    public static final Module appModule = org.koin.dsl.ModuleKt.module(false, false, ModuleDefinition.INSTANCE);
}
