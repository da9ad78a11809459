/*
 * Hosts the settings screen: it inflates the layout, puts a SettingPreferenceFragment in its
 * content container, sets the toolbar as the action bar, and reports analytics using the entry
 * point from the navigation arguments. The result LiveData of a shared SettingViewModel drives a
 * deregistration flow: a progress dialog while loading, then a reset dialog on success or a toast
 * on error. The expiration date selected in the preference fragment is saved across recreation and
 * reopened as a dialog in onCreateView. The setup steps in onViewCreated depend on onCreateView
 * having already assigned binding.
 */
package com.samsung.android.privacy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.privacy.viewmodel.Resource;
import com.samsung.android.privateshare.R;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.navigation.NavArgsLazy;

import app.di.AnalyticsTracker;
import app.di.Logger;
import app.di.ViewExtKt;

import app.binding.ToolbarLayoutBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import viewmodel.SettingViewModel;

public final class SettingFragment extends BaseFragment {
    public static final Companion INSTANCE = new Companion(null);

    /**
     * Bundle key for the preference fragment's selected expiration date; a stored 0 means no date
     * was selected.
     */
    private static final String KEY_SELECTED_EXPIRATION_DATE = "KEY_SELECTED_EXPIRATION_DATE";
    private static final String TAG = "SettingFragment";

    private ToolbarLayoutBinding binding;

    /**
     * Lookups are cached per view by id and cleared in onDestroyView, so views from a destroyed
     * hierarchy are never returned.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    /**
     * Created on first access without locking (mode NONE), so it must be read from a single
     * thread; here that is the main thread, through lifecycle callbacks.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SharedViewModelGetter(this, null, null));

    /**
     * The same instance is reused every time the view is created, so its selected expiration date
     * outlives a view recreation within this fragment.
     */
    private final SettingPreferenceFragment preferenceFragment = new SettingPreferenceFragment();

    /**
     * Builds SettingFragmentArgs from the fragment's arguments on first access;
     * FragmentArgumentsGetter throws if those arguments are null.
     */
    private final NavArgsLazy safeArgs$delegate = new NavArgsLazy<SettingFragmentArgs>(Reflection.getOrCreateKotlinClass(SettingFragmentArgs.class), new FragmentArgumentsGetter(this));

    public static final class Companion {

        /**
         * Entry point of the screen; HOME is reported to analytics as location "b" and any other
         * value as "a".
         */
        public enum Entry {
            HOME,
            CONTACT_LIST
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final SettingFragmentArgs getSafeArgs() {
        return (SettingFragmentArgs) this.safeArgs$delegate.getValue();
    }

    private final SettingViewModel getViewModel() {
        return (SettingViewModel) this.viewModel$delegate.getValue();
    }

    private final void initObservers() {
        // A new dialog instance is created on each call and captured by the observer, so each view
        // gets its own local dialog.
        ProgressBarDialogFragment progressBarDialogFragment = new ProgressBarDialogFragment(false);
        // Bound to the view lifecycle owner, so observation stops at onDestroyView and is
        // registered again with the next view.
        getViewModel().getResult().observe(getViewLifecycleOwner(), resource -> handleDeregisterResult(progressBarDialogFragment, this, resource));
    }

    private static final void handleDeregisterResult(ProgressBarDialogFragment deregisterProgressBar, SettingFragment settingFragment, Resource resource) {
        switch (resource.getStatus()) {
            case LOADING:
                // After the activity is recreated, the restored dialog is already shown under the
                // tag, and dismissProgressBar finds that one.
                if (settingFragment.getParentFragmentManager().findFragmentByTag("ProgressBarDialogFragment") == null) {
                    deregisterProgressBar.show(settingFragment.getParentFragmentManager(), "ProgressBarDialogFragment");
                }
                break;
            case SUCCESS:
                dismissProgressBar(deregisterProgressBar, settingFragment);
                ResetApplicationDialogFragment resetApplicationDialogFragment = new ResetApplicationDialogFragment();
                resetApplicationDialogFragment.show(settingFragment.getParentFragmentManager(), "ResetApplicationDialogFragment");
                break;
            case ERROR:
                dismissProgressBar(deregisterProgressBar, settingFragment);
                Toast.makeText(settingFragment.requireContext(), "failed to deregister", Toast.LENGTH_SHORT).show();
                break;
            // Any status other than the three handled above is ignored.
            default:
                break;
        }
    }

    /**
     * Dismisses the dialog found under the tag first, because after recreation the local instance
     * was never shown. It falls back to the local instance only when that instance has a fragment
     * manager, that is, when it was actually added.
     */
    private static void dismissProgressBar(ProgressBarDialogFragment deregisterProgressBar, SettingFragment settingFragment) {
        Fragment shown = settingFragment.getParentFragmentManager().findFragmentByTag("ProgressBarDialogFragment");
        if (shown instanceof ProgressBarDialogFragment) {
            ((ProgressBarDialogFragment) shown).dismiss();
        } else if (deregisterProgressBar.getFragmentManager() != null) {
            deregisterProgressBar.dismiss();
        }
    }

    private final void initRoundedCorner() {
        Context context = getContext();
        if (context != null) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue, true);
            // The color stays 0 when the attribute resolves to no resource id or the context has
            // no resources, so the corners are then drawn with color 0.
            int color = 0;
            if (typedValue.resourceId > 0) {
                Resources resources = context.getResources();
                if (resources != null) {
                    color = resources.getColor(typedValue.resourceId, context.getTheme());
                }
            }
            // binding is non-null here because onViewCreated runs only after onCreateView has
            // assigned it.
            ViewExtKt.setRoundedCorners(this.binding.preferenceContent, 15);
            ViewExtKt.setRoundedCornerColor(this.binding.preferenceContent, 15, color);
        }
    }

    private final void initToolbar() {
        // Lets this fragment take part in options menu callbacks.
        setHasOptionsMenu(true);
        AppCompatActivity appCompatActivity = null;
        FragmentActivity requireActivity = requireActivity();
        // The toolbar is installed only when the host is an AppCompatActivity; any other host
        // skips this step.
        AppCompatActivity appCompatActivity2 = requireActivity instanceof AppCompatActivity ? (AppCompatActivity) requireActivity : null;
        if (appCompatActivity2 != null) {
            appCompatActivity2.setSupportActionBar(this.binding.toolbar);
        }
        FragmentActivity requireActivity2 = requireActivity();
        if (requireActivity2 instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) requireActivity2;
        }
        // The up arrow is enabled only when the host actually has a support action bar after the
        // step above.
        if (appCompatActivity != null) {
            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    private final void initView() {
        // Uses replace rather than add, so recreating the view does not stack a second preference
        // fragment in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.preference_content, this.preferenceFragment).commit();
    }

    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Returns the cached view for the id, otherwise looks it up under the current root view and
     * caches it only if found. When there is no root view or no match it returns null and caches
     * nothing.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public String getScreenId() {
        // This fixed id is used by both analytics calls in onCreateView.
        return "300";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Logger logger = Logger.INSTANCE;
        // getSafeArgs throws IllegalStateException here if the fragment was created without
        // arguments.
        Logger.debug$default(logger, TAG, "onCreateView(), viewType= " + getSafeArgs().getEntry(), null, 4, null);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        analyticsTracker.logScreenView(getScreenId());
        analyticsTracker.logEvent(getScreenId(), "ST005", MapsKt.mapOf(TuplesKt.to("location", getSafeArgs().getEntry() == Companion.Entry.HOME ? "b" : "a")));
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        ToolbarLayoutBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, viewGroup, false);
        this.binding = inflate;
        if (savedInstanceState != null) {
            // A missing key reads as 0 through the default, and only a positive value reopens the
            // dialog: a saved 0 shows nothing, while a saved 5 reopens the dialog preset to 5.
            long expirationDate = savedInstanceState.getLong(KEY_SELECTED_EXPIRATION_DATE, 0L);
            if (expirationDate > 0) {
                SettingPreferenceFragment settingPreferenceFragment = this.preferenceFragment;
                Context context = inflater.getContext();
                settingPreferenceFragment.showExpirationDateDialog(context, expirationDate);
            }
        }
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the AlertDialog returned by getDialog, if there is one, so it is not left
        // showing after the view is gone.
        AlertDialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Long selectExpirationDate = this.preferenceFragment.getSelectExpirationDate();
        Logger.debug$default(Logger.INSTANCE, TAG, "onSaveInstanceState, expirationDate = " + selectExpirationDate, null, 4, null);
        // A null selection is stored as 0, which onCreateView treats as nothing to restore.
        outState.putLong(KEY_SELECTED_EXPIRATION_DATE, selectExpirationDate != null ? selectExpirationDate.longValue() : 0L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All four steps use the binding or view created in onCreateView; the observer is
        // registered last, after the toolbar and preference fragment are in place.
        initRoundedCorner();
        initToolbar();
        initView();
        initObservers();
    }
}
