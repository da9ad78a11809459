/*
 * Supplies the single BlockBuilder, built from the Signer and HdPathMapper found in the scope.
 * Resolving the Signer pulls in the key pair generator behind DefaultSigner, and the HdPathMapper
 * pulls in a Handler on the shared HandlerThread.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.crypto.Signer;

public final class BlockProducer extends Lambda<BlockBuilder> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, BlockBuilder> {
    public static final BlockProducer INSTANCE = new BlockProducer();

    public BlockProducer() {
        super(2);
    }

    @Override
    public final BlockBuilder invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new BlockBuilder((Signer) scope.get(Reflection.getOrCreateKotlinClass(Signer.class), null, null), (HdPathMapper) scope.get(Reflection.getOrCreateKotlinClass(HdPathMapper.class), null, null));
    }
}
