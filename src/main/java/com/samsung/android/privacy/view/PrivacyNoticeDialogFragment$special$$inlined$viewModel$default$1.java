/*
 * Supplies a TncDetailViewModel on demand. It keeps the store owner, qualifier and parameter
 * supplier given at construction, and each time it is invoked it asks Koin for the view model of
 * that class from the owner's ViewModelStore.
 */
package com.samsung.android.privacy.view;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import viewmodel.TncDetailViewModel;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

public final class PrivacyNoticeDialogFragment$special$$inlined$viewModel$default$1 extends Lambda implements Function0 {
    public final Function0 $parameters;
    public final Qualifier $qualifier;
    public final ViewModelStoreOwner $this_viewModel;

    public PrivacyNoticeDialogFragment$special$$inlined$viewModel$default$1(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_viewModel = owner;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner owner = this.$this_viewModel;
        Qualifier qualifier = this.$qualifier;
        Function0 parameters = this.$parameters;
        // Koin resolves the class through the owner's ViewModelStore, so the owner decides how
        // long the instance lives. The null qualifier and parameters passed by
        // PrivacyNoticeDialogFragment select the default definition.
        return ViewModelStoreOwnerExtKt.getViewModel(owner, qualifier, Reflection.getOrCreateKotlinClass(TncDetailViewModel.class), parameters);
    }
}
