/*
 * Supplies the host fragment's arguments Bundle to a lazy navigation-args delegate on first
 * access. It throws IllegalStateException naming the fragment when the fragment has no arguments,
 * so args are never read from a missing Bundle.
 */
package com.samsung.android.privacy.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class InvitationQrCodeFragmentArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    public final Fragment fragment;

    public InvitationQrCodeFragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }
}
