/*
 * Builds per-user temporary file paths under the app's internal files directory, in the form
 * filesDir/temp/userId/fileName.
 */
package app.share;

import android.content.Context;

public final class TempFileLocator {
   public final Context context;
   public final int userId;

   public TempFileLocator(Context context, int userId) {
      this.context = context;
      this.userId = userId;
   }

   public final String getTempDirectory() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.context.getFilesDir().getAbsolutePath());
      builder.append("/temp/");
      builder.append(this.userId);
      // The trailing slash lets getTempFilePath append a name directly: user 10 and "a.pdf" give
      // ".../temp/10/a.pdf".
      builder.append('/');
      return builder.toString();
   }

   public final String getTempFilePath(String fileName) {
      // The path is only built as a string, and no directory is created.
      return this.getTempDirectory() + fileName;
   }
}
