/*
 * Picks the backend environment from a stored preference. The boolean KEY_IS_STG_SERVER selects
 * STG when true and PRD otherwise, including when the key is unset. getEnvironment never returns
 * DEV. Each environment carries its base URL, read through getUrl.
 */
package app.share;

import com.samsung.android.privacy.data.AppPreferenceStorage;

public final class ServerEnvironmentProvider {
   public final AppPreferenceStorage appPreferenceStorage;

   public ServerEnvironmentProvider(AppPreferenceStorage appPreferenceStorage) {
      this.appPreferenceStorage = appPreferenceStorage;
   }

   public final ServerEnvironmentProvider.ServerEnvironment getEnvironment() {
      return this.appPreferenceStorage.getSharedPreferences().getBoolean("KEY_IS_STG_SERVER", false) ? ServerEnvironmentProvider.ServerEnvironment.STG : ServerEnvironmentProvider.ServerEnvironment.PRD;
   }

   public static enum ServerEnvironment {
      DEV("https://dev.backend.example"),
      STG("https://stg.backend.example"),
      PRD("https://prd.backend.example");

      public final String url;

      private ServerEnvironment(String url) {
         this.url = url;
      }

      public final String getUrl() {
         return this.url;
      }
   }
}
