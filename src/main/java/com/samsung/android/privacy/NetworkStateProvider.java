/*
 * Fetches a NetworkCapabilityChecker from Koin on invoke, as the initializer for the receiver's
 * networkState Lazy. The checker it returns answers isNetworkConnected, which decides whether an
 * invitation reply is scheduled or turned into an error notification. Only the captured arguments
 * are kept until invoke runs.
 */
package com.samsung.android.privacy;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.share.NetworkCapabilityChecker;

public final class NetworkStateProvider extends Lambda implements Function0 {
    /**
     * Holds the receiver that created this lambda; the qualifier and parameters it passes are
     * null.
     */
    public final org.koin.core.component.KoinComponent $this_lookup;
    public final Function0 $parameters;
    public final org.koin.core.qualifier.Qualifier $qualifier;

    public NetworkStateProvider(org.koin.core.component.KoinComponent koinComponent, org.koin.core.qualifier.Qualifier qualifier, Function0 function0) {
        super(0);
        $this_lookup = koinComponent;
        $qualifier = qualifier;
        $parameters = function0;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent koinComponent = $this_lookup;
        org.koin.core.qualifier.Qualifier qualifier = $qualifier;
        Function0 parameters = $parameters;
        // Scope-owning components resolve from their own scope, others from the root scope.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(NetworkCapabilityChecker.class), qualifier, parameters);
    }
}
