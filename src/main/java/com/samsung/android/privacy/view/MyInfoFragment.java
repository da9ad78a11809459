/*
 * Screen that shows the user's phone number inside a child preference fragment, under a toolbar
 * and a container with rounded corners. onCreateView inflates the data binding and stores it in
 * binding, and onViewCreated relies on that field while it styles the corners, installs the
 * toolbar and wires the phone number. The number comes from a MyInfoViewModel shared with the host
 * activity through MyInfoSharedViewModelProvider. initView observes its LiveData before asking it
 * to load, and each non-null value is pushed into the preference fragment as its summary.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import app.stubs.SemCompat;

import com.samsung.android.privacy.databinding.FragmentMyInfoBinding;
import com.samsung.android.privacy.viewmodel.MyInfoViewModel;

import com.samsung.android.privateshare.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Fragment that hosts the my info preferences and shows the user phone number.
 */
public final class MyInfoFragment extends BaseFragment {
    public static final KProperty[] $$delegatedProperties;
    public FragmentMyInfoBinding binding;
    /**
     * Resolved through getSharedViewModel, so the instance belongs to the host activity and is the
     * same one other fragments of that activity obtain.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new MyInfoSharedViewModelProvider(this, null, null));
    
    static {
        PropertyReference1Impl viewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyInfoFragment.class), "viewModel", "getViewModel()Lcom/samsung/android/privacy/viewmodel/MyInfoViewModel;");
        Reflection.property1(viewModelProperty);
        $$delegatedProperties = new KProperty[] { viewModelProperty };
    }
    
    private final MyInfoViewModel getViewModel() {
        Lazy delegate = viewModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (MyInfoViewModel) delegate.getValue();
    }
    
    /**
     * Reads roundedCornerColor from the theme and applies rounded corners to contentContainer,
     * with the same corner mask for both the shape and the color.
     */
    private final void initRoundedCorner() {
        Context context = getContext();
        // When the fragment is not attached, getContext returns null and no styling is applied at
        // all.
        if (context != null) {
            TypedValue value = new TypedValue();
            Intrinsics.checkExpressionValueIsNotNull(context, "it");
            context.getTheme().resolveAttribute(R.attr.roundedCornerColor, value, true);
            int color = value.resourceId;
            // A resourceId of 0 or below means the attribute does not point at a resource, so
            // color stays 0, a fully transparent color int. Otherwise the resource is resolved
            // against the current theme.
            if (color <= 0) {
                color = 0;
            } else {
                Resources resources = context.getResources();
                if (resources != null) {
                    color = resources.getColor(value.resourceId, context.getTheme());
                } else {
                    color = 0;
                }
            }
            FragmentMyInfoBinding fragmentBinding = binding;
            if (fragmentBinding != null) {
                SemCompat.semSetRoundedCorners(fragmentBinding.contentContainer, 15);
                fragmentBinding = binding;
                if (fragmentBinding != null) {
                    SemCompat.semSetRoundedCornerColor(fragmentBinding.contentContainer, 15, color);
                    return;
                }
            }
            // Reached only when binding is still null, that is, when this runs before onCreateView
            // has assigned it.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
    
    /**
     * Only an AppCompatActivity host gets the binding's toolbar as its support action bar. Any
     * other host skips both steps, and requireActivity throws if the fragment is detached.
     */
    private final void initToolbar() {
        FragmentActivity activity = requireActivity();
        if (!(activity instanceof AppCompatActivity)) {
            activity = null;
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        if (appCompatActivity != null) {
            FragmentMyInfoBinding fragmentBinding = binding;
            if (fragmentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            appCompatActivity.setSupportActionBar(fragmentBinding.toolbar);
        }
        // The second lookup enables the up arrow on whatever support action bar the activity now
        // has, which after the block above is the binding's toolbar.
        FragmentActivity hostActivity = requireActivity();
        if (!(hostActivity instanceof AppCompatActivity)) {
            hostActivity = null;
        }
        AppCompatActivity hostAppCompatActivity = (AppCompatActivity) hostActivity;
        if (hostAppCompatActivity != null) {
            ActionBar supportActionBar = hostAppCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
    
    private final void initView() {
        // A preference child is added inside preference_content unless one is already there.
        MyInfoPreferenceFragment restoredFragment = (MyInfoPreferenceFragment) getChildFragmentManager().findFragmentById(R.id.preference_content);
        // After recreation the child fragment manager has already restored the earlier fragment,
        // so reusing it avoids stacking a second copy in the container.
        final MyInfoPreferenceFragment preferenceFragment = restoredFragment != null ? restoredFragment : new MyInfoPreferenceFragment();
        if (restoredFragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.preference_content, preferenceFragment);
            transaction.commit();
        }
        // Observing with the view lifecycle owner removes the observer when the view is destroyed.
        // Registering before loadPhoneNumber makes sure the loaded value is delivered, and null
        // values are skipped because setPhoneNumber rejects null.
        getViewModel().getPhoneNumber().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String phoneNumber) {
                if (phoneNumber != null) {
                    preferenceFragment.setPhoneNumber(phoneNumber);
                }
            }
        });
        getViewModel().loadPhoneNumber();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_my_info, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026          false\n        )");
        binding = ((FragmentMyInfoBinding) inflated);
        FragmentMyInfoBinding fragmentBinding = binding;
        if (fragmentBinding != null) {
            return fragmentBinding.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // All three steps read binding, so they must run after onCreateView has set it, which the
        // fragment lifecycle guarantees here.
        initRoundedCorner();
        initToolbar();
        initView();
    }
}
