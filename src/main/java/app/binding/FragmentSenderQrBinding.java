/*
 * Binds the QR code screen. The progress bar and the QR image are passed to the base constructor
 * and read back as mProgressBar and mQrCodeImage. Their visibility follows the Boolean in
 * binders.existQrCode. Setting binders marks flag bit 2, a change of the observed LiveData marks
 * bit 1, and invalidateAll marks bit 4. executeBindings runs its update when any of these bits is
 * set: it re-registers the observer on the current LiveData and toggles the two views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.privacy.view.InvitationQrCodeFragment;
import com.samsung.android.privateshare.R;

/**
 * Binding for fragment_sender_qr. It observes binders.existQrCode: the progress bar shows until the
 * code exists, then the QR image shows instead.
 */
public class FragmentSenderQrBinding extends QrCodeBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slots here must match the bindings[1] and bindings[2] casts in the constructor.
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.qr_code_image, 2);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public FragmentSenderQrBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the progress bar at 1 and the image at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentSenderQrBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the existQrCode LiveData of binders.
        super(bindingComponent, root, 1
                , (SeslProgressBar) bindings[1]
                , (ImageView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 stands for a full rebind, kept apart from bit 1 (LiveData changed) and bit 2
            // (binders set).
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is binders; any other id is refused.
        if (variableId == 1) {
            setBinders((InvitationQrCodeFragment.Binders) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBinders(InvitationQrCodeFragment.Binders binders) {
        this.mBinders = binders;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Tells observers of this binding that property id 1 (binders) changed before the rebind
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings. A change marks bit 1, and
        // returning true makes the base class schedule a rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        InvitationQrCodeFragment.Binders binders = mBinders;
        boolean existQrCode = false;
        // 7 is bits 1, 2 and 4 together, so any of the three causes the update.
        if ((dirtyFlags & 7L) != 0) {
            MutableLiveData<Boolean> existQrCodeLive = binders != null ? binders.getExistQrCode() : null;
            // Moves the slot-0 observer to the current binders' LiveData, or unregisters it when
            // binders is null, so a replaced binders object stops driving the views.
            updateLiveDataRegistration(0, existQrCodeLive);
            // Null binders, a null LiveData, and a null or false value all count as no code: the
            // bar is VISIBLE and the image GONE. Only a true value swaps them.
            existQrCode = existQrCodeLive != null && Boolean.TRUE.equals(existQrCodeLive.getValue());
            mProgressBar.setVisibility(existQrCode ? View.GONE : View.VISIBLE);
            mQrCodeImage.setVisibility(existQrCode ? View.VISIBLE : View.GONE);
        }
    }
}
