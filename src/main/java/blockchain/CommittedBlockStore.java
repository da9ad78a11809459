package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import md.QualifierKt;
import md.StringQualifier;

import od.Scope;

import chain.storage.ConfigurationStorage;
import chain.storage.MemberGetter;

/**
 * Factory for NonceMatcher. It is built from ConsensusAdapter, CommittedBlockDao, MemberGetter and
 * the qualified ConfigurationStorage.
 */
public final class CommittedBlockStore extends Lambda<NonceMatcher> implements Function2<Scope, ld.a_2, NonceMatcher> {
    public static final CommittedBlockStore INSTANCE = new CommittedBlockStore();

    public CommittedBlockStore() {
        super(2);
    }

    @Override
    public final NonceMatcher invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // ConsensusAdapter is requested here but is not registered by BlockchainDefinitions.
        ConsensusAdapter consensusAdapter = (ConsensusAdapter) scope.g(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null);
        CommittedBlockDao committedBlockDao = (CommittedBlockDao) scope.g(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null);
        MemberGetter memberGetter = (MemberGetter) scope.g(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null);
        // This name must equal the qualifier ConfigurationStorage is registered under. A different
        // string requests a definition that module does not provide.
        StringQualifier named = QualifierKt.b("blockchain_configuration_preference");
        return new NonceMatcher(consensusAdapter, committedBlockDao, memberGetter, (ConfigurationStorage) scope.g(Reflection.getOrCreateKotlinClass(ConfigurationStorage.class), named, null));
    }
}
