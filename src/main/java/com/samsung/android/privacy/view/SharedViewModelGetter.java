/*
 * When invoked, resolves SettingViewModel through Koin's getSharedViewModel using the held
 * fragment, qualifier and parameters, so the instance is shared with the host activity instead of
 * being owned by the fragment. SettingFragment wraps this in a lazy delegate with a null qualifier
 * and null parameters, so resolution happens on its first getViewModel call.
 */
package com.samsung.android.privacy.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import viewmodel.SettingViewModel;

import org.koin.androidx.viewmodel.ext.android.SharedViewModelExtKt;

public final class SharedViewModelGetter extends Lambda implements Function0 {
    public final Fragment $this_sharedViewModel;
    public final Function0 $parameters;
    public final Qualifier $qualifier;

    public SharedViewModelGetter(Fragment fragment, Qualifier qualifier, Function0 function0) {
        super(0);
        this.$this_sharedViewModel = fragment;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModel invoke() {
        Fragment fragment = this.$this_sharedViewModel;
        Qualifier qualifier = this.$qualifier;
        return SharedViewModelExtKt.getSharedViewModel(fragment, qualifier, Reflection.getOrCreateKotlinClass(SettingViewModel.class), this.$parameters);
    }
}
