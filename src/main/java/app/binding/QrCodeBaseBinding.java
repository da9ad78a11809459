/*
 * Abstract binding for a QR-code view that holds a progress bar and the QR image, plus the
 * fragment's Binders object, which a subclass sets through setBinders.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.view.InvitationQrCodeFragment;

public abstract class QrCodeBaseBinding extends ViewDataBinding {
    /**
     * Null until setBinders assigns it.
     */
    public InvitationQrCodeFragment.Binders mBinders;
    public final SeslProgressBar mProgressBar;
    public final ImageView mQrCodeImage;

    /**
     * The progress bar comes before the image, which is the reverse of the field declaration
     * order.
     */
    public QrCodeBaseBinding(Object obj, View view, int i, SeslProgressBar seslProgressBar, ImageView imageView) {
        super(obj, view, i);
        this.mProgressBar = seslProgressBar;
        this.mQrCodeImage = imageView;
    }

    public abstract void setBinders(InvitationQrCodeFragment.Binders binders);
}
