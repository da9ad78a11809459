/*
 * Shows the invitation URL as a QR code in a bottom sheet. The view model is created lazily with
 * the URL string as its parameter. onCreateView inflates the layout, gives the binding the view
 * lifecycle owner and the Binders, registers the observer, and then asks the view model for the QR
 * code. The observer turns each load state into the existQrCode flag the layout binds to. On
 * success it also loads the bitmap into the image view with Glide.
 */
package com.samsung.android.privacy.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.binding.QrCodeBaseBinding;
import app.di.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.samsung.android.privacy.viewmodel.Resource;
import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.Reflection;

import androidx.navigation.NavArgsLazy;

import androidx.navigation.fragment.NavHostFragment;

import viewmodel.InvitationQrCodeViewModel;
import viewmodel.LoadState;

import kotlin.Lazy;

public final class InvitationQrCodeFragment extends BottomSheetDialogBaseFragment {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "InvitationQrCodeFragment";
    private QrCodeBaseBinding binding;
    private final Binders binders = new Binders();
    private final NavArgsLazy safeArgsDelegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(InvitationQrCodeFragmentArgs.class), new InvitationQrCodeFragmentArgumentsProvider(this));
    private final Lazy viewModelDelegate;

    /**
     * Holds the LiveData the layout reads through data binding. existQrCode holds no value until
     * the first load state arrives.
     */
    public static final class Binders {
        private final MutableLiveData<Boolean> existQrCode;

        public Binders() {
            this.existQrCode = new MutableLiveData<>();
        }

        public final MutableLiveData<Boolean> getExistQrCode() {
            return this.existQrCode;
        }
    }

    public InvitationQrCodeFragment() {
        super();
        this.viewModelDelegate = kotlin.LazyKt.lazy(() -> initViewModel());
    }

    private final InvitationQrCodeFragmentArgs getSafeArgs() {
        return (InvitationQrCodeFragmentArgs) this.safeArgsDelegate.getValue();
    }

    private final InvitationQrCodeViewModel getViewModel() {
        return (InvitationQrCodeViewModel) this.viewModelDelegate.getValue();
    }

    private final void initObserver() {
        // Observing with the view lifecycle owner stops updates once the view and its binding are
        // gone.
        getViewModel().getQrCode().observe(getViewLifecycleOwner(), resource -> onQrCodeChanged(resource));
    }

    private final void onQrCodeChanged(Resource resource) {
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.debug$default(logger, TAG, "qrCode, " + (resource != null ? (Bitmap) resource.getData() : null), null, 4, null);
        }
        // A null resource leaves loadState null, which matches no branch, so the flag and the
        // image stay as they were.
        LoadState loadState = null;
        if (resource != null) {
            loadState = resource.getStatus();
        }
        // Both LOADING and ERROR hide the QR code through the bound flag.
        if (loadState == LoadState.LOADING || loadState == LoadState.ERROR) {
            this.binders.getExistQrCode().setValue(Boolean.FALSE);
        } else if (loadState == LoadState.SUCCESS) {
            // The flag turns true on any SUCCESS, but the image is only loaded when the bitmap is
            // non-null.
            this.binders.getExistQrCode().setValue(Boolean.TRUE);
            Bitmap data = (Bitmap) resource.getData();
            if (data != null) {
                // Glide.with(this) ties the image load to this fragment's lifecycle.
                RequestBuilder<Drawable> request = Glide.with(this).load(data);
                request.into(this.binding.mQrCodeImage);
            }
        }
    }

    private final InvitationQrCodeViewModel initViewModel() {
        return (InvitationQrCodeViewModel) org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(InvitationQrCodeViewModel.class),
                () -> org.koin.core.parameter.DefinitionParametersKt.parametersOf(getSafeArgs().getInvitationUrl().toString()));
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Cancelling the sheet also pops the navigation back stack.
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.info$default(Logger.INSTANCE, TAG, "onCreateView()", null, 4, null);
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_sender_qr, viewGroup, false);
        QrCodeBaseBinding qrCodeBaseBinding = (QrCodeBaseBinding) inflated;
        this.binding = qrCodeBaseBinding;
        // Without a lifecycle owner, the binding would not observe existQrCode, and layout
        // expressions bound to it would never update.
        qrCodeBaseBinding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding.setBinders(this.binders);
        // The observer is registered before fetchQrCode so that the first result is not missed.
        initObserver();
        getViewModel().fetchQrCode();
        return this.binding.getRoot();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
