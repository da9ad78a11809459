/*
 * Holds the three views of a text input layout, each stored once by the constructor, for a
 * concrete binding to extend. It declares no variables.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputBaseBinding extends ViewDataBinding {
    public final TextInputEditText inputField;
    public final LinearLayout inputContainer;
    public final TextInputLayout inputLayout;

    /**
     * Views are stored in parameter order: the edit text, then its container, then the
     * TextInputLayout.
     */
    public TextInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputEditText inputField, LinearLayout inputContainer, TextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.inputContainer = inputContainer;
        this.inputLayout = inputLayout;
    }

}
