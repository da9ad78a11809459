/*
 * Shows the about screen: the build version name with a server-environment suffix, links to the
 * terms detail screens, and a version button whose text and action follow a ButtonState. Server
 * version results from mainViewModel.serverVersion are turned into a state by comparing version
 * codes, and updateButton then redraws the description, button and progress bar from
 * currentButtonState. Holding the version area for four seconds opens a dialog that switches the
 * button to SEND_VOC, saving the earlier state in previousButtonState so that pressing the button
 * restores it. onCreateView inflates binding before calling the init methods, because they all
 * read it.
 */
package com.samsung.android.privacy.view

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.samsung.android.privacy.data.ServerAppVersion
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privateshare.R
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.di.Logger
import app.binding.AboutBaseBinding
import viewmodel.AboutViewModel
import viewmodel.LoadState
import app.share.ServerEnvironmentProvider
import app.share.StoreIntentProvider

class AboutFragment : BaseFragment() {

    /**
     * Each value selects one branch of updateButton, which sets the description text, the button
     * label and what a click on the button does.
     */
    enum class ButtonState {
        LOADING,
        LATEST_VERSION_INSTALLED,
        NEW_VERSION_AVAILABLE,
        NEED_TO_RETRY,
        SEND_VOC
    }

    private val viewModel: AboutViewModel by viewModel()

    private val jumpToStoreIntentBuilder: StoreIntentProvider by inject()

    /**
     * Stays null until the observer or the dialog sets it; while it is null, updateButton only
     * hides the progress bar.
     */
    private var currentButtonState: ButtonState? = null
    /**
     * Set only when the state moves into SEND_VOC from another state, so confirming the dialog
     * twice never saves SEND_VOC as the state to return to.
     */
    private var previousButtonState: ButtonState? = null
    lateinit var binding: AboutBaseBinding

    private fun initToolbar() {
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
            (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)

        (requireActivity() as? AppCompatActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun initBuildAppVersion() {
        val version = viewModel.buildAppVersion

        // The environment suffix is appended before formatting: versionName "1.2.3" on the STG
        // server gives "1.2.3 (STG)", and any environment other than DEV or STG adds nothing.
        binding.versionName.text = String.format(
            getString(R.string.setting_version_name),
            "${version.versionName}${
                when (viewModel.server) {
                    ServerEnvironmentProvider.ServerEnvironment.DEV -> " (DEV)"
                    ServerEnvironmentProvider.ServerEnvironment.STG -> " (STG)"
                    else -> ""
                }
            }"
        )
    }

    private fun initObserver() {
        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed; null
        // emissions are skipped and do not redraw.
        mainViewModel.serverVersion.observe(viewLifecycleOwner) {
            it ?: return@observe

            val version = viewModel.buildAppVersion

            Logger.debug(TAG, "serverAppVersion observed $it")
            when (it.status) {
                LoadState.SUCCESS -> {
                    // If the success data is null, currentButtonState is left unchanged and
                    // updateButton redraws the previous state.
                    binding.progressBar.visibility = View.GONE

                    (it.data as ServerAppVersion?)?.run {
                        Logger.debug(
                            TAG,
                            "buildAppVersion: ${version.versionCode}, serverAppVersion: $versionCode"
                        )
                        // The comparison is strict: build 105 against server 106 gives
                        // NEW_VERSION_AVAILABLE, while 106 against 106 gives
                        // LATEST_VERSION_INSTALLED.
                        currentButtonState = if (version.versionCode < versionCode) {
                            ButtonState.NEW_VERSION_AVAILABLE
                        } else {
                            ButtonState.LATEST_VERSION_INSTALLED
                        }
                    }
                }
                LoadState.LOADING -> currentButtonState = ButtonState.LOADING
                LoadState.ERROR -> currentButtonState = ButtonState.NEED_TO_RETRY
            }
            updateButton()
        }
    }

    private fun initView() {
        binding.openSourceLicense.setOnClickListener {
            navigate(AboutFragmentDirections.actionAboutFragmentToTncDetailFragment(
                TermsType.OPEN_SOURCE_LICENSES))
        }
        binding.privacyNotice.setOnClickListener {
            navigate(AboutFragmentDirections.actionAboutFragmentToTncDetailFragment(
                TermsType.PRIVACY_POLICY))
        }
        // The dialog opens only after the area has been held for 4000 ms without the touch being
        // lifted or cancelled.
        binding.versionInfoArea.setOnVeryLongClickListener(listener = { showAskSendVocDialog() }, durationInMilli = 4000)
    }

    // Runs the listener once the view has been held down for the given time.
    private fun View.setOnVeryLongClickListener(listener: () -> Unit, durationInMilli: Long) {
        // onTouch returns true for every event, so the touch is treated as handled and the view's
        // own touch handling does not run.
        this.setOnTouchListener(object : View.OnTouchListener {
            private val handler = Handler()

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when {
                    (event?.action == MotionEvent.ACTION_DOWN) -> {
                        // Each press queues the listener to run after durationInMilli; if the
                        // touch is still down at that point, the listener fires.
                        handler.postDelayed({ listener() }, durationInMilli)
                    }
                    (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) -> {
                        // Passing null removes every pending callback on this handler, so
                        // releasing early cancels the queued listener; ACTION_MOVE events do not
                        // cancel it.
                        handler.removeCallbacksAndMessages(null)
                    }
                }
                return true
            }
        })
    }

    private fun showAskSendVocDialog() {
        AlertDialog.Builder(context)
            .setTitle(R.string.send_voc_hidden_dialog_title_ps)
            .setMessage(R.string.send_voc_hidden_dialog_message_ps)
            .setPositiveButton(R.string.button_ok) { _, _ ->
                if (currentButtonState != ButtonState.SEND_VOC) {
                    // For example, LATEST_VERSION_INSTALLED is saved here when the state moves to
                    // SEND_VOC, and that saved state is kept if the dialog is confirmed again.
                    previousButtonState = currentButtonState
                    currentButtonState = ButtonState.SEND_VOC
                }
                updateButton()
            }
            .setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.cancel() }
            .setOnCancelListener { dialog -> dialog.dismiss() }
            .create()
            .show()
    }

    private fun updateButton() {
        // The progress bar is hidden first, so every state except LOADING leaves it hidden.
        binding.progressBar.visibility = View.GONE

        when (currentButtonState) {
            ButtonState.LOADING -> {
                binding.progressBar.visibility = View.VISIBLE
            }
            ButtonState.LATEST_VERSION_INSTALLED -> {
                binding.versionDescription.text =
                    getString(R.string.setting_version_description_latest_version_installed)
                // INVISIBLE, unlike GONE, keeps the button's space in the layout.
                binding.versionUpdate.visibility = View.INVISIBLE
            }
            ButtonState.NEW_VERSION_AVAILABLE -> {
                binding.versionDescription.text =
                    getString(R.string.setting_version_description_new_version_available)
                binding.versionUpdate.text = getString(R.string.setting_about_update)
                binding.versionUpdate.visibility = View.VISIBLE
                // Each redraw replaces the click listener, so the button always runs the action
                // for the state that was drawn last.
                binding.versionUpdate.setOnClickListener {
                    startActivity(jumpToStoreIntentBuilder.createStoreIntent())
                }
            }
            ButtonState.NEED_TO_RETRY -> {
                binding.versionDescription.text =
                    getString(R.string.setting_error_could_not_check_for_updates)
                binding.versionUpdate.text = getString(R.string.setting_about_retry)
                binding.versionUpdate.visibility = View.VISIBLE
                // The result of the new check comes back through the serverVersion observer, which
                // then sets the state again.
                binding.versionUpdate.setOnClickListener { mainViewModel.checkAndGetServerVersion() }
            }
            ButtonState.SEND_VOC -> {
                binding.versionUpdate.text = getString(R.string.send_voc_hidden_button)
                binding.versionUpdate.visibility = View.VISIBLE
                binding.versionUpdate.setOnClickListener {
                    viewModel.sendVoc()
                    // Goes back to the state saved when the dialog was confirmed and redraws the
                    // button for it.
                    currentButtonState = previousButtonState
                    updateButton()
                }
            }
            else -> return
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.about_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Handles the toolbar's up arrow by moving back in the navigation graph.
            android.R.id.home -> {
                NavHostFragment.findNavController(this).navigateUp()
                return true
            }
            // Opens the system app-details settings for this package; this branch has no return,
            // so it continues to super.onOptionsItemSelected.
            R.id.information -> {
                val intent = Intent().apply {
                    action = SETTINGS_PACKAGE_NAME
                    data = Uri.parse("package:${requireContext().packageName}")
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    addCategory(Intent.CATEGORY_DEFAULT)
                }
                startActivity(intent)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.debug(TAG, "onCreateView()")

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_about,
            container,
            false
        )

        // The init calls come after inflation because each one reads binding.
        initView()
        initObserver()
        initToolbar()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        // Fills in the version name line, which does not depend on the server result.
        initBuildAppVersion()
    }

    companion object {
        private const val TAG = "AboutFragment"
        private const val SETTINGS_PACKAGE_NAME = "android.settings.APPLICATION_DETAILS_SETTINGS"
    }
}
