/*
 * Holds final references to a photo preview layout: a photo view, a toolbar, a watermark layout
 * and two buttons inside a linear container. The constructor passes its first three arguments to
 * ViewDataBinding and stores each view as given, so a subclass must find all six views before
 * calling it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.samsung.android.privacy.view.WaterMarkLayout;

public abstract class PhotoPreviewBaseBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final PhotoView photoView;

    public final Button firstButton;

    public final Button secondButton;

    public final Toolbar toolbar;

    public final WaterMarkLayout watermark;

    public PhotoPreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
            , PhotoView photoView
            , Button firstButton
            , Button secondButton
            , Toolbar toolbar
            , WaterMarkLayout watermark
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.photoView = photoView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.toolbar = toolbar;
        this.watermark = watermark;
    }
}
