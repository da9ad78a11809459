/*
 * Binds one contact to a list row. The container, name and number views come from slots 0 to 2,
 * and the radio button is looked up by id into slot 3. setContact (variable id 2) stores the
 * contact and marks bit 1, and invalidateAll marks bit 2. When either bit is set, executeBindings
 * writes the display name and phone number, or clears both when the contact is null.
 * executeBindings never writes to the radio button.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.data.Contact;
import com.samsung.android.privateshare.R;

/**
 * Row of the SMS invitation contact list (holder_invitation_sms_contact): a radio button with the
 * contact's name and number, bound from the contact variable like holder_invitation_contact.
 */
public class HolderInvitationSmsContactBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the radio button is found by id; the other three views fill slots 0 to 2, and their
        // tags are cleared after mapping.
        sViewsWithIds.put(R.id.radio_button, 3);
    }

    public final LinearLayout mContainer;

    public final TextView mNameText;

    public final TextView mPhoneText;

    public final RadioButton radioButton;

    public Contact mContact;

    public long mDirtyFlags = -1L;

    public HolderInvitationSmsContactBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the container, name, phone and radio button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public HolderInvitationSmsContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mNameText = (TextView) bindings[1];
        this.mNameText.setTag(null);
        this.mPhoneText = (TextView) bindings[2];
        this.mPhoneText.setTag(null);
        this.radioButton = (RadioButton) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static HolderInvitationSmsContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil returns the binding that the data binding mapper registers for this
        // layout id, inflated into parent and attached only when attachToParent is true.
        return DataBindingUtil.inflate(inflater, R.layout.holder_invitation_sms_contact, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces the text update even when no contact has been set.
            mDirtyFlags = 2L;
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
        // Variable id 2 is the contact; other ids are refused.
        if (variableId == 2) {
            setContact((Contact) variable);
            return true;
        }
        return false;
    }

    public void setContact(Contact contact) {
        this.mContact = contact;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies observers of this binding that property id 2 (contact) changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so edits to a Contact that is already set do not reach the row
        // until setContact is called again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Contact contact = mContact;
        // 3 is bits 1 and 2, so setting a contact or invalidating everything both refresh the
        // texts.
        if ((dirtyFlags & 3L) != 0) {
            // A null contact sets both texts to null, which a TextView shows as empty.
            mNameText.setText(contact != null ? contact.getDisplayName() : null);
            mPhoneText.setText(contact != null ? contact.getPhoneNumber() : null);
        }
    }
}
