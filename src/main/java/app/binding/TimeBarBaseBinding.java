/*
 * Holds the nine views of a media control bar: playback buttons, position and duration texts, a
 * DefaultTimeBar and two container layouts. The constructor stores each argument in the field of
 * the same name, in parameter order. No variables are declared, so a concrete binding only has to
 * supply the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public abstract class TimeBarBaseBinding extends ViewDataBinding {
    public final LinearLayout controlsContainer;
    public final TextView positionText;
    public final ImageView rewindButton;
    public final ImageView playButton;
    public final ImageView forwardButton;
    public final TextView durationText;
    public final DefaultTimeBar timeBar;
    public final ImageView fullscreenButton;
    public final LinearLayout bottomBar;

    /**
     * Several arguments share a type (four ImageViews, two TextViews and two LinearLayouts), so a
     * swapped argument still compiles but binds the wrong view.
     */
    public TimeBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout controlsContainer, TextView positionText, ImageView rewindButton,
        ImageView playButton, ImageView forwardButton, TextView durationText,
        DefaultTimeBar timeBar, ImageView fullscreenButton, LinearLayout bottomBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlsContainer = controlsContainer;
        this.positionText = positionText;
        this.rewindButton = rewindButton;
        this.playButton = playButton;
        this.forwardButton = forwardButton;
        this.durationText = durationText;
        this.timeBar = timeBar;
        this.fullscreenButton = fullscreenButton;
        this.bottomBar = bottomBar;
    }

}
