/*
 * Abstract binding for a row built from the holder_home_my_number layout. It shows an avatar, a
 * badge, a number text, a selected-number text and a selected icon inside a container. The
 * concrete subclass passes the views up through the constructor, and a Subscription is held for
 * binding through the abstract setter. The static inflate helpers build the row from that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.view.AvatarImageView;
import com.samsung.android.privateshare.R;

public abstract class MyNumberHolderBaseBinding extends ViewDataBinding {
    public final AvatarImageView mAvatarView;
    public final LinearLayout mContainerLayout;
    public final ImageView badge;
    public final TextView mNumberSelectedText;
    public final TextView mNumberText;
    public final ImageView mSelectedIcon;
    /**
     * Starts as null, and the subclass's setSubscription assigns it.
     */
    public Subscription mSubscription;

    /**
     * Parameter order differs from the field order: badge, avatar, container, number text,
     * selected-number text, selected icon. The two ImageViews and the two TextViews are told apart
     * only by position, so the first ImageView is the badge and the second is the selected icon.
     */
    public MyNumberHolderBaseBinding(Object obj, View view, int i, ImageView imageView, AvatarImageView avatarImageView, LinearLayout linearLayout, TextView textView, TextView textView2, ImageView imageView2) {
        super(obj, view, i);
        this.badge = imageView;
        this.mAvatarView = avatarImageView;
        this.mContainerLayout = linearLayout;
        this.mNumberText = textView;
        this.mNumberSelectedText = textView2;
        this.mSelectedIcon = imageView2;
    }

    public static MyNumberHolderBaseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Uses the default binding component, so callers need not supply one.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyNumberHolderBaseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // Attaches the inflated row to viewGroup only when z is true. The cast holds only if this
        // layout's binding class extends this type.
        return (MyNumberHolderBaseBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.holder_home_my_number, viewGroup, z, obj);
    }

    public abstract void setSubscription(Subscription subscription);
}
