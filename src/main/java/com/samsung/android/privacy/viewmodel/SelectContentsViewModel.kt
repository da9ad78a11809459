/*
 * Holds the user's picked content URIs, runs them through the file validator and turns the usable
 * ones into shared files with a total size for sending. validateFileUris must run before send: it
 * stores the selection and publishes a success or error resource on fileUris, and send reads that
 * published status to choose which URIs to load. Both results are exposed as read-only LiveData
 * backed by private mutable holders, and send loads files on the injected dispatcher.
 */
package com.samsung.android.privacy.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.share.FileValidator
import app.share.ResolutionGetter
import app.share.SharedFileGetter
import app.di.Logger
import viewmodel.LoadState
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.SharedFile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal class SelectContentsViewModel(
    application: Application,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val fileValidator: FileValidator,
    private val sharedFileGetter: SharedFileGetter,
    private val appPreferenceStorage: AppPreferenceStorage,
    private val resolutionGetter: ResolutionGetter
) : AndroidViewModel(application) {
    private val mutableFileUris:
            MutableLiveData<Resource<List<Uri>, FileValidator.ValidationException>> = MutableLiveData()
    val fileUris: LiveData<Resource<List<Uri>, FileValidator.ValidationException>> = mutableFileUris

    private val mutableSendResult = MutableLiveData<Resource<SendData, Unit>>()
    val sendResult: LiveData<Resource<SendData, Unit>> = mutableSendResult

    data class SendData(
        val sharedFiles: List<SharedFile>,
        val totalFileSize: Long
    )

    /**
     * Last list passed to validateFileUris, kept even when validation fails; send uses it only
     * when validation succeeded.
     */
    private var selectedUris = emptyList<Uri>()

    /**
     * Reads a stored flag that defaults to false when it has never been written.
     */
    fun isFileTransferRestrictionReleased() =
        appPreferenceStorage.sharedPreferences.getBoolean("KEY_IS_FILE_TRANSFER_RESTRICTION_RELEASED", false)

    fun getFileResolution(sharedFile: SharedFile) = resolutionGetter.getResolution(sharedFile.file)

    fun send() {
        /**
         * Set synchronously so observers see loading before the background work starts; later
         * updates use postValue because they come from the dispatcher thread.
         */
        mutableSendResult.value = Resource.loading()
        /**
         * Any exception thrown in the launched block, including the IllegalArgumentException cases
         * below, ends up here and becomes an error result with no payload.
         */
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Logger.error(TAG, "send error", exception)
            mutableSendResult.postValue(Resource.error(Unit))
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            // A null fileUris value means validateFileUris was never called, so send fails; a
            // still-loading status fails too.
            val validUris = fileUris.value?.let {
                when (it.status) {
                    LoadState.SUCCESS -> selectedUris
                    // On failed validation only the exception's validFiles list is sent, not the
                    // whole selection.
                    LoadState.ERROR -> fileUris.value?.error?.validFiles
                    else -> throw IllegalArgumentException("fileValidation Loading...")
                }
            } ?: throw IllegalArgumentException("Invalid files")
            // Sizes are summed in bytes and then integer-divided by 1024*1024, so 1,572,864 bytes
            // gives 1 and anything below 1,048,576 bytes gives 0.
            val sharedFiles = sharedFileGetter.getSharedFiles(validUris)
            // Total size in megabytes
            val totalSize = sharedFiles.map { it.file.length() }.sum() / (1024 * 1024)
            mutableSendResult.postValue(
                Resource.success(SendData(sharedFiles, totalSize))
            )
        }
    }

    fun validateFileUris(fileUris: List<Uri>) {
        try {
            // Stored before validation so the selection is kept even if validateFiles throws.
            selectedUris = fileUris
            fileValidator.validateFiles(fileUris)
            mutableFileUris.value = Resource.success(fileUris)
        } catch (e: FileValidator.ValidationException) {
            // The error resource carries both the exception and the full list that was checked.
            mutableFileUris.value = Resource.error(e, fileUris)
        }
    }

    companion object {
        private const val TAG = "SelectContentsViewModel"
    }
}
