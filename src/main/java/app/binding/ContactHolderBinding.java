/*
 * Concrete contact-row binding that copies the Contact's display name and phone number into two
 * TextViews. setContact or setVariable stores the contact, marks a dirty bit and requests a
 * rebind. executeBindings later reads and clears the flags under the object lock and writes both
 * texts when either the contact bit or the full-invalidate bit is set. No other data is observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.android.privacy.data.Contact;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ContactHolderBinding extends ContactHolderBaseBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit value 1 means the contact changed and bit value 2 means everything is invalid. The
     * starting value of -1 has every bit set until the constructor resets it.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mContainer;
    public final TextView mNameText;
    public final TextView mPhoneText;

    public ContactHolderBinding(DataBindingComponent bindingComponent, View view) {
        // Asks for three slots: index 0 is the root container, followed by the name text and the
        // phone text. There is no id table, so slots are filled only from views that carry binding
        // tags.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    public ContactHolderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.mContainer = (LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.mContainer.setTag(null);
        this.mNameText = (TextView) bindings[1];
        this.mNameText.setTag(null);
        this.mPhoneText = (TextView) bindings[2];
        this.mPhoneText.setTag(null);
        setRootTag(view);
        // Schedules the first bind, so the texts are written even if setContact is never called.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-invalidate bit. Because executeBindings tests with mask 3, this alone
            // is enough to rewrite both texts.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        String displayName;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under the lock, so a setContact that arrives during
            // this pass sets a new bit that the next pass will handle.
            this.mDirtyFlags = 0L;
        }
        Contact contact = this.mContact;
        String phoneNumber = null;
        // Worked example: with flags 1 and a contact set, 1 & 3 is nonzero, so the name and number
        // are read. With flags 0 both values stay null and nothing is written.
        if ((dirtyFlags & 3) == 0 || contact == null) {
            displayName = null;
        } else {
            phoneNumber = contact.getPhoneNumber();
            displayName = contact.getDisplayName();
        }
        // Both texts are written together. A null contact clears both TextViews to null.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mNameText, displayName);
            TextViewBindingAdapter.setText(this.mPhoneText, phoneNumber);
        }
    }

    @Override
    public void setContact(Contact contact) {
        this.mContact = contact;
        synchronized (this) {
            // Adds the contact bit with OR, keeping any invalidate bit that is already pending.
            // For example, 2 | 1 gives 3.
            this.mDirtyFlags |= 1;
        }
        // Notifies property listeners under id 2, the same id that setVariable uses for the
        // contact.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is accepted. Any other id returns false and leaves the binding
        // unchanged. A value that is not a Contact throws ClassCastException.
        if (variableId == 2) {
            setContact((Contact) variable);
            return true;
        }
        return false;
    }
}
