/*
 * Forwards an Intent to startService on the Context given at construction.
 */
package app.share;

import android.content.Context;
import android.content.Intent;

public final class ServiceStarter {
   public final Context context;

   public ServiceStarter(Context context) {
      this.context = context;
   }

   public final void startService(Intent intent) {
      this.context.startService(intent);
   }
}
