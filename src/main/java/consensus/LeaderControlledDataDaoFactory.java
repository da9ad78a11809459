/*
 * Supplies LeaderControlledDataDao by reading it from the singleton LightDatabase, in the same way
 * ChannelMetadataDaoFactory supplies its DAO.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class LeaderControlledDataDaoFactory extends Lambda<LeaderControlledDataDao> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, LeaderControlledDataDao> {
    public static final LeaderControlledDataDaoFactory INSTANCE = new LeaderControlledDataDaoFactory();

    public LeaderControlledDataDaoFactory() {
        super(2);
    }

    @Override
    public final LeaderControlledDataDao invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        // Because the definition is a singleton, getLeaderControlledDataDao is called once per
        // container. After that, every consumer gets that same object.
        Object obj = single.get(Reflection.getOrCreateKotlinClass(LightDatabase.class), null, null);
        return ((LightDatabase) obj).getLeaderControlledDataDao();
    }
}
