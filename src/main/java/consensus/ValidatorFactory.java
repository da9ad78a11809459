/*
 * Builds the BlockGenerator singleton with LightBlockGenerator as the implementation. It feeds the
 * generator a BlockBuilder, the BlockDao, a WorldStateHashCalculator, an HdPathMapper and a
 * KeyPairGenerator2 taken from the scope.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;

import blockchain.BlockBuilder;
import blockchain.BlockGenerator;
import blockchain.HdPathMapper;
import blockchain.WorldStateHashCalculator;

import chain.crypto.KeyPairGenerator2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ValidatorFactory extends Lambda<BlockGenerator> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, BlockGenerator> {
    public static final ValidatorFactory INSTANCE = new ValidatorFactory();

    public ValidatorFactory() {
        super(2);
    }

    @Override
    public final BlockGenerator invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        // None of these five classes has a definition in LightModule. Resolving BlockGenerator
        // therefore requires the container to hold definitions for all of them, or Koin throws.
        Object obj = single.get(Reflection.getOrCreateKotlinClass(BlockBuilder.class), null, null);
        Object obj2 = single.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null);
        Object obj3 = single.get(Reflection.getOrCreateKotlinClass(WorldStateHashCalculator.class), null, null);
        Object obj4 = single.get(Reflection.getOrCreateKotlinClass(HdPathMapper.class), null, null);
        return new LightBlockGenerator((BlockBuilder) obj, (BlockDao) obj2, (WorldStateHashCalculator) obj3, (HdPathMapper) obj4, (KeyPairGenerator2) single.get(Reflection.getOrCreateKotlinClass(KeyPairGenerator2.class), null, null));
    }
}
