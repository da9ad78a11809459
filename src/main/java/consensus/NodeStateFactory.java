/*
 * Creates NodeState with no dependencies. As a singleton, it is shared by StateControllerFactory
 * and any other requester.
 */
package consensus;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class NodeStateFactory extends Lambda<NodeState> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, NodeState> {
    public static final NodeStateFactory INSTANCE = new NodeStateFactory();

    public NodeStateFactory() {
        super(2);
    }

    @Override
    public final NodeState invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        return new NodeState();
    }
}
