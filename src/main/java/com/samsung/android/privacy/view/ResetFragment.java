/*
 * Shows the reset screen. Its layout is bound in onCreateView. onViewCreated installs the toolbar
 * as the action bar with an up arrow, caps the reset button's font scaling, and wires the button
 * to open a ResetApplicationDialogFragment through the parent fragment manager. Every later step
 * reads the binding assigned in onCreateView.
 */
package com.samsung.android.privacy.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.ActionBar;

import app.binding.AppBarBinding;

import com.samsung.android.privateshare.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class ResetFragment extends BaseFragment {
    private static final String TAG = "ResetFragment";
    public static final Companion Companion = new Companion();
    private AppBarBinding binding;
    /**
     * Caches views found by id for _$_findCachedViewById and is cleared in onDestroyView.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {
        }
    }

    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        View v = this._$_findViewCache.get(Integer.valueOf(i));
        if (v != null) {
            return v;
        }
        View view = getView();
        if (view == null) {
            return null;
        }
        View found = view.findViewById(i);
        if (found == null) {
            return null;
        }
        this._$_findViewCache.put(Integer.valueOf(i), found);
        return found;
    }

    private static final void onViewCreated$lambda_0(ResetFragment this$0, View view) {
        // Shown on the parent fragment manager under this class's tag, with a new dialog instance
        // created on every tap.
        new ResetApplicationDialogFragment().show(this$0.getParentFragmentManager(), TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_reset, container, false);
        AppBarBinding appBarBinding = (AppBarBinding) inflate;
        this.binding = appBarBinding;
        return appBarBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    private final void initToolbar() {
        FragmentActivity requireActivity = requireActivity();
        AppCompatActivity appCompatActivity = null;
        // Hosts that are not an AppCompatActivity get no toolbar setup, and the method returns
        // before touching the action bar.
        AppCompatActivity appCompatActivity2 = requireActivity instanceof AppCompatActivity ? (AppCompatActivity) requireActivity : null;
        if (appCompatActivity2 != null) {
            appCompatActivity2.setSupportActionBar(this.binding.toolbar);
        }
        FragmentActivity requireActivity2 = requireActivity();
        if (requireActivity2 instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) requireActivity2;
        }
        if (appCompatActivity == null) {
            return;
        }
        // Read back after setSupportActionBar, so this is the bar backed by the binding's toolbar;
        // no title is set here.
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private final void setMaxFontScaleSize() {
        FontScaleSizeSetter.Companion companion = FontScaleSizeSetter.Companion;
        // Applies the LARGE limit to the reset button only, passed as a one-element list.
        companion.set(CollectionsKt.listOf(this.binding.resetButton), FontScaleSizeSetter.FontScaleType.LARGE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the binding these calls use is already assigned.
        initToolbar();
        setMaxFontScaleSize();
        this.binding.resetButton.setOnClickListener(view2 -> onViewCreated$lambda_0(this, view2));
    }
}
