/*
 * Shows the privacy notice as a frameless dialog whose content comes from a TncDetailViewModel and
 * is rendered in a WebView. onCreateView inflates the layout, sets up the toolbar, subscribes to
 * the view model's contents and configures the WebView. onViewCreated then asks the view model to
 * load the privacy-notice terms. Loading states drive a progress bar, and a successful string goes
 * to TncWebViewContentLoader. The page-finished callback restyles the page and swaps the progress
 * bar for the WebView. An error shows a blocking alert, and links tapped inside the page are sent
 * out through a VIEW intent.
 */
package com.samsung.android.privacy.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.binding.WebViewBaseBinding;

import com.samsung.android.privacy.data.TermsType;
import com.samsung.android.privacy.viewmodel.Resource;
import com.samsung.android.privateshare.R;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.di.Logger;

import viewmodel.TncDetailViewModel;

public final class PrivacyNoticeDialogFragment extends AppCompatDialogFragment {
    public static final String TAG = "PrivacyNoticeDialogFragment";
    public static final Companion Companion = new Companion();
    private WebViewBaseBinding binding;
    /**
     * Created lazily, under a lock, on the first getViewModel() call, with this fragment as the
     * ViewModelStore owner and no qualifier or parameters; later calls reuse the same object.
     */
    private final Lazy viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PrivacyNoticeDialogFragment$special$$inlined$viewModel$default$1(this, null, null));

    public static final class Companion {
        private Companion() {
        }
    }

    private final void initObservers() {
        // Observing with the view lifecycle owner stops updates once the view is destroyed, and a
        // recreated view registers its own observer.
        getViewModel().getContents().observe(getViewLifecycleOwner(), resource -> initObservers$lambda_3(this, resource));
    }

    private static final void initObservers$lambda_3(PrivacyNoticeDialogFragment this$0, Resource resource) {
        // A null emission is ignored. A SUCCESS with null data changes nothing, so the progress
        // bar keeps whatever state LOADING gave it.
        if (resource != null) {
            switch (resource.getStatus()) {
                case SUCCESS:
                    String data = (String) resource.getData();
                    if (data != null) {
                        // The progress bar is not hidden here; that happens in onPageFinished once
                        // the WebView has rendered the content.
                        TncWebViewContentLoader loader = TncWebViewContentLoader.INSTANCE;
                        FragmentActivity requireActivity = this$0.requireActivity();
                        WebView webView = this$0.binding.webView;
                        loader.setWebViewContent(requireActivity, webView, data);
                    }
                    break;
                // The dialog's OK button closes this fragment, so an error always ends the
                // screen.
                case ERROR:
                    this$0.binding.progressBar.setVisibility(View.GONE);
                    this$0.showErrorDialog();
                    break;
                case LOADING:
                    this$0.binding.progressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    private final TncDetailViewModel getViewModel() {
        return (TncDetailViewModel) this.viewModelDelegate.getValue();
    }

    private final void initToolbar() {
        // Required so the framework calls onCreateOptionsMenu and onOptionsItemSelected on this
        // fragment, which is how the up arrow dismisses the dialog.
        setHasOptionsMenu(true);
        FragmentActivity requireActivity = requireActivity();
        AppCompatActivity appCompatActivity = null;
        // If the host is not an AppCompatActivity, neither the toolbar nor the title is set up,
        // and the method returns early below.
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
        // Read after setSupportActionBar, so this is the bar backed by the binding's toolbar, and
        // the up arrow and title land on it.
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.tnc_detail_privacy_notice_title));
    }

    private final void initView() {
        initToolbar();
    }

    private final void initializeWebView() {
        TncWebViewContentLoader loader = TncWebViewContentLoader.INSTANCE;
        FragmentActivity requireActivity = requireActivity();
        WebView webView = this.binding.webView;
        loader.initializeWebView(requireActivity, webView);
        this.binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Masks off the alpha byte so exactly six hex digits remain: a color of 0xFF212121
                // becomes 0x212121 and formats as "#212121".
                String tcsTextColor = String.format("#%06x", ContextCompat.getColor(PrivacyNoticeDialogFragment.this.requireActivity(), R.color.text_body_color) & 0xFFFFFF);
                // Apply the theme's text color and a page margin to the loaded content
                PrivacyNoticeDialogFragment.this.binding.webView.loadUrl("javascript:document.body.style.color=\"" + tcsTextColor + "\";javascript:document.body.style.margin=\"6%\"; void 0");
                // 8 is View.GONE and 0 is View.VISIBLE, so the spinner gives way to the page only
                // after the page has finished loading.
                PrivacyNoticeDialogFragment.this.binding.progressBar.setVisibility(8);
                PrivacyNoticeDialogFragment.this.binding.webView.setVisibility(0);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.debug(Logger.INSTANCE, PrivacyNoticeDialogFragment.TAG, "shouldOverrideUrlLoading: " + (request != null ? request.getUrl() : null) + ' ' + PrivacyNoticeDialogFragment.this.isAdded(), null, 4, null);
                // Returning true keeps the link out of this WebView. The link is handed to an
                // external viewer only while the fragment is attached, because starting an
                // activity from a fragment needs a host.
                if (PrivacyNoticeDialogFragment.this.isAdded()) {
                    PrivacyNoticeDialogFragment.this.startActivity(new Intent("android.intent.action.VIEW", request != null ? request.getUrl() : null));
                }
                return true;
            }
        });
    }

    private static final void showErrorDialog$lambda_4(PrivacyNoticeDialogFragment this$0, DialogInterface dialog, int which) {
        // Allows dismissal even after the state has been saved, when a plain dismiss would fail to
        // commit.
        this$0.dismissAllowingStateLoss();
    }

    private final void showErrorDialog() {
        // Not cancelable, so back or an outside tap cannot close the alert; the OK button is the
        // only way out.
        Dialog dialog = new AlertDialog.Builder(requireContext()).setCancelable(false).setTitle(R.string.error_no_network_dialog_title).setMessage(R.string.error_no_network_dialog_message).setPositiveButton(R.string.button_ok, (dialogInterface, which) -> showErrorDialog$lambda_4(this, dialogInterface, which)).create();
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug(Logger.INSTANCE, TAG, "onConfigurationChanged", null, 4, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(Logger.INSTANCE, TAG, "onCreate", null, 4, null);
        // No frame, combined with the DayNight AppCompat theme.
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_DayNight);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Logger.debug(Logger.INSTANCE, TAG, "onCreateOptionsMenu", null, 4, null);
        // Removes every item added to the menu so far, leaving it empty.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(Logger.INSTANCE, TAG, "onCreateView", null, 4, null);
        // Inflated through data binding and cast to WebViewBaseBinding. Every later step reads
        // views through this.binding, so the binding must be assigned before initView and the rest
        // run.
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_tnc_detail, container, false);
        this.binding = (WebViewBaseBinding) inflate;
        initView();
        initObservers();
        // The observer and the WebView client are both in place before onViewCreated starts the
        // load, so content from that load reaches a WebView whose client is already set.
        initializeWebView();
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.debug(Logger.INSTANCE, TAG, "onOptionsItemSelected", null, 4, null);
        // The up arrow dismisses the dialog, and every item, this one or any other, is reported as
        // handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            dismiss();
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info(Logger.INSTANCE, TAG, "onViewCreated", null, 4, null);
        // Starts the fetch; progress and results come back through the observer registered in
        // onCreateView.
        getViewModel().loadContents(TermsType.PRIVACY_NOTICE);
    }
}
