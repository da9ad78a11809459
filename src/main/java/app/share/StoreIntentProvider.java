/*
 * Builds a view intent for a fixed store detail page; each call returns a new Intent for the
 * caller to start.
 */
package app.share;

import android.content.Intent;
import android.net.Uri;

public final class StoreIntentProvider {

    public static final Companion Companion = new Companion();

    /**
     * Creates an intent that opens the app's store page.
     */
    public Intent createStoreIntent() {
        String str = "http://apps.store.example/appquery/appDetail.as?appId=YOUR_APP_ID";
        // ACTION_VIEW with an http Uri lets the system choose an app that can open the address.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(str));
    }

    public static final class Companion {
        public Companion() {
        }

    }
}
