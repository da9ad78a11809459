/*
 * Holds the single text view of a trace row and inflates that row from the holder_trace layout.
 * Both inflate methods end in ViewDataBinding.inflateInternal; the shorter one supplies
 * DataBindingUtil's default component, and the cast assumes the binding made for holder_trace is a
 * TraceHolderBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public abstract class TraceHolderBinding extends ViewDataBinding {
    public final TextView traceText;

    public TraceHolderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView traceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.traceText = traceText;
    }

    public static TraceHolderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TraceHolderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        return (TraceHolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.holder_trace, root, attachToRoot, bindingComponent);
    }
}
