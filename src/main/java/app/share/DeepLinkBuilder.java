/*
 * Builds navigation deep links into the main activity's nav graph. Both builders start at the
 * splash destination. They pass the real target, either the history screen or the two-pane home
 * and history screen, inside a DeepLinkArguments bundle together with the owner number, channel id
 * and region flag.
 */
package app.share;

import android.content.Context;

import com.samsung.android.privacy.data.DeepLinkArguments;
import com.samsung.android.privacy.view.MainActivity;
import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavDeepLinkBuilder;

public final class DeepLinkBuilder {
    public final Context context;

    /**
     * Fills in defaults chosen by mask bits before delegating. Bit 2 sets the channel id to null
     * and bit 4 sets isEeaCountry to false. For example, mask 6 with owner "x" calls
     * buildHomeAndHistoryDeepLink("x", null, false). The marker argument is ignored.
     */
    public static NavDeepLinkBuilder buildHomeAndHistoryDeepLink$default(DeepLinkBuilder deepLinkBuilder, String ownerHashedNumber, String deepLinkChannelId, boolean isEeaCountry, int mask, Object marker) {
        if ((mask & 2) != 0) {
            deepLinkChannelId = null;
        }
        if ((mask & 4) != 0) {
            isEeaCountry = false;
        }
        return deepLinkBuilder.buildHomeAndHistoryDeepLink(ownerHashedNumber, deepLinkChannelId, isEeaCountry);
    }

    public DeepLinkBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final NavDeepLinkBuilder buildHistoryDeepLink(String ownerHashedNumber, String deepLinkChannelId, boolean isEeaCountry) {
        Intrinsics.checkNotNullParameter(ownerHashedNumber, "ownerHashedNumber");
        // The final false argument to DeepLinkArguments is the same in both builders; only the
        // target destination id differs.
        return new NavDeepLinkBuilder(this.context).setComponentName(MainActivity.class).setGraph(R.navigation.nav_graph).setDestination(R.id.splashFragment, null).setArguments(new DeepLinkArguments(R.id.historyFragment, ownerHashedNumber, deepLinkChannelId, isEeaCountry, false).toBundle());
    }

    public final NavDeepLinkBuilder buildHomeAndHistoryDeepLink(String ownerHashedNumber, String deepLinkChannelId, boolean isEeaCountry) {
        Intrinsics.checkNotNullParameter(ownerHashedNumber, "ownerHashedNumber");
        return new NavDeepLinkBuilder(this.context).setComponentName(MainActivity.class).setGraph(R.navigation.nav_graph).setDestination(R.id.splashFragment, null).setArguments(new DeepLinkArguments(R.id.homeAndHistoryTwoPaneFragment, ownerHashedNumber, deepLinkChannelId, isEeaCountry, false).toBundle());
    }
}
