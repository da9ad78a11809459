package blockchain;

import kd.Module;

public final class BlockchainModules {
    public static final Module blockchainModule = qd.b_2.b(false, false, BlockchainDefinitions.INSTANCE, 3, (Object) null);

    /**
     * Created once at class initialization, and every call returns that same Module instance.
     */
    public static final Module getBlockchainModule() {
        return blockchainModule;
    }
}
