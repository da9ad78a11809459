/*
 * Builds ProposeBlockControllerFactory from the channel metadata and leader-controlled DAOs, the
 * TransportCallback, the leader-controlled data validator and the ProposalTimeoutProvider.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ChannelStateFactory extends Lambda<ProposeBlockControllerFactory> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ProposeBlockControllerFactory> {
    public static final ChannelStateFactory INSTANCE = new ChannelStateFactory();

    public ChannelStateFactory() {
        super(2);
    }

    @Override
    public final ProposeBlockControllerFactory invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        Object obj = single.get(Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, null);
        // ProposalTimeoutProvider comes from TransactionPoolFactory and
        // LeaderControlledDataValidator from LeaderControlledFactory. TransportCallback has no
        // definition in LightModule, so the container must hold one from elsewhere.
        return new ProposeBlockControllerFactory((ChannelMetadataDao) obj, (TransportCallback) single.get(Reflection.getOrCreateKotlinClass(TransportCallback.class), null, null), (LeaderControlledDataDao) single.get(Reflection.getOrCreateKotlinClass(LeaderControlledDataDao.class), null, null), (LeaderControlledDataValidator) single.get(Reflection.getOrCreateKotlinClass(LeaderControlledDataValidator.class), null, null), (ProposalTimeoutProvider) single.get(Reflection.getOrCreateKotlinClass(ProposalTimeoutProvider.class), null, null));
    }
}
