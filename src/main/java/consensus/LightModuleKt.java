/*
 * Holds the light node's Koin module, built once at class initialisation by running LightModule's
 * definitions.
 */
package consensus;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class LightModuleKt {
    public static final Module lightModule = ModuleKt.module(false, false, LightModule.INSTANCE);

    public static final Module getLightModule() {
        return lightModule;
    }
}
