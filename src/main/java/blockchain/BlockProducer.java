package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.crypto.Signer;

/**
 * Factory for BlockBuilder, combining the registered Signer with HdPathMapper.
 */
public final class BlockProducer extends Lambda<BlockBuilder> implements Function2<Scope, ld.a_2, BlockBuilder> {
    public static final BlockProducer INSTANCE = new BlockProducer();

    public BlockProducer() {
        super(2);
    }

    @Override
    public final BlockBuilder invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // HdPathMapper brings the shared HandlerThread with it.
        return new BlockBuilder((Signer) scope.g(Reflection.getOrCreateKotlinClass(Signer.class), null, null), (HdPathMapper) scope.g(Reflection.getOrCreateKotlinClass(HdPathMapper.class), null, null));
    }
}
