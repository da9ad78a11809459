/*
 * Supplies the AppUserDataRemoverDialogViewModel for a lazy delegate. When invoked, it asks Koin
 * for that view model class in the given owner's ViewModelStore, passing on the optional qualifier
 * and parameter function as given. The fragment passes null for both, so the default definition is
 * used with no parameters.
 */
package com.samsung.android.privacy.view;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.samsung.android.privacy.viewmodel.AppUserDataRemoverDialogViewModel;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class AppUserDataRemoverDialogViewModelProvider extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;
    public final Qualifier qualifier;
    public final Function0 parameters;
    
    @Override
    public final ViewModel invoke() {
        return ViewModelStoreOwnerExtKt.getViewModel(this.owner, Reflection.getOrCreateKotlinClass(AppUserDataRemoverDialogViewModel.class), this.qualifier, this.parameters);
    }
    
    public AppUserDataRemoverDialogViewModelProvider(final ViewModelStoreOwner owner, final Qualifier qualifier, final Function0 parameters) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
