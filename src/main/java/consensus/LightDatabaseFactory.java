/*
 * Creates the Room-backed LightDatabase, from which ChannelMetadataDao and LeaderControlledDataDao
 * are read.
 */
package consensus;

import android.content.Context;

import androidx.room.Room;

import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class LightDatabaseFactory extends Lambda<LightDatabase> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, LightDatabase> {
    public static final LightDatabaseFactory INSTANCE = new LightDatabaseFactory();

    public LightDatabaseFactory() {
        super(2);
    }

    @Override
    public final LightDatabase invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        Object obj = single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // The name fixes the database file Room uses, so changing it would open a new, empty
        // database instead of the existing data. The Context must be defined elsewhere in the
        // container.
        return (LightDatabase) Room.databaseBuilder((Context) obj, LightDatabase.class, "light_database.db").build();
    }
}
