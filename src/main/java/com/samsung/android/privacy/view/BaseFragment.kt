/*
 * Base fragment that screens extend: it runs a permission check when its view is created, shows
 * error dialogs and toasts, and logs lifecycle events. In onViewCreated it observes its own view
 * model and the activity-shared main view model, asks whether a subscription is available, then
 * asks the view model to check needPermissions with retry false. The answer comes back through
 * permissionResult and either calls a hook or opens the system prompt. Both the prompt and the
 * settings screen come back through launchers that check again with retry true. Subclasses react
 * by overriding the open hook methods, and only one finish-type error dialog is shown at a time.
 */
package com.samsung.android.privacy.view

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.samsung.android.privacy.viewmodel.BaseViewModel
import com.samsung.android.privacy.viewmodel.MainViewModel
import com.samsung.android.privacy.viewmodel.Resource
import com.samsung.android.privateshare.R
import viewmodel.LoadState
import app.di.Logger
import app.share.ExpiryCheck
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

open class BaseFragment : Fragment() {

    /**
     * Class name
     */
    private val TAG: String = "BaseFragment:" + this.javaClass.simpleName

    /**
     * Telephony checker
     */
    private val telephonyChecker: ExpiryCheck by inject()

    /**
     * Holds only dialogs shown with isFinishType true. While one is showing, showErrorDialog
     * returns early for any new error, finish-type or not, until the dismiss listener clears this
     * field.
     */
    private var finishErrorDialog: AlertDialog? = null
    /**
     * Nothing here sets this; it is only dismissed in onDestroy.
     */
    var dialog: AlertDialog? = null
    var toast: Toast? = null

    /**
     * Worked out once during construction, so it reflects isExpired and the SDK level at that
     * moment. When isExpired is false, only contacts is requested, plus notifications on API 33
     * and up. When it is true, phone state is added, and phone numbers too from API 30. For
     * example, API 31 with isExpired true gives three permissions: contacts, phone state and phone
     * numbers.
     */
    open var needPermissions = if (!telephonyChecker.isExpired()) {
        if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.POST_NOTIFICATIONS                 // for notification
            )
        } else {
            arrayOf(
                Manifest.permission.READ_CONTACTS
            )
        }
    } else {
        if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.POST_NOTIFICATIONS                 // for notification
            )
        } else if (Build.VERSION.SDK_INT >= 30) {
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS
            )
        } else {
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE
            )
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. The result code is only logged; coming back from the settings
     * screen always triggers a new check with retry true.
     */
    private val permissionActivityLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            Logger.info(TAG, "permissionActivityLauncher " + result.resultCode)
            viewModel.requestPermissions(needPermissions, retry = true)
        }

    /**
     * The per-permission result map is only logged. The view model checks the permissions again
     * itself, and retry true means a denial now ends the task.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            RequestMultiplePermissions()
        ) { result ->
            Logger.info(TAG, "requestPermissionLauncher " + result)
            viewModel.requestPermissions(needPermissions, retry = true)
        }

    /**
     * View model
     */
    private val viewModel: BaseViewModel by viewModel()


    /**
     * Scoped to the activity, so every fragment in the same activity sees the same serverVersion
     * and the same revocation checks.
     */
    val mainViewModel: MainViewModel by sharedViewModel()

    /**
     * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again on each onViewCreated. This is why the method must run only after the view
     * exists.
     */
    private fun initObserver() {
        viewModel.let {
            // When granted, the screen is notified. A denial after a retry closes the whole task.
            // On the first check, if isAnyPermissionRevoked returns true,
            // onPermissionRevokedByUserFixed is called; otherwise the system prompt is launched.
            it.permissionResult.observe(viewLifecycleOwner) { result ->
                Logger.debug(TAG, "permission check(), $result")
                if (result.granted) {
                    onPermissionGranted()
                } else if (result.retry) {
                    requireActivity().finishAffinity()
                } else {
                    if (mainViewModel.isAnyPermissionRevoked(needPermissions).also {
                            Logger.debug(TAG,"mandatoryPermissions revokedByUserFixed: $it")
                        }) {
                        onPermissionRevokedByUserFixed()
                    } else {
                        requestPermissionLauncher.launch(needPermissions)
                    }
                }
            }
            // Only an explicit false calls the hook; true and null are ignored.
            it.subscriptionAvailability.observe(viewLifecycleOwner) { result ->
                when (result) {
                    false -> {
                        onActiveSubscriptionNotAvailable()
                    }

                    else -> {}
                }
            }

        }
        mainViewModel.let {
            // Only a SUCCESS status calls the hook; a null resource and any other status do
            // nothing.
            it.serverVersion.observe(viewLifecycleOwner) { result: Resource<*, *>? ->
                when (result?.status) {
                    LoadState.SUCCESS -> {
                        onServerAppVersionFetched()
                    }

                    else -> {

                    }
                }
            }
        }
    }

    fun isNetworkConnected() = viewModel.isNetworkConnected()

    /**
     * The OK button cancels the dialog, and so does the back key. Cancelling runs the cancel
     * listener, which dismisses the dialog and, for the finish type, closes every activity in the
     * task. Dialogs that are not finish-type are not stored, so onDestroy does not dismiss them.
     */
    fun showErrorDialog(title: String? = null, message: String, isFinishType: Boolean) {
        Logger.debug(TAG, "showErrorDialog $title $message $isFinishType")
        if (finishErrorDialog != null && finishErrorDialog?.isShowing == true) {
            return
        }
        val messageBox = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.button_ok) { dialogInterface, _ ->
                dialogInterface.cancel()
            }
            .setOnCancelListener {
                it.dismiss()
                if (isFinishType) {
                    activity?.finishAffinity()
                }
            }
            .setOnDismissListener {
                // Clearing the field lifts the early-return guard so the next error can be shown.
                if (isFinishType) {
                    finishErrorDialog = null
                }
            }

        if (!title.isNullOrEmpty()) {
            messageBox.setTitle(title)
        }
        val ad = messageBox.create()
        // The dialog is stored before show() so the guard already sees it as showing.
        if (isFinishType)
            finishErrorDialog = ad
        ad.show()
    }

    fun showNetworkErrorDialog(isFinishType: Boolean) {
        val title = getString(R.string.error_network_connection_title)
        val message = getString(R.string.error_network_connection_message)
        showErrorDialog(title, message, isFinishType)
    }

    fun showNetworkErrorToast() {
        val message = getString(R.string.error_network_connection_message)
        showToast(message)
    }

    fun showServerErrorDialog(isFinishType: Boolean) {
        val message = getString(R.string.error_server_error)
        showErrorDialog(null, message, isFinishType)
    }

    /**
     * Cancelling the previous toast makes quick repeated calls replace the message rather than
     * queue up behind it.
     */
    fun showToast(message: String) {
        toast?.cancel()
        val mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        mToast.show()
        toast = mToast
    }

    /**
     * Opens this app's details page in system settings. When the user returns,
     * permissionActivityLauncher runs the permission check again. If no activity can handle the
     * intent, the error is only logged and no check follows.
     */
    fun startPermissionSettingActivity() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addCategory(Intent.CATEGORY_DEFAULT)

        intent.data = Uri.parse("package:${activity?.packageName}")
        try {
            permissionActivityLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.error(TAG, "startPermissionSettingActivity failed: ${e.message}", e)
        }
    }

    /**
     * Uses the decor view's window token. It does nothing when the fragment has no activity or
     * window.
     */
    fun hideKeyboard() {
        val decorView = activity?.window?.decorView
        if (decorView != null) {
            val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
    }

    /**
     * Called in both onCreate and onResume so the color is applied again when this screen comes
     * back after another one changed it.
     */
    open fun initStatusBarColor() {
        activity?.window?.statusBarColor = ContextCompat.getColor(
            requireContext(),
            R.color.background_with_round_box_color
        )
    }

    /**
     * The base version only dismisses a pending finish-type dialog. dismiss() runs the dismiss
     * listener, which clears the field, but not the cancel listener, so the activity is not
     * finished.
     */
    open fun getNavigationToTncDetailFragment() {
        Logger.debug(TAG, "getNavigationToTncDetailFragment")
        finishErrorDialog?.dismiss()
    }

    /**
     * Hands nextAnim and the current view to the shared handler; transit and enter are not used.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return FragmentAnimationHandler.INSTANCE.onCreateAnimation(nextAnim, view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBarColor()
        Logger.info(TAG, "onCreate: $this")
    }

    /**
     * Dismisses the tracked dialogs so their windows do not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.info(TAG, "onDestroy $this")
        dialog?.dismiss()
        finishErrorDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        Logger.info(TAG, "onPause")
    }

    open fun onPermissionGranted() {
        Logger.debug(TAG, "onPermissionGranted")
    }

    open fun onPermissionRevokedByUserFixed() {
        Logger.debug(TAG, "onPermissionRevokedByUserFixed")
    }

    open fun onActiveSubscriptionNotAvailable() {
        Logger.debug(TAG, "onActiveSubscriptionNotAvailable")
    }

    open fun onServerAppVersionFetched() {
        Logger.debug(TAG, "onServerAppVersionFetched")
    }

    override fun onResume() {
        super.onResume()

        Logger.info(TAG, "onResume")
        initStatusBarColor()
    }


    fun isSecureFolder(): Boolean {
        return mainViewModel.isSecureFolder()
    }

    override fun onStart() {
        super.onStart()
        Logger.info(TAG, "onStart")
    }

    override fun onStop() {
        super.onStop()
        Logger.info(TAG, "onStop")
    }


    /**
     * Order matters: the observers are attached first, then the subscription check runs, then the
     * permission check with retry false. On this first pass a denial leads to the revoked hook or
     * the system prompt instead of closing the task.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(TAG, "onViewCreated()")
        initObserver()
        viewModel.checkActiveSubscriptionAvailability()
        viewModel.requestPermissions(needPermissions, retry = false)
    }

    /**
     * navigateUp returns false when there is nothing to go back to, and then the activity is
     * finished. findNavController throws IllegalStateException when the fragment is not inside a
     * navigation host, and that case also just finishes the activity.
     */
    @Suppress("DEPRECATION")
    open fun onBackPressed() {
        try {
            if (!findNavController().navigateUp()) {
                requireActivity().finish()
            }
        } catch (ex: IllegalStateException) {
            Logger.warn(TAG, "not use navigation")
            activity?.finish()
        }
    }

    /**
     * Empty by default; subclasses override it with their own identifier.
     */
    open val screenId: String
        get() = ""
}
