/*
 * Holds the blockchain Koin module, built once at class initialization by running
 * BlockchainDefinitions against a new Module.
 */
package blockchain;

import org.koin.core.module.Module;

public final class BlockchainModules {
    public static final Module blockchainModule = org.koin.dsl.ModuleKt.module(false, false, BlockchainDefinitions.INSTANCE);

    public static final Module getBlockchainModule() {
        return blockchainModule;
    }
}
