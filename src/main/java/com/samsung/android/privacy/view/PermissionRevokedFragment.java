/*
 * Shows a screen asking the user to restore revoked permissions, with one button that calls
 * startPermissionSettingActivity. The permission list starts as the base fragment's list; onCreate
 * replaces it with the navigation argument when that array is non-empty. Back press finishes the
 * whole activity instead of popping this screen, and once onPermissionGranted runs the fragment
 * navigates up. A small id-to-view cache serves _$_findCachedViewById and is emptied when the view
 * is destroyed.
 */
package com.samsung.android.privacy.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavArgsLazy;

import com.samsung.android.privateshare.R;

import app.binding.DialogLayoutBinding;
import app.di.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.navigation.fragment.NavHostFragment;

public final class PermissionRevokedFragment extends BaseFragment {
    private DialogLayoutBinding binding;

    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    /**
     * Args are built from the arguments Bundle on the first getSafeArgs call;
     * NavArgsBundleProvider throws if the fragment has no arguments.
     */
    private final NavArgsLazy safeArgsDelegate = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(PermissionRevokedFragmentArgs.class), new NavArgsBundleProvider(this));

    /**
     * Enabled from the start, so it intercepts back for as long as it is registered.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Logger.d(Logger.INSTANCE, "PermissionRevokedFragment", "onBackPressed", null, 4, null);
            requireActivity().finish();
        }
    };
    /**
     * Calls the base getter explicitly, so the initial value is the base class's list rather than
     * this class's override.
     */
    private String[] needPermissions = super.getNeedPermissions();
    private static final String TAG = "PermissionRevokedFragment";
    public static final Companion Companion = new Companion(null);

    private final PermissionRevokedFragmentArgs getSafeArgs() {
        return (PermissionRevokedFragmentArgs) this.safeArgsDelegate.getValue();
    }

    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Found views are cached by id. A miss while no view exists, or for an id not in the
     * hierarchy, returns null and is not cached, so a later call retries.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(i);
        if (view == null) {
            View requireView = getView();
            View view2 = null;
            if (requireView != null) {
                view2 = requireView.findViewById(i);
            }
            if (view2 != null) {
                map.put(Integer.valueOf(i), view2);
                view = view2;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public String[] getNeedPermissions() {
        return this.needPermissions;
    }

    @Override
    public void initStatusBarColor() {
        Window window = null;
        Activity activity = getActivity();
        // Does nothing when the fragment is not attached to an activity.
        if (activity != null) {
            window = activity.getWindow();
        }
        if (window != null) {
            window.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.background_color));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Logger.d(Logger.INSTANCE, TAG, "onCreate()", null, 4, null);
        super.onCreate(bundle);
        // An empty argument array keeps the current list instead of clearing it.
        if (!(((getSafeArgs().getNeedPermissions().length == 0)))) {
            setNeedPermissions(getSafeArgs().getNeedPermissions());
        }
        // Registered with this fragment as lifecycle owner, so the callback only acts while the
        // fragment is at least started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.d(Logger.INSTANCE, TAG, "onCreateView()", null, 4, null);
        ViewDataBinding inflate = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_permission_revoked, viewGroup, false);
        DialogLayoutBinding dialogLayoutBinding = (DialogLayoutBinding) inflate;
        this.binding = dialogLayoutBinding;
        dialogLayoutBinding.button.setOnClickListener(view -> startPermissionSettingActivity());
        View root = this.binding.getRoot();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Explicit removal detaches the callback from the dispatcher once the fragment is
        // destroyed.
        this.backPressedCallback.remove();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops views of the destroyed hierarchy, so a recreated view is looked up
        // afresh.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void setNeedPermissions(String[] strArr) {
        this.needPermissions = strArr;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
