/*
 * Reuses the parent's id-to-slot table and field wiring for the wide-screen layout, whose views
 * carry the same ids.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The layout-sw800dp variant of fragment_history_sent_received; same views. */
public class FragmentHistorySentReceivedSw800dpBinding extends FragmentHistorySentReceivedBinding {
    public FragmentHistorySentReceivedSw800dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
