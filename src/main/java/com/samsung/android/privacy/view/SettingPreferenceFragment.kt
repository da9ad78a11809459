/*
 * Builds the settings screen from a preference XML resource and wires each row to an action:
 * toggling the launcher icon, choosing a default expiration time in a dialog, opening the contact
 * number, reset and about screens, launching a contact intent, and deregistering. Two Koin view
 * models scoped to the hosting activity feed it. The main one supplies the server version for an
 * update badge, and the settings one supplies the phone number and stores choices.
 * onCreatePreferences installs the listeners, then onViewCreated requests the phone number and
 * registers observers tied to the view lifecycle. The expiration dialog is kept in a field so its
 * callbacks can reach its buttons and onDestroyView can cancel it.
 */
package com.samsung.android.privacy.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.di.AnalyticsTracker
import app.di.Logger
import app.di.PhoneNumberFormatKt
import app.share.RtlUtilsKt
import viewmodel.LoadState
import viewmodel.SettingViewModel
import com.samsung.android.privacy.viewmodel.MainViewModel
import com.samsung.android.privateshare.R
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SettingPreferenceFragment : PreferenceFragmentCompat() {
    companion object {
        private const val TAG = "SettingPreferenceFragment"

        private const val KEY_MY_NUMBER = "myNumber"
        private const val KEY_EXPIRATION_DATE_PREFERENCE = "expirationDate"
        private const val KEY_APP_ICON_PREFERENCE = "appIcon"
        private const val KEY_CONTACT_US_PREFERENCE = "contactUs"
        private const val KEY_RESET = "reset"
        private const val KEY_ABOUT_PREFERENCE = "about"
        private const val KEY_DEREGISTER_PREFERENCE = "deregister"
    }

    /**
     * Passed as the first argument of every analytics event this screen logs.
     */
    private val screenId = "300"
    /**
     * sharedViewModel resolves against the activity, so other fragments in the same activity
     * receive these same instances.
     */
    private val viewModel: SettingViewModel by sharedViewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()
    private var dialog: AlertDialog? = null
    /**
     * Last duration in milliseconds reported by the picker's onChanged callback. It stays null
     * until the picker reports a change.
     */
    private var selectedExpirationDate: Long? = null
    private var toast: Toast? = null

    // The pending selection is only reported while the expiration dialog is showing.
    val selectExpirationDate: Long?
        get() {
            // A null or dismissed dialog counts as not shown.
            val isShown = dialog?.isShowing ?: false
            return if (isShown) selectedExpirationDate else null
        }

    private fun initObservers() {
        mainViewModel.serverVersion.observe(viewLifecycleOwner) {
            // Null emissions are ignored.
            it ?: return@observe
            val buildAppVersion = viewModel.getBuildAppVersion()
            // Only a successful load decides the badge; any other state leaves the badge as it
            // was.
            if (it.status == LoadState.SUCCESS) {
                val serverAppVersion = it.data ?: return@observe
                Logger.debug(
                    TAG,
                    "buildAppVersion: ${buildAppVersion.versionCode}, serverAppVersion: ${serverAppVersion.versionCode}"
                )
                // The badge shows only when the server versionCode is strictly greater. For
                // example, server 105 against build 104 shows it, while 104 against 104 hides it.
                findPreference<UpdateBadgePreference>(KEY_ABOUT_PREFERENCE)
                    ?.badgeIsVisible = serverAppVersion.versionCode > buildAppVersion.versionCode
            }
        }

        viewModel.phoneNumber.observe(viewLifecycleOwner) {
            // The context is null while the fragment is detached, so the summary update is
            // skipped.
            val context = context ?: return@observe
            val phoneNumber = PhoneNumberFormatKt.formatPhoneNumber(it)
            val spannable = SpannableString(phoneNumber)
            val number = ForegroundColorSpan(
                context.resources.getColor(
                    R.color.setting_summary_number_text_color,
                    context.theme
                )
            )
            // The colour span covers the whole formatted number, from index 0 to its length.
            spannable.setSpan(number, 0, phoneNumber.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            findPreference<Preference>(KEY_MY_NUMBER)?.summary = spannable
        }
    }

    private fun setIconOnAppsScreen(isChecked: Boolean) {
        Logger.debug(TAG, "setIconOnAppsScreen(), $isChecked")
        viewModel.setAppIconEnabled(isChecked)
        val msg = if (isChecked) {
            getString(R.string.setting_add_to_apps_screen_added)
        } else {
            getString(R.string.setting_add_to_apps_screen_removed)
        }
        // The chosen string is used as a format pattern, and the app name, after
        // RtlUtilsKt.applyRtlMark, fills its placeholder.
        showToast(msg.format(RtlUtilsKt.applyRtlMark(getString(R.string.app_name), requireContext())))

        // The value is "1" when the icon is turned on and "0" when it is turned off.
        AnalyticsTracker.INSTANCE.logEvent(
            screenId, "ST001",
            mapOf("value" to if (isChecked) "1" else "0")
        )
    }

    private fun showToast(msg: String) {
        // The previous toast is cancelled first, so repeated toggles replace the message instead
        // of queueing several.
        toast?.cancel()
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT).also {
            it.show()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference)

        findPreference<SwitchPreference>(KEY_APP_ICON_PREFERENCE)?.run {
            this.isVisible = viewModel.isNotDownloadType()
            this.isChecked = viewModel.isAppIconEnabled()
            this.title = requireContext().getString(R.string.setting_add_to_apps_screen).format(
                RtlUtilsKt.applyRtlMark(requireContext().getString(R.string.app_name),
                    requireContext())
            )
            // Returning true accepts the change, so the switch keeps the new checked state.
            setOnPreferenceChangeListener { _, newValue ->
                val checked = newValue as Boolean
                setIconOnAppsScreen(checked)
                true
            }
        }

        findPreference<Preference>(KEY_EXPIRATION_DATE_PREFERENCE)?.run {
            this.isVisible = true
            // The context is captured when preferences are created. If it is null then, no click
            // listener is installed and the row does nothing on tap.
            this@SettingPreferenceFragment.context?.let { context ->
                setOnPreferenceClickListener {
                    showExpirationDateDialog(
                        context, viewModel.getDefaultExpirationDate()
                    )
                    true
                }
            }
        }

        findPreference<Preference>(KEY_MY_NUMBER)?.run {
            // This event is logged when the row is set up, not when it is tapped.
            AnalyticsTracker.INSTANCE.logEvent(screenId, "ST003")
            setOnPreferenceClickListener {
                navigate(
                    SettingFragmentDirections.actionSettingFragmentToContactNumberFragment()
                )
                true
            }
        }

        findPreference<Preference>(KEY_RESET)?.run {
            setOnPreferenceClickListener {
                navigate(
                    SettingFragmentDirections.actionSettingFragmentToResetFragment()
                )
                true
            }
        }

        findPreference<UpdateBadgePreference>(KEY_ABOUT_PREFERENCE)?.run {
            title = requireContext().getString(R.string.setting_about_private_share)
                .format(RtlUtilsKt.applyRtlMark(requireContext().getString(R.string.body_app_name), requireContext()))
            setOnPreferenceClickListener {
                navigate(
                    SettingFragmentDirections.actionSettingFragmentToAboutFragment()
                )
                true
            }
        }

        findPreference<Preference>(KEY_CONTACT_US_PREFERENCE)?.run {
            isVisible = viewModel.isVocVersionSupported()
            setOnPreferenceClickListener {
                startActivity(viewModel.createContactUsIntent())
                true
            }
        }

        findPreference<Preference>(KEY_DEREGISTER_PREFERENCE)?.run {
            isVisible = viewModel.isDeregisterAllowed()
            setOnPreferenceClickListener {
                viewModel.deregister()
                true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the dialog from outliving the view. Clearing the field makes
        // selectExpirationDate return null afterwards.
        dialog?.cancel()
        dialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The number is requested before observers attach. LiveData delivers its latest value to
        // an observer once it becomes active, so a result that arrives early is still shown.
        viewModel.getMyPhoneNumber()
        initObservers()
    }

    fun showExpirationDateDialog(context: Context, expirationDateInMillis: Long) {
        val setDefaultExpirationDateDialog = SetDefaultExpirationDateDialog(
            context,
            expirationDateInMillis,
            object : DefaultExpirationDatePickerLayout.OnClickListener {
                override fun onDoneButtonState(enabled: Boolean) {
                    Logger.info(TAG, "onDoneButtonState : $enabled")
                    // This callback reads the dialog field, which is assigned only after getDialog
                    // returns, so calls made before that assignment find no dialog and change
                    // nothing.
                    dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
                }

                override fun onChanged(days: Int, hours: Int, minutes: Int) {
                    // The parts are summed as milliseconds. For example, 1 day, 2 hours and 30
                    // minutes gives 86,400,000 + 7,200,000 + 1,800,000 = 95,400,000 ms.
                    selectedExpirationDate =
                        TimeUnit.DAYS.toMillis(days.toLong()) +
                                TimeUnit.HOURS.toMillis(hours.toLong()) +
                                TimeUnit.MINUTES.toMillis(minutes.toLong())
                }

                override fun onComplete(days: Int, hours: Int, minutes: Int) {
                    // The event reports the total in minutes. The same 1 day, 2 hours and 30
                    // minutes logs "1590" (1440 + 120 + 30).
                    AnalyticsTracker.INSTANCE.logEvent(
                        screenId, "ST002",
                        mapOf(
                            "time" to "${TimeUnit.DAYS.toMinutes(days.toLong()) +
                                    TimeUnit.HOURS.toMinutes(hours.toLong()) +
                                    TimeUnit.MINUTES.toMinutes(minutes.toLong())}"
                        )
                    )
                    // The stored default uses the same millisecond sum as onChanged.
                    viewModel.storeDefaultExpireDate(
                        TimeUnit.DAYS.toMillis(days.toLong()) +
                                TimeUnit.HOURS.toMillis(hours.toLong()) +
                                TimeUnit.MINUTES.toMillis(minutes.toLong())
                    )
                }

                override fun onCancel() {}
            }
        )

        // The field must hold the dialog before show() so that onDoneButtonState can enable or
        // disable its positive button.
        dialog = setDefaultExpirationDateDialog.getDialog()
        dialog?.show()
    }
}
