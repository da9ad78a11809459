package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the layout-sw800dp variant of fragment_history_sent_received. It has the same views
 * as the default variant, so it only takes its root under the other folder's tag.
 */
public class FragmentHistorySentReceivedSw800dpBinding extends FragmentHistorySentReceivedBinding {
    public FragmentHistorySentReceivedSw800dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
