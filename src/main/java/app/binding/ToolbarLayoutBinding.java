package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Base for the settings screen (fragment_setting): a coordinator with the app bar, its collapsing
 * toolbar and toolbar, and the frame that holds the preference list.
 */
public abstract class ToolbarLayoutBinding extends ViewDataBinding {
    public final AppBarLayout appbar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout preferenceContent;
    public final Toolbar toolbar;

    public ToolbarLayoutBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appbar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout, FrameLayout preferenceContent, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.preferenceContent = preferenceContent;
        this.toolbar = toolbar;
    }
}
