package com.samsung.android.privacy.viewmodel

import app.di.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Only logs the failure and posts no state, so observers of the file name see no change when the
 * update fails. The key passed in must be CoroutineExceptionHandler.Key, or coroutines will not
 * find this handler in their context.
 */
class UpdateFileNameExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "updateFileName error", exception)
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

/**
 * Posts an error so the traces observer can leave its loading state. As with any
 * CoroutineExceptionHandler, this runs only for uncaught exceptions in launch-style root
 * coroutines, and never for cancellation.
 */
class GetTracesExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getTraces() error", exception)
        // postValue is used because the failing coroutine may not be running on the main thread.
        model.mutableTracesState.postValue(Resource.error(Unit))
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

class GetPdfImageExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getPdfImage() error", exception)
        // Here null means "no image", so observers must handle a null value rather than wait for a
        // Resource error.
        model.mutablePdfImageState.postValue(null)
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

class GetWaterMarkTextExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getWaterMarkText() error", exception)
        // Null is the failure signal, the same as for the PDF image.
        model.mutableWaterMarkTextState.postValue(null)
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

class GetFileExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getFile() error", exception)
        // Every exception becomes FileError.UNKNOWN. No finer file error is derived here.
        model.mutableFileState.postValue(Resource.error(HistoryDetailViewModel.FileError.UNKNOWN))
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

class RevokeExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "revoke() error", exception)
        // Any revoke failure is shown as ActionError.UNKNOWN, whatever its cause.
        model.mutableRevokeState.postValue(Resource.error(HistoryDetailViewModel.ActionError.UNKNOWN))
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

class ChangeExpireTimeExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "changeExpireTime() error", exception)
        model.mutableChangeExpireTimeState.postValue(Resource.error(HistoryDetailViewModel.ActionError.UNKNOWN))
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}
