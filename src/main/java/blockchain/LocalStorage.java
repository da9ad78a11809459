package blockchain;

import android.content.Context;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.storage.ContextStorage;

/**
 * Factory for ContextStorage, wrapping the Context requested from the scope. BlockchainDefinitions
 * does not register Context itself.
 */
public final class LocalStorage extends Lambda<ContextStorage> implements Function2<Scope, ld.a_2, ContextStorage> {
    public static final LocalStorage INSTANCE = new LocalStorage();

    public LocalStorage() {
        super(2);
    }

    @Override
    public final ContextStorage invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ContextStorage((Context) scope.g(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
