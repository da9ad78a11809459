/*
 * validateFiles runs three checks in a fixed order and returns normally only if all pass;
 * otherwise it throws the first failure. The order is count, then type, then total size. A file's
 * type comes from the content resolver, with the file extension as a fallback. A size comes from
 * the file itself for file: URIs and from the OpenableColumns.SIZE column otherwise. The nested
 * exceptions carry split URI lists so a caller can continue with part of the selection.
 */
package app.share

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import app.di.Logger
import com.samsung.android.privacy.data.AppPreferenceStorage
import java.io.File

/**
 * Checks the files chosen for a share before anything is copied: at most 20 files (the picker's
 * cap), only the types of the support_mime_types array, and at most 200 MB together (the figure
 * InvalidViewFileHandler shows). With KEY_IS_FILE_TRANSFER_RESTRICTION_RELEASED set, only the type
 * is checked. Each exception names the files that may still be sent (validFiles) and the rest.
 */
class FileValidator(
    private val context: Context,
    private val supportMimeTypesGetter: SupportMimeTypesGetter,
    private val appPreferenceStorage: AppPreferenceStorage
) {

    @Throws(ValidationException::class)
    fun validateFiles(fileUris: List<Uri>) {
        // The flag is read on every call, so a changed preference applies to the next validation.
        val restrictionReleased = appPreferenceStorage.sharedPreferences
            .getBoolean(AppPreferenceStorage.KEY_IS_FILE_TRANSFER_RESTRICTION_RELEASED, false)
        Logger.info(TAG, "validateFiles ${fileUris.size}, restriction released: $restrictionReleased")

        // Example: with 23 files, the first 20 are valid and the last 3 invalid.
        if (!restrictionReleased && fileUris.size > MAX_FILE_COUNT) {
            val validFiles = fileUris.take(MAX_FILE_COUNT)
            // Subtracting a set removes every occurrence, so a URI repeated both inside and after
            // the first 20 appears only in validFiles.
            throw ValidationException.OutOfCountException(MAX_FILE_COUNT, validFiles, fileUris - validFiles.toSet())
        }

        val supportMimeTypes = supportMimeTypesGetter.getSupportMimeTypes()
        val invalidTypeFiles = fileUris.filterNot { getMimeType(it) in supportMimeTypes }
        if (invalidTypeFiles.isNotEmpty()) {
            // Example: for x.jpg, y.xyz and z.xyz, where only the jpg type is supported,
            // invalidFileTypes is ["xyz"] and validFiles is [x.jpg].
            throw ValidationException.InvalidTypeException(
                invalidTypeFiles.map { getTypeName(it) }.distinct(),
                fileUris - invalidTypeFiles.toSet(),
                invalidTypeFiles
            )
        }

        // With the restriction released, sizes are never read.
        if (restrictionReleased) return

        val sizes = fileUris.map { uri ->
            val size = try {
                getSize(uri)
            } catch (e: Exception) {
                Logger.error(TAG, "size of $uri", e)
                // Any failure while reading a size gives up on the whole selection: validFiles is
                // empty and every URI counts as invalid.
                throw ValidationException.UnableEstimateSizeException(emptyList(), fileUris)
            }
            // A missing file, an absent cursor or a null size column all end here, again with
            // every URI invalid.
            if (size == null || size < 0) {
                throw ValidationException.UnknownSizeException(emptyList(), fileUris)
            }
            size
        }
        val totalSize = sizes.sum()
        if (totalSize > MAX_TOTAL_SIZE) {
            // The files are kept in order while they still fit under the limit together.
            var keptSize = 0L
            // This is a greedy pass in list order, not a best fit: a file that does not fit is
            // skipped, but later smaller files can still be kept. Example, in MB: sizes 150, 80
            // and 40 keep 150 (150), skip 80 (230 > 200) and keep 40 (190). The exception reports
            // the full 270 MB.
            val validFiles = fileUris.filterIndexed { index, _ ->
                (keptSize + sizes[index] <= MAX_TOTAL_SIZE).also { if (it) keptSize += sizes[index] }
            }
            throw ValidationException.OutOfCapacityException(validFiles, fileUris - validFiles.toSet(), totalSize)
        }
    }

    /**
     * The resolver's type wins. Otherwise the extension is lowercased so that, for example, PDF
     * and pdf map alike.
     */
    private fun getMimeType(uri: Uri): String? =
        context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(uri).lowercase())

    /**
     * The type name falls back from the extension to the MIME type and then to the whole URI
     * string.
     */
    private fun getTypeName(uri: Uri): String =
        getExtension(uri).ifEmpty { getMimeType(uri) ?: uri.toString() }

    private fun getExtension(uri: Uri): String =
        MimeTypeMap.getFileExtensionFromUrl(uri.toString()).ifEmpty {
            // If the URL-based extension is empty, the text after the last dot of the last path
            // segment is used, or "" when there is no dot.
            uri.lastPathSegment?.substringAfterLast('.', "") ?: ""
        }

    private fun getSize(uri: Uri): Long? {
        // A file: URI with a null path throws inside requireNotNull, which validateFiles turns
        // into UnableEstimateSizeException.
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return File(requireNotNull(uri.path)).takeIf { it.exists() }?.length()
        }
        // use closes the cursor. An empty cursor or a null SIZE value yields null.
        return context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        }
    }

    /**
     * validFiles and invalidFiles together hold what the caller may send and what it must drop.
     * The two size exceptions leave validFiles empty.
     */
    sealed class ValidationException(
        message: String,
        val validFiles: List<Uri>,
        val invalidFiles: List<Uri>
    ) : Exception(message) {

        class OutOfCountException(val limit: Int, validFiles: List<Uri>, invalidFiles: List<Uri>) :
            ValidationException("more than $limit files", validFiles, invalidFiles)

        class OutOfCapacityException(validFiles: List<Uri>, invalidFiles: List<Uri>, val fileSize: Long) :
            ValidationException("files of $fileSize bytes", validFiles, invalidFiles)

        class InvalidTypeException(val invalidFileTypes: List<String>, validFiles: List<Uri>, invalidFiles: List<Uri>) :
            ValidationException("unsupported types $invalidFileTypes", validFiles, invalidFiles)

        class UnknownSizeException(validFiles: List<Uri>, invalidFiles: List<Uri>) :
            ValidationException("unknown file size", validFiles, invalidFiles)

        class UnableEstimateSizeException(validFiles: List<Uri>, invalidFiles: List<Uri>) :
            ValidationException("unable to read file size", validFiles, invalidFiles)
    }

    companion object {
        private const val TAG = "FileValidator"
        const val MAX_FILE_COUNT = 20
        /**
         * 200 MiB, which is 209,715,200 bytes; a total equal to it still passes.
         */
        const val MAX_TOTAL_SIZE = 200L * 1024 * 1024
    }
}
