/*
 * Wraps the Android Context from the scope in the single ContextStorage. The Context must already
 * be in the Koin container, since no definition in this module provides it; otherwise this lookup
 * throws.
 */
package blockchain;

import android.content.Context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.storage.ContextStorage;

public final class LocalStorage extends Lambda<ContextStorage> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ContextStorage> {
    public static final LocalStorage INSTANCE = new LocalStorage();

    public LocalStorage() {
        super(2);
    }

    @Override
    public final ContextStorage invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ContextStorage((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
