/*
 * Function0 that, when invoked, asks Koin's getSharedViewModel for the ContactNumberViewModel tied
 * to the given fragment's activity, so fragments of the same activity get one instance.
 * ContactNumberPreferenceFragment wraps it in a lazy, so the lookup runs on that fragment's first
 * getViewModel call.
 */
package com.samsung.android.privacy.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import viewmodel.ContactNumberViewModel;

/* Lazily resolves the shared ContactNumberViewModel through Koin. */
public final class SharedViewModelProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    /**
     * Qualifier and parameters go to Koin unchanged; ContactNumberPreferenceFragment passes null
     * for both.
     */
    public final Qualifier qualifier;
    public final Function0 parameters;

    public SharedViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 function0) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = function0;
    }

    @Override
    public final ViewModel invoke() {
        return org.koin.androidx.viewmodel.ext.android.SharedViewModelExtKt.getSharedViewModel(this.fragment, this.qualifier, Reflection.getOrCreateKotlinClass(ContactNumberViewModel.class), this.parameters);
    }
}
