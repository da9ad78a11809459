/*
 * Finds the apps that can receive the invitation URL as shared plain text and publishes them
 * through LiveData as a Resource. loadOthersApps sets LOADING at once and then queries the package
 * manager on the injected dispatcher. It sorts the matches by display label, drops this app's own
 * entries and maps each match to its icon, label and ActivityInfo. Any exception thrown in that
 * coroutine goes to OthersAppsErrorHandler, which logs it and posts an error Resource in place of
 * the pending LOADING state.
 */
package com.samsung.android.privacy.viewmodel

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.Collections
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

private const val TAG = "InvitationOthersViewModel"

class InvitationOthersViewModel(
    private val invitationUrl: String,
    private val context: Context,
    private val packageManager: PackageManager,
    private val coroutineDispatcher: CoroutineDispatcher,
) : ViewModel() {
    data class OthersApp(val icon: Drawable, val name: String, val activityInfo: ActivityInfo)

    /**
     * Added to the launch context as its CoroutineExceptionHandler, so a failure while querying or
     * loading icons and labels ends here; the posted error carries Unit as its payload and no
     * data.
     */
    private class OthersAppsErrorHandler(
        private val model: InvitationOthersViewModel,
    ) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "getOthersApps() error", exception)
            model.mutableResult.postValue(Resource.error(Unit))
        }
    }

    /**
     * Written from the background coroutine with postValue and from loadOthersApps with value;
     * othersAppsResult exposes the same object read-only.
     */
    private val mutableResult =
        MutableLiveData<Resource<List<OthersApp>, Unit>>()
    val othersAppsResult: LiveData<Resource<List<OthersApp>, Unit>> = mutableResult

    companion object {
    }

    fun loadOthersApps() {
        // Assigning value directly requires a main-thread caller, and it lets observers see
        // LOADING before the background query starts.
        mutableResult.value = Resource.loading()
        val exceptionHandler = OthersAppsErrorHandler(model = this@InvitationOthersViewModel)
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            // TIRAMISU (API 33) added the ResolveInfoFlags overload; older releases take an int,
            // and both branches pass no flags.
            val queryIntentActivities = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                packageManager.queryIntentActivities(
                    createShareIntent(),
                    0
                )
            } else {
                packageManager.queryIntentActivities(
                    createShareIntent(),
                    PackageManager.ResolveInfoFlags.of(0L)
                )
            }
            // The list is sorted in place before filtering, and filter and map keep that order, so
            // the published list stays in label order.
            Collections.sort(
                queryIntentActivities,
                ResolveInfo.DisplayNameComparator(packageManager)
            )
            // Drops activities belonging to this app's own package, so the app never offers itself
            // as a share target.
            val others = queryIntentActivities.filter {
               it.activityInfo.packageName != context.packageName
            }.map {
                OthersApp(
                    it.loadIcon(packageManager),
                    it.loadLabel(packageManager).toString(),
                    it.activityInfo
                )
            }
            mutableResult.postValue(
                Resource.success(data = others)
            )
        }
    }

    /**
     * Builds the same ACTION_SEND text intent that loadOthersApps uses for its query, with the
     * invitation URL as EXTRA_TEXT.
     */
    fun createShareIntent() = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_TEXT, invitationUrl)
        type = "text/plain"
    }
}
