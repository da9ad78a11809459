/*
 * Builds LeaderControlledDataValidator from a MemberGetter and the leader-controlled DAO. Both
 * AppendBlockControllerFactory and ProposeBlockControllerFactory look this one singleton up by
 * class.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import chain.storage.MemberGetter;

import org.koin.core.scope.Scope;

public final class LeaderControlledFactory extends Lambda<LeaderControlledDataValidator> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, LeaderControlledDataValidator> {
    public static final LeaderControlledFactory INSTANCE = new LeaderControlledFactory();

    public LeaderControlledFactory() {
        super(2);
    }

    @Override
    public final LeaderControlledDataValidator invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        Object obj = single.get(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null);
        Object obj2 = single.get(Reflection.getOrCreateKotlinClass(LeaderControlledDataDao.class), null, null);
        return new LeaderControlledDataValidator((MemberGetter) obj, (LeaderControlledDataDao) obj2);
    }
}
