/*
 * Watches a viewer model for share load results and expiration events, and turns error results
 * into a toast and a forced refresh. check registers both observers against the view's lifecycle
 * owner and then asks for the first load, so results come back through handleSharedDate. An
 * expiration event only reloads the shared data, and that result arrives through handleSharedDate
 * as well. Subclasses decide what a refresh does by implementing notifyChanged.
 */
package com.samsung.android.privacy.view;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.smartcontract.ShareSmartContract;
import com.samsung.android.privacy.viewmodel.Resource;
import com.samsung.android.privateshare.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.di.Logger;

import viewmodel.LoadState;
import viewmodel.ViewerViewModel;

/**
 * Observes the shared data and the expiration events of the viewer model.
 * On an error it shows a toast where one applies and calls {@link #notifyChanged(boolean)}.
 */
public abstract class ViewerFileExpirationObserver {

    private static final String TAG = "ViewerFileExpirationObserver";

    public static final Companion Companion = new Companion();

    private final ViewerViewModel viewModel;

    private final LifecycleOwner viewLifecycleOwner;

    private final Context context;

    public ViewerFileExpirationObserver(ViewerViewModel viewModel, LifecycleOwner viewLifecycleOwner, Context context) {
        this.viewModel = viewModel;
        this.viewLifecycleOwner = viewLifecycleOwner;
        this.context = context;
    }

    /**
     * Starts observing the shared data and the expiration events, then loads the shared data.
     *
     * @param showToast As a parameter, it passes the logic for displaying a toast.
     */
    public final void check(Function1<? super String, Unit> showToast) {
        ViewerFileExpirationObserver self = this;
        // Both observers are bound to viewLifecycleOwner and stop delivering once that lifecycle
        // ends. Each call to check makes new lambdas, so calling it twice adds a second pair of
        // observers.
        this.viewModel.getShareResult().observe(this.viewLifecycleOwner,
                resource -> self.handleSharedDate(resource, showToast));
        this.viewModel.getExpiredEvent().observe(this.viewLifecycleOwner,
                isExpired -> self.handleIsExpired());
        // The load is requested only after both observers are in place.
        this.viewModel.getSharedData();
    }

    public final Context getContext() {
        return context;
    }

    public final LifecycleOwner getViewLifecycleOwner() {
        return viewLifecycleOwner;
    }

    public final ViewerViewModel getViewModel() {
        return viewModel;
    }

    public final void handleIsExpired() {
        Logger.info(
                Logger.INSTANCE, TAG, "isExpired",
                null, 4, null
        );
        // Reloads and does nothing else. Any toast or refresh comes from the resulting share
        // result in handleSharedDate.
        this.viewModel.getSharedData();
    }

    public final void handleSharedDate(
            Resource<ShareSmartContract.ShareData, ViewerViewModel.ViewerError> data,
            Function1<? super String, Unit> showToast
    ) {
        // Any status other than ERROR is ignored, so loading and success results neither toast nor
        // refresh here.
        if (data.getStatus() == LoadState.ERROR) {
            Logger.error(Logger.INSTANCE, TAG, String.valueOf(data.getError()), null, 4, null);
            // Only ALREADY_REVOKED and ALREADY_EXPIRED produce a toast. Other errors are logged
            // and still reach notifyChanged below.
            if (data.getError() == ViewerViewModel.ViewerError.ALREADY_REVOKED) {
                // With a null context no toast is shown, but notifyChanged below still runs.
                if (this.context != null) {
                    // The current member's name fills the revoked message. When no member is
                    // loaded, null is passed to String.format in its place.
                    Member member = (Member) viewModel.getMember().getValue();
                    String text = String.format(this.context.getString(
                            R.string.history_exit_channel_toast),
                            member != null
                                    ? member.getName()
                                    : null);
                    showToast.invoke(text);
                }
            } else if (data.getError() == ViewerViewModel.ViewerError.ALREADY_EXPIRED) {
                if (this.context != null) {
                    String text = this.context.getString(R.string.viewer_expired);
                    showToast.invoke(text);
                }
            }
            // Runs for every error result, whether or not a toast was shown.
            this.notifyChanged(true);
        }
    }

    /**
     * Called with true after any error result. Implementations decide how the view refreshes.
     */
    public abstract void notifyChanged(boolean force);

    public static final class Companion {
        private Companion() {}
    }
}
