/*
 * Runs a settings screen that shows the user's phone numbers in a child
 * ContactNumberPreferenceFragment, with a button that copies the private number to the clipboard.
 * onViewCreated styles the content frame with rounded corners and installs the toolbar as the
 * action bar. It then runs initView, which attaches the child, observes the view model's
 * subscription list and hashed contact number, and starts loading. Each subscription list is
 * pushed into the child and triggers a hashed-number refresh, and each hashed number marks the
 * subscribed entry and refreshes dynamic shortcuts. A number the child flags as unavailable is
 * saved in instance state, and its dialog is shown again when the view is recreated.
 */
package com.samsung.android.privacy.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.privacy.data.RecipientSubscription;
import com.samsung.android.privateshare.R;

import app.binding.ToolbarLayoutBinding2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.di.AnalyticsTracker;
import app.di.Logger;
import app.di.ViewExtKt;

import viewmodel.ContactNumberViewModel;

public final class ContactNumberFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * This is the bundle key shared by onSaveInstanceState, which writes it, and onCreateView,
     * which reads it back.
     */
    private static final String KEY_UNAVAILABLE_NUMBER = "KEY_UNAVAILABLE_NUMBER";
    private static final String TAG = "ContactNumberFragment";
    /**
     * Assigned in onCreateView. Any read before that throws through
     * throwUninitializedPropertyAccessException.
     */
    private ToolbarLayoutBinding2 binding;
    /**
     * Maps view ids to views for _$_findCachedViewById. onDestroyView clears it so that views from
     * a destroyed hierarchy are never returned.
     */
    public Map<Integer, View> _$_findViewCache;
    /**
     * One child instance lives for the fragment's whole life. It is reused across view recreations
     * and put back into preference_content each time initView runs.
     */
    private final ContactNumberPreferenceFragment preferenceFragment = new ContactNumberPreferenceFragment();
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the view model must be first read from a
     * single thread, which here is the main thread.
     */
    private final Lazy viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ContactNumberFragment$special$$inlined$sharedViewModel$default$1(this, null, null));

    public ContactNumberFragment() {
        super();
        this._$_findViewCache = new LinkedHashMap<>();
    }

    /**
     * Requires exactly one subscription whose number source is private. No match, including an
     * empty list, throws NoSuchElementException, and a second match throws
     * IllegalArgumentException. For example, a public A and a private B copies B, while two
     * private entries throw on the second one. A list that has not loaded yet does nothing. With
     * no context or no clipboard service the copy is skipped. The clip is labelled with the
     * setting_private_number string and holds the raw phone number.
     */
    private final void copyToClipboard() {
        List list = (List) getViewModel().getSubscriptions().getValue();
        if (list != null) {
            Iterator it = list.iterator();
            Object obj = null;
            boolean found = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (((RecipientSubscription) next).getSubscription().getPhoneNumberSource().isPrivateNumber()) {
                    if (found) {
                        throw new IllegalArgumentException("Collection contains more than one matching element.");
                    }
                    obj = next;
                    found = true;
                }
            }
            if (!found) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            } else if (obj != null) {
                RecipientSubscription recipientSubscription = (RecipientSubscription) obj;
                Context context = getContext();
                ClipboardManager clipboardManager = null;
                Object systemService = context != null ? context.getSystemService(Context.CLIPBOARD_SERVICE) : null;
                if (systemService instanceof ClipboardManager) {
                    clipboardManager = (ClipboardManager) systemService;
                }
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(R.string.setting_private_number), recipientSubscription.getSubscription().getPhoneNumber()));
                }
            }
        }
    }

    private final ContactNumberViewModel getViewModel() {
        return (ContactNumberViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Resolves roundedCornerColor from the theme, following references. When no resource id
     * results, the color stays 0. Both corner calls get the same value 15 on the binding's
     * frameLayout.
     */
    private final void initRoundedCorner() {
        Context context = getContext();
        if (context != null) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue, true);
            int i = 0;
            if (typedValue.resourceId > 0) {
                Resources resources = context.getResources();
                if (resources != null) {
                    i = resources.getColor(typedValue.resourceId, context.getTheme());
                }
            }
            ToolbarLayoutBinding2 toolbarLayoutBinding = this.binding;
            ToolbarLayoutBinding2 toolbarLayoutBinding2 = null;
            if (toolbarLayoutBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                toolbarLayoutBinding = null;
            }
            FrameLayout frameLayout = toolbarLayoutBinding.frameLayout;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.preferenceContent");
            ViewExtKt.setRoundedCorners(frameLayout, 15);
            ToolbarLayoutBinding2 toolbarLayoutBinding3 = this.binding;
            if (toolbarLayoutBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                toolbarLayoutBinding2 = toolbarLayoutBinding3;
            }
            FrameLayout frameLayout2 = toolbarLayoutBinding2.frameLayout;
            Intrinsics.checkNotNullExpressionValue(frameLayout2, "binding.preferenceContent");
            ViewExtKt.setRoundedCornerColor(frameLayout2, 15, i);
        }
    }

    /**
     * Both steps apply only when the host is an AppCompatActivity, and are skipped silently
     * otherwise. Up navigation is enabled on whatever action bar the activity holds after the
     * toolbar has been installed.
     */
    private final void initToolbar() {
        ActionBar supportActionBar;
        FragmentActivity requireActivity = requireActivity();
        AppCompatActivity appCompatActivity2 = null;
        AppCompatActivity appCompatActivity3 = requireActivity instanceof AppCompatActivity ? (AppCompatActivity) requireActivity : null;
        if (appCompatActivity3 != null) {
            ToolbarLayoutBinding2 toolbarLayoutBinding = this.binding;
            if (toolbarLayoutBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                toolbarLayoutBinding = null;
            }
            appCompatActivity3.setSupportActionBar(toolbarLayoutBinding.toolbar);
        }
        FragmentActivity requireActivity2 = requireActivity();
        if (requireActivity2 instanceof AppCompatActivity) {
            appCompatActivity2 = (AppCompatActivity) requireActivity2;
        }
        if (!(appCompatActivity2 == null || (supportActionBar = appCompatActivity2.getSupportActionBar()) == null)) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The observers use the view lifecycle owner, so they are removed when the view is destroyed
     * and added again on the next onViewCreated without piling up. The load is requested after
     * both observers are registered.
     */
    private final void initView() {
        getChildFragmentManager().beginTransaction().replace(R.id.preference_content, this.preferenceFragment).commit();
        getViewModel().getSubscriptions().observe(getViewLifecycleOwner(), list -> initView$lambda$2(this, list));
        getViewModel().getContactNumber().observe(getViewLifecycleOwner(), str -> initView$lambda$3(this, str));
        getViewModel().loadRecipientSubscriptions();
    }

    /**
     * Null lists are ignored. Each non-null list starts a hashed-number refresh, whose result
     * comes back through getContactNumber into initView$lambda$3.
     */
    private static final void initView$lambda$2(ContactNumberFragment contactNumberFragment, List list) {
        Intrinsics.checkNotNullParameter(contactNumberFragment, "this$0");
        if (list != null) {
            contactNumberFragment.preferenceFragment.setPhoneNumberList(list);
            contactNumberFragment.getViewModel().refreshHashedPhoneNumber();
        }
    }

    /**
     * Passes the current subscription value together with the hashed number. That value can still
     * be null if the hashed number arrives first. It then refreshes dynamic shortcuts through the
     * main view model.
     */
    private static final void initView$lambda$3(final ContactNumberFragment contactNumberFragment, String str) {
        Intrinsics.checkNotNullParameter(contactNumberFragment, "this$0");
        if (str != null) {
            contactNumberFragment.preferenceFragment.setSubscribedHashedPhoneNumber((List) contactNumberFragment.getViewModel().getSubscriptions().getValue(), str);
            contactNumberFragment.getMainViewModel().addDynamicShortCuts();
        }
    }

    /**
     * Caps font scaling at LARGE for the toolbar's button only, leaving other text unaffected.
     */
    private final void setMaxFontScaleSize() {
        FontScaleSizeSetter.Companion companion = FontScaleSizeSetter.Companion;
        ToolbarLayoutBinding2 toolbarLayoutBinding = this.binding;
        if (toolbarLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            toolbarLayoutBinding = null;
        }
        companion.set(kotlin.collections.CollectionsKt.listOf(toolbarLayoutBinding.button), FontScaleSizeSetter.FontScaleType.LARGE);
    }

    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Returns the cached view if there is one, or else looks up the id in the current root view
     * and caches it. It returns null when there is no view or no such id, and because misses are
     * not cached, later calls look again.
     */
    public View _$_findCachedViewById(int id) {
        View findViewById;
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (findViewById = view2.findViewById(id)) == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(id), findViewById);
                view = findViewById;
            }
        }
        return view;
    }

    @Override
    public String getScreenId() {
        // This fixed screen id is what onCreateView sends to logScreenView.
        return "301";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        AnalyticsTracker.INSTANCE.logScreenView(getScreenId());
        ViewDataBinding inflate = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_contact_number, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n            inf\u2026          false\n        )");
        // The cast assumes fragment_contact_number produces a ToolbarLayoutBinding2; any other
        // binding type throws ClassCastException.
        this.binding = (ToolbarLayoutBinding2) inflate;
        ToolbarLayoutBinding2 toolbarLayoutBinding = this.binding;
        if (toolbarLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            toolbarLayoutBinding = null;
        }
        toolbarLayoutBinding.button.setOnClickListener(view -> onCreateView$lambda$1(this, view));
        if (bundle != null) {
            String string = bundle.getString(KEY_UNAVAILABLE_NUMBER);
            if (string != null) {
                ContactNumberPreferenceFragment contactNumberPreferenceFragment = this.preferenceFragment;
                Context context = layoutInflater.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "inflater.context");
                contactNumberPreferenceFragment.showUnavailableNumberDialog(context, string);
            }
        }
        ToolbarLayoutBinding2 toolbarLayoutBinding2 = this.binding;
        if (toolbarLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            toolbarLayoutBinding2 = null;
        }
        return toolbarLayoutBinding2.getRoot();
    }

    private static final void onCreateView$lambda$1(ContactNumberFragment contactNumberFragment, View view) {
        Intrinsics.checkNotNullParameter(contactNumberFragment, "this$0");
        // The toast appears only up to API 32, since from API 33 the platform shows its own copy
        // confirmation. It is shown before copying, so it appears even if the copy throws or no
        // clipboard is found.
        if (Build.VERSION.SDK_INT <= 32) {
            contactNumberFragment.showToast(contactNumberFragment.getString(R.string.setting_copy_toast));
        }
        contactNumberFragment.copyToClipboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        Logger logger = Logger.INSTANCE;
        String str = TAG;
        Logger.debug$default(logger, str, "onSaveInstanceState: " + this.preferenceFragment.getUnavailablePhoneNumber(), null, 4, null);
        bundle.putString(KEY_UNAVAILABLE_NUMBER, this.preferenceFragment.getUnavailablePhoneNumber());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initRoundedCorner();
        initToolbar();
        initView();
        setMaxFontScaleSize();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
