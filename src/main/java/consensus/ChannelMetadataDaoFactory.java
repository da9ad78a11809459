/*
 * Supplies ChannelMetadataDao by asking the singleton LightDatabase for it, so the DAO is tied to
 * that one database instance instead of being built on its own.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ChannelMetadataDaoFactory extends Lambda<ChannelMetadataDao> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ChannelMetadataDao> {
    public static final ChannelMetadataDaoFactory INSTANCE = new ChannelMetadataDaoFactory();

    public ChannelMetadataDaoFactory() {
        super(2);
    }

    @Override
    public final ChannelMetadataDao invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        // If the database does not exist yet, resolving LightDatabase runs LightDatabaseFactory
        // first. This singleton then keeps whatever getChannelMetadataDao returned on that first
        // call.
        Object obj = single.get(Reflection.getOrCreateKotlinClass(LightDatabase.class), null, null);
        return ((LightDatabase) obj).getChannelMetadataDao();
    }
}
