/*
 * Hosts a file viewer screen: it builds a ViewerViewModel from the subclass's metadata, passes
 * local broadcasts to that view model, and leaves the screen when the channel is no longer active,
 * when the expiration observer notifies, or when Home is pressed. The broadcast receiver lives
 * from onCreate to onDestroy, while observers are tied to the view lifecycle and attached in
 * onViewCreated. The status bar is hidden in landscape and shown again when the view is destroyed.
 * Subclasses call getWaterMarkText and receive the text in onGetWaterMartText at most once per
 * view.
 */
package com.samsung.android.privacy.view

import app.stubs.semDesktopModeEnabled
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.Logger
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privateshare.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import androidx.navigation.fragment.NavHostFragment
import viewmodel.ViewerViewModel

abstract class BaseViewerFragment : BaseFragment() {
    companion object {
        private val TAG = "BaseViewerFragment:" + this::class.java.simpleName
    }

    /**
     * Lazy because metadata is an abstract property of the subclass. Its first use is in onCreate,
     * through registerBroadcastReceiver, so metadata must be readable by then.
     */
    private val viewModel by lazy { initViewModel() }

    /**
     * Null intents are dropped. Every other intent that matches the registered action is passed to
     * the view model.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                viewModel.handleBlockchainResponse(this)
            }
        }
    }

    abstract val metadata: ViewerMetadata

    /**
     * Assigned in onViewCreated before initObservers reads it. Any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewerFileExpirationObserver: ViewerFileExpirationObserver
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWindowLayout(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        viewerFileExpirationObserver =
            object : ViewerFileExpirationObserver(viewModel, viewLifecycleOwner, activity) {
                // The state value is ignored, so any notification, true or false, navigates up.
                override fun notifyChanged(state: Boolean) {
                    NavHostFragment.findNavController(this@BaseViewerFragment).navigateUp()
                }
            }
        // Must run after the assignment above, because initObservers calls check on the expiration
        // observer.
        initObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here rather than in onViewCreated keeps the receiver alive across view
        // recreation until onDestroy. It also creates the view model, because it reads
        // transactionCommittedAction.
        registerBroadcastReceiver()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.debug(TAG, "onConfigurationChanged " + newConfig.orientation)
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        setWindowLayout(isLandscape)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Shows the status bar again so the host activity is not left full screen after a
        // landscape viewer.
        enableFullScreen(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterBroadcastReceiver()
    }

    fun getWaterMarkText() {
        viewModel.loadWaterMarkText()
    }

    abstract fun onGetWaterMartText(summaryOfWaterMark: String)

    private fun initObservers() {
        viewModel.channel.observe(viewLifecycleOwner) { channel ->
            channel?.run {
                Logger.info(TAG, "channel is changed " + this.status)
                // Null channel values are skipped. Every status other than ACTIVE, whatever it is,
                // closes the viewer.
                if (this.status != ChannelStatus.ACTIVE) {
                    NavHostFragment.findNavController(this@BaseViewerFragment).navigateUp()
                }
            }
        }
        viewerFileExpirationObserver.check { toastId ->
            showToast(toastId)
        }
        viewModel.waterMarkText.observe(viewLifecycleOwner) {
            Logger.debug(TAG, "waterMarkText received ${it.isNullOrEmpty()}")
            if (Logger.isDebug()) Logger.verbose(TAG, it.toString())
            it?.run {
                onGetWaterMartText(this)
            }
            // All observers for this owner are removed after the first emission, even a null one.
            // A null first value therefore means onGetWaterMartText is never called for this view.
            viewModel.waterMarkText.removeObservers(viewLifecycleOwner)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                NavHostFragment.findNavController(this).navigateUp()
                // The Home (up) item is consumed here. Every other item falls through to the
                // default handling.
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The default message is resolved with getString at call time, so this needs an attached
     * fragment.
     */
    fun showErrorToastAndFinish(
        errorMessage: String = getString(R.string.viewer_corrupted)
    ) {
        Logger.debug(TAG, "showErrorToastAndFinish")
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun enableFullScreen(enable: Boolean) {
        Logger.info(TAG, "enableFullScreen : $enable")
        // 1 means the device is running in DeX (desktop) mode
        if (resources.configuration.semDesktopModeEnabled != 1) {
            // API 30 and above use the window insets controller, which is a no-op when it is null.
            // Older releases toggle FLAG_FULLSCREEN instead.
            if (Build.VERSION.SDK_INT >= 30) {
                Logger.info(TAG, "This is over R os")
                if (enable) {
                    requireActivity().window.insetsController?.hide(WindowInsets.Type.statusBars())
                } else {
                    requireActivity().window.insetsController?.show(WindowInsets.Type.statusBars())
                }
            } else {
                if (enable) {
                    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                } else {
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        } else {
            Logger.info(TAG, "This is dex mode")
        }
    }

    private fun initViewModel(): ViewerViewModel {
        val launchArg = this.metadata
        if (Logger.isDebug()) {
            Logger.verbose(TAG, "initViewModel(), metadata: $launchArg")
        }
        // Koin receives channelId and fileKey, in that order, as the view model's parameters, with
        // no qualifier.
        return this.getViewModel(null, ViewerViewModel::class) { parametersOf(launchArg.channelId, launchArg.fileKey) }
    }

    private fun registerBroadcastReceiver() {
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(broadcastReceiver, IntentFilter(viewModel.transactionCommittedAction))
    }

    private fun unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(broadcastReceiver)
    }

    /**
     * Here enable means landscape: true hides the status bar and false shows it.
     */
    private fun setWindowLayout(enable: Boolean) {
        Logger.debug(TAG, "setScreenLayout $enable")
        enableFullScreen(enable)
    }
}
