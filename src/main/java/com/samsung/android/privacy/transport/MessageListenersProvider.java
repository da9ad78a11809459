/*
 * Deferred Koin lookup for the message listener list. Invoking it resolves a definition keyed by
 * the raw List class from the container reached through the stored ComponentCallbacks.
 * GlobalFirebaseMessagingService casts the result to a list of MessageListener.
 */
package com.samsung.android.privacy.transport;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import java.util.List;

public final class MessageListenersProvider extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public MessageListenersProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        // Arity zero matches Function0, so invoke takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        // Because the key is the raw List class, the qualifier decides which list definition is
        // returned when several exist.
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(componentCallbacks).get(Reflection.getOrCreateKotlinClass(List.class), this.qualifier, this.parameters);
    }
}
