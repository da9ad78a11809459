/*
 * Returns the fragment's arguments Bundle for NavArgsLazy, which PermissionRevokedFragment uses to
 * build its safe args.
 */
package com.samsung.android.privacy.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavArgsBundleProvider extends Lambda<Bundle> implements Function0<Bundle> {
    public final Fragment fragment;

    public NavArgsBundleProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle result = this.fragment.getArguments();
        // A fragment without arguments fails at first use of its args with IllegalStateException
        // naming the fragment.
        if (result == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
        return result;
    }
}
