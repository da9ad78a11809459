/*
 * Builds a tip popup, anchored to the given view, that tells how much time remains until an
 * expiry. The remaining milliseconds are split into days, hours and minutes. Each part is rendered
 * through its own plural resource and placed into one format string. The popup gets accent text
 * and tip background colors and is returned without being shown.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.samsung.android.privateshare.R;
import com.samsung.android.widget.SemTipPopup;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class TipPopupBuilder {
    public static final TipPopupBuilder INSTANCE = new TipPopupBuilder();
    
    public final SemTipPopup buildExpirationDateTipPopup(View parentView, long remainingMillis) {
        Intrinsics.checkParameterIsNotNull(parentView, "parentView");
        SemTipPopup tipPopup = new SemTipPopup(parentView);
        Context context = parentView.getContext();
        Context parentContext = parentView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(parentContext, "parentView.context");
        Resources resources = parentContext.getResources();
        // Split the remaining time into whole days, hours and minutes
        long days = TimeUnit.MILLISECONDS.toDays(remainingMillis);
        // Each step subtracts the larger units first. For example, 93,780,000 ms gives 1 day
        // (86,400,000), then 2 hours from the 7,380,000 left, then 3 minutes from the 180,000
        // left. Leftover seconds are dropped by truncation.
        long hours = TimeUnit.MILLISECONDS.toHours(remainingMillis - TimeUnit.DAYS.toMillis(days));
        long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillis - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours));
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = context.getString(R.string.select_contacts_smart_tips_desc);
        Intrinsics.checkExpressionValueIsNotNull(format, "context.getString(R.stri\u2026contacts_smart_tips_desc)");
        // Each count, cast to int, both selects the plural form and fills that string's argument.
        // The three results go into the format in the order days, hours, minutes.
        String message = String.format(format, Arrays.copyOf(new Object[] { resources.getQuantityString(R.plurals.select_contacts_smart_tips_days, (int) days, new Object[] { Long.valueOf(days) }), resources.getQuantityString(R.plurals.select_contacts_smart_tips_hours, (int) hours, new Object[] { Long.valueOf(hours) }), resources.getQuantityString(R.plurals.select_contacts_smart_tips_minutes, (int) minutes, new Object[] { Long.valueOf(minutes) }) }, 3));
        Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
        tipPopup.setMessage(message);
        // Colors are resolved against the anchor view's context, so they follow that context's
        // configuration.
        tipPopup.setMessageTextColor(ContextCompat.getColor(context, R.color.text_accent_color));
        tipPopup.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_tips_color));
        return tipPopup;
    }
}
