package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the library view of this name (not served by the build's registries), so layouts
 * and bindings that name it inflate as the plain TimePicker it extends.
 */
public class SeslTimePicker extends android.widget.TimePicker {
    public SeslTimePicker(Context context) {
        super(context);
    }

    public SeslTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
