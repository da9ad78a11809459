/*
 * Renders pages of one PdfRenderer into bitmaps while keeping at most the last opened page open,
 * because PdfRenderer allows only one open page at a time. close releases the current page and
 * then the renderer, after which neither can be used.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;

import java.util.Objects;

public final class PdfPageRenderer {

    public PdfRenderer.Page currentPage;

    public final PdfRenderer pdfRenderer;

    public PdfPageRenderer(final PdfRenderer pdfRenderer) {
        this.pdfRenderer = Objects.requireNonNull(pdfRenderer);
    }

    public final void close() {
        final PdfRenderer.Page page = this.currentPage;
        if (page != null) {
            page.close();
        }
        pdfRenderer.close();
    }

    public final PdfRenderer getPdfRenderer() {
        return this.pdfRenderer;
    }

    // renders the page at twice its size; the previously opened page is closed first
    public final synchronized Bitmap renderPage(final int n) {
        // Negative indices are not checked here and are left to openPage. With a page count of 5,
        // indices 0 to 4 pass and 5 throws.
        if (n >= this.pdfRenderer.getPageCount()) {
            throw new IllegalArgumentException(n + " can't same or bigger than " + this.pdfRenderer.getPageCount());
        }
        final PdfRenderer.Page page = this.currentPage;
        if (page != null) {
            page.close();
        }
        final PdfRenderer.Page openPage = this.pdfRenderer.openPage(n);
        final PdfRenderer.Page currentPage = openPage;
        this.currentPage = openPage;
        // The bitmap is twice the page size in points; for example, a 612 by 792 page gives a 1224
        // by 1584 bitmap.
        final Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth() * 2, currentPage.getHeight() * 2, Bitmap.Config.ARGB_8888);
        // A null clip and a null transform with render mode 1, which is RENDER_MODE_FOR_DISPLAY,
        // scale the page to fill the whole bitmap. The page stays open in currentPage until the
        // next call or close.
        currentPage.render(bitmap, null, null, 1);
        return bitmap;
    }
}
