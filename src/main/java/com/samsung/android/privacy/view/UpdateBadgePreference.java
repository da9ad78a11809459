/*
 * A preference row that can show or hide a badge image. setBadgeIsVisible stores the flag and
 * calls notifyChanged so the row is bound again. onBindViewHolder then sets the setting_badge view
 * to VISIBLE or GONE from the stored flag.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.privateshare.R;

public final class UpdateBadgePreference extends Preference {

    private boolean badgeIsVisible;

    public UpdateBadgePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateBadgePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getBadgeIsVisible() {
        return badgeIsVisible;
    }

    public void setBadgeIsVisible(boolean visible) {
        this.badgeIsVisible = visible;
        // Asks for a rebind so the new flag reaches the view now, not only at the next bind that
        // happens for another reason.
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(R.id.setting_badge);
        // If the layout has no ImageView under setting_badge, the badge step is skipped instead of
        // failing on a cast.
        ImageView imageView = view instanceof ImageView ? (ImageView) view : null;
        if (imageView != null) {
            imageView.setVisibility(badgeIsVisible ? View.VISIBLE : View.GONE);
        }
    }
}
