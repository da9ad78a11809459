/*
 * Holds one typed reference to an ExoPlayer PlayerControlView. A subclass supplies it from its
 * mapped view array.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;

public abstract class PlayerControlBaseBinding extends ViewDataBinding {
    public final PlayerControlView playerControl;

    public PlayerControlBaseBinding(Object bindingComponent, View view, int localFieldCount, PlayerControlView playerControl) {
        super(bindingComponent, view, localFieldCount);
        this.playerControl = playerControl;
    }
}
