/*
 * Offers two independent ways to wipe app state. cleanApplicationData runs the injected cleaner in
 * viewModelScope on the injected dispatcher. resetApplication calls the platform's
 * clearApplicationUserData synchronously on the caller's thread.
 */
package viewmodel

import android.app.ActivityManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.share.ApplicationDataCleaner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ResetApplicationDialogViewModel(
    private val activityManager: ActivityManager,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val applicationDataCleaner: ApplicationDataCleaner,
) : ViewModel() {

    fun cleanApplicationData() {
        viewModelScope.launch(coroutineDispatcher) {
            applicationDataCleaner.clean()
            // Logged only after clean returns normally.
            Logger.info(TAG, "clean data")
        }
    }

    fun resetApplication() {
        Logger.info(TAG, "reset()")
        // The platform clears this app's data.
        activityManager.clearApplicationUserData()
    }

    companion object {
        private const val TAG = "ResetApplicationDialogViewModel"
    }
}
