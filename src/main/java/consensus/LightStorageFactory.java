/*
 * Builds LightDatabaseDumper around the singleton LightDatabase. BlockProcessorFactory requests it
 * by class.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class LightStorageFactory extends Lambda<LightDatabaseDumper> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, LightDatabaseDumper> {
    public static final LightStorageFactory INSTANCE = new LightStorageFactory();

    public LightStorageFactory() {
        super(2);
    }

    @Override
    public final LightDatabaseDumper invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        return new LightDatabaseDumper((LightDatabase) single.get(Reflection.getOrCreateKotlinClass(LightDatabase.class), null, null));
    }
}
