/*
 * Runs the onboarding screen where the user agrees to the privacy notice, grants permissions and
 * signs up, then sends them on to the next screen based on the subscriptions that come back. A tap
 * on agree leads to doAgree once the server version has loaded. doAgree records the agreement and
 * requests permissions. A granted permission result triggers doSignUp, and the signUpStatus
 * observer then passes a successful result to processSubscriptions. That step either shows a
 * phone-number dialog or goes straight to completeSignUpThenGoToNextViews. The flag fields and the
 * saved dialog type, number and subscriptions are written to the Bundle so that an open dialog and
 * the permission layout come back after the view is recreated.
 */
package com.samsung.android.privacy.view

import com.google.gson.Gson

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

import app.binding.ProvisioningBaseBinding
import app.share.DeviceTypeGetter
import app.di.Logger

import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privacy.data.SubscriptionKt
import com.samsung.android.privacy.viewmodel.MainViewModel

import com.samsung.android.privateshare.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import viewmodel.LoadState
import viewmodel.ProvisioningViewModel

/**
 * Depends on mainViewModel for the server version, the permission results and sign-in, and on
 * viewModel for legal-mode checks, agreement and sign-up.
 */
class ProvisioningFragment : BaseFragment() {

    companion object {
        private const val TAG = "ProvisioningFragment"
        /**
         * Compared with subscriptions.size in processSubscriptions: a list of size 1 holds only
         * the private-number entry.
         */
        private const val ONLY_PRIVATE_NUMBER = 1
        /**
         * A list of size 2 is the private number plus one SIM; every other size goes to the
         * multi-SIM branch.
         */
        private const val PRIVATE_NUMBER_AND_SINGLE_SIM = 2

        /**
         * Bundle keys written in onSaveInstanceState and read in handleSavedInstanceState;
         * KEY_HAS_WARNING_DIALOG holds a DialogType ordinal, not a name.
         */
        private const val KEY_IS_SIGN_UP_ERROR_PROCESSED = "keyIsSignUpErrorProcessed"
        private const val KEY_HAS_PERMISSION_OBSERVER = "keyHasPermissionObserver"
        private const val KEY_HAS_WARNING_DIALOG = "keyHasWarningDialog"
        private const val KEY_HAS_PRIVATE_NUMBER = "keyHasPrivateNumber"
        private const val KEY_SAVED_SUBSCRIPTIONS = "keySavedSubscriptions"
        private const val KEY_SHOWED_PERMISSION = "keyShowedPermission"
    }

    /**
     * Only ordinals are stored in currentDialogType and the Bundle, so reordering these entries
     * changes what saved state means. restoreDialog rebuilds only the three phone-number dialogs.
     */
    enum class DialogType {
        NONE,
        CAN_NOT_READ_PHONE_NUMBER_DIALOG,
        PRIVATE_NUMBER_FOR_SECURE_FOLDER_DIALOG,
        DETECT_MULTI_SIM_DIALOG,
        SET_AUTOMATIC_TIME_DIALOG,
        NETWORK_ERROR_DIALOG,
        SERVER_ERROR_DIALOG,
        NOT_SUPPORT_DIALOG,
        COMMON_ERROR_DIALOG
    }

    private val viewModel: ProvisioningViewModel by viewModel()

    /**
     * fileUris and number decide the destination in completeSignUpThenGoToNextViews.
     */
    private val safeArgs: ProvisioningFragmentArgs by navArgs()
    override val screenId: String
        get() = "110"

    private val textLinkDecorator: TextLinkDecorator by inject()
    private val alreadyV3UserExceptionHandler: AlreadyV3UserExceptionHandler by inject()

    /**
     * Left empty; permission requests instead go through mainViewModel.emitPermissionResult in
     * checkPermissions.
     */
    override var needPermissions: Array<String> = arrayOf()

    private lateinit var binding: ProvisioningBaseBinding

    /**
     * Set only by doAgree. While it is true, onStart repeats the permission check and a SUCCESS
     * server version calls doAgree again.
     */
    private var isAgreed: Boolean = false
    /**
     * Set when agree is tapped before the server version has loaded; processProgressBarUI clears
     * it and calls doAgree once SUCCESS arrives.
     */
    private var isAgreeRequested: Boolean = false
    /**
     * Stops the same sign-up error from being handled twice when signUpStatus delivers its stored
     * ERROR to a new observer. doSignUp resets it, and so does ALREADY_SIGNED_UP.
     */
    private var isSignUpErrorProcessed: Boolean = false
    /**
     * True once setPermissionObserver has attached permissionObserver. It is saved so
     * initObservers attaches the observer again after recreation, and it is cleared on a sign-up
     * error.
     */
    private var hasPermissionObserver: Boolean = false
    private var currentDialogType = DialogType.NONE.ordinal
    /**
     * Number shown by the two private-number dialogs, kept so restoreDialog can show them again.
     */
    private var savedPrivateNumber = ""
    /**
     * One Gson JSON string per subscription, so the multi-SIM list fits in a Bundle string array;
     * restoreDialog parses them back.
     */
    private var savedSubscriptions: Array<String>? = null

    override fun initStatusBarColor() {
        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.background_color)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Logs only how many file URIs arrived, never the URIs themselves.
        Logger.info(TAG, "onCreateView(), args: ${safeArgs.fileUris?.size}")

        // Inflates with AppTheme whatever the host activity's theme is.
        val themedInflater = inflater.cloneInContext(
            ContextThemeWrapper(activity, R.style.AppTheme)
        )

        // setModel lets the layout's binding expressions read viewModel.
        binding = DataBindingUtil.inflate<ProvisioningBaseBinding>(
            themedInflater,
            R.layout.fragment_provisioning,
            container,
            false
        ).apply { setModel(viewModel) }

        // Must run before initView and initObservers: restoreDialog reads currentDialogType and
        // the saved values, and initObservers reads hasPermissionObserver.
        savedInstanceState?.let(::handleSavedInstanceState)

        context?.run {
            activity?.window?.navigationBarColor =
                ContextCompat.getColor(this, R.color.background_color)
        }

        initView()
        initObservers()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Brings the checkbox and button back in line with viewModel.privacyNoticeAgreed, which
        // outlives the view. In this mode agree stays disabled until the box is checked.
        if (viewModel.isLegalInformationDisplayed()) {
            binding.crossBorderCheckBox.isChecked = viewModel.privacyNoticeAgreed
            binding.agreeButton.isEnabled = viewModel.privacyNoticeAgreed
        }
        setMaxFontScaleSize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.info(
            TAG,
            "onSaveInstanceState(), $isSignUpErrorProcessed, $hasPermissionObserver, $currentDialogType"
        )
        // A dialog that exists but was dismissed has nothing to restore. When dialog is null the
        // comparison is false, so the stored type is kept.
        if (dialog?.isShowing == false) {
            currentDialogType = DialogType.NONE.ordinal
        }
        outState.run {
            putBoolean(KEY_IS_SIGN_UP_ERROR_PROCESSED, isSignUpErrorProcessed)
            putBoolean(KEY_HAS_PERMISSION_OBSERVER, hasPermissionObserver)
            putInt(KEY_HAS_WARNING_DIALOG, currentDialogType)
            putString(KEY_HAS_PRIVATE_NUMBER, savedPrivateNumber)
            putStringArray(KEY_SAVED_SUBSCRIPTIONS, savedSubscriptions)
            // Lets handleSavedInstanceState reopen the permission layout when it was visible.
            putBoolean(KEY_SHOWED_PERMISSION, binding.permissionArea.visibility == View.VISIBLE)
        }
    }

    override fun onStart() {
        super.onStart()
        // On each return to the foreground after agreeing, permissions are checked again, so
        // granting them elsewhere can still lead to sign-up.
        if (isAgreed) {
            checkPermissions()
        }
    }

    /**
     * Each read uses the current field as its default, so a missing key leaves the field
     * unchanged; the keys read here are removed afterwards.
     */
    private fun handleSavedInstanceState(savedInstanceState: Bundle) {
        isSignUpErrorProcessed = savedInstanceState.getBoolean(
            KEY_IS_SIGN_UP_ERROR_PROCESSED, isSignUpErrorProcessed
        )
        savedInstanceState.remove(KEY_IS_SIGN_UP_ERROR_PROCESSED)

        hasPermissionObserver = savedInstanceState.getBoolean(
            KEY_HAS_PERMISSION_OBSERVER, hasPermissionObserver
        )
        savedInstanceState.remove(KEY_HAS_PERMISSION_OBSERVER)

        currentDialogType = savedInstanceState.getInt(KEY_HAS_WARNING_DIALOG, currentDialogType)
        savedInstanceState.remove(KEY_HAS_WARNING_DIALOG)

        savedPrivateNumber =
            savedInstanceState.getString(KEY_HAS_PRIVATE_NUMBER, savedPrivateNumber)
        savedInstanceState.remove(KEY_HAS_PRIVATE_NUMBER)

        // Null when the key is absent; restoreDialog then skips rebuilding the multi-SIM dialog.
        savedSubscriptions = savedInstanceState.getStringArray(KEY_SAVED_SUBSCRIPTIONS)

        if (savedInstanceState.getBoolean(KEY_SHOWED_PERMISSION)) {
            showPermissionLayout()
        }
    }

    /**
     * The text is the cross-border sentence followed by the details label. The decorator makes the
     * label a link to the privacy notice, and its second callback toggles the checkbox.
     */
    private fun initCrossBoarderLinkContent() {
        val fullContent = "${(getString(R.string.provisioning_cross_border_data_transfer))} ${
            getString(R.string.provisioning_link_details)
        }"
        val linkContent =
            getString(R.string.provisioning_link_details)
        textLinkDecorator.decorateLink(
            requireContext(),
            fullContent,
            linkContent,
            binding.crossBorderCheckboxText,
            {
                navigate(ProvisioningFragmentDirections.actionProvisioningFragmentToTncDetailFragment(
                        TermsType.PRIVACY_NOTICE
                    )
                )
            },
            {
                processCrossBorderCheckBoxSwitchEvent()
            }
        )
    }

    private fun initLinkContent() {
        try {
            // The first matching mode wins: legal information displayed, then legal information
            // accepted, otherwise the non-GDPR text.
            textLinkDecorator.decoratePrivacyNoticeLink(
                requireContext(),
                when {
                    viewModel.isLegalInformationDisplayed() -> R.string.provisioning_link_content_kvkk
                    viewModel.isLegalInformationAccepted() -> R.string.provisioning_link_content_gdpr_lgpd
                    else -> R.string.provisioning_link_content_non_gdpr
                },
                binding.linkContentText,
                {
                    navigate(ProvisioningFragmentDirections.actionProvisioningFragmentToTncDetailFragment(
                            TermsType.PRIVACY_NOTICE
                        )
                    )
                }
            )
        } catch (e: IllegalArgumentException) {
            // A bad link setup is logged and shown as a general error toast instead of crashing
            // the screen.
            Logger.error(TAG, "initLinkContent: ${e.message}", e)
            showToast(getString(R.string.error_common_error))
        }
    }

    private fun initObservers() {
        viewModel.signUpStatus.observe(viewLifecycleOwner, Observer { result ->
            result?.let { resource ->
                Logger.debug(TAG, "signUp observed: ${resource.status}")
                when (resource.status) {
                    // Detaching the permission observer stops a later permission result from
                    // starting another sign-up on its own. The controls are unlocked, and the
                    // error is handled only once.
                    LoadState.ERROR -> {
                        mainViewModel.permissionResult.removeObserver(permissionObserver)
                        hasPermissionObserver = false
                        setUIEnable(true)
                        resource.error?.takeIf { isSignUpErrorProcessed.not() }?.run {
                            processSignUpError(this)
                        }
                    }

                    LoadState.LOADING -> {
                        setUIEnable(false)
                    }

                    // Hides the progress bar, asks mainViewModel to sign in, then routes on the
                    // returned subscriptions.
                    LoadState.SUCCESS -> {
                        binding.progressBar.visibility = View.GONE
                        mainViewModel.checkAndDoSignIn()
                        resource.data?.let { subscriptions ->
                            Logger.debug(TAG, "subscriptions: ${subscriptions.size}")
                            processSubscriptions(subscriptions)
                        }
                    }
                }
            }
        })

        // The server version drives the progress bar and completes any pending agreement.
        mainViewModel.serverVersion.observe(viewLifecycleOwner, Observer { result ->
            result?.run {
                Logger.debug(TAG, "serverAppVersion observed $this")
                processProgressBarUI(status)
            }
        })

        // Attaches the permission observer again after recreation if it was attached before.
        if (hasPermissionObserver) {
            setPermissionObserver()
        }
    }

    /**
     * A property, so that the same instance can be removed in the ERROR branch. A granted result
     * is the only path to doSignUp.
     */
    private val permissionObserver = Observer<MainViewModel.PermissionResult> { result ->
        Logger.debug(TAG, "mandatoryPermissions, $result")
        if (result.granted) {
            doSignUp()
        }
    }

    private fun processSignUpError(error: ProvisioningViewModel.SignUpError) {
        Logger.error(TAG, error.name)
        // Set before dispatch so that a stored ERROR delivered again is ignored. ALREADY_SIGNED_UP
        // clears it straight away and shows nothing.
        isSignUpErrorProcessed = true

        when (error) {
            ProvisioningViewModel.SignUpError.ALREADY_SIGNED_UP -> {
                isSignUpErrorProcessed = false
            }

            ProvisioningViewModel.SignUpError.NOT_SUPPORT_DEVICE -> {
                showNotSupportDialog(true)
            }

            ProvisioningViewModel.SignUpError.SERVER_ERROR,
            ProvisioningViewModel.SignUpError.NO_PRIVACY_NOTICE_VERSION_CODE -> {
                showServerErrorDialog(true)
            }

            ProvisioningViewModel.SignUpError.NETWORK_ERROR -> {
                showNetworkErrorDialog(true)
            }

            ProvisioningViewModel.SignUpError.ALREADY_V3_USER -> {
                // Refreshes the server version and gives its LiveData to the handler, which
                // observes it on this view's lifecycle.
                mainViewModel.checkAndGetServerVersion()
                alreadyV3UserExceptionHandler.handle(
                    mainViewModel.serverVersion,
                    viewLifecycleOwner,
                    context,
                    activity
                )
            }

            else -> {
                showCommonErrorDialog(true)
            }
        }
    }

    private fun initView() {
        if (viewModel.isLegalInformationDisplayed()) {
            binding.crossBorderCheckboxArea.setOnClickListener {
                Logger.debug(TAG, "crossBorderCheckboxArea clicked")
                processCrossBorderCheckBoxSwitchEvent()
            }
            initCrossBoarderLinkContent()
        }

        binding.agreeButton.run {
            setText(R.string.button_continue)
            setOnClickListener {
                // In legal-required mode the first tap only reveals the permission layout; a
                // second tap goes on to agreement.
                if (viewModel.isLegalInformationRequired() && binding.permissionArea.visibility == View.GONE) {
                    showPermissionLayout()
                } else {
                    // doAgree returns Unit, which is never null, so the run block runs only when
                    // the server version is missing or not SUCCESS. It then marks the request as
                    // pending and fetches the version, and processProgressBarUI finishes the
                    // agreement.
                    mainViewModel.serverVersion.value?.takeIf { it.status == LoadState.SUCCESS }?.let {
                        doAgree()
                    } ?: run {
                        isAgreeRequested = true
                        mainViewModel.checkAndGetServerVersion()
                    }
                }
            }
        }

        with(binding) {
            // The add-icon option appears only when both checks pass. INVISIBLE rather than GONE
            // keeps its space in the layout.
            if (viewModel.isNotDownloadedApp() && viewModel.isAppIconEnabled().not()) {
                addIconCheckboxArea.visibility = View.VISIBLE
                addIconCheckboxText.text = String.format(
                    getString(R.string.setting_add_to_apps_screen), getString(R.string.app_name)
                )
                addIconCheckboxArea.setOnClickListener { addIconCheckBox.toggle() }
            } else {
                addIconCheckboxArea.visibility = View.INVISIBLE
            }
        }
        initLinkContent()

        // restore dialog to previous state
        restoreDialog()
    }

    private fun processCrossBorderCheckBoxSwitchEvent() {
        // Toggling keeps the checkbox, viewModel.privacyNoticeAgreed and the agree button's
        // enabled state the same.
        binding.crossBorderCheckBox.toggle()
        viewModel.privacyNoticeAgreed = binding.crossBorderCheckBox.isChecked
        binding.agreeButton.isEnabled = viewModel.privacyNoticeAgreed
    }

    private fun processProgressBarUI(status: LoadState?) {
        when (status) {
            LoadState.ERROR -> {
                // ERROR and SUCCESS hide the bar with INVISIBLE, while setUIEnable hides it with
                // GONE.
                binding.progressBar.visibility = View.INVISIBLE
            }

            LoadState.LOADING -> {
                binding.progressBar.visibility = View.VISIBLE
            }

            LoadState.SUCCESS -> {
                Logger.debug(TAG, "serverAppVersion Success")
                binding.progressBar.visibility = View.INVISIBLE
                // A SUCCESS value here leads to doAgree only once the user has tapped agree or has
                // already agreed. A new view observing a LiveData that already holds SUCCESS
                // receives it again.
                if (isAgreeRequested || isAgreed) {
                    isAgreeRequested = false
                    doAgree()
                }
            }

            else -> {}
        }
    }

    private fun showCannotReadPhoneNumberDialog(privateNumber: String) {
        Logger.debug(TAG, "showCannotReadPhoneNumberDialog")

        // With an empty number nothing is shown and the dialog state stays as it was.
        if (privateNumber.isEmpty()) {
            Logger.error(TAG, "cant show CannotReadPhoneNumberDialog due to empty private number")
            return
        }

        // Prevents a second dialog from stacking on one that is already open, including when
        // restoreDialog and a new sign-up result both ask for one.
        if (dialog?.isShowing == true) {
            return
        }
        currentDialogType = DialogType.CAN_NOT_READ_PHONE_NUMBER_DIALOG.ordinal
        savedPrivateNumber = privateNumber
        // Cannot be cancelled, so the only way out is OK, which finishes sign-up. The title
        // depends on the device type, and the when covers both PHONE and TABLET.
        dialog = AlertDialog.Builder(context)
            .setTitle(
                when (viewModel.getDeviceType()) {
                    DeviceTypeGetter.DeviceType.PHONE -> R.string.error_cannot_read_phone_number_on_phone_title
                    DeviceTypeGetter.DeviceType.TABLET -> R.string.error_cannot_read_phone_number_on_tablet_title
                }
            )
            .setMessage(
                String.format(
                    getString(R.string.error_cannot_read_phone_number_message),
                    privateNumber
                )
            )
            .setPositiveButton(R.string.button_ok) { _, _ ->
                completeSignUpThenGoToNextViews()
            }
            .setCancelable(false)
            .create()
        dialog?.show()
    }

    private fun showPrivateNumberForSecureFolderDialog(privateNumber: String) {
        Logger.debug(TAG, "showPrivateNumberForSecureFolderDialog")
        // Records the type and number before showing, so the dialog can be rebuilt after
        // recreation. OK finishes sign-up.
        currentDialogType = DialogType.PRIVATE_NUMBER_FOR_SECURE_FOLDER_DIALOG.ordinal
        savedPrivateNumber = privateNumber
        dialog = AlertDialog.Builder(context)
            .setTitle(
                R.string.error_private_number_for_secure_folder_title
            )
            .setMessage(
                String.format(
                    "%s\n%s\n%s",
                    getString(R.string.error_private_number_for_secure_folder_message_1),
                    privateNumber,
                    getString(R.string.error_private_number_for_secure_folder_message_2)
                )
            )
            .setPositiveButton(R.string.button_ok) { _, _ ->
                completeSignUpThenGoToNextViews()
            }
            .setCancelable(false)
            .create()
        dialog?.show()
    }

    private fun showDetectMultiSimDialog(subscriptions: List<Subscription>) {
        Logger.debug(TAG, "showDetectMultiSimDialog")
        currentDialogType = DialogType.DETECT_MULTI_SIM_DIALOG.ordinal
        // Saved in the order received, before sorting, so restoreDialog passes the same list back
        // in.
        savedSubscriptions = subscriptions.map { Gson().toJson(it) }.toTypedArray()
        // Rows are sorted by SIM slot and labelled with slot + 1; for example, slots [1, 0] are
        // shown as SIM 1 for slot 0, then SIM 2 for slot 1.
        val phoneNumbers = subscriptions.sortedBy { it.simSlotIndex }.map {
            String.format(
                getString(R.string.provisioning_multi_sim_select_sim_phone_number_item),
                it.simSlotIndex + 1,
                it.phoneNumber
            )
        }.toTypedArray()
        val popUpAdapter = ArrayAdapter(
            requireActivity(), android.R.layout.select_dialog_singlechoice, phoneNumbers
        )
        // -1 means no row is selected at first; the first tap stores the row and enables OK.
        var selectedIndex = -1
        dialog = AlertDialog.Builder(context)
            .setSingleChoiceItems(popUpAdapter, selectedIndex) { dialog, which ->
                selectedIndex = which
                (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    isEnabled = true
                }
            }
            .setTitle(R.string.provisioning_multi_sim_select_popup_title)
            .setPositiveButton(R.string.button_ok) { _, _ ->
                if (selectedIndex in subscriptions.indices) {
                    // The list items are shown sorted by SIM slot
                    viewModel.saveHashedPhoneNumber(subscriptions.sortedBy { it.simSlotIndex }[selectedIndex])
                    completeSignUpThenGoToNextViews()
                }
            }
            .setCancelable(false)
            .create()
        dialog?.show()
        // Must come after show(), because AlertDialog has no button to return before that; OK
        // stays disabled until a row is chosen.
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
    }

    private fun showNotSupportDialog(isTermsScreen: Boolean) {
        // Records the type, then hands off to the shared error dialog.
        currentDialogType = DialogType.NOT_SUPPORT_DIALOG.ordinal
        showErrorDialog(
            null,
            String.format(getString(R.string.not_support_device), getString(R.string.app_name)),
            isTermsScreen
        )
    }

    private fun showCommonErrorDialog(isTermsScreen: Boolean) {
        // Records the type, then hands off to the shared error dialog.
        currentDialogType = DialogType.COMMON_ERROR_DIALOG.ordinal
        showErrorDialog(
            null,
            getString(R.string.error_common_error),
            isTermsScreen
        )
    }

    private fun completeSignUpThenGoToNextViews() {
        // Enables the launcher icon only if it is still off and the user ticked the box, then
        // confirms this with a toast.
        if (viewModel.isAppIconEnabled().not() && binding.addIconCheckBox.isChecked) {
            viewModel.enableAppIcon()
            showToast(
                String.format(
                    getString(R.string.setting_add_to_apps_screen_added),
                    getString(R.string.app_name)
                )
            )
        }
        mainViewModel.checkAndGetServerVersion()
        val fileUris = safeArgs.fileUris
        Logger.debug(
            TAG,
            "fileUris ${fileUris?.size}, number ${safeArgs.number?.length}"
        )
        // Destination priority: shared files go to contact selection with the SHARE_SHEET entry;
        // otherwise a number goes to the plug-in screen; otherwise the user goes home.
        val direction = fileUris?.let {
            ProvisioningFragmentDirections.actionProvisioningFragmentToNestedNavigationSelectContacts(
                it, SelectContactsFragment.Companion.Entry.SHARE_SHEET
            )
        } ?: safeArgs.number?.let { number ->
            activity?.findNavController(R.id.nav_host_fragment)?.run {
                // Pop the current destination off the back stack
                popBackStack()
            }
            // Passes the number as PlugInFragmentArgs, and setPopUpTo stops an earlier plug-in
            // entry from staying under the new one.
            activity?.findNavController(R.id.nav_host_fragment)?.run {
                // Navigate to plug in view
                navigate(
                    R.id.plugInFragment,
                    PlugInFragmentArgs(number).toBundle(),
                    NavOptions.Builder()
                        // Pop up to and including the plug-in destination
                        .setPopUpTo(R.id.plugInFragment, true).build()
                )
            }
            // This branch has already navigated, so it leaves before the shared navigate call.
            return
        } ?: run {
            // Navigate home if there is no arg
            ProvisioningFragmentDirections.actionProvisioningFragmentToNestedNavigationHome()
        }
        navigate(direction)
    }

    private fun checkPermissions() {
        Logger.info(TAG, "handlePermission")
        // The observer is attached before the permission request so the result is not missed.
        if (hasPermissionObserver.not()) {
            setPermissionObserver()
        }
        mainViewModel.emitPermissionResult(false, true)
    }

    private fun doAgree() {
        // The order is: set the flag, record the agreement, then request permissions; a granted
        // result leads to sign-up.
        isAgreed = true
        viewModel.agreePrivacyNotice()
        checkPermissions()
    }

    private fun doSignUp() {
        // Ignores a call while a sign-up is in flight, so repeated permission results or taps
        // cannot start duplicate requests.
        if (viewModel.signUpStatus.value?.status == LoadState.LOADING) {
            Logger.warn(TAG, "Pressing agree button is still loading")
        } else {
            // Cleared so the error of this new attempt is handled.
            isSignUpErrorProcessed = false
            viewModel.signUp()
        }
    }

    private fun showPermissionLayout() {
        // Swaps the main content for the permission explanation.
        binding.permissionArea.visibility = View.VISIBLE
        binding.overallLayout?.visibility = View.GONE
    }

    // Called with the subscriptions delivered by a successful sign-up.
    private fun processSubscriptions(subscriptions: List<Subscription>) {
        // A successful sign-up must contain a private-number entry. Without one this throws inside
        // the observer.
        val privateNumber = subscriptions.find { it.phoneNumberSource.isPrivateNumber() }?.phoneNumber
            ?: throw IllegalStateException("Private number is not found in Subscription")

        when (subscriptions.size) {
            ONLY_PRIVATE_NUMBER -> {
                Logger.debug(TAG, "subscription result: only private number")
                // Checked in order: device user, then registered device user, then no
                // subscriptions; an added user who has a phone number falls through and continues.
                when {
                    viewModel.isDeviceUser() -> {
                        Logger.debug(TAG, "ownerUser")
                        showCannotReadPhoneNumberDialog(privateNumber)
                        return
                    }

                    viewModel.isDeviceUserRegistered() -> {
                        Logger.debug(TAG, "secureFolder")
                        showPrivateNumberForSecureFolderDialog(privateNumber)
                        return
                    }

                    // A count of zero or less means the added user has no readable number.
                    viewModel.getSubscriptionCount() <= 0 -> {
                        Logger.debug(TAG, "addedUser without phone number")
                        showCannotReadPhoneNumberDialog(privateNumber)
                        return
                    }

                    else -> {
                        Logger.debug(TAG, "addedUser with phone number")
                    }
                }
                completeSignUpThenGoToNextViews()
            }

            PRIVATE_NUMBER_AND_SINGLE_SIM -> {
                // No phone number is chosen or saved for a single SIM.
                Logger.debug(TAG, "subscription result: private number + single-sim")
                completeSignUpThenGoToNextViews()
            }

            else -> {
                // The dialog gets the list returned by SubscriptionKt.getPhoneNumbers, not the raw
                // subscriptions.
                Logger.debug(TAG, "subscription result: private number + multi-sim")
                // multi-SIM case
                showDetectMultiSimDialog(SubscriptionKt.getPhoneNumbers(subscriptions))
            }
        }
    }

    private fun restoreDialog() {
        Logger.info(TAG, "restoreDialog: $currentDialogType")

        // A dialog that is already showing is left alone.
        val isShowing = dialog?.isShowing ?: false
        Logger.info(TAG, "isShowing: $isShowing")
        if (!isShowing) {
            when (currentDialogType) {
                DialogType.CAN_NOT_READ_PHONE_NUMBER_DIALOG.ordinal -> {
                    showCannotReadPhoneNumberDialog(
                        savedPrivateNumber
                    )
                    return
                }

                DialogType.PRIVATE_NUMBER_FOR_SECURE_FOLDER_DIALOG.ordinal -> {
                    showPrivateNumberForSecureFolderDialog(
                        savedPrivateNumber
                    )
                    return
                }

                // Returns even when savedSubscriptions is null, so the multi-SIM type is kept
                // without a dialog.
                DialogType.DETECT_MULTI_SIM_DIALOG.ordinal -> {
                    savedSubscriptions?.let {
                        showDetectMultiSimDialog(it.map { item -> Gson().fromJson(item, Subscription::class.java) })
                    }
                    return
                }
            }
        }
        // Reached for every other stored type, clearing it so it is not saved again.
        currentDialogType = DialogType.NONE.ordinal
    }

    /**
     * Locks or unlocks the controls during sign-up. Links react to taps only while a
     * LinkMovementMethod is set, so null turns them off.
     */
    private fun setUIEnable(enable: Boolean) {
        binding.agreeButton.isClickable = enable
        binding.addIconCheckboxArea.isClickable = enable
        binding.linkContentText.setLinksClickable(enable)
        binding.crossBorderCheckboxArea.isClickable = enable
        binding.crossBorderCheckboxText.isClickable = enable
        binding.crossBorderCheckboxText.setLinksClickable(enable)
        binding.progressBar.visibility = if (enable) View.GONE else View.VISIBLE
        binding.crossBorderCheckboxText.movementMethod = if (enable) LinkMovementMethod() else null
        binding.linkContentText.movementMethod = if (enable) LinkMovementMethod() else null
    }

    /**
     * Limits how large system font scaling can make the listed texts.
     */
    private fun setMaxFontScaleSize() {
        FontScaleSizeSetter.set(
            listOf(
                binding.welcomeTitle,
                binding.welcomeGuideSummary,
                binding.welcomeGuideDescription,
                binding.addIconCheckboxText,
                binding.linkContentText,
                binding.crossBorderCheckboxText,
                binding.permissionTitle,
                binding.permissionContactTitle,
                binding.permissionContactDescription,
                binding.permissionCallTitle,
                binding.permissionCallDescription,
                binding.permissionOptimizeText,
                binding.permissionPhotosVideosTitle,
                binding.permissionPhotosVideosDescription,
                binding.permissionMusicAudioTitle,
                binding.permissionMusicAudioDescription,
                binding.permissionNotificationsTitle,
                binding.permissionNotificationsDescription,
                binding.permissionBottomDesc
            ),
            FontScaleSizeSetter.FontScaleType.LARGE
        )
    }

    private fun setPermissionObserver() {
        // Removes every observer this view's lifecycle has on permissionResult first, so
        // permissionObserver is never registered twice.
        mainViewModel.permissionResult.removeObservers(viewLifecycleOwner)
        mainViewModel.permissionResult.observe(viewLifecycleOwner, permissionObserver)
        hasPermissionObserver = true
    }
}
