/*
 * Abstract holder that exposes a TabLayout and a FrameLayout content area, both passed in by a
 * subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabLayoutBinding extends ViewDataBinding {
    public final FrameLayout mContentFrame;
    public final TabLayout tabLayout;

    /**
     * The FrameLayout comes before the TabLayout in the parameters.
     */
    public TabLayoutBinding(Object obj, View view, int i, FrameLayout frameLayout, TabLayout tabLayout) {
        super(obj, view, i);
        this.mContentFrame = frameLayout;
        this.tabLayout = tabLayout;
    }
}
