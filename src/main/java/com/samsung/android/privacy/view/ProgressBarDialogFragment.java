/*
 * Shows a frameless progress layout as a dialog fragment. The constructor flag, applied in
 * onCreate, decides whether the user can dismiss it with back or an outside tap.
 */
package com.samsung.android.privacy.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.app.AppCompatDialogFragment;

import app.binding.ProgressBinding;

import com.samsung.android.privateshare.R;

public class ProgressBarDialogFragment extends AppCompatDialogFragment {
    public static final String TAG = "ProgressBarDialogFragment";
    public static final Companion Companion = new Companion();
    private ProgressBinding binding;
    private final boolean isBackEnable;

    public static final class Companion {
        private Companion() {
        }
    }

    public ProgressBarDialogFragment(boolean isBackEnable) {
        // Read only in onCreate, where it becomes the dialog's cancelable setting.
        this.isBackEnable = isBackEnable;
    }

    /**
     * For the fragment manager, which recreates a shown dialog with no arguments. Every caller
     * passes false.
     */
    public ProgressBarDialogFragment() {
        this(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable comes after setStyle so it applies to the dialog created later.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_DialogFragment);
        // With false, back presses and outside touches leave the dialog up, so only the code that
        // showed it can take it down.
        setCancelable(this.isBackEnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through data binding with attachToParent false, because onCreateView must
        // return the root unattached.
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_progressbar, container, false);
        ProgressBinding progressBinding = (ProgressBinding) inflate;
        this.binding = progressBinding;
        return progressBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
