/*
 * Acts as a zero-argument Kotlin function object that fetches ContactNumberViewModel through
 * Koin's getSharedViewModel, which shares the instance with the fragment's host activity. It
 * passes along the stored qualifier and parameter supplier, both null when ContactNumberFragment
 * builds it. The fragment wraps it in a Lazy, so the lookup happens on first access and the result
 * is cached there.
 */
package com.samsung.android.privacy.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import viewmodel.ContactNumberViewModel;

public final class ContactNumberFragment$special$$inlined$sharedViewModel$default$1 extends Lambda implements Function0 {
    public final Fragment $this_sharedViewModel;
    public final Function0 $parameters;
    public final Qualifier $qualifier;

    public ContactNumberFragment$special$$inlined$sharedViewModel$default$1(Fragment fragment, Qualifier qualifier, Function0 function0) {
        // The argument 0 is the arity of the Kotlin lambda, matching Function0.
        super(0);
        this.$this_sharedViewModel = fragment;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    @Override
    public final ViewModel invoke() {
        return org.koin.androidx.viewmodel.ext.android.SharedViewModelExtKt.getSharedViewModel(this.$this_sharedViewModel, this.$qualifier, Reflection.getOrCreateKotlinClass(ContactNumberViewModel.class), this.$parameters);
    }
}
