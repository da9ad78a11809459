/*
 * Builds ProposeBlockHandlerFactory from a BlockValidator, the TransportCallback and the
 * committed-block DAO. LightModule registers it under that class, and ChainSyncFactory requests
 * it.
 */
package consensus;

import blockchain.BlockValidator;

import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class CommitStoreFactory extends Lambda<ProposeBlockHandlerFactory> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ProposeBlockHandlerFactory> {
    public static final CommitStoreFactory INSTANCE = new CommitStoreFactory();

    public CommitStoreFactory() {
        super(2);
    }

    @Override
    public final ProposeBlockHandlerFactory invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        // BlockValidator is not defined in LightModule, so this lookup relies on another
        // definition in the same container.
        Object obj = single.get(Reflection.getOrCreateKotlinClass(BlockValidator.class), null, null);
        return new ProposeBlockHandlerFactory((BlockValidator) obj, (TransportCallback) single.get(Reflection.getOrCreateKotlinClass(TransportCallback.class), null, null), (CommittedBlockDao) single.get(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null));
    }
}
