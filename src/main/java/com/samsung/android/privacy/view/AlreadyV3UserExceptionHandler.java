/*
 * Watches a LiveData of server app-version results and shows a notice dialog only for a successful
 * result whose policy does not say Android end of service has started. Loading and error states
 * are only logged. handle attaches the observer to the given lifecycle owner and captures the
 * context and activity, which every later emission then uses. The observer lambda picks the branch
 * for each Resource, and showUnavailableNotice builds the dialog. Both of the dialog's exit paths
 * call finishAffinity on the captured activity, which finishes it and the activities below it in
 * its task that share its affinity.
 */
package com.samsung.android.privacy.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.samsung.android.privacy.data.GetAppVersionResponse;
import com.samsung.android.privacy.data.ServerAppVersion;
import com.samsung.android.privacy.viewmodel.MainViewModel;
import com.samsung.android.privacy.viewmodel.Resource;
import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.di.Logger;

import viewmodel.LoadState;

public final class AlreadyV3UserExceptionHandler {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "AlreadyV3UserExceptionHandler";

    /**
     * Runs for each value the LiveData delivers while the owner is active, and ignores null
     * resources. On SUCCESS, a null ServerAppVersion or a null policy leaves eosStarted false, so
     * the notice is still shown. For example, data null gives eosStarted false, and the notice
     * appears. A policy with androidEosStart true only logs.
     */
    private static final void handle$lambda$2(AlreadyV3UserExceptionHandler alreadyV3UserExceptionHandler, Context context, Activity activity, Resource resource) {
        GetAppVersionResponse.Policy policy;
        Intrinsics.checkNotNullParameter(alreadyV3UserExceptionHandler, "this$0");
        if (resource == null) {
            return;
        }
        LoadState status = resource.getStatus();
        boolean eosStarted = false;
        switch (status) {
            case SUCCESS:
                ServerAppVersion serverAppVersion = (ServerAppVersion) resource.getData();
                if (serverAppVersion != null && (policy = serverAppVersion.getPolicy()) != null) {
                    eosStarted = policy.getAndroidEosStart();
                }
                // The notice is only shown while end of service has not started yet
                if (eosStarted) {
                    Logger.debug$default(Logger.INSTANCE, TAG, "serverAppVersion Success and End of Service has started", null, 4, null);
                } else {
                    alreadyV3UserExceptionHandler.showUnavailableNotice(context, activity);
                }
                break;
            case LOADING:
                Logger.debug$default(Logger.INSTANCE, TAG, "serverAppVersion Loading", null, 4, null);
                break;
            case ERROR:
                Logger.debug$default(Logger.INSTANCE, TAG, "serverAppVersion error", null, 4, null);
                break;
            default:
                break;
        }
    }

    /**
     * This is the OK button handler. With a null activity, pressing OK only closes the dialog.
     */
    private static final void showUnavailableNotice$lambda$0(Activity activity, DialogInterface dialogInterface, int which) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }

    /**
     * When context is null, nothing is shown. setCancelable(false) keeps the back key and outside
     * touches from closing the dialog, so the user leaves through OK or some other dismissal. Both
     * paths reach finishAffinity.
     */
    private final void showUnavailableNotice(Context context, Activity activity) {
        if (context != null) {
            new AlertDialog.Builder(context).setTitle(R.string.noti_privacy_unavailable_notice_title).setMessage(R.string.noti_privacy_unavailable_notice_body).setPositiveButton(R.string.button_ok, (dialogInterface, which) -> showUnavailableNotice$lambda$0(activity, dialogInterface, which)).setCancelable(false).setOnDismissListener(dialogInterface -> showUnavailableNotice$lambda$1(activity, dialogInterface)).create().show();
        }
    }

    /**
     * The dismiss listener runs on any dismissal of the dialog, including the one that follows the
     * OK press.
     */
    private static final void showUnavailableNotice$lambda$1(Activity activity, DialogInterface dialogInterface) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }

    /**
     * Each call adds a new observer, so calling it twice for the same LiveData can show the notice
     * twice. If the LiveData already holds a value, the new observer receives it as soon as the
     * owner is started.
     */
    public final void handle(LiveData<Resource<ServerAppVersion, MainViewModel.ServerVersionError>> serverAppVersion, LifecycleOwner viewLifecycleOwner, Context context, Activity activity) {
        Intrinsics.checkNotNullParameter(serverAppVersion, "serverAppVersion");
        Intrinsics.checkNotNullParameter(viewLifecycleOwner, "viewLifecycleOwner");
        serverAppVersion.observe(viewLifecycleOwner, resource -> handle$lambda$2(this, context, activity, resource));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
