/*
 * Abstract base that gives typed access to an app bar's views: the AppBarLayout, its
 * CollapsingToolbarLayout, a Toolbar and a reset Button. A subclass finds the views in its layout
 * and passes them once to the constructor, which fixes each in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class AppBarBinding extends ViewDataBinding  {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final Button resetButton;
    @NonNull
    public final Toolbar toolbar;

    public AppBarBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, Button resetButton, Toolbar toolbar) {
            super(_bindingComponent, _root, _localFieldCount);
            this.appBar = appBar;
            this.collapsingToolbar = collapsingToolbar;
            this.resetButton = resetButton;
            this.toolbar = toolbar;
    }
}
