/*
 * Supplies a fragment's argument Bundle on demand as a zero-argument Kotlin function for a
 * NavArgsLazy. When the fragment has no arguments it throws IllegalStateException instead of
 * returning null.
 */
package com.samsung.android.privacy.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentArgumentsGetter extends Lambda<Bundle> implements Function0<Bundle> {
    public final Fragment $this_navArgs;

    public FragmentArgumentsGetter(Fragment fragment) {
        super(0);
        this.$this_navArgs = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Bundle invoke() {
        Bundle arguments = this.$this_navArgs.getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException("Fragment " + this.$this_navArgs + " has null arguments");
    }
}
