/*
 * Deferred Koin lookup: invoking it resolves the AppPreferenceStorage instance from the Koin
 * container reached through the stored ComponentCallbacks, passing the stored qualifier and
 * parameter supplier. GlobalFirebaseMessagingService wraps it in a synchronized lazy with both set
 * to null.
 */
package com.samsung.android.privacy.transport;

import android.content.ComponentCallbacks;

import com.samsung.android.privacy.data.AppPreferenceStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class AppPreferenceStorageProvider extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public AppPreferenceStorageProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        // Arity zero matches Function0, so invoke takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        // The lookup is keyed by the AppPreferenceStorage class plus the qualifier; with a null
        // qualifier, the unqualified definition is returned.
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(componentCallbacks).get(Reflection.getOrCreateKotlinClass(AppPreferenceStorage.class), this.qualifier, this.parameters);
    }
}
