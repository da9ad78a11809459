/*
 * Picks where the splash screen leads, using subscription state, launch-intent extras and
 * navigation arguments, and then navigates either at once or after a fixed delay. onCreate fills
 * the flags through setVariables before anything reads them. If the user is not deleted and
 * mandatory permissions are granted, it may navigate straight away. onCreateView then observes the
 * shared permission LiveData and requests a result: unsubscribed users go to provisioning, and
 * subscribed users with granted permissions go through processMandatoryPermissionsGranted. Most
 * routes use goToNextView, which keeps its CountDownTimer so that onResume can start it again.
 */
package com.samsung.android.privacy.view

import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs

import app.binding.SplashBinding

import app.di.AnalyticsTracker
import app.di.Logger

import com.samsung.android.privacy.data.DeepLinkArgumentsKt
import com.samsung.android.privacy.viewmodel.MainViewModel
import com.samsung.android.privateshare.R

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import viewmodel.SplashViewModel

class SplashFragment : Fragment() {
    private lateinit var binding: SplashBinding

    /**
     * Koin scopes this view model to the fragment, while mainViewModel is shared with the host
     * activity, and that shared model carries the permission state.
     */
    private val viewModel by viewModel<SplashViewModel>()
    private val mainViewModel by sharedViewModel<MainViewModel>()
    private val safeArgs: SplashFragmentArgs by navArgs()

    /**
     * Null until goToNextView runs; after that it holds the most recent delayed navigation so that
     * onResume can start it again.
     */
    private var countDownTimer: CountDownTimer? = null

    private var isSubscribed = false
    /**
     * True only for a deep-link intent that was not launched from history and has no fileUris
     * argument, so a share launch is never treated as a deep link.
     */
    private var isDeepLink = false
    private var fromMessageApp = false
    private var number: String? = null

    /**
     * Set while a notice dialog exists and cleared by its dismiss listener, so that
     * showNoticeDialog never stacks a second copy.
     */
    private var directShareNoticeDialog: AlertDialog? = null

    companion object {
        private const val TAG = "SplashFragment"
        private const val EXTRA_KEY_PHONE_NUMBER = "EXTRA_KEY_PHONE_NUMBER"
        /**
         * Used as both the total time and the tick interval, so the timer does nothing until it
         * finishes 1500 ms later.
         */
        const val SPLASH_DURATION = 1500L
    }

    private fun setVariables() {
        isSubscribed = viewModel.isSubscribed()
        // For example, a deep-link intent launched from history gives false here, which sends it
        // down the share or home routes instead.
        isDeepLink = if (activity?.intent?.let { DeepLinkArgumentsKt.isDeepLink(it) } == true) {
            activity?.intent?.let { DeepLinkArgumentsKt.isLaunchedFromHistory(it) } == false && safeArgs.fileUris == null
        } else {
            false
        }

        // A missing extras bundle or a missing key both give false.
        fromMessageApp = safeArgs.intentExtra?.getBoolean("EXTRA_KEY_FROM_MESSAGE_APP", false) ?: false

        // Only the first phone number is used; an empty list, a missing extra or a missing list
        // leaves the number null.
        number = safeArgs.intentExtra?.getStringArrayList(EXTRA_KEY_PHONE_NUMBER)?.firstOrNull()
    }

    /**
     * setVariables must run first because isSubscribed, read just below, decides whether matchData
     * runs.
     */
    private fun initialize() {
        setVariables()
        initStatusBarColor()
        viewModel.enableIconIfDefault()

        if (isSubscribed) {
            matchData()
        }

        viewModel.removeTempFiles()
    }

    private fun initObserver() {
        // The observer lives only as long as the view. For unsubscribed users every emission leads
        // to provisioning, whether or not permissions were granted.
        mainViewModel.permissionMediatorLiveData.observe(viewLifecycleOwner) { result ->
            Logger.d(TAG, "mandatoryPermissions, $result")
            if (isSubscribed) {
                if (result.granted) {
                    processMandatoryPermissionsGranted()
                }
            } else {
                moveToProvisioning()
            }
        }
    }

    private fun initStatusBarColor() {
        activity?.window?.statusBarColor = ContextCompat.getColor(
            requireContext(),
            R.color.background_color
        )
    }

    private fun matchData() {
        viewModel.matchNonce()
        viewModel.matchUploadingLogCards()
        viewModel.matchChannel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
        printConditions()

        // Deleted users skip immediate navigation; any routing for them can only come from the
        // permission observer.
        if(!viewModel.isDeletedUser()) {
            val isMandatoryPermissionGranted = mainViewModel.isMandatoryPermissionGranted()
            Logger.i(
                TAG, "permission -> isMandatoryPermissionGranted: $isMandatoryPermissionGranted, " +
                        "isMandatoryPermissionRevokedByUserFixed: " +
                        "${mainViewModel.isAnyPermissionRevoked()}"
            )
            if (isMandatoryPermissionGranted) {
                moveStraightToNextView()
            }
        }
    }

    /**
     * Fragment transitions are handed to the shared animation handler, which receives the current
     * view.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return FragmentAnimationHandler.INSTANCE.onCreateAnimation(nextAnim, this.view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.i(TAG, "onCreateView()")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false)
        initObserver()
        // Requests a permission result right after the observer is registered, with retry false
        // and auto request only for subscribed users, matching the named arguments in
        // moveStraightToNextView.
        mainViewModel.emitPermissionResult(false, isSubscribed)
        return binding.root
    }

    /**
     * start() restarts the countdown from the full duration, so coming back to this fragment waits
     * another 1500 ms before the stored navigation runs.
     */
    override fun onResume() {
        super.onResume()
        countDownTimer?.let {
            Logger.d(TAG, "Resume navigation")
            it.start()
        }
    }

    private fun printConditions() {
        // Only the length of the phone number is logged, never its digits.
        Logger.i(
            TAG, "printConditions, shortcutId : ${safeArgs.shortcutId}" +
                    "fileUris: ${safeArgs.fileUris?.size}, " +
                    "deepLink: ${activity?.intent?.let { DeepLinkArgumentsKt.isDeepLink(it) }}, " +
                    "isLaunchedFromHistory: ${activity?.intent?.let { DeepLinkArgumentsKt.isLaunchedFromHistory(it) }}, " +
                    "arguments: $arguments, " +
                    "isDeepLink: $isDeepLink, " +
                    "isSubscribed: $isSubscribed, " +
                    "fromMessageApp: $fromMessageApp, " +
                    "number: ${number?.length}, "
        )
    }

    private fun moveToProvisioning() {
        // The silent flag keeps goToNextView from logging directions that contain the phone
        // number; the message-app route passes the number and not the file URIs.
        if (fromMessageApp) {
            goToNextView(
                SplashFragmentDirections.actionSplashFragmentToProvisioningFragment(
                    number = number
                ),
                silent = true
            )
        } else {
            goToNextView(SplashFragmentDirections.actionSplashFragmentToProvisioningFragment(safeArgs.fileUris))
        }
    }

    /**
     * Navigates immediately, with no timer, and only when a private number exists and the launch
     * is a deep link or comes from the message app; every other case is left to the permission
     * observer.
     */
    private fun moveStraightToNextView() {
        val hasPrivateNumber = mainViewModel.hasPrivateNumber()
        Logger.i(
            TAG, "hasPrivateNumber: $hasPrivateNumber $isDeepLink $fromMessageApp"
        )

        if (hasPrivateNumber) {
            mainViewModel.emitPermissionResult(
                retry = false,
                autoRequest = isSubscribed
            )

            // The deep link comes first: when both isDeepLink and fromMessageApp are true, this
            // goes to home with the launch arguments and not to the plug-in screen.
            val directions: NavDirections? = when {
                isDeepLink -> {
                    SplashFragmentDirections.actionSplashFragmentToNestedNavigationHome(
                        arguments
                    )
                }
                fromMessageApp -> {
                    SplashFragmentDirections.actionSplashFragmentToPlugInFragment(
                        number
                    )
                }
                else -> {
                    null
                }
            }

            directions?.let { navigate(directions) }
        }
    }

    private fun processMandatoryPermissionsGranted() {
        // Uses the same precedence as moveStraightToNextView. In the else branch, side-effect
        // helpers handle the navigation and return null, so only the deep-link and message-app
        // cases navigate here, and they do so at once.
        val directions: NavDirections? = when {
            isDeepLink -> {
                SplashFragmentDirections.actionSplashFragmentToNestedNavigationHome(
                    arguments
                )
            }
            fromMessageApp -> {
                SplashFragmentDirections.actionSplashFragmentToPlugInFragment(
                    number
                )
            }
            else -> {
                // A share-sheet launch carries file URIs or a shortcut id. When neither is
                // present, the user goes home after the splash delay.
                if (safeArgs.fileUris != null || safeArgs.shortcutId != null) {
                    if (mainViewModel.pendingRequest) {
                        handleDirectShare()
                        null
                    } else {
                        // With only a shortcut id and no file URIs, moveToSelectContacts does
                        // nothing.
                        moveToSelectContacts()
                        null
                    }
                } else {
                    goToNextView(SplashFragmentDirections.actionSplashFragmentToNestedNavigationHome())
                    null
                }
            }
        }
        directions?.let {
            navigate(it)
        }
    }

    private fun handleDirectShare() {
        // The location parameter of the analytics event depends only on whether the app is running
        // in the secure folder.
        val location = if (mainViewModel.isSecureFolder()) {
            "b"
        } else {
            "a"
        }
        AnalyticsTracker.INSTANCE.logEvent("705", "A710", mapOf("location" to location))
        // Runs on every emission of the channel list. The first channel whose id equals the
        // shortcut id schedules home with the shortcut and files, and return@observe ends only
        // this emission; the observer stays registered.
        viewModel.channelLogCards.observe(viewLifecycleOwner) {
            var notFound = true
            it.forEach { log ->
                if (log.channel.id == safeArgs.shortcutId) {
                    notFound = false
                    goToNextView(
                        SplashFragmentDirections.actionSplashFragmentToNestedNavigationHome(
                            arguments,
                            safeArgs.shortcutId,
                            safeArgs.fileUris
                        )
                    )
                    return@observe
                }
            }
            // An empty list, or one without a match, asks the user to pick a recipient again.
            if (notFound) {
                showNoticeDialog(
                    R.string.dialog_select_recipient_again_title,
                    R.string.dialog_select_recipient_again_description
                )
            }
        }
    }

    private fun moveToSelectContacts() {
        safeArgs.fileUris?.let {
            SplashFragmentDirections.actionSplashFragmentToNestedNavigationSelectContacts(
                fileUris = it,
                entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
            )?.let { directions ->
                goToNextView(directions)
            }
        }
    }

    private fun goToNextView(directions: NavDirections, silent: Boolean = false) {
        if (!silent) {
            Logger.d(TAG, "goToNextView: $directions")
        }
        // Fires once after SPLASH_DURATION. If the fragment is not visible at that moment, the
        // navigation is dropped until onResume starts the timer again.
        countDownTimer = object : CountDownTimer(SPLASH_DURATION, SPLASH_DURATION) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (isVisible) {
                    this@SplashFragment.navigate(directions)
                }
            }
        }.start()
    }

    private fun showNoticeDialog(title: Int, msg: Int) {
        // A second call while the dialog is showing is ignored, so repeated channel emissions do
        // not pile up dialogs.
        if (directShareNoticeDialog?.isShowing == true) {
            return
        }
        directShareNoticeDialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(R.string.button_select_again) { _, _ ->
                moveToSelectContacts()
            }
            .setNegativeButton(R.string.button_cancel) { dialog, _ ->
                dialog.cancel()
            }
            .setOnCancelListener {
                // Both the negative button and a back press cancel the dialog, which dismisses it
                // and then closes the whole activity.
                it.dismiss()
                requireActivity().finish()
            }
            .setOnDismissListener {
                // Clearing the reference lets a later emission show the dialog again.
                directShareNoticeDialog = null
            }
            .create()

        directShareNoticeDialog?.show()
    }
}
