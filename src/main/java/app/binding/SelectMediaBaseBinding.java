/*
 * Abstract holder for a layout of four buttons inside a LinearLayout. The subclass passes the
 * views in and they are exposed as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SelectMediaBaseBinding extends ViewDataBinding {
    public final LinearLayout mButtonLayout;
    public final Button mButtonOne;
    public final Button mButtonThree;
    public final Button mButtonTwo;
    public final Button mBtnFour;

    /**
     * The order differs from the fields: buttons one and two, then the layout, then buttons three
     * and four. All four buttons share a type, so their position alone picks the field.
     */
    public SelectMediaBaseBinding(Object obj, View view, int i, Button button, Button button2, LinearLayout linearLayout, Button button3, Button button4) {
        super(obj, view, i);
        this.mButtonOne = button;
        this.mButtonTwo = button2;
        this.mButtonLayout = linearLayout;
        this.mButtonThree = button3;
        this.mBtnFour = button4;
    }
}
