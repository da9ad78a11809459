/*
 * Opens a content URI read-only and wraps an Android PdfRenderer over it in a PdfPageRenderer.
 */
package app.share;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public final class PdfRendererFactory {
   public final Context context;

   public PdfRendererFactory(Context context) {
      this.context = context;
   }

   // I/O failures are rethrown without being declared.
   public final PdfPageRenderer openRenderer(Uri uri) throws java.io.IOException {
      try {
         ParcelFileDescriptor descriptor = this.context.getContentResolver().openFileDescriptor(uri, "r");
         if (descriptor != null) {
            PdfRenderer renderer;
            try {
               renderer = new PdfRenderer(descriptor);
            } catch (Throwable failure) {
               descriptor.close();
               throw failure;
            }
            return new PdfPageRenderer(renderer);
         } else {
            String message = uri + " can't open file";
            throw new IllegalArgumentException(message);
         }
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   /**
    * The erased cast to T throws the original throwable unchanged while skipping checked-exception
    * rules.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
