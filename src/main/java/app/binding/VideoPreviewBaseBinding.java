/*
 * Holds final references to a video preview layout: a toolbar, an ExoPlayer PlayerView and a
 * watermark layout. The constructor passes its first three arguments to ViewDataBinding and stores
 * the views as given, so a subclass must find them first.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.samsung.android.privacy.view.WaterMarkLayout;

public abstract class VideoPreviewBaseBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    public final PlayerView playerView;

    public final WaterMarkLayout watermark;

    public VideoPreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
            , PlayerView playerView
            , WaterMarkLayout watermark
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.playerView = playerView;
        this.watermark = watermark;
    }
}
