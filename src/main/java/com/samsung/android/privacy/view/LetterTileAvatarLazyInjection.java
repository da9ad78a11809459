/*
 * Supplies the value for LetterTileAvatar's lazy delegate. When invoked, it asks Koin for a
 * DefaultAvatarBackgroundCache, passing the stored qualifier and parameters function;
 * LetterTileAvatar constructs it with both set to null.
 */
package com.samsung.android.privacy.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class LetterTileAvatarLazyInjection extends Lambda implements Function0 {
    public final KoinComponent thisInject;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public LetterTileAvatarLazyInjection(KoinComponent thisInject, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0: invoke takes no arguments and reads everything from the
        // captured fields.
        super(0);
        this.thisInject = thisInject;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The result is returned as Object, and LetterTileAvatar casts it to
        // DefaultAvatarBackgroundCache.
        KoinComponent thisInject = this.thisInject;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Resolves from the component's own scope if it has one, otherwise from the root scope
        return (thisInject instanceof KoinScopeComponent ? ((KoinScopeComponent) thisInject).getScope() : thisInject.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(DefaultAvatarBackgroundCache.class), qualifier, parameters);
    }
}
