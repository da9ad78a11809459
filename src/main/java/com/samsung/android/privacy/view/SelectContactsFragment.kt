/*
 * Lets the user pick recipients (device contacts, a typed number or members) for the file URIs in
 * the navigation arguments, choose an expiration and which of their own numbers sends, and then
 * hands the job to SenderService. Nothing is wired until onPermissionGranted runs: it validates
 * the files, checks battery optimisation and only then calls initObservers, which registers every
 * LiveData observer and click listener and ends by loading members. Each selection goes through
 * the view model, and its result LiveData drives the toolbar title, the chip list, the contact
 * list highlighting and the send button together. The send button observes the LiveData returned
 * by sendData, may ask the user to confirm numbers lacking a country code, then starts the service
 * and either opens the invitation screen or goes back. The isSent flag is shared between send and
 * that observer: once set, the next SUCCESS the observer sees is skipped without sending.
 */
package com.samsung.android.privacy.view

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.android.flexbox.FlexboxLayoutManager
import com.samsung.android.privacy.data.Contact
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.RecipientSubscription
import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.worker.SendDataGetter
import com.samsung.android.privacy.worker.SenderService
import com.samsung.android.privateshare.R
import app.binding.MainScreenBindingBase
import app.binding.MyNumberListBinding
import app.di.AnalyticsTracker
import app.di.Logger
import app.di.ViewExtKt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit
import viewmodel.LoadState
import viewmodel.SelectContactsViewModel

/**
 * Also acts as the listener of SelectedContactAdapter, so taps on a chip come back through onClick
 * and changes in the chip count come back through onItemSizeChanged.
 */
class SelectContactsFragment : BaseFragment(), SelectedContactAdapter.Listener {

    companion object {
        private const val TAG = "SelectContactsFragment"

        /**
         * A width in dp. initView multiplies it by the display density and rounds it to place the
         * popup: at density 3.0 this is 252 * 3 + 0.5 = 756.5, so 756 px are taken off the toolbar
         * width.
         */
        private const val MY_NUMBER_POPUP_AND_RIGHT_MARGIN_WIDTH = 252

        /**
         * Read from safeArgs.entry. It chooses which code string is passed to
         * invalidViewFileHandler when file validation fails.
         */
        enum class Entry {
            SHARE_SHEET, CHANNEL_LIST
        }
    }

    /**
     * Supplies entry and fileUris; fileUris is the list that is validated once permissions are
     * granted.
     */
    private val safeArgs: SelectContactsFragmentArgs by navArgs()

    private val viewModel: SelectContactsViewModel by viewModel()
    private val avatarCache: AvatarCache by inject()
    private val defaultAvatarBackgroundCache: DefaultAvatarBackgroundCache by inject()
    private val invalidViewFileHandler: InvalidViewFileHandler by inject()

    /**
     * Lazy, so each adapter is built on first use. initContactAdapter and initMyNumberAdapter call
     * requireContext, so they must not be touched before the fragment is attached.
     */
    private val selectedContactAdapter: SelectedContactAdapter by lazy { initSelectedContactAdapter() }
    private val contactAdapter: ContactAdapter by lazy { initContactAdapter() }
    private val myNumberAdapter: MyNumberAdapter by lazy { initMyNumberAdapter() }

    /**
     * Set in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, and
     * most methods below read it.
     */
    private lateinit var binding: MainScreenBindingBase
    private lateinit var popupWindow: PopupWindow
    private lateinit var bindingPopupWindowMyNumber: MyNumberListBinding
    private lateinit var onBackPressedCallBack: OnBackPressedCallback

    /**
     * Set by send when it navigates to the invitation screen, and cleared by the send observer,
     * which skips one SUCCESS while it is set.
     */
    private var isSent: Boolean = false
    /**
     * Takes the trimmed keyword as it was just before each query change. It is written in
     * onQueryTextChange and not read anywhere in this class.
     */
    private var previousKeyword: String? = null

    /**
     * Depends on whether mainViewModel reports a secure folder. It is used for the screen-view log
     * in onCreateView and as the screen of the send analytics event.
     */
    override val screenId: String
        get() = when (mainViewModel.isSecureFolder()) {
            true -> "701"
            false -> "101"
        }

    /**
     * Adds to the base class list: on API 33 and later the three READ_MEDIA permissions replace
     * READ_EXTERNAL_STORAGE. The same array is handed on when the permission-revoked screen opens.
     */
    override var needPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            super.needPermissions + arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
            )
        } else {
            super.needPermissions + arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

    /**
     * Only starts validation. The outcome comes back through fileResourceLive, and the ERROR
     * branch there may call this again with the valid subset.
     */
    private fun checkConditions(list: List<Uri>) {
        viewModel.validateFiles(list)
    }

    /**
     * Receives the contact picker result. The "result" string list from the extras goes to
     * selectFromContacts. If the data, the extras or the list is missing, the result is only
     * logged and the selection stays as it was.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            Logger.info(TAG, "activityLauncher ${activityResult.resultCode}")
            activityResult.data?.extras?.getStringArrayList("result")
                ?.let { viewModel.selectFromContacts(it) }
                ?: Logger.info(TAG, "activityResult is null")
        }

    /**
     * Whatever result code the system screen returns, the check runs again with true. The
     * ignoreBatteryStateLive observer then acts on whatever state the view model reports.
     */
    private val batteryActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            Logger.info(TAG, "batteryActivityLauncher ${activityResult.resultCode}")
            viewModel.checkIgnoreBatteryOptimize(true)
        }

    /**
     * Uses both requireContext and LayoutInflater.from(this.context); the first throws if the
     * fragment is detached.
     */
    private fun initContactAdapter(): ContactAdapter {
        val context = requireContext()
        val inflater = LayoutInflater.from(this.context)
        val onClickListener = object : ContactAdapter.OnClickListener {
            override fun onClick(receiver: Any) {
                // Clearing the query with submit true fires onQueryTextChange with an empty
                // string, so the keyword is reset and the full list is shown again before the
                // tapped receiver is selected.
                binding.searchView.setQuery("", true)
                select(receiver)
            }
        }

        return ContactAdapter(context, inflater, onClickListener)
    }

    /**
     * A tap on a number selects that subscription and closes the popup. popupWindow is created in
     * onCreateView, which runs before the popup can be opened.
     */
    private fun initMyNumberAdapter(): MyNumberAdapter {
        val inflater = LayoutInflater.from(requireContext())
        val listener = object : MyNumberAdapter.OnClickListener {
            override fun onClick(subscription: Subscription) {
                viewModel.selectSubscription(subscription)
                popupWindow.dismiss()
            }
        }

        val context = requireContext()

        return MyNumberAdapter(inflater, listener, context)
    }

    private fun initObservers() {
        // Only a disabled state is acted on. With isConfirmation set, the user has already been
        // asked, so a toast is shown and the task is closed. Otherwise the system request screen
        // is opened.
        viewModel.ignoreBatteryStateLive.observe(viewLifecycleOwner) {
            Logger.debug(TAG, "ignore battery optimize result : $it")
            if (!it.isEnabled) {
                if (it.isConfirmation) {
                    Toast.makeText(
                        requireContext(),
                        R.string.toast_deny_turn_off_battery_optimization,
                        Toast.LENGTH_SHORT
                    ).show()
                    // finishAffinity finishes this activity and every activity below it in the
                    // same task that shares its affinity.
                    requireActivity().finishAffinity()
                } else {
                    // The package: URI names this app, so the system dialog asks about exempting
                    // this app only.
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                        val appPackage = this@SelectContactsFragment.requireContext().packageName
                        data = Uri.parse("package:$appPackage")
                    }
                    batteryActivityLauncher.launch(intent)
                }
            }
        }

        // Only ERROR states are handled here; any other status does nothing.
        viewModel.fileResourceLive.observe(viewLifecycleOwner) {
            it?.let {
                when (it.status) {
                    LoadState.ERROR -> {
                        Logger.info(TAG, "fileValidation() ${it.error}")

                        // Each known entry passes its own code with the data and error to the
                        // handler. Any other entry is only logged.
                        when (safeArgs.entry) {
                            Entry.SHARE_SHEET -> invalidViewFileHandler.handle(
                                "100",
                                it.data,
                                it.error
                            )
                            Entry.CHANNEL_LIST -> invalidViewFileHandler.handle(
                                "200",
                                it.data,
                                it.error
                            )
                            else -> {
                                Logger.debug(TAG, "${safeArgs.entry} invalid")
                            }
                        }

                        Logger.info(
                            TAG, "valid: ${it.error?.validFiles?.size}, " +
                                    "invalid: ${it.error?.invalidFiles?.size}"
                        )

                        // If no valid files are left, the screen closes. Otherwise only the valid
                        // files are validated again, and that result returns to this same
                        // observer.
                        if (it.error?.validFiles.isNullOrEmpty()) {
                            onBackPressed()
                        } else {
                            it.error?.validFiles?.let { it1 -> checkConditions(it1) }
                        }
                    }
                    else -> {}
                }
            }
        }

        // A null list is ignored.
        viewModel.members.observe(viewLifecycleOwner) { members ->
            members?.let {
                Logger.debug(TAG, "members(), ${members.size}")

                // The empty-state text is chosen as follows: empty members and an empty keyword
                // give the no-active-connections text. Empty members with a keyword, for example
                // after typing "abc", give no-result-found. A non-empty list also sets
                // no-result-found.
                binding.noContactsText.text = getString(
                    when (viewModel.members.value.isNullOrEmpty()) {
                        true -> when (viewModel.getTrimmedKeywordValue().isNullOrEmpty()) {
                            true -> R.string.select_contacts_no_active_connections
                            false -> R.string.select_contacts_no_result_found
                        }
                        false -> R.string.select_contacts_no_result_found
                    }
                )

                contactAdapter.members = members
                // The count comes from the adapter after the new members are set, not from
                // members.size.
                binding.setCount(contactAdapter.itemCount)
            }
        }

        viewModel.searchRegexLive.observe(viewLifecycleOwner) {
            if (Logger.isDebug()) {
                Logger.verbose(TAG, "regexOfTerm, $it")
            }
            // The adapter uses this pattern to highlight matches; it changes whenever the keyword
            // changes.
            contactAdapter.regexOfTerm = it
        }

        // On ERROR the chips are rebuilt from the view model's current selection. On SUCCESS,
        // resource.data is taken as the whole selection.
        viewModel.selectResultLive.observe(viewLifecycleOwner) { resource ->
            Logger.debug(TAG, "selectedReceivers(), ${resource?.data?.size}")
            resource?.let {
                when (resource.status) {
                    LoadState.ERROR -> {
                        // A null error leaves the let block, so neither the send button nor the
                        // chips are updated for that emission.
                        when (resource.error ?: return@let) {
                            SelectContactsViewModel.SelectError.OVER_MAX_SELECT_SIZE -> {
                                // 5 is passed both as the plural quantity and as the format
                                // argument, so the message shows the same limit that the picker
                                // button below checks.
                                val toastText = resources.getQuantityString(
                                    R.plurals.select_contacts_error_select_max,
                                    5,
                                    5
                                )
                                showToast(toastText)
                            }

                            SelectContactsViewModel.SelectError.ALREADY_SELECTED -> {
                                val toastText =
                                    resources.getString(R.string.select_contacts_error_duplicated_recipient)
                                showToast(toastText)
                            }

                            SelectContactsViewModel.SelectError.INVALID_CONTACT -> {
                                // The first element of data is cast to Contact and its displayName
                                // goes into the message. If data is null or empty, no toast is
                                // shown.
                                resource.data?.get(0)?.let { contact ->
                                    val toastText = String.format(
                                        getString(R.string.select_contacts_error_add_contact),
                                        (contact as Contact).displayName,
                                    )
                                    showToast(toastText)
                                }
                            }

                            else -> {
                                Logger.info(TAG, "selectedContacts, ${resource.error} ")
                            }
                        }

                        // Visibility and chips come from selectedContacts rather than
                        // resource.data, because on this path data may hold the rejected item
                        // instead of the selection.
                        binding.sendButton.visibility = when (viewModel.selectedContacts.values.isNotEmpty()) {
                            true -> View.VISIBLE
                            false -> View.GONE
                        }
                        refreshSelectedReceivers(viewModel.selectedContacts.values.toList())
                        return@observe
                    }
                    LoadState.SUCCESS -> {
                        // If data is null, the button is hidden and the observer returns before
                        // the chips are refreshed.
                        binding.sendButton.visibility = when (resource.data?.isNotEmpty() == true) {
                            true -> View.VISIBLE
                            false -> View.GONE
                        }
                        refreshSelectedReceivers(resource.data ?: return@observe)
                    }
                    else -> return@observe
                }
            }
        }

        viewModel.isKeywordNotEmptyLive.observe(viewLifecycleOwner) { canAdd ->
            if (Logger.isDebug()) {
                Logger.verbose(TAG, "canAdd: $canAdd, keyword: ${viewModel.getTrimmedKeywordValue()}")
            }
            // The add icon shows only when the view model reports a non-empty keyword.
            binding.contactAddIconView.visibility = if (canAdd) View.VISIBLE else View.GONE
        }

        viewModel.subscriptionResultLive.observe(viewLifecycleOwner) { resource ->
            Logger.debug(TAG, "mySubscription, ${resource?.data}")
            resource?.let {
                when (resource.status) {
                    LoadState.ERROR -> {
                        // handled marks the resource once its dialog has been shown. LiveData
                        // delivers the last value again to a new observer, and this check stops
                        // the dialog from reappearing.
                        if (resource.handled) {
                            return@observe
                        }

                        resource.handled = true

                        dialog = AlertDialog.Builder(context)
                            .setTitle(R.string.error_unavailable_number)
                            .setMessage(String.format(getString(R.string.error_unavailable_number_desc), resource.data))
                            .setPositiveButton(R.string.button_ok) { dialog, _ ->
                                dialog.cancel()
                            }.create()
                        dialog?.show()
                    }

                    LoadState.SUCCESS -> {
                        // On success, the toolbar avatar and the popup's marked number follow the
                        // chosen subscription. Members are then reloaded, so the list matches the
                        // number now in use.
                        resource.data?.let { data ->
                            Logger.info(TAG, "mySubscription: ${data.first.hashedPhoneNumber}/${data.second}")
                            // Reads the current value of recipientSubscriptionsLive instead of
                            // waiting for its next emission.
                            setMyNumberMenuIcon(viewModel.recipientSubscriptionsLive.value)
                            myNumberAdapter.setSubscribedHashedPhoneNumber(data.first.hashedPhoneNumber)
                            viewModel.loadMembers()
                        }
                    }

                    else -> {}
                }
            }
        }

        // The avatar and the popup list are refreshed together whenever the set of the user's own
        // numbers changes.
        viewModel.recipientSubscriptionsLive.observe(viewLifecycleOwner) { recipientSubscriptions ->
            setMyNumberMenuIcon(recipientSubscriptions)
            myNumberAdapter.setRecipientSubscriptions(recipientSubscriptions)
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting only drops focus, because filtering already happens on every text
                // change.
                binding.searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    // Both the saved previous value and the adapter's term use the trimmed
                    // keyword. The raw text goes only to setKeyword.
                    this@SelectContactsFragment.previousKeyword = viewModel.getTrimmedKeywordValue()
                    viewModel.setKeyword(newText)
                    contactAdapter.term = viewModel.getTrimmedKeywordValue()
                    return true
                }
                // A null text is reported as not handled.
                return false
            }
        })

        binding.contactAddButton.setOnClickListener {
            // != false also lets a null value through. Before isKeywordNotEmptyLive has any value,
            // the keyword is still offered to addContactBySearchedKeyword.
            if (viewModel.isKeywordNotEmptyLive.value != false) {
                viewModel.addContactBySearchedKeyword()
                binding.searchView.setQuery("", true)
            } else {
                showToast(String.format(getString(R.string.select_contacts_error_add_contact), viewModel.getTrimmedKeywordValue()))
            }
        }

        binding.selectContactLayout.setOnClickListener {
            // Checks the limit before opening the picker. With five already selected, only the
            // max-selection toast is shown.
            if (5 <= viewModel.selectedContacts.size) {
                val toastText = resources.getQuantityString(
                    R.plurals.select_contacts_error_select_max,
                    5,
                    5
                )
                showToast(toastText)
            } else {
                activityLauncher.launch(viewModel.createInteractionListIntent())
            }
        }

        binding.sendButton.setOnClickListener {
            hideKeyboard()
            viewModel.sendData().apply {
                // Observers on the returned LiveData are removed before a new one is added. If
                // sendData returns the same LiveData on a later tap, only one observer reacts.
                removeObservers(viewLifecycleOwner)
                observe(viewLifecycleOwner) {
                    Logger.debug(TAG, "send(), ${it?.status}")
                    it ?: return@observe

                    when (it.status) {
                        LoadState.LOADING -> {
                            showProgressBar(true)
                        }

                        LoadState.SUCCESS -> {
                            showProgressBar(false)

                            if (Logger.isDebug()) {
                                Logger.verbose(TAG, "send(SUCCESS), $it")
                            }

                            it.data?.let { data ->

                                // file logging
                                run {
                                    // Builds the list of shared file names; it is logged as its
                                    // toString under file_resolution.
                                    val names = data.sharedFiles.map { viewModel.getSharedFileName(it) }

                                    // The event id depends only on isSecureFolder.
                                    val th = if (isSecureFolder()) {
                                        "S701"
                                    } else {
                                        "S001"
                                    }

                                    // The count is taken from the current selection.
                                    val numberOfRecipients = viewModel.selectedContacts.size
                                    AnalyticsTracker.INSTANCE.logEvent(
                                        screenId,
                                        th,
                                        mapOf(
                                            "number_of_files" to data.sharedFiles.size.toString(),
                                            "amount_of_data" to data.totalFileSize.toString(),
                                            "number_of_recipients" to numberOfRecipients.toString(),
                                            "file_resolution" to names.toString()
                                        )
                                    )
                                }

                                // A SUCCESS that arrives while isSent is set clears the flag and
                                // stops here. Analytics has already been logged, but nothing is
                                // sent.
                                if (isSent) {
                                    isSent = false
                                    return@observe
                                }

                                // With no numbers lacking a country code, sending is immediate.
                                // Otherwise the user confirms in a dialog that shows the calling
                                // code that will be assumed.
                                if (data.receiver.contactsWithoutCountryCode.isNullOrEmpty()) {
                                    send(data)
                                } else {
                                    // If the fragment has no context, no dialog is shown and
                                    // nothing is sent.
                                    context?.resources?.let { resource ->
                                        val checkCountryCodeTitle = if (data.receiver.contactsWithoutCountryCode.size > 1) {
                                            R.string.select_contacts_check_country_codes_title
                                        } else {
                                            R.string.select_contacts_check_country_code_title
                                        }

                                        val checkCountryCodeDesc = if (data.receiver.contactsWithoutCountryCode.size > 1) {
                                            resource.getQuantityString(
                                                R.plurals.select_contacts_check_country_code_desc_2, data.receiver.contactsWithoutCountryCode.size,
                                                data.receiver.contactsWithoutCountryCode.size, "+${viewModel.countryCallingCode}"
                                            )
                                        } else {
                                            String.format(
                                                getString(R.string.select_contacts_check_country_code_desc_1),
                                                "+${viewModel.countryCallingCode}"
                                            )
                                        }
                                        // Only the positive button sends. Cancel dismisses the
                                        // dialog, and the progress bar has already been hidden, so
                                        // the user stays on this screen.
                                        dialog = AlertDialog.Builder(this@SelectContactsFragment.context)
                                            .setTitle(checkCountryCodeTitle)
                                            .setMessage(checkCountryCodeDesc)
                                            .setNegativeButton(R.string.button_cancel) { dialog, _ ->
                                                dialog.cancel()
                                            }.setPositiveButton(R.string.menu_send) { dialog, _ ->
                                                send(data)
                                                dialog.cancel()
                                            }.create()
                                        dialog?.show()
                                    }
                                }
                            }
                        }

                        LoadState.ERROR -> {
                            if (Logger.isDebug()) {
                                Logger.verbose(TAG, "send(ERROR), $it")
                            }
                            showProgressBar(false)

                            // The progress bar is hidden for every error. Only the network error
                            // and the own-number error show a message.
                            when (it.error) {
                                SendDataGetter.SendErrorType.NETWORK_ERROR -> {
                                    showNetworkErrorToast()
                                }
                                SendDataGetter.SendErrorType.SELECTED_MY_PHONE_NUMBER -> {
                                    showToast(requireContext().getString(R.string.error_selected_my_phone_number))
                                }
                                else -> {}
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        // Runs after every observer above is registered, so the members and subscription results
        // it triggers have someone to receive them.
        viewModel.loadMembers()
    }

    /**
     * Does nothing when the fragment has no context.
     */
    private fun initRoundedCorner() {
        context?.let {
            val typedValue = TypedValue()
            it.theme.resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
            // The color is resolved only when the attribute points to a resource. Otherwise 0 is
            // used.
            val color =
                if (typedValue.resourceId > 0) it.resources?.getColor(
                    typedValue.resourceId,
                    it.theme
                ) ?: 0 else 0
            // The coordinator layout uses a radius of 12, and the contact layout and date picker
            // use 15. Each view gets the same radius for its shape and its corner color.
            ViewExtKt.setRoundedCorners(binding.coordinatorLayout, 12)
            ViewExtKt.setRoundedCornerColor(binding.coordinatorLayout, 12, color)

            ViewExtKt.setRoundedCorners(binding.contactLayout, 15)
            ViewExtKt.setRoundedCornerColor(binding.contactLayout, 15, color)

            ViewExtKt.setRoundedCorners(binding.datePicker, 15)
            ViewExtKt.setRoundedCornerColor(binding.datePicker, 15, color)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // addCallback is given no LifecycleOwner, so the callback stays registered whatever the
        // fragment's state. onDestroy removes it.
        onBackPressedCallBack = requireActivity().onBackPressedDispatcher.addCallback {
            // The callback goes to the base class's onBackPressed, not to any override in this
            // class.
            super.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Logger.debug(
            TAG, "onCreateView(), viewType= ${safeArgs.entry}"
        )

        AnalyticsTracker.INSTANCE.logScreenView(screenId)

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_select_contacts, container, false
        )

        // The popup layout is inflated here so popupWindow exists before any listener that
        // dismisses it can run.
        bindingPopupWindowMyNumber = DataBindingUtil.inflate(
            inflater, R.layout.popup_menu_my_number_layout, container, false
        )
        // The title row closes the popup and opens the set-my-number screen.
        bindingPopupWindowMyNumber.title.setOnClickListener {
            popupWindow.dismiss()
            navigate(SelectContactsFragmentDirections.actionSelectContactsFragmentToSetMyNumberFragment())
        }
        popupWindow = PopupWindow(bindingPopupWindowMyNumber.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Outside-touchable together with focusable means the popup is dismissed by a tap outside
        // it and takes the back key while it is shown.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.animationStyle = R.style.AppTheme_PopupWindow

        return binding.root
    }

    /**
     * Toolbar, corners and views are set up before the recipient subscriptions load. The observer
     * for those subscriptions is registered later, in initObservers, and LiveData delivers the
     * latest value when it is.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initRoundedCorner()
        initView()
        viewModel.loadRecipientSubscriptions()
    }

    private fun initToolbar() {
        // Needed so that onOptionsItemSelected receives the home (up) item.
        setHasOptionsMenu(true)
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setToolbarTitle()
    }

    private fun initView() {

        (binding.contactList.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        binding.contactList.adapter = contactAdapter

        binding.selectedContactList.adapter = selectedContactAdapter
        // Flexbox wraps the chips into lines, and onItemSizeChanged sizes the list by counting
        // those lines.
        binding.selectedContactList.layoutManager = FlexboxLayoutManager(requireContext())

        binding.settingsIcon.setOnClickListener {
            viewModel.resetSelectErrorState()
            hideKeyboard()

            navigate(SelectContactsFragmentDirections.actionGlobalSettingFragment(
                SettingFragment.Companion.Entry.CONTACT_LIST
            )
        )
        }

        bindingPopupWindowMyNumber.numberList.adapter = myNumberAdapter
        binding.myNumberLayout.setOnClickListener {
            hideKeyboard()
            val viewLocation = IntArray(2)
            binding.myNumberLayout.getLocationInWindow(viewLocation)
            // x puts the popup 252 dp to the left of the toolbar's right edge, and y is the top of
            // myNumberLayout in window coordinates. With a 1080 px toolbar at density 3.0, x =
            // 1080 - 756 = 324.
            val xPosition = binding.toolbar.width -
                    (resources.displayMetrics.density * MY_NUMBER_POPUP_AND_RIGHT_MARGIN_WIDTH + 0.5).toInt()
            Logger.debug(TAG, "viewLocation : $viewLocation, xPosition : $xPosition")

            // Falls back to no elevation when there is no context.
            popupWindow.elevation = context?.resources?.getDimension(R.dimen.common_more_option_elevation) ?: 0f
            popupWindow.showAtLocation(binding.myNumberLayout, Gravity.NO_GRAVITY, xPosition, viewLocation[1])
        }

        viewModel.updateMySubscription()

        // Starts from the last choice, or the default if there is none. onChanged stores the total
        // in milliseconds: 1 day, 2 hours and 30 minutes give 86,400,000 + 7,200,000 + 1,800,000 =
        // 95,400,000. send passes this value to SenderService.
        binding.datePicker.initialize(viewModel.lastSelectedId ?: viewModel.defaultExpirationDate, object : DefaultExpirationDatePickerLayout.OnClickListener {
            override fun onChanged(days: Int, hours: Int, minutes: Int) {
                viewModel.lastSelectedId = (
                    TimeUnit.DAYS.toMillis(days.toLong()) +
                            TimeUnit.HOURS.toMillis(hours.toLong()) +
                            TimeUnit.MINUTES.toMillis(minutes.toLong())
                )
            }

            override fun onCancel() {
            }

            override fun onComplete(days: Int, hours: Int, minutes: Int) {
            }

            // The picker's done state controls whether the send button can be pressed.
            override fun onDoneButtonState(enable: Boolean) {
                Logger.info(TAG, "onDoneButtonState : $enable")
                binding.sendButton.isEnabled = enable
            }
        })

        // Finds the inner text view of the AppCompat SearchView by its id. If it is not found, the
        // styling is skipped.
        val searchTextView = binding.searchView.findViewById<TextView>(R.id.search_src_text)

        searchTextView?.run {
            typeface = Typeface.DEFAULT
            // The textSize setter takes sp, so a pixel dimension is divided by the density. A 48
            // px dimension at density 3.0 becomes 16 sp, which is 48 px again at a font scale of
            // 1.0.
            textSize = context.resources.getDimension(R.dimen.select_contacts_search_text_size) / context.resources.displayMetrics.density
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                hideKeyboard()
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * One list feeds the title count, the visibility of the chip area, the highlighting in the
     * contact list and the chips, so these four always match.
     */
    private fun refreshSelectedReceivers(receivers: List<Any>) {
        setToolbarTitle(receivers.size)
        showSelectedContacts(receivers.isNotEmpty())
        contactAdapter.selectedReceivers = receivers
        selectedContactAdapter.setReceivers(receivers)
    }

    private fun showSelectedContacts(show: Boolean) {
        binding.selectedContactList.visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    private fun setToolbarTitle(count: Int? = null) {
        // A null count or a count of 0 gives the plain title. A count of 3 gives the plural title
        // filled with 3. The title is set on both the collapsing toolbar and the action bar.
        val title = if (count != null && count > 0) {
            resources.getQuantityString(R.plurals.title_select_selected, count, count)
        } else {
            getString(R.string.title_select_recipients)
        }

        binding.collapsingToolbar.title = title

        (requireActivity() as? AppCompatActivity)?.supportActionBar?.title = title
    }

    /**
     * A Contact is selected through the view model in the background. A Member is toggled, so
     * tapping a selected member removes it. Any other type is ignored.
     */
    private fun select(receiver: Any) {
        when (receiver) {
            is Contact -> {
                viewModel.selectContactInBackground(receiver)
            }

            is Member -> {
                viewModel.toggleMemberSelection(receiver)
            }
        }
    }

    private fun initSelectedContactAdapter() =
        SelectedContactAdapter(LayoutInflater.from(context), this)

    /**
     * Chip taps from SelectedContactAdapter take the same path as taps in the contact list.
     */
    override fun onClick(receiver: Any) {
        select(receiver)
    }

    private fun showProgressBar(show: Boolean) {
        binding.progressBar.visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * Names are joined with a comma and no space. No toast is shown when the list is empty.
     */
    private fun showToastForInvitedUser(unusedUsers: List<Recipient>) {
        if (unusedUsers.isNotEmpty()) {
            Toast.makeText(
                this@SelectContactsFragment.context,
                String.format(
                    this@SelectContactsFragment.getString(R.string.sender_already_invitation_message),
                    unusedUsers.joinToString(",") { recipient -> recipient.displayName }
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * unusedUsers come before usedUsers in the list given to the service. The service is started
     * only if there is at least one recipient or member. The expiration is the picker value or the
     * default.
     */
    private fun send(data: SendDataGetter.SendData) {
        showToastForInvitedUser(data.receiver.usedInvitedUsers)
        val recipients = mutableListOf<Recipient>()
        recipients.addAll(data.receiver.unusedUsers)
        recipients.addAll(data.receiver.usedUsers)
        Logger.info(TAG, "send user: ${recipients.size}")
        if (recipients.isNotEmpty() || data.receiver.members.isNotEmpty()) {
            requireContext().startService(
                SenderService.createShareIntent(
                    requireContext(),
                    recipients.toTypedArray(),
                    data.receiver.members.toTypedArray(),
                    data.sharedFiles.toTypedArray(),
                    viewModel.lastSelectedId ?: viewModel.defaultExpirationDate
                )
            )
        }

        Logger.info(TAG, "unusedUsers: ${data.receiver.unusedUsers.size}")
        // Contacts still needing an invitation lead to the invitation screen and set isSent.
        // Otherwise the screen closes.
        if (data.receiver.unusedUsersAsContact.isNotEmpty()) {
            navigate(
                SelectContactsFragmentDirections.actionSelectContactsFragmentToInvitationFragment(
                    data.receiver.unusedUsersAsContact.toTypedArray()
                )
            )
            isSent = true
        } else {
            onBackPressed()
        }
    }

    /**
     * Looks for the entry whose hashed number matches the current subscription. If the list is
     * null or has no match, the avatar and the layout's visibility stay unchanged.
     */
    private fun setMyNumberMenuIcon(recipientSubscriptions: List<RecipientSubscription>?) {
        recipientSubscriptions?.let {
            val recipientSubscription = recipientSubscriptions.find {
                it.subscription.hashedPhoneNumber == viewModel.subscriptionResultLive.value?.data?.first?.hashedPhoneNumber
            }

            recipientSubscription?.let { recipientSubscription ->
                binding.avatarIcon.setThumbnail(
                    recipientSubscription.subscription,
                    recipientSubscription.recipient,
                    binding.avatarIcon.context.resources.getDimensionPixelSize(R.dimen.toolbar_my_number_size)
                )
                // The number switcher is shown only when the user has more than one number to
                // choose from.
                binding.myNumberLayout.visibility = if (recipientSubscriptions.size > 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    override fun onItemSizeChanged(size: Int, maxSize: Int) {
        // Posted so it runs after layout, when flexLines reflects the new chips. isAdded skips the
        // work once the fragment is detached.
        binding.selectedContactList.post {
            if (isAdded) {
                val flexBoxLayoutManager = binding.selectedContactList.layoutManager as FlexboxLayoutManager

                Logger.debug(TAG, "onItemChanged($size, $maxSize), lines: ${flexBoxLayoutManager.flexLines.size}")
                binding.selectedContactList.isVerticalScrollBarEnabled = flexBoxLayoutManager.flexLines.size > 1
                // One line gives the minimum height, and two lines add one item height plus its
                // top margin. Three or more lines give the maximum height and rely on scrolling.
                // With zero lines the height is left as it is.
                context?.let { context ->
                    binding.selectedContactList.layoutParams?.let { layoutParams ->
                        if (flexBoxLayoutManager.flexLines.size == 1) {
                            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.selected_contacts_min_height)
                        } else if (flexBoxLayoutManager.flexLines.size == 2) {
                            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.selected_contacts_min_height) +
                                    context.resources.getDimensionPixelSize(R.dimen.selected_contacts_item_height) +
                                    context.resources.getDimensionPixelSize(R.dimen.selected_contacts_item_margin_top)
                        } else if (flexBoxLayoutManager.flexLines.size > 2) {
                            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.selected_contacts_max_height)
                        }
                        binding.selectedContactList.layoutParams = layoutParams
                    }
                }
                // When the chips wrap and there is still room below maxSize, the list scrolls to
                // the last chip so the newest one is visible.
                if (flexBoxLayoutManager.flexLines.size > 1 && size < maxSize) {
                    binding.selectedContactList.smoothScrollToPosition(selectedContactAdapter.itemCount - 1)
                }
            }
        }
    }

    override fun onPermissionGranted() {
        super.onPermissionGranted()

        // Validation starts first. The battery check follows, and observers are registered last,
        // so their first deliveries carry values these calls may already have set.
        checkConditions(
            listOf(*safeArgs.fileUris)
        )

        viewModel.checkIgnoreBatteryOptimize()

        initObservers()
    }

    override fun onPermissionRevokedByUserFixed() {
        super.onPermissionRevokedByUserFixed()
        // The permission-revoked screen receives the same permission array this fragment
        // requested.
        navigate(SelectContactsFragmentDirections.actionSelectContactsFragmentToPermissionRevokedFragment(needPermissions))
    }

    override fun onDestroy() {
        Logger.info(TAG, "onDestroy()")

        // Removed here because the callback was registered without a lifecycle owner.
        onBackPressedCallBack.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Both avatar caches are emptied whenever this view is destroyed.
        avatarCache.clear()
        defaultAvatarBackgroundCache.clear()
    }
}
