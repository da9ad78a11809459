/*
 * Minimal abstract binding with no view fields; its constructor passes the component, root and
 * local field count straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding  {

    public ViewBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount) {
            super(_bindingComponent, _root, _localFieldCount);
    }
}
