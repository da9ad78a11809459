package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the library view of this name (not served by the build's registries), so layouts
 * and bindings that name it inflate as the plain NumberPicker it extends.
 */
public class SeslNumberPicker extends android.widget.NumberPicker {
    public SeslNumberPicker(Context context) {
        super(context);
    }

    public SeslNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
