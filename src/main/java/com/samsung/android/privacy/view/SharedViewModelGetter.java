package com.samsung.android.privacy.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import hb.Function0;

import ib.Lambda;
import ib.Reflection;

import md.Qualifier;

import viewmodel.SettingViewModel;

import yc.a_2;

/**
 * Supplies the SettingViewModel for the fragment. The qualifier and parameters are passed through
 * unchanged, and SettingFragment gives null for both.
 */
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

    @Override // hb.Function0
    public final ViewModel invoke() {
        Fragment fragment = this.$this_sharedViewModel;
        Qualifier qualifier = this.$qualifier;
        return a_2.a(fragment, qualifier, Reflection.a(SettingViewModel.class), this.$parameters);
    }
}
