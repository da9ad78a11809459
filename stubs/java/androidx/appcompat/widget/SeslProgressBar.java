package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the library view of this name (not served by the build's registries), so layouts
 * and bindings that name it inflate as the plain ProgressBar it extends.
 */
public class SeslProgressBar extends android.widget.ProgressBar {
    public SeslProgressBar(Context context) {
        super(context);
    }

    public SeslProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
