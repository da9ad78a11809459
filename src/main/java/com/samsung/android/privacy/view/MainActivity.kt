package com.samsung.android.privacy.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.binding.ActivityMainBinding2
import app.di.Logger
import viewmodel.LoadState
import com.samsung.android.privacy.viewmodel.MainViewModel
import com.samsung.android.privateshare.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the navigation graph (start destination splashFragment). Shared files and direct-share
 * shortcuts arrive as intents and go to the splash screen as its arguments; the server version
 * check and the sign-in run here, once the splash screen has let a signed-up device through.
 */
open class MainActivity : AppCompatActivity() {

    interface ActivityCallback {
        fun onUserLeaveHint()
    }

    private val mainViewModel: MainViewModel by viewModel()
    private lateinit var binding: ActivityMainBinding2
    private var toast: Toast? = null

    /** The system prompt for the mandatory permissions; its answer is checked again as a retry. */
    private val permissionLauncher = registerForActivityResult(RequestMultiplePermissions()) {
        mainViewModel.emitPermissionResult(retry = true, autoRequest = true)
    }

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.info(TAG, "onCreate()")
        if (!mainViewModel.isScreenCaptureAllowed()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        if (savedInstanceState == null) {
            navController.setGraph(R.navigation.nav_graph, splashArgs(intent).toBundle())
        }
        initObserver()
        mainViewModel.registerSimReceiver()
        mainViewModel.checkAutomaticTime()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.checkAndGetServerVersion()
    }

    override fun onDestroy() {
        mainViewModel.unregisterSimReceiver()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        onNext(intent)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
            ?.filterIsInstance<ActivityCallback>()?.forEach { it.onUserLeaveHint() }
    }

    /** A share or shortcut that reaches the running activity starts again at the splash screen, alone on the stack. */
    open fun onNext(intent: Intent?) {
        val args = splashArgs(intent)
        if (args.fileUris != null || args.shortcutId != null) {
            navController.navigate(
                R.id.splashFragment, args.toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.nav_graph, false).build()
            )
            resetIntent()
        }
    }

    /** The intent has been handled: a later configuration change must not act on it again. */
    fun resetIntent() {
        intent = Intent()
    }

    open fun processSignInError(phoneNumberAvailability: MainViewModel.PhoneNumberAvailability) {
        Logger.info(TAG, "processSignInError: ${phoneNumberAvailability.name}")
        when (phoneNumberAvailability) {
            // Numbers no longer on the device leave their conversations; the others stay.
            MainViewModel.PhoneNumberAvailability.PHONE_NUMBER_AVAILABLE -> mainViewModel.arbitrateSubscriptions(true)
            MainViewModel.PhoneNumberAvailability.PHONE_NUMBER_UNAVAILABLE -> {
                showToast(getString(R.string.error_no_sim_card_message))
                finishAffinity()
            }
            MainViewModel.PhoneNumberAvailability.UNKNOWN_ERROR -> {}
        }
    }

    fun showToast(message: String) {
        toast?.cancel()
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).also { it.show() }
    }

    private fun initObserver() {
        mainViewModel.serverVersion.observe(this) { result ->
            when (result?.status) {
                LoadState.SUCCESS -> if (mainViewModel.isSubscribed()) mainViewModel.checkAndDoSignIn()
                LoadState.ERROR -> if (result.error == MainViewModel.ServerVersionError.MANDATORY_VERSION_IS_NOT_INSTALLED) {
                    showUpdateDialog()
                }
                else -> {}
            }
        }
        mainViewModel.signIn.observe(this) { result ->
            when (result?.status) {
                LoadState.SUCCESS -> {
                    mainViewModel.checkSubscriptionDeleteCandidateCount()
                    mainViewModel.addDynamicShortCuts()
                    if (mainViewModel.shouldShowEosDialog()) {
                        showEndOfServiceDialog()
                    }
                }
                LoadState.ERROR -> onSignInError(result.error, result.data)
                else -> {}
            }
        }
        // A screen waiting for the mandatory permissions (autoRequest: the splash screen of a signed-up
        // device, provisioning's agree button) gets the prompt, or the revoked screen when the user
        // fixed a denial; a second denial closes the app, as BaseFragment does.
        mainViewModel.permissionResult.observe(this) { result ->
            if (result.granted || !result.autoRequest) return@observe
            when {
                result.retry -> finishAffinity()
                mainViewModel.isAnyPermissionRevoked() -> navController.navigate(
                    R.id.permissionRevokedFragment, PermissionRevokedFragmentArgs(mainViewModel.permissions).toBundle()
                )
                else -> permissionLauncher.launch(mainViewModel.permissions)
            }
        }
        mainViewModel.phoneNumberAvailability.observe(this) { result ->
            if (result?.status == LoadState.ERROR) {
                result.error?.let { processSignInError(it) }
            }
        }
    }

    private fun onSignInError(error: MainViewModel.SignInError?, data: Any?) {
        Logger.info(TAG, "sign-in error: $error")
        when (error) {
            // The server wants the new notice shown: show it and sign in again under its version.
            MainViewModel.SignInError.MANDATORY_PRIVACY_NOTICE_ERROR -> {
                if (supportFragmentManager.findFragmentByTag(PrivacyNoticeDialogFragment.TAG) == null) {
                    PrivacyNoticeDialogFragment().show(supportFragmentManager, PrivacyNoticeDialogFragment.TAG)
                }
                (data as? Int)?.let { mainViewModel.saveTermVersion(it) }
            }
            MainViewModel.SignInError.PRIVATE_NUMBER_MIGRATION_REQUIRED_ERROR ->
                (data as? String)?.let { mainViewModel.migratePrivateNumber(it) }
            MainViewModel.SignInError.NETWORK_ERROR -> showToast(getString(R.string.error_network_connection_message))
            MainViewModel.SignInError.SERVER_ERROR -> showToast(getString(R.string.error_server_error))
            else -> {}
        }
    }

    private fun showUpdateDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.notification_update_title)
            .setMessage(R.string.notification_update_description)
            .setCancelable(false)
            .setPositiveButton(R.string.button_update) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                finishAffinity()
            }
            .setNegativeButton(R.string.button_cancel) { _, _ -> finishAffinity() }
            .show()
    }

    private fun showEndOfServiceDialog() {
        mainViewModel.setEosDialogShown(true)
        AlertDialog.Builder(this)
            .setMessage(R.string.end_of_service_notice)
            .setPositiveButton(R.string.button_ok) { _, _ -> }
            .show()
    }

    private fun splashArgs(intent: Intent?): SplashFragmentArgs {
        val uris = when (intent?.action) {
            Intent.ACTION_SEND -> intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let { arrayOf(it) }
            Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.toTypedArray()
            else -> null
        }
        val shortcutId = intent?.getStringExtra(Intent.EXTRA_SHORTCUT_ID)
        // A direct share to a shortcut's conversation is pending until that conversation's file
        // sheet takes the files (SplashFragment, SelectContentsFragment).
        mainViewModel.pendingRequest = shortcutId != null
        return SplashFragmentArgs(uris, intent?.extras, shortcutId)
    }

    companion object {
        private const val TAG = "MainActivity"
    }
}
