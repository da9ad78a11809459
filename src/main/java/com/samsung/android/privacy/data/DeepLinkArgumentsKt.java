/*
 * Stateless helpers that turn launch data into navigation inputs. A Bundle becomes
 * DeepLinkArguments, an Intent is tested for a navigation deep link or a launch from recents, and
 * a channel id plus direction becomes HistoryFragmentArgs. Each helper accepts a null Intent or
 * Bundle and returns null or false for it.
 */
package com.samsung.android.privacy.data;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.privacy.view.HistoryFragmentArgs;
import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkArgumentsKt {
    public static final DeepLinkArguments toDeepLinkArguments(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        int destinationId = bundle.getInt("KEY_DESTINATION_ID", -1);
        String ownerHashedNumber = bundle.getString("KEY_OWNER_NUMBER", null);
        String channelId = bundle.getString("KEY_CHANNEL_ID", null);
        boolean isOwnerId = bundle.getBoolean("KEY_IS_OWNER_ID", false);
        boolean doesNonSamsungDeviceExist = bundle.getBoolean("KEY_DOES_NON_SAMSUNG_DEVICE_EXIST", false);
        // A bundle with no destination id reads back as the -1 default and yields null, so callers
        // see no deep link.
        if (destinationId == -1) {
            return null;
        }
        if (destinationId == R.id.historyFragment) {
            // Both branches require the owner number: a bundle that has a destination but no owner
            // number throws here instead of returning null.
            Intrinsics.checkNotNullExpressionValue(ownerHashedNumber, "ownerHashedNumber");
            return new DeepLinkArguments(destinationId, ownerHashedNumber, channelId, isOwnerId, doesNonSamsungDeviceExist);
        } else {
            Intrinsics.checkNotNullExpressionValue(ownerHashedNumber, "ownerHashedNumber");
            return new DeepLinkArguments(destinationId, ownerHashedNumber, channelId, isOwnerId, doesNonSamsungDeviceExist);
        }
    }

    public static final boolean isDeepLink(Intent intent) {
        // The navigation library puts this extra on intents it builds for a deep link; only its
        // presence is tested, not its value.
        if (intent != null && intent.hasExtra("android-support-nav:controller:deepLinkIntent")) {
            return true;
        }
        return false;
    }

    public static final boolean isLaunchedFromHistory(Intent intent) {
        boolean launchedFromHistory = false;
        // Masking keeps only the from-history bit, so other flags set on the intent don't change
        // the result.
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            launchedFromHistory = true;
        }
        return launchedFromHistory;
    }

    public static final HistoryFragmentArgs createHistoryFragmentArgs(String channelId, boolean isSent, boolean historyOption) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        ViewType viewType = ViewType.RECEIVED;
        if (isSent) {
            viewType = ViewType.SENT;
        }
        return new HistoryFragmentArgs(channelId, null, null, viewType, historyOption);
    }
}
