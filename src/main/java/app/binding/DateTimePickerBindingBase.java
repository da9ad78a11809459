/*
 * Abstract holder for a date-time picker's views: day and month SeslNumberPickers, their
 * LinearLayout row, a SeslTimePicker and a year TextView. Two static factories attach a binding to
 * an existing root view, the one-argument form delegating to the two-argument form.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.picker.widget.SeslNumberPicker;
import androidx.picker.widget.SeslTimePicker;

import com.samsung.android.privateshare.R;

public abstract class DateTimePickerBindingBase extends ViewDataBinding  {

    @NonNull
    public final SeslNumberPicker dayPicker;
    @NonNull
    public final LinearLayout monthDayLayout;
    @NonNull
    public final SeslNumberPicker monthPicker;
    @NonNull
    public final SeslTimePicker timePicker;
    @NonNull
    public final TextView yearText;

    /**
     * Passes the default component registered with DataBindingUtil, which may be null if none was
     * set.
     */
    public static DateTimePickerBindingBase  inflate(@NonNull View root) {
        return inflate(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DateTimePickerBindingBase  inflate(@NonNull View root,
        @Nullable Object bindingComponent) {
        // Binds the given, already-inflated root as layout view_date_time_picker rather than
        // inflating one; the cast throws if the resulting binding is of another class.
        return (DateTimePickerBindingBase)ViewDataBinding.bind(bindingComponent, root, R.layout.view_date_time_picker);
    }
    public DateTimePickerBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, SeslNumberPicker dayPicker, LinearLayout monthDayLayout, SeslNumberPicker monthPicker, SeslTimePicker timePicker, TextView yearText) {
            super(_bindingComponent, _root, _localFieldCount);
            this.dayPicker = dayPicker;
            this.monthDayLayout = monthDayLayout;
            this.monthPicker = monthPicker;
            this.timePicker = timePicker;
            this.yearText = yearText;
    }
}
