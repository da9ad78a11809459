/*
 * A progress-bar dialog that starts removing the app's user data as soon as it is started. The
 * view model is created lazily on first use by AppUserDataRemoverDialogViewModelProvider, scoped
 * to this fragment as its ViewModelStoreOwner. The static block builds the property array before
 * any instance exists, so getViewModel can index it.
 */
package com.samsung.android.privacy.view;

import com.samsung.android.privacy.viewmodel.AppUserDataRemoverDialogViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * App User data remove dialog fragment with progress bar.
 */
public final class AppUserDataRemoverDialogFragment extends ProgressBarDialogFragment {
    public static final String TAG = "AppUserDataRemoverDialogFragment";
    public static final KProperty[] $$delegatedProperties;
    public static final Companion Companion = new Companion(null);
    /**
     * LazyThreadSafetyMode.NONE adds no locking: the first getViewModel call resolves the view
     * model, and later calls return that same instance, so reads are expected from one thread.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AppUserDataRemoverDialogViewModelProvider(this, null, null));
    
    static {
        PropertyReference1Impl viewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppUserDataRemoverDialogFragment.class), "viewModel", "getViewModel()Lcom/samsung/android/privacy/viewmodel/AppUserDataRemoverDialogViewModel;");
        Reflection.property1(viewModelProperty);
        $$delegatedProperties = new KProperty[] { viewModelProperty };
    }
    
    public AppUserDataRemoverDialogFragment() {
        super(false);
    }
    
    private final AppUserDataRemoverDialogViewModel getViewModel() {
        Lazy delegate = viewModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (AppUserDataRemoverDialogViewModel) delegate.getValue();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the dialog becomes visible again, so removal is requested on
        // every start and not only on the first one.
        getViewModel().removeAppUserData();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
