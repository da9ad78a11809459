package com.samsung.android.privacy.view;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

/* Lazily resolves the DefaultAvatarBackgroundCache through Koin. */
public final class DefaultAvatarBackgroundCacheInjector extends Lambda implements Function0 {
    public final KoinComponent koinComponent;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public DefaultAvatarBackgroundCacheInjector(KoinComponent koinComponent, Qualifier qualifier, Function0 function0) {
        super(0);
        this.koinComponent = koinComponent;
        this.qualifier = qualifier;
        this.parameters = function0;
    }

    /**
     * When the component is a KoinScopeComponent, its getScope() result serves the lookup; otherwise getKoin() does. The
     * qualifier and parameters are passed through unchanged.
     */
    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinComponent;
        Qualifier qualifier = this.qualifier;
        Function0 function0 = this.parameters;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(DefaultAvatarBackgroundCache.class), qualifier, function0);
    }
}
