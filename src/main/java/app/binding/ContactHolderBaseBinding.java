/*
 * Abstract binding for a contact row built from the holder_invitation_contact layout. It holds the
 * Contact that a subclass reads when it binds, and offers static inflate helpers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.data.Contact;
import com.samsung.android.privateshare.R;

public abstract class ContactHolderBaseBinding extends ViewDataBinding {
    /**
     * Set through setContact, and read by the concrete subclass when bindings run. It stays null
     * until a contact is set.
     */
    public Contact mContact;

    public ContactHolderBaseBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static ContactHolderBaseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Uses the process-wide default binding component, so callers need not supply one.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactHolderBaseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // Inflates the layout and attaches it to viewGroup only when z is true. The cast succeeds
        // only if this layout's binding class extends this type.
        return (ContactHolderBaseBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.holder_invitation_contact, viewGroup, z, obj);
    }

    public abstract void setContact(Contact contact);
}
