/*
 * A lazy initializer that, when invoked, looks up an InviteMemberResponder in the Koin container
 * reached through the stored ComponentCallbacks. The job service wraps it in a synchronized Lazy,
 * so the lookup runs on the first call to getInvitationManager and later calls reuse that
 * instance.
 */
package com.samsung.android.privacy.worker;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.share.InviteMemberResponder;

/** Resolves the {@link InviteMemberResponder} from the dependency container. */
public final class InvitationManagerProvider extends Lambda implements Function0 {
    /**
     * super(0) declares a function of no arguments. The job service passes null for the qualifier
     * and parameters, which asks Koin for the unqualified definition.
     */
    public InvitationManagerProvider(ComponentCallbacks $this_inject, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = $this_inject;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = this.$this_inject;
        org.koin.core.qualifier.Qualifier qualifier = this.$qualifier;
        Function0 parameters = this.$parameters;
        // Returns whatever instance Koin supplies for the type; the caller casts it to
        // InviteMemberResponder.
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(callbacks).get(Reflection.getOrCreateKotlinClass(InviteMemberResponder.class), qualifier, parameters);
    }

    public final ComponentCallbacks $this_inject;
    public final org.koin.core.qualifier.Qualifier $qualifier;
    public final Function0 $parameters;
}
