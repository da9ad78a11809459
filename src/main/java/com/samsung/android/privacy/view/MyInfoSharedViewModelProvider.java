/*
 * Supplies the MyInfoViewModel for a lazy delegate through Koin's getSharedViewModel. That call
 * scopes the instance to the fragment's activity rather than to the fragment, so fragments of one
 * activity share a single view model. The qualifier and parameter function are passed on as given,
 * and MyInfoFragment passes null for both.
 */
package com.samsung.android.privacy.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.samsung.android.privacy.viewmodel.MyInfoViewModel;

import org.koin.androidx.viewmodel.ext.android.SharedViewModelExtKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class MyInfoSharedViewModelProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Qualifier qualifier;
    public final Function0 parameters;
    
    @Override
    public final ViewModel invoke() {
        return SharedViewModelExtKt.getSharedViewModel(this.fragment, Reflection.getOrCreateKotlinClass(MyInfoViewModel.class), this.qualifier, this.parameters);
    }
    
    public MyInfoSharedViewModelProvider(final Fragment fragment, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
