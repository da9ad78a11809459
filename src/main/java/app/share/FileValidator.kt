package app.share

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.samsung.android.privacy.data.AppPreferenceStorage

/**
 * Checks the files picked for a share: at most 20 files (the pickers' "pick-max-item"), only the
 * types of R.array.support_mime_types, and at most 200 MB in all (the size InvalidViewFileHandler
 * names). When the file transfer restriction is released only the types are checked.
 */
class FileValidator(
    private val context: Context,
    private val supportMimeTypesGetter: SupportMimeTypesGetter,
    private val appPreferenceStorage: AppPreferenceStorage
) {

    /**
     * validFiles are the files that may still be sent; null when none may.
     */
    sealed class ValidationException(
        message: String,
        val validFiles: List<Uri>?,
        val invalidFiles: List<Uri>?
    ) : Exception(message) {
        class OutOfCountException(val limit: Int, files: List<Uri>) :
            ValidationException("${files.size} files, limit $limit", null, files)

        class OutOfCapacityException(val fileSize: Long, validFiles: List<Uri>, invalidFiles: List<Uri>) :
            ValidationException("$fileSize bytes, limit $MAX_TOTAL_SIZE", validFiles, invalidFiles)

        class InvalidTypeException(val invalidFileTypes: List<String>, validFiles: List<Uri>, invalidFiles: List<Uri>) :
            ValidationException("invalid types $invalidFileTypes", validFiles, invalidFiles)

        class UnknownSizeException(files: List<Uri>) :
            ValidationException("unknown size", null, files)

        class UnableEstimateSizeException(files: List<Uri>, cause: Throwable) :
            ValidationException("unable to estimate size: ${cause.message}", null, files)
    }

    @Throws(ValidationException::class)
    fun validateFiles(fileUris: List<Uri>) {
        val released = appPreferenceStorage.sharedPreferences
            .getBoolean(AppPreferenceStorage.KEY_IS_FILE_TRANSFER_RESTRICTION_RELEASED, false)
        if (!released && fileUris.size > MAX_FILE_COUNT) {
            throw ValidationException.OutOfCountException(MAX_FILE_COUNT, fileUris)
        }

        val supportMimeTypes = supportMimeTypesGetter.getSupportMimeTypes().toSet()
        val (validFiles, invalidFiles) = fileUris.partition { supportMimeTypes.contains(getMimeType(it)) }
        if (invalidFiles.isNotEmpty()) {
            throw ValidationException.InvalidTypeException(
                invalidFiles.map { getTypeName(it) }.distinct(), validFiles, invalidFiles
            )
        }
        if (released) {
            return
        }

        var totalSize = 0L
        val sizes = try {
            fileUris.map { getFileSize(it) }
        } catch (e: Exception) {
            throw ValidationException.UnableEstimateSizeException(fileUris, e)
        }
        if (sizes.any { it == null }) {
            throw ValidationException.UnknownSizeException(fileUris.filterIndexed { i, _ -> sizes[i] == null })
        }
        val fitting = mutableListOf<Uri>()
        fileUris.forEachIndexed { i, uri ->
            totalSize += sizes[i]!!
            if (totalSize <= MAX_TOTAL_SIZE) {
                fitting.add(uri)
            }
        }
        if (totalSize > MAX_TOTAL_SIZE) {
            throw ValidationException.OutOfCapacityException(totalSize, fitting, fileUris - fitting.toSet())
        }
    }

    private fun getMimeType(uri: Uri): String? = context.contentResolver.getType(uri)
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(uri))

    private fun getExtension(uri: Uri): String =
        uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase() ?: ""

    private fun getTypeName(uri: Uri): String =
        getExtension(uri).ifEmpty { getMimeType(uri) ?: "unknown" }

    private fun getFileSize(uri: Uri): Long? {
        if (uri.scheme == "file") {
            return uri.path?.let { java.io.File(it) }?.takeIf { it.exists() }?.length()
        }
        return context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        }
    }

    companion object {
        const val MAX_FILE_COUNT = 20
        const val MAX_TOTAL_SIZE = 200L * 1024 * 1024
    }
}
