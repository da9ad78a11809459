/*
 * Provides the base binding for the footer row, which keeps no typed view fields. Its static
 * helpers inflate the holder_footer layout through the data binding library.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public abstract class FooterBinding extends ViewDataBinding {
    public FooterBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public static FooterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Delegates with the library's default binding component.
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FooterBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding. The cast requires that
        // binding to be a FooterBinding, and attachToParent decides whether the view joins
        // viewGroup at once.
        return (FooterBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.holder_footer, viewGroup, attachToParent, bindingComponent);
    }
}
