/*
 * Binds the date-and-time picker layout. mapBindings gathers six views using the static id table;
 * the long constructor hands slots 1 to 5 to DateTimePickerBindingBase and keeps slot 0 as
 * rootLayout. No variables or expressions are bound, so the dirty flag only records a pending
 * rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.picker.widget.SeslNumberPicker;
import androidx.picker.widget.SeslTimePicker;

import com.samsung.android.privateshare.R;

public class DateTimePickerBinding extends DateTimePickerBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 5; slot 0, the outer LinearLayout, is not listed, which is why
        // mapBindings is sized 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.year, 1);
        sViewsWithIds.put(R.id.month_day_layout, 2);
        sViewsWithIds.put(R.id.month_picker, 3);
        sViewsWithIds.put(R.id.day_picker, 4);
        sViewsWithIds.put(R.id.time_picker, 5);
    }
    @NonNull
    public final LinearLayout rootLayout;

        public DateTimePickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        }
        public DateTimePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Order follows the base parameters, not slot order: dayPicker is slot 4 and yearText
            // is slot 1, the id year.
            super(bindingComponent, root, 0
                , (SeslNumberPicker) bindings[4]
                , (LinearLayout) bindings[2]
                , (SeslNumberPicker) bindings[3]
                , (SeslTimePicker) bindings[5]
                , (TextView) bindings[1]
            );
            this.rootLayout = (LinearLayout) bindings[0];
            // Clears the mapped root's plain tag before setRootTag records this binding on it.
            this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Whatever the flags held, including the all-ones initial value during
                    // construction, becomes the single flag 0x1.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; clearing the flags ends the pending state.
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
