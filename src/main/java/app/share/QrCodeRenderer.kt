/*
 * Draws a QR code for a non-empty string into a new bitmap of the requested size. ZXing encodes
 * the string at error correction level H with UTF-8, which leaves room for the centred logo to
 * cover modules. The module matrix is then painted as circular dots. Each finder pattern is
 * covered by a background square with a scaled anchor image on top. Finally, a padded rounded
 * background and the app logo are drawn in the centre. All steps paint onto one bitmap and must
 * run in this order, because each step paints over the ones before it.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder
import com.samsung.android.privateshare.R
import java.util.Hashtable

/**
 * Renders a QR code bitmap with a logo from a given string.
 */
class QrCodeRenderer(private val context: Context) {
    /**
     * Rasterizes a drawable at its intrinsic size into a new ARGB bitmap, or returns null when the
     * resource cannot be resolved.
     */
    private fun loadDrawableBitmap(id: Int): Bitmap? {
        val drawable = context.getDrawable(id) ?: return null
        val b = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(b)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return b
    }

    private fun drawFinderPatterns(
        bitmap: Bitmap,
        finderPatternBitmap: Bitmap?,
        matrix: ByteMatrix
    ) {
        if (finderPatternBitmap == null)
            return

        val w = bitmap.width
        val h = bitmap.height
        // The finder square's side is the run of dark modules at the start of the top row, times
        // the integer cell width. With a 25-module matrix, a 500 px bitmap and a 7-module run,
        // baseLength is 20 and the square is 140 px.
        val baseLength = w / matrix.width
        val topLeftLength = baseLength * countTopRowModules(matrix)
        // diff is the x offset of the top-right square, 360 px in the example above.
        val diff = w - topLeftLength
        // Scales the anchor image to fit the square. In the example, an anchor 70 px wide gives a
        // scale of 2.
        val scale = (topLeftLength * 1f / finderPatternBitmap.width)
        val topLeftRect = RectF(
            0f,
            0f,
            topLeftLength.toFloat(),
            topLeftLength.toFloat()
        )
        val topRightRect = RectF(
            diff.toFloat(),
            0f,
            w.toFloat(),
            topLeftLength.toFloat()
        )
        val bottomLeftRect = RectF(
            0f,
            (h - topLeftLength).toFloat(),
            topLeftLength.toFloat(),
            h.toFloat()
        )
        val canvas = Canvas(bitmap)
        val paint = createPaint()
        // Background squares hide the dots already drawn in the finder areas before the anchor
        // image goes on top.
        canvas.drawRect(topLeftRect, paint)
        canvas.drawRect(topRightRect, paint)
        canvas.drawRect(bottomLeftRect, paint)

        val scaledBitmap = scaleBitmap(finderPatternBitmap, scale)
        canvas.drawBitmap(scaledBitmap, 0f, 0f, null)
        canvas.drawBitmap(scaledBitmap, diff.toFloat(), 0f, null)
        canvas.drawBitmap(scaledBitmap, 0f, (h - topLeftLength).toFloat(), null)
        // The scaled copy and the source anchor are both recycled. The source came from
        // loadDrawableBitmap and is not used again.
        scaledBitmap.recycle()

        finderPatternBitmap.recycle()
    }

    private fun drawLogo(bitmap: Bitmap) {
        val logoDrawable = context.getDrawable(R.drawable.ic_private_share)
        // The logo resource must be a BitmapDrawable, otherwise this cast throws.
        val rawLogoBitmap = (logoDrawable as BitmapDrawable).bitmap
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.sender_qr_code_logo_size)
        val logoBitmap = Bitmap.createScaledBitmap(rawLogoBitmap, iconSize, iconSize, true)
        val logoWidth = logoBitmap.width
        val logoHeight = logoBitmap.height

        // Centres the logo. A 500 px bitmap and a 100 px logo give a top and left of 200.
        val top = (bitmap.height / 2) - (logoHeight / 2)
        val left = (bitmap.width / 2) - (logoWidth / 2)
        val radius = context.resources.getDimensionPixelSize(R.dimen.sender_qr_code_logo_radius)
        val padding = context.resources.getDimensionPixelSize(R.dimen.sender_qr_code_logo_padding)
        val canvas = Canvas(bitmap)
        val paint = createPaint()
        // The rounded background extends padding pixels beyond the logo on every side, clearing
        // the dots behind it.
        canvas.drawRoundRect(
            RectF(
                (left - padding).toFloat(),
                (top - padding).toFloat(),
                (logoWidth + left + padding).toFloat(),
                (logoHeight + top + padding).toFloat()
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        canvas.drawBitmap(logoBitmap, left.toFloat(), top.toFloat(), null)
        // createScaledBitmap can return its source when the size already matches. That source
        // belongs to the drawable, so it is recycled only when a new bitmap was made.
        if (logoBitmap !== rawLogoBitmap) {
            logoBitmap.recycle()
        }
    }

    /**
     * Each dark module becomes a circle centred in its cell, with a radius of 0.382 of the cell
     * width. With a 20 px cell, the radius is about 7.64 and the first centre is at 10.
     */
    private fun drawDots(bitmap: Bitmap, matrix: ByteMatrix) {
        val canvas = Canvas(bitmap)
        val paint = createPaint().apply {
            color = context.getColor(R.color.qr_button_dot_color)
        }
        val blockWidth: Float = (bitmap.width * 1.0 / matrix.width).toFloat()
        val radius = (0.382 * blockWidth).toFloat()
        val start = (blockWidth * 1.0 / 2).toFloat() // start position
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                // A value of 1 marks a dark module; other values leave the cell blank.
                if (matrix[x, y].toInt() == 1) {
                    canvas.drawCircle(blockWidth * x + start, blockWidth * y + start, radius, paint)
                }
            }
        }
    }

    /**
     * Renders a QrCode with given width and height.
     * @param content contents of QRCode
     * @param width width of bitmap
     * @param height height of bitmap
     * @return QRCode as a bitmap
     */
    fun generate(content: String, width: Int, height: Int): Bitmap {
        // Empty content fails through error, and non-positive sizes fail through check. Both throw
        // IllegalStateException.
        if (content.isNotEmpty()) {
            check(width > 0 && height > 0) {
                "width: $width, height: $height"
            }
        } else {
            error("data is empty")
        }

        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        val byteMatrix = Encoder.encode(
            content,
            ErrorCorrectionLevel.H,
            hints
        ).matrix

        val bitmap = createBlankBitmap(width, height)
        drawDots(bitmap, byteMatrix)

        // If the anchor drawable cannot be loaded, the result is null and drawFinderPatterns
        // returns without drawing.
        val anchor = loadDrawableBitmap(R.drawable.qr_code_anchor)
        drawFinderPatterns(
            bitmap = bitmap,
            finderPatternBitmap = anchor,
            matrix = byteMatrix
        )
        drawLogo(bitmap)

        return bitmap
    }

    /**
     * Counts the consecutive dark modules from the left edge of the top row and stops at the first
     * light one. The result gives the finder pattern's width in modules.
     */
    private fun countTopRowModules(matrix: ByteMatrix): Int {
        var count = 0
        for (i in 0 until matrix.width) {
            if (matrix[i, 0].toInt() == 1) {
                count++
            } else {
                break
            }
        }
        return count
    }

    /**
     * Applies a uniform scale through a Matrix, with filtering on for smoother edges.
     */
    private fun scaleBitmap(inputBitmap: Bitmap, scaleFactor: Float): Bitmap {
        val matrix = Matrix()
        matrix.postScale(scaleFactor, scaleFactor)
        return Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.width, inputBitmap.height, matrix, true)
    }

    private fun createBlankBitmap(width: Int, height: Int): Bitmap {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Builds an anti-aliased fill paint in the background colour. drawDots overrides the colour
     * for its dots.
     */
    private fun createPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = context.getColor(R.color.qr_background_color)
        }
    }
}
