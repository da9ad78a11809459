/*
 * Shows a bottom sheet with the invitation's contacts and a list of other apps that can share the
 * invitation text. Picking one of those apps launches it and closes the sheet. The navigation args
 * and the view model are both created lazily on first use. onCreateView inflates the layout, then
 * initView wires both adapters and the observer, and only then starts loading the apps. Only a
 * successful load with a non-null list reaches the apps adapter.
 */
package com.samsung.android.privacy.view;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.RecyclerListBaseBinding;
import app.di.Logger;

import com.samsung.android.privacy.viewmodel.InvitationOthersViewModel;
import com.samsung.android.privacy.viewmodel.Resource;
import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.Reflection;

import java.util.List;

import androidx.navigation.NavArgsLazy;

import androidx.navigation.fragment.NavHostFragment;

import viewmodel.LoadState;

import kotlin.Lazy;

public final class InvitationOthersFragment extends BottomSheetDialogBaseFragment {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "InvitationOthersFragment";
    private RecyclerListBaseBinding binding;
    /**
     * The arguments are resolved from the fragment's arguments Bundle on first access. The
     * provider throws IllegalStateException if that Bundle is null.
     */
    private final NavArgsLazy safeArgsDelegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(InvitationOthersFragmentArgs.class), new InvitationOthersFragmentArgumentsProvider(this));
    private final Lazy viewModelDelegate;

    public InvitationOthersFragment() {
        super();
        // The view model is created lazily, so the getSafeArgs call inside initViewModel runs only
        // on first use, once the arguments exist.
        this.viewModelDelegate = kotlin.LazyKt.lazy(() -> initViewModel());
    }

    private final InvitationOthersFragmentArgs getSafeArgs() {
        return (InvitationOthersFragmentArgs) this.safeArgsDelegate.getValue();
    }

    private final InvitationOthersViewModel getViewModel() {
        return (InvitationOthersViewModel) this.viewModelDelegate.getValue();
    }

    private final void initView() {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        InvitationContactsAdapter invitationContactsAdapter = new InvitationContactsAdapter(inflater);
        this.binding.mOtherAppsList.setAdapter(invitationContactsAdapter);
        // The contacts arrive as an array in the navigation args and are converted to a list for
        // the adapter.
        invitationContactsAdapter.setContacts(kotlin.collections.ArraysKt.toList(getSafeArgs().getContacts()));
        LayoutInflater appsInflater = LayoutInflater.from(requireContext());
        OthersAppsAdapter othersAppsAdapter = new OthersAppsAdapter(appsInflater, new OthersAppsAdapter.OnClickListener() {
            @Override
            public void onClick(InvitationOthersViewModel.OthersApp othersApp) {
                // The chosen app is launched first, then navigateUp closes this sheet.
                startOthersApp(othersApp.getActivityInfo());
                NavHostFragment.findNavController(InvitationOthersFragment.this).navigateUp();
            }
        });
        this.binding.mRecipientsList.setAdapter(othersAppsAdapter);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // adapter captured in the lambda is not fed after that.
        getViewModel().getOthersAppsResult().observe(getViewLifecycleOwner(), resource -> onOthersAppsChanged(othersAppsAdapter, resource));
    }

    /**
     * LOADING and ERROR results, and a SUCCESS with null data, leave the adapter's current list
     * unchanged. Only a non-null successful list replaces it.
     */
    private static final void onOthersAppsChanged(OthersAppsAdapter othersAppsAdapter, Resource resource) {
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.debug$default(logger, TAG, "getSharedData(), " + resource.getData(), null, 4, null);
        }
        if (resource.getStatus() == LoadState.SUCCESS) {
            List<InvitationOthersViewModel.OthersApp> list = (List) resource.getData();
            if (list != null) {
                othersAppsAdapter.setOthersApps(list);
            }
        }
    }

    private final InvitationOthersViewModel initViewModel() {
        // The view model receives the guide text followed by the invitation link.
        return (InvitationOthersViewModel) org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(InvitationOthersViewModel.class),
                () -> org.koin.core.parameter.DefinitionParametersKt.parametersOf(getString(R.string.sender_invitation_link_sms_guide_text) + "\n" + getSafeArgs().getInvitationUrl()));
    }

    private final void startOthersApp(ActivityInfo activityInfo) {
        Intent createShareIntent = getViewModel().createShareIntent();
        // NEW_TASK with CLEAR_TASK starts the target app in its own task and clears any activities
        // already in that task.
        createShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // An explicit component built from the ActivityInfo sends the share intent straight to the
        // picked app rather than to a chooser.
        createShareIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
        startActivity(createShareIntent);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Cancelling the sheet, for example by tapping outside it, also pops the navigation back
        // stack so the destination matches what is shown.
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.info$default(Logger.INSTANCE, TAG, "onCreateView()", null, 4, null);
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_sender_others, viewGroup, false);
        // The binding must be assigned before initView, which reads both list views from it.
        this.binding = (RecyclerListBaseBinding) inflated;
        initView();
        // Loading starts after initView has registered the observer, so the result reaches the
        // adapter.
        getViewModel().loadOthersApps();
        View root = this.binding.getRoot();
        return root;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
