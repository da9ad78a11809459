/*
 * Supplies the single BlockValidator from the committed block DAO, the world state hash calculator
 * and the Verifier, which TransactionIndex creates as a DefaultVerifier. Among the definitions in
 * this module, only BlockStore requests this validator.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.crypto.Verifier;

public final class BlockchainController extends Lambda<BlockValidator> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, BlockValidator> {
    public static final BlockchainController INSTANCE = new BlockchainController();

    public BlockchainController() {
        super(2);
    }

    @Override
    public final BlockValidator invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new BlockValidator((CommittedBlockDao) scope.get(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null), (WorldStateHashCalculator) scope.get(Reflection.getOrCreateKotlinClass(WorldStateHashCalculator.class), null, null), (Verifier) scope.get(Reflection.getOrCreateKotlinClass(Verifier.class), null, null));
    }
}
