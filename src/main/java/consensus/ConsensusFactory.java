/*
 * Builds the AppendBlockResponseRequester, whose only dependency is the TransportCallback from the
 * scope. ChannelFactory requests it for the AppendBlockHandlerFactory.
 */
package consensus;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ConsensusFactory extends Lambda<AppendBlockResponseRequester> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, AppendBlockResponseRequester> {
    public static final ConsensusFactory INSTANCE = new ConsensusFactory();

    public ConsensusFactory() {
        super(2);
    }

    @Override
    public final AppendBlockResponseRequester invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        Object obj = single.get(Reflection.getOrCreateKotlinClass(TransportCallback.class), null, null);
        return new AppendBlockResponseRequester((TransportCallback) obj);
    }
}
