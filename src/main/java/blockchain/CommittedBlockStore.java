/*
 * Produces the NonceMatcher singleton from the consensus adapter, the committed block DAO, the
 * member getter and the configuration store registered under
 * "blockchain_configuration_preference". Only BlockchainApis requests it among the definitions in
 * the module. ConsensusAdapter is resolved first and comes from another module, so if none
 * provides it the lookup throws before the database is touched.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

import org.koin.core.scope.Scope;

import chain.storage.ConfigurationStorage;
import chain.storage.MemberGetter;

public final class CommittedBlockStore extends Lambda<NonceMatcher> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, NonceMatcher> {
    public static final CommittedBlockStore INSTANCE = new CommittedBlockStore();

    public CommittedBlockStore() {
        super(2);
    }

    @Override
    public final NonceMatcher invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        ConsensusAdapter consensusAdapter = (ConsensusAdapter) scope.get(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null);
        CommittedBlockDao committedBlockDao = (CommittedBlockDao) scope.get(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null);
        MemberGetter memberGetter = (MemberGetter) scope.get(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null);
        // The qualifier text must match the definition's name exactly; any difference makes this
        // lookup fail rather than fall back to an unqualified store.
        StringQualifier named = QualifierKt.named("blockchain_configuration_preference");
        return new NonceMatcher(consensusAdapter, committedBlockDao, memberGetter, (ConfigurationStorage) scope.get(Reflection.getOrCreateKotlinClass(ConfigurationStorage.class), named, null));
    }
}
