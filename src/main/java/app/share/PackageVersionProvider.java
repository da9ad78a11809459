/*
 * Reads an installed package's long version code. On API 33 and later it uses the PackageInfoFlags
 * overload of getPackageInfo, and the int-flags overload before that.
 */
package app.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PackageVersionProvider {
   public final Context context;

   public PackageVersionProvider(Context context) {
      this.context = context;
   }

   // Returns -1 when the package is not installed.
   public final long getVersionCode(String packageName) {
      try {
         PackageInfo packageInfo;
         // The PackageInfoFlags overload exists only from API 33, so older devices must use the
         // int form.
         if (Build.VERSION.SDK_INT >= 33) {
            packageInfo = this.context.getPackageManager().getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L));
         } else {
            packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
         }

         return packageInfo.getLongVersionCode();
      } catch (PackageManager.NameNotFoundException exception) {
         return -1L;
      }
   }
}
