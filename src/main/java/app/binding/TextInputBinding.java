/*
 * Binds a text input layout made of an outer LinearLayout, a TextInputLayout and a
 * TextInputEditText. mapBindings fills a three-slot array from the two-entry id table and the long
 * constructor hands all three slots to TextInputBaseBinding. With no variables or expressions, the
 * dirty flag only records a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.privateshare.R;

public class TextInputBinding extends TextInputBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is the TextInputLayout and slot 2 the edit text; slot 0, the root LinearLayout,
        // has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_input_layout, 1);
        sViewsWithIds.put(R.id.input, 2);
    }

        public TextInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }
        public TextInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The edit text from slot 2 comes first, matching the base parameters rather than slot
            // order.
            super(bindingComponent, root, 0
                , (TextInputEditText) bindings[2]
                , (LinearLayout) bindings[0]
                , (TextInputLayout) bindings[1]
            );
            // Plain tag cleared before setRootTag records this binding on the root.
            this.inputContainer.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Single flag 0x1; during construction it also replaces the all-ones initial
                    // value.
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; clearing ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

        @Override
        public boolean setVariable(int variableId, Object variable) {
                // The layout has no variables, so every id is refused.
                return false;
        }
}
