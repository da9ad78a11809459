/*
 * Builds a checkbox preference whose custom layout carries an avatar icon. A caller sets either a
 * recipient subscription or a display name, and each setter calls notifyChanged so the list
 * rebinds the row. onBindViewHolder then draws the avatar from whichever value is stored and makes
 * the title and summary text follow the preference's enabled state.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.privacy.data.RecipientSubscription;
import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.Intrinsics;

public final class CheckBoxWithIconPreference extends CheckBoxPreference {
    private String displayName;
    /**
     * This field is never cleared, and neither is displayName. Once a setter has run, its value
     * applies on every later bind.
     */
    private RecipientSubscription recipientSubscription;

    public CheckBoxWithIconPreference(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setLayoutResource(R.layout.preference_checkbox_with_icon);
    }

    /**
     * If both values are set, the subscription thumbnail is applied first and the display-name
     * default avatar second. Because it comes last, the default avatar is the last call on the
     * view.
     */
    @Override
    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        RecipientSubscription recipientSubscription;
        TextView textView;
        TextView textView2;
        Intrinsics.checkNotNullParameter(preferenceViewHolder, "holder");
        super.onBindViewHolder(preferenceViewHolder);
        if (!(this.recipientSubscription == null || (recipientSubscription = this.recipientSubscription) == null)) {
            View view = preferenceViewHolder.findViewById(R.id.setting_icon);
            // If the layout has no setting_icon view, or that view is not an AvatarImageView, the
            // avatar step is skipped without error.
            AvatarImageView avatarImageView2 = view instanceof AvatarImageView ? (AvatarImageView) view : null;
            if (avatarImageView2 != null) {
                // The icon size comes from the setting_item_icon_size dimension, converted to
                // whole pixels for the current density.
                avatarImageView2.setThumbnail(recipientSubscription.getSubscription(), recipientSubscription.getRecipient(), avatarImageView2.getContext().getResources().getDimensionPixelSize(R.dimen.setting_item_icon_size));
            }
        }
        String str = this.displayName;
        if (str != null) {
            View view3 = preferenceViewHolder.findViewById(R.id.setting_icon);
            AvatarImageView avatarImageView3 = view3 instanceof AvatarImageView ? (AvatarImageView) view3 : null;
            if (avatarImageView3 != null) {
                avatarImageView3.setDefaultAvatar(str, avatarImageView3.getContext().getResources().getDimensionPixelSize(R.dimen.setting_item_icon_size));
            }
        }
        // The summary and title follow isEnabled so that a disabled row also shows disabled text.
        // A missing TextView is skipped.
        View view4 = preferenceViewHolder.findViewById(android.R.id.summary);
        if (view4 instanceof TextView) {
            textView = (TextView) view4;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setEnabled(isEnabled());
        }
        View view5 = preferenceViewHolder.findViewById(android.R.id.title);
        if (view5 instanceof TextView) {
            textView2 = (TextView) view5;
        } else {
            textView2 = null;
        }
        if (textView2 != null) {
            textView2.setEnabled(isEnabled());
        }
    }

    /**
     * notifyChanged asks the hosting list to rebind this row, which reruns onBindViewHolder with
     * the new value.
     */
    public final void setThumbnail(RecipientSubscription recipientSubscription) {
        Intrinsics.checkNotNullParameter(recipientSubscription, "recipientSubscription");
        this.recipientSubscription = recipientSubscription;
        notifyChanged();
    }

    public final void setThumbnail(String displayName) {
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.displayName = displayName;
        notifyChanged();
    }
}
