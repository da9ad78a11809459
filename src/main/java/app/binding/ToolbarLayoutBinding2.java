/*
 * Holds five typed views for a collapsing toolbar layout: an app bar, its collapsing toolbar, a
 * toolbar, a button and a frame. A subclass passes them in from its mapped view array.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ToolbarLayoutBinding2 extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Button button;
    public final FrameLayout frameLayout;
    public final Toolbar toolbar;

    /**
     * Stores the views as given, each in a final field. localFieldCount goes on unchanged to
     * ViewDataBinding.
     */
    public ToolbarLayoutBinding2(Object bindingComponent, View view, int localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, Button button, FrameLayout frameLayout, Toolbar toolbar) {
        super(bindingComponent, view, localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.button = button;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
    }
}
