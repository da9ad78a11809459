/*
 * Opens the app-private preferences file for blockchain configuration and wraps it in a
 * SharedPrefsStore, which is registered as the named ConfigurationStorage.
 */
package blockchain;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.storage.ConfigurationStorage;
import chain.storage.SharedPrefsStore;

public final class ConfigPreferences extends Lambda<ConfigurationStorage> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ConfigurationStorage> {
    public static final ConfigPreferences INSTANCE = new ConfigPreferences();

    public ConfigPreferences() {
        super(2);
    }

    /**
     * Needs an Android Context in the Koin container; BlockchainDefinitions registers none, so the
     * lookup throws unless one is provided at startup.
     */
    @Override
    public final ConfigurationStorage invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The file name equals the definition's qualifier, and renaming it opens a new empty file
        // while the old values stay behind.
        SharedPreferences sharedPreferences = ((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)).getSharedPreferences("blockchain_configuration_preference", Context.MODE_PRIVATE);
        // Guards the platform return value, so a null result would throw here rather than inside
        // SharedPrefsStore.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "get<Context>().getShared\u2026ODE_PRIVATE\n            )");
        return new SharedPrefsStore(sharedPreferences, 100L);
    }
}
