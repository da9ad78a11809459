/*
 * Abstract holder for a channel item's views: an AvatarImageView icon, name, action and
 * last-active TextViews, a close ImageView, a SeslProgressBar and the RelativeLayout container.
 * The constructor fixes each in a final field, so callers read the views directly instead of
 * searching the hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.view.AvatarImageView;

public abstract class ChannelItemBindingBase extends ViewDataBinding  {

    @NonNull
    public final TextView actionText;
    @NonNull
    public final AvatarImageView channelIcon;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView lastActiveText;
    @NonNull
    public final RelativeLayout memberContainer;
    @NonNull
    public final TextView memberName;
    @NonNull
    public final SeslProgressBar progressBar;

    /**
     * Arguments are stored as given; three share the TextView type, so passing them out of
     * parameter order would still compile.
     */
    public ChannelItemBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, TextView actionText, AvatarImageView channelIcon, ImageView closeButton, TextView lastActiveText, RelativeLayout memberContainer, TextView memberName, SeslProgressBar progressBar) {
            super(_bindingComponent, _root, _localFieldCount);
            this.actionText = actionText;
            this.channelIcon = channelIcon;
            this.closeButton = closeButton;
            this.lastActiveText = lastActiveText;
            this.memberContainer = memberContainer;
            this.memberName = memberName;
            this.progressBar = progressBar;
    }
}
