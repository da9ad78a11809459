/*
 * Creates a ProposalTimeoutProvider with no dependencies. LightModule registers it under that
 * class, and ChannelStateFactory passes it to ProposeBlockControllerFactory.
 */
package consensus;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class TransactionPoolFactory extends Lambda<ProposalTimeoutProvider> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ProposalTimeoutProvider> {
    public static final TransactionPoolFactory INSTANCE = new TransactionPoolFactory();

    public TransactionPoolFactory() {
        super(2);
    }

    @Override
    public final ProposalTimeoutProvider invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        return new ProposalTimeoutProvider();
    }
}
