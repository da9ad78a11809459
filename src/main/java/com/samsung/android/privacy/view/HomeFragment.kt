/*
 * Builds the home screen: a pager of invitations, lists of active and ended channels, two inline
 * cue cards, and a toolbar popup for switching between the user's numbers. HomeViewModel produces
 * all the data through LiveData. initObservers subscribes to part of it as soon as the view
 * exists, and initObserversOnPermissionGranted subscribes to the rest once BaseFragment reports
 * the permission grant. User actions go back to the view model, or up to the parent fragment
 * through HomeListener. The binding, the popup, the lazily built adapters and a self-repeating
 * retry timer are shared across these paths. onItemChanged must run after any list or cue
 * visibility change so the empty state stays correct.
 */
package com.samsung.android.privacy.view

import app.stubs.seslSetLastRoundedCorner
import app.stubs.semSetButtonShapeEnabled
import android.Manifest
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.ContactsContract
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MediatorLiveData
import app.binding.MainContentBinding
import app.binding.MyNumberListBinding
import app.di.AnalyticsTracker
import app.di.Logger
import app.di.NotificationChannelManager
import app.di.PermissionChecker
import app.di.PickerIds
import app.di.PhoneNumberFormatKt.formatPhoneNumber
import app.di.ViewExtKt.setRoundedCornerColor
import app.di.ViewExtKt.setRoundedCorners
import app.share.RtlUtilsKt.isRtlLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.RecipientSubscription
import com.samsung.android.privacy.data.RetryInvitationData
import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.data.SubscriptionKt.getPrivateNumber
import viewmodel.HomeAndHistoryTwoPaneViewModel
import com.samsung.android.privacy.viewmodel.HomeViewModel
import viewmodel.LoadState
import com.samsung.android.privacy.worker.SenderService
import com.samsung.android.privateshare.R
import widget.RoundedCornerHelper
import me.relex.circleindicator.CircleIndicator3
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lifecycle order matters here: onCreateView builds the bindings and popup, onViewCreated wires
 * views and base observers, and onPermissionGranted adds the observers that need the contacts
 * resolver.
 */
class HomeFragment : BaseFragment() {
    companion object {
        private const val TAG = "HomeFragment"
        /**
         * Request code passed to requestPermissions and matched again in
         * onRequestPermissionsResult.
         */
        private const val REQ_STORAGE_PERMISSIONS = 415
        /**
         * Width in dp of the my-number popup plus its end margin. It is converted to pixels each
         * time the popup opens, to place the popup's left edge.
         */
        private const val MY_NUMBER_POPUP_AND_RIGHT_MARGIN_WIDTH = 252

        // For retry timer
        private const val FINISH_TIMER = 0
        /**
         * 60 * 1000 ms = 60000 ms, so the invitation retry check repeats once a minute while any
         * invitations exist.
         */
        private const val DURATION = 60 * 1000L
    }

    /**
     * Implemented by the parent fragment. onAttach only sets homeListener when the parent
     * implements this interface, so every call goes through ?. and is skipped otherwise.
     */
    interface HomeListener {
        fun onHomeSendClickListener()
        fun onHomeControlDirectShare(channelId: String, doesNonSamsungDeviceExist: Boolean)
        fun onSettingClickListener()
        fun onActiveChannelClick(channelId: String, type: FileLogCard.EventType?, isHistory: Boolean)
        fun onPermissionRevokedByUserFixed(permissions: Array<String>)
        fun onPopupWindowMyNumberClickListener()
    }

    private var homeListener: HomeListener? = null
    /**
     * Inflated in onCreateView. Every init method and observer reads it, so none of them may run
     * before the view is created.
     */
    private lateinit var binding: MainContentBinding
    private lateinit var bindingPopupWindowMyNumber: MyNumberListBinding
    /**
     * Created once per view around bindingPopupWindowMyNumber and reused for every click on the
     * my-number menu item.
     */
    private lateinit var popupWindow: PopupWindow
    /**
     * Starts as the main view model's shortcut flag in onViewCreated. handleDirectShare clears it
     * once the shortcut's channel has been opened.
     */
    private var isCallFromShortcut: Boolean = false

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the deep-link bundle, sharedName
     * and isTablet are the same values other fragments in that activity see.
     */
    private val homeAndHistoryTwoPaneViewModel by sharedViewModel<HomeAndHistoryTwoPaneViewModel>()
    private val viewModel: HomeViewModel by viewModel()

    private val notificationManager: NotificationChannelManager by inject()

    /**
     * Each adapter is built on first access, and its init method calls requireContext, so the
     * first access must happen while attached. In practice that is onItemChanged inside
     * initToolbar, or initView.
     */
    private val invitationAdapter: InvitationAdapter by lazy { initInvitationAdapter() }
    private val activeChannelAdapter: ActiveChannelAdapter by lazy { initActiveChannelAdapter() }
    private val expiredChannelAdapter: ExpiredChannelAdapter by lazy { initExpiredChannelAdapter() }
    private val myNumberAdapter: MyNumberAdapter by lazy { initMyNumberAdapter() }
    /**
     * Stays null until onPermissionGranted. Registering and unregistering the contacts observer
     * both go through ?., so neither happens before the grant.
     */
    private var contentResolver: ContentResolver? = null
    /**
     * Kept in a field so the snackbar's own action can dismiss it.
     */
    private var permissionRevokedSnackbar: Snackbar? = null

    private val avatarCache: AvatarCache by inject()
    private val defaultAvatarBackgroundCache: DefaultAvatarBackgroundCache by inject()
    private val permissionChecker: PermissionChecker by inject()
    private val invitationErrorNotificationSender: InvitationErrorNotificationSender by inject()

    /**
     * Chosen once per fragment instance. API 33 and later asks for the three separate media read
     * permissions; older versions ask for the single external storage read permission.
     */
    private val needStoragePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * AppBarLayout reports an offset from 0 (fully expanded) down to -totalScrollRange
     * (collapsed), so the sum is the app bar height still showing. Example: range 300 and offset
     * -100 give 200, so the empty-state button gets a bottom margin of 100.
     */
    private val appBarLayout = AppBarLayout.OnOffsetChangedListener { v, verticalOffset ->
        updateViewPosition(binding.noItemShareFilesButton, verticalOffset + v.totalScrollRange)
    }

    // For retry timer
    private val handler = object : Handler() {
        // Each FINISH_TIMER message runs the retry check and posts the next one 60000 ms later, so
        // the loop keeps going on its own. It is started by the invitationsByOwner observer and
        // stopped by removeMessages, either when the invitation list is empty or in onDestroyView.
        override fun handleMessage(msg: Message) {
            if (msg.what == FINISH_TIMER) {
                Logger.debug(TAG, "Timer finish")
                viewModel.checkInvitationNeedsRetry()
                sendEmptyMessageDelayed(FINISH_TIMER, DURATION)
            }
        }
    }

    /**
     * Fires on any change under the phone contacts URI once registered, and resyncs contacts in
     * the view model. Registration happens only after the permission grant.
     */
    private val contentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            viewModel.syncContacts()
        }
    }

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires. When the
     * battery settings screen returns, whatever its result code, the check is run again with true,
     * unlike the first call in onViewCreated.
     */
    private val batteryActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Logger.info(TAG, "batteryActivityLauncher ${it.resultCode}")
            viewModel.checkIgnoreBatteryOptimize(true)
        }

    /**
     * The listener comes from the parent fragment, not the activity; any other host leaves
     * homeListener null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent != null && parent is HomeListener) {
            homeListener = parent
        }
    }

    /**
     * Runs once per fragment instance rather than once per view, so these two loads are not
     * repeated when the view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.info(TAG, "onCreate()")
        super.onCreate(savedInstanceState)
        viewModel.loadExitedByOtherChannels()
        viewModel.flushOldTransactions()
    }

    /**
     * Inflates both the screen layout and the popup layout. The popup must exist before
     * initToolbar attaches the my-number click handler that shows it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.info(
            TAG,
            "onCreateView(), isDeepLink=${homeAndHistoryTwoPaneViewModel.bundle.value != null}, shortcutId = ${homeAndHistoryTwoPaneViewModel.sharedName}"
        )
        AnalyticsTracker.INSTANCE.logScreenView(screenId)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        // Lets LiveData expressions in the layout follow the view lifecycle instead of the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        bindingPopupWindowMyNumber =
            DataBindingUtil.inflate(inflater, R.layout.popup_menu_my_number_layout, container, false)
        // Dismisses first, which runs the dismiss listener below and resets badges, and only then
        // tells the parent.
        bindingPopupWindowMyNumber.title.setOnClickListener {
            popupWindow.dismiss()
            homeListener?.onPopupWindowMyNumberClickListener()
        }
        popupWindow = PopupWindow(
            bindingPopupWindowMyNumber.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Outside-touchable and focusable together let a touch outside the popup or the back
            // key close it, and every close goes through setOnDismissListener.
            isOutsideTouchable = true
            isFocusable = true
            animationStyle = R.style.AppTheme_PopupWindow
            // On every close, the badge time is updated for each recipient subscription, then the
            // toolbar badge and the per-number badges are cleared. Opening the popup therefore
            // counts as having seen all badges.
            setOnDismissListener {
                viewModel.recipientSubscriptions.value?.forEach {
                    viewModel.updateBadgeTime(it.subscription.hashedPhoneNumber)
                }
                binding.toolbar.menu.findItem(R.id.my_number)?.actionView
                    ?.findViewById<ImageView>(PickerIds.badge)?.visibility = View.GONE
                myNumberAdapter.setNumbersForBadge(setOf())
            }
        }

        // On tablets the list container is stretched to fill the width.
        if (homeAndHistoryTwoPaneViewModel.isTablet) {
            binding.listContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return binding.root
    }

    /**
     * Undoes what this view registered: the contacts observer, the pending retry message, and both
     * avatar caches. The observer is only registered again on a later permission grant.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        contentResolver?.unregisterContentObserver(contentObserver)
        handler.removeMessages(FINISH_TIMER)
        avatarCache.clear()
        defaultAvatarBackgroundCache.clear()
    }

    /**
     * initToolbar runs before initView and calls onItemChanged, which creates the lazy adapters.
     * Observers are attached before loadRecipientSubscriptions so its result is not missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info(TAG, "onViewCreated()")
        initToolbar()
        initView()
        initRoundedCorner()
        setMaxFontScaleSize()
        initSemButtonShape()
        // First battery check, without the true flag used after the settings screen returns.
        viewModel.checkIgnoreBatteryOptimize()
        initObservers()
        viewModel.loadRecipientSubscriptions()

        isCallFromShortcut = mainViewModel.isLaunchedByShortcut()
        // For a shortcut launch, the matching channel is opened as soon as channel cards arrive.
        if (isCallFromShortcut) {
            handleDirectShare()
        }
    }

    /**
     * contentResolver must be set before initObserversOnPermissionGranted, because that method
     * registers the contacts observer only when the resolver is non-null.
     */
    override fun onPermissionGranted() {
        super.onPermissionGranted()
        contentResolver = requireContext().contentResolver
        initObserversOnPermissionGranted()
        viewModel.syncContacts()
        viewModel.loadInvitations()
    }

    /**
     * Forwards the needPermissions array inherited from BaseFragment to the parent so it can
     * handle the permanently denied case.
     */
    override fun onPermissionRevokedByUserFixed() {
        super.onPermissionRevokedByUserFixed()
        homeListener?.onPermissionRevokedByUserFixed(needPermissions)
    }

    /**
     * Expiration is checked again whenever the server app version is fetched.
     */
    override fun onServerAppVersionFetched() {
        super.onServerAppVersionFetched()
        viewModel.checkInvitationExpiration()
        viewModel.checkChannelExpiration()
    }

    /**
     * Each emission of channel cards is scanned for an ACTIVE channel with a member whose
     * channelId equals the shortcut's sharedName. The first match opens that channel through the
     * parent and stops observing. With no match, observing continues until a later emission
     * matches.
     */
    private fun handleDirectShare() {
        viewModel.channelLogCardsLive.observe(viewLifecycleOwner) {
            for (item in it) {
                // Open the active channel that the shortcut points to
                if (item.channel.status == ChannelStatus.ACTIVE) {
                    for (member in item.members) {
                        if (member.channelId == homeAndHistoryTwoPaneViewModel.sharedName) {
                            homeListener?.onHomeControlDirectShare(item.channel.id, item.channel.doesNonSamsungDeviceExist)
                            isCallFromShortcut = false
                            // Removes every observer of this LiveData owned by the view lifecycle,
                            // so the shortcut opens only once.
                            viewModel.channelLogCardsLive.removeObservers(viewLifecycleOwner)
                            // Leaves the lambda, which stops both loops after the first match.
                            return@observe
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the fragment is detached, since context is null. The background helper
     * gets a stroke only if the theme's roundedCornerColor attribute resolves to a resource. The
     * divider decorations and the page and scroll listeners are added either way.
     */
    private fun initRoundedCorner() {
        context?.let {
            // Background roundedcorner
            val helper = RoundedCornerHelper(getContext(), false)
            helper.setCornerFlags(0)
            val colorValue = TypedValue()
            val roundedCornerAttr = R.attr.roundedCornerColor
            it.theme.resolveAttribute(
                roundedCornerAttr,
                colorValue, true
            )

            // A resourceId of 0 means the attribute did not resolve to a color resource, so no
            // stroke or corner color is applied.
            if (colorValue.resourceId > 0) {
                val color = colorValue.run { resources.getColor(colorValue.resourceId, null) }
                // 15 is used for the two cue layouts and the list container; the coordinator
                // layout gets 15 - 3 = 12.
                val offset = 15
                helper.setStroke(offset, color)

                setRoundedCorners(binding.addIconInlineCueLayout, offset)
                setRoundedCornerColor(binding.addIconInlineCueLayout, offset, color)
                setRoundedCorners(binding.privateNumberInlineCueLayout, offset)
                setRoundedCornerColor(binding.privateNumberInlineCueLayout, offset, color)
                setRoundedCorners(binding.listContainer, offset)
                setRoundedCornerColor(binding.listContainer, offset, color)
                setRoundedCorners(binding.coordinatorLayout, offset - 3)
                setRoundedCornerColor(binding.coordinatorLayout, offset - 3, color)
            }

            binding.activeChannelList.seslSetLastRoundedCorner(true)
            binding.expiredChannelList.seslSetLastRoundedCorner(true)
            binding.activeChannelList.addItemDecoration(ItemDividerDecoration(requireContext()).apply {
                setPaddingStart(resources.getDimensionPixelSize(R.dimen.channel_list_divider_margin_start))
                setPaddingEnd(resources.getDimensionPixelSize(R.dimen.channel_list_divider_margin_end))
            })
            binding.expiredChannelList.addItemDecoration(ItemDividerDecoration(requireContext()).apply {
                setPaddingStart(resources.getDimensionPixelSize(R.dimen.channel_list_divider_margin_start))
                setPaddingEnd(resources.getDimensionPixelSize(R.dimen.channel_list_divider_margin_end))
                // Reads footerSize from the expired adapter, which creates that lazy adapter here
                // if initView has not already.
                setFooterCount(expiredChannelAdapter.footerSize)
            })

            // Cover contents roundedcorner
            val contentHelper = RoundedCornerHelper(requireContext())
            // The pager and both lists get listeners holding the same content helper and
            // background helper.
            binding.viewPager.registerOnPageChangeCallback(RoundedCornerPageListener(contentHelper, helper))
            binding.activeChannelList.addOnScrollListener(RoundedCornerScrollListener(contentHelper, helper))
            binding.expiredChannelList.addOnScrollListener(RoundedCornerFooterScrollListener(contentHelper, helper))
        }
    }

    private fun initSemButtonShape() {
        binding.privateNumberCancel.semSetButtonShapeEnabled(true)
        binding.privateNumberCopyButton.semSetButtonShapeEnabled(true)
        binding.addIconNotNow.semSetButtonShapeEnabled(true)
        binding.addIconButton.semSetButtonShapeEnabled(true)
    }

    /**
     * Called from onViewCreated, so these observers work before the permission grant.
     */
    private fun initObservers() {
        Logger.debug(TAG, "initObservers()")
        viewModel.selectedPhoneNumber.observe(viewLifecycleOwner) {
            Logger.debug(TAG, "viewModel.selectNumber.observe resource?.status : ${it?.status}")
            if (it?.status == LoadState.ERROR) {
                // The handled flag stops the same error object from opening the dialog again when
                // LiveData redelivers it, for example to a rebuilt view.
                if (it.handled) return@observe

                it.handled = true
                dialog = AlertDialog.Builder(context)
                    .setTitle(R.string.error_unavailable_number)
                    .setMessage(
                        getString(R.string.error_unavailable_number_desc).format(it.data)
                    )
                    .setPositiveButton(R.string.button_ok) { dialog, _ -> dialog.cancel() }
                    .create()
                dialog?.show()

                // Cleared after showing, so the next value is not the same error.
                viewModel.clearSelectedPhoneNumber()
            }
        }

        // Runs whenever the selected number's hash changes. It marks that number in the popup
        // adapter, pulses the toolbar number icon, and refreshes the dynamic shortcuts.
        viewModel.hashedPhoneNumberLive.observe(viewLifecycleOwner) {
            myNumberAdapter.setSubscribedHashedPhoneNumber(it)

            binding.toolbar.findViewById<RelativeLayout>(PickerIds.myNumberLayout)?.let { myNumberLayout ->
                myNumberLayout.alpha = 0f
                myNumberLayout.animate().alpha(1f).setDuration(0)
                myNumberLayout.animate()
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .setDuration(200)
                    .withEndAction {
                        myNumberLayout.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(200)
                    }
            }
            mainViewModel.addDynamicShortCuts()
        }

        // Compares the new value with the list the view model still holds before replacing it, so
        // the check has to come before setExitedByOtherChannels.
        viewModel.exitedByOtherChannelsLive.observe(viewLifecycleOwner) { exitedByOtherChannels ->
            viewModel.checkUpdateExitedByOtherChannel(exitedByOtherChannels, viewModel.exitedByOtherChannelList)
            viewModel.setExitedByOtherChannels(exitedByOtherChannels)
        }

        viewModel.exitedByOtherNamesLive.observe(viewLifecycleOwner) { names ->
            if (!homeAndHistoryTwoPaneViewModel.isPending()) {
                showToast(getString(R.string.history_exit_channel_toast).format(names))
            }
        }
    }

    /**
     * Called from onPermissionGranted. These observers rely on data that needs the permission, and
     * this method also registers the contacts observer.
     */
    private fun initObserversOnPermissionGranted() {
        Logger.debug(TAG, "initObserversOnPermissionGranted()")
        // A change of selected number reloads the recipient subscriptions, whose observer below
        // refreshes the toolbar icon and the popup list.
        viewModel.selectedSubscription.observe(viewLifecycleOwner) {
            viewModel.loadRecipientSubscriptions()
        }

        viewModel.recipientSubscriptions.observe(viewLifecycleOwner) {
            val selectedSubscription = viewModel.selectedSubscription.value
            setMyNumberMenuIcon(it, selectedSubscription?.hashedPhoneNumber)
            myNumberAdapter.setRecipientSubscriptions(it)
        }

        // Acts only while battery optimization is not ignored. On the confirming check the app
        // shows a toast and finishAffinity closes every activity in the task. Otherwise the system
        // request screen opens through batteryActivityLauncher.
        viewModel.batteryOptimizeState.observe(viewLifecycleOwner) {
            Logger.debug(TAG, "ignore battery optimize result : $it")
            if (!it.isEnabled) {
                if (it.isConfirmation) {
                    Toast
                        .makeText(
                            requireContext(),
                            R.string.toast_deny_turn_off_battery_optimization,
                            Toast.LENGTH_SHORT
                        )
                        .show()
                    requireActivity().finishAffinity()
                } else {
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    // The request intent names the app through a package: URI built from this
                    // app's package name.
                    intent.data = Uri.parse("package:${requireContext().packageName}")
                    batteryActivityLauncher.launch(intent)
                }
            }
        }

        // Null lists are ignored. The page indicator shows only with two or more invitations, so
        // one invitation hides it.
        viewModel.invitationsByOwner.observe(viewLifecycleOwner) {
            if (it != null) {
                invitationAdapter.setInvitations(it)

                Logger.info(TAG, "invitations (${invitationAdapter.getInvitations().size})")

                onItemChanged()
                if (invitationAdapter.getInvitations().size <= 1) {
                    binding.indicator.visibility = View.GONE
                } else {
                    binding.indicator.visibility = View.VISIBLE
                }
                viewModel.checkInvitationExpiration()

                if (it.isNotEmpty()) {
                    // The hasMessages guard keeps repeated emissions from starting a second timer
                    // loop. The first check runs immediately, then every DURATION.
                    if (!handler.hasMessages(FINISH_TIMER)) {
                        viewModel.checkInvitationNeedsRetry()
                        handler.sendEmptyMessageDelayed(FINISH_TIMER, DURATION)
                    }
                } else {
                    // An empty list stops the retry loop.
                    handler.removeMessages(FINISH_TIMER)
                }
            }
        }

        viewModel.channelLogCards.observe(viewLifecycleOwner) {
            // Cards are split by status: ACTIVE goes to the active list; EXPIRED, EXITED and
            // EXITED_BY_OTHER go to the expired list. Cards with any other status appear in
            // neither.
            activeChannelAdapter.activeChannels = it.filter { it.channel.status == ChannelStatus.ACTIVE }
            expiredChannelAdapter.expiredChannels = it.filter {
                it.channel.status == ChannelStatus.EXPIRED ||
                    it.channel.status == ChannelStatus.EXITED ||
                    it.channel.status == ChannelStatus.EXITED_BY_OTHER
            }
            Logger.info(
                TAG, "activeChannels(${activeChannelAdapter.activeChannels.size}) / expiredChannels(" +
                    "${expiredChannelAdapter.expiredChannels.size}) / activeChannelAdapter.channels.isEmpty() ${activeChannelAdapter.activeChannels.isEmpty()}"
            )

            onItemChanged()
            // The active title and list are hidden together, while for expired channels only the
            // title is toggled.
            if (activeChannelAdapter.activeChannels.isEmpty()) {
                binding.activeTitle.visibility = View.GONE
                binding.activeChannelList.visibility = View.GONE
            } else {
                binding.activeTitle.visibility = View.VISIBLE
                binding.activeChannelList.visibility = View.VISIBLE
            }
            if (expiredChannelAdapter.expiredChannels.isEmpty()) {
                binding.expiredTitle.visibility = View.GONE
            } else {
                binding.expiredTitle.visibility = View.VISIBLE
            }
            // Expiration is checked again after every list update.
            viewModel.checkChannelExpiration()
        }

        viewModel.answerState.observe(viewLifecycleOwner) {
            Logger.info(TAG, "answerInvitation status(${it.status.name})")
            when (it.status) {
                LoadState.SUCCESS -> {
                    // Do nothing
                }

                // Only errors act: the error is read as an AnswerInvitationResult and an error
                // notification is sent. A null result sends nothing, and a result whose invitation
                // is null throws IllegalStateException.
                LoadState.ERROR -> {
                    Logger.info(TAG, "answerInvitation error(${it.error})")
                    val result = it.error as HomeViewModel.AnswerInvitationResult?

                    result?.also { resultData ->
                        // Show error notification
                        invitationErrorNotificationSender.send(
                            requireContext(),
                            resultData.invitation ?: throw IllegalStateException("invitation is null"),
                            resultData.isAccept
                        )
                    }
                }

                else -> {}
            }
        }
        viewModel.retryState.observe(viewLifecycleOwner) {
            Logger.info(TAG, "retryInvitation status(${it.status.name})")
            when (it.status) {
                LoadState.LOADING -> {
                    Logger.info(TAG, "retryInvitation Loading...")
                }

                LoadState.ERROR -> {
                    Logger.warn(TAG, "retryInvitation Error...")
                }

                // The handled flag means a success starts the sender service only once per result
                // object. The service gets the stored recipients, an empty member array, the files
                // and their expiration date.
                LoadState.SUCCESS -> {
                    if (it.handled) return@observe
                    it.handled = true

                    (it.data as RetryInvitationData?)?.let { data ->
                        Logger.info(TAG, "retryInvitation startService(${it.status.name})")
                        requireContext().startService(
                            SenderService.createShareIntent(
                                requireContext(),
                                data.recipients.toTypedArray(),
                                emptyArray<Member>(),
                                data.sharedFiles.toTypedArray(),
                                data.sharedFileExpirationDate
                            )
                        )
                    }
                }
            }
        }

        // Does nothing until onPermissionGranted has set the resolver. The true argument also
        // reports changes to URIs below the phone contacts URI.
        contentResolver?.registerContentObserver(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            true,
            contentObserver
        )

        viewModel.deleteState.observe(viewLifecycleOwner) {
            if (it?.status == LoadState.ERROR) {
                Logger.warn(TAG, "requestDeleteInvitationResult, ${it.error}")
                // UNREGISTER_USER errors only get logged; every other delete error shows the
                // server error dialog.
                if (it.error == HomeViewModel.DeleteError.UNREGISTER_USER) {
                    return@observe
                }
                Logger.warn(TAG, "server Error")
                showServerErrorDialog(false)
            }
        }

        viewModel.subscriptions.observe(viewLifecycleOwner) {
            // Re-evaluated whenever the subscriptions change. When the private number cue is not
            // needed, the add-icon cue is checked at once, so the two cues are never offered in
            // the same pass.
            val needShowPrivateNumberCue = viewModel.shouldShowPrivateNumberCue()
            if (needShowPrivateNumberCue) {
                binding.privateNumberInlineCueLayout.visibility = View.VISIBLE
                onItemChanged()
                binding.privateNumberInlineCueTitle.text =
                    getString(R.string.channel_list_private_number_inline_cue_title)
                        .format(viewModel.privatePhoneNumber)

                binding.privateNumberCopyButton.setOnClickListener {
                    // The toast is shown only up to API 32; newer versions skip it.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                        showToast(getString(R.string.setting_copy_toast).format())
                    }
                    copyToClipboard()
                    viewModel.markPrivateNumberCueClicked()
                    binding.privateNumberInlineCueLayout.visibility = View.GONE
                    onItemChanged()
                    // Dismissing the private number cue, by copy or cancel, moves on to the
                    // add-icon cue check.
                    addIconInlineCueChecker()
                }
                binding.privateNumberCancel.setOnClickListener {
                    viewModel.markPrivateNumberCueClicked()
                    binding.privateNumberInlineCueLayout.visibility = View.GONE
                    onItemChanged()
                    addIconInlineCueChecker()
                }
            } else {
                // Hidden only if currently visible, so onItemChanged is not run when nothing
                // changed.
                if (binding.privateNumberInlineCueLayout.visibility == View.VISIBLE) {
                    binding.privateNumberInlineCueLayout.visibility = View.GONE
                    onItemChanged()
                }

                addIconInlineCueChecker()
            }
        }

        // Null sets are ignored. The toolbar badge shows when at least one hashed number needs a
        // badge, and the same set goes to the popup adapter.
        viewModel.badgeHashedNumbers.observe(viewLifecycleOwner) { userIds ->
            userIds?.let {
                Logger.debug(TAG, "viewModel.invitationBadges.observe() invitations : ${it.size}")
                binding.toolbar.menu.findItem(R.id.my_number)
                    .actionView?.findViewById<ImageView>(PickerIds.badge)?.let { badge ->
                        badge.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                myNumberAdapter.setNumbersForBadge(it)
            }
        }

        // Local helpers so the mediator sources below read as what they reload.
        fun refreshInvitations() {
            viewModel.loadInvitationsFromDB()
        }

        fun refreshChannelLogCards() {
            viewModel.loadChannelLogCardsFromDB()
        }

        // Reload invitations and channel cards when the selected number or the lists change
        MediatorLiveData<Unit>().apply {
            // A change of selected number reloads both invitations and channel cards.
            addSource(viewModel.hashedPhoneNumberLive) {
                refreshInvitations()
                refreshChannelLogCards()
            }
            addSource(viewModel.invitationsLive) {
                refreshInvitations()
            }
            addSource(viewModel.channelLogCardsLive) {
                refreshChannelLogCards()
            }
        }.observe(viewLifecycleOwner) { }
    }

    /**
     * Sets the app bar offset listener and the initial empty state, then inflates the menu before
     * looking up its items. The my-number icon uses whatever values are already loaded, and may be
     * null at this point.
     */
    private fun initToolbar() {
        binding.appBar.addOnOffsetChangedListener(appBarLayout)
        onItemChanged()
        binding.toolbar.inflateMenu(R.menu.menu_home)
        val recipientSubscriptions = viewModel.recipientSubscriptions.value
        val selectedSubscription = viewModel.selectedSubscription.value
        setMyNumberMenuIcon(recipientSubscriptions, selectedSubscription?.hashedPhoneNumber)
        // The settings badge follows the server version LiveData observed in updateSettingBadge.
        binding.toolbar.menu.findItem(R.id.settings).let { updateSettingBadge(it) }
        binding.toolbar.menu.apply {
            findItem(R.id.settings).actionView?.isClickable = true
            findItem(R.id.settings).actionView?.setOnClickListener {
                AnalyticsTracker.INSTANCE.logEvent(screenId, "A100", emptyMap())
                homeListener?.onSettingClickListener()
            }
            findItem(R.id.my_number).actionView?.isClickable = true
            findItem(R.id.my_number).actionView?.setOnClickListener {
                // Only location[1], the y position in the window, is used to place the popup.
                val location = IntArray(2)
                it.getLocationInWindow(location)

                // Align the popup to the end of the toolbar; in RTL layouts it starts at 0.
                val popupWidthFloatPixel = (MY_NUMBER_POPUP_AND_RIGHT_MARGIN_WIDTH *
                    resources.displayMetrics.density + 0.5f).toInt()
                var xPosition: Int = binding.toolbar.width - popupWidthFloatPixel
                context?.let { cxt ->
                    if (isRtlLayout(cxt)) {
                        xPosition = 0
                    }
                }
                Logger.debug(TAG, "viewLocation : $location, xPosition : $xPosition")

                popupWindow.apply {
                    // Falls back to elevation 0 when detached.
                    elevation = context?.resources?.getDimension(
                        R.dimen.common_more_option_elevation
                    ) ?: 0f
                    // With NO_GRAVITY, x and y are offsets from the window's top-left corner.
                    showAtLocation(it, Gravity.NO_GRAVITY, xPosition, location[1])
                    // The popup title's accessibility text is rebuilt on every show from the
                    // currently selected number, formatted, plus the selected label.
                    popupWindow.contentView.findViewById<TextView>(PickerIds.popupTitle).contentDescription =
                        "${viewModel.selectedSubscription.value?.phoneNumber?.let { formatPhoneNumber(it) }}, " +
                        "${context?.getString(R.string.select_contacts_selected)}"
                }
            }
        }
    }

    /**
     * Attaches the adapters, and ties the circle indicator to the pager and to the invitation
     * adapter's data changes so its dots follow the invitation count.
     */
    private fun initView() {
        // Asks for window insets to be dispatched to the coordinator layout again.
        androidx.core.view.ViewCompat.requestApplyInsets(binding.coordinatorLayout)
        binding.viewPager.adapter = invitationAdapter
        binding.activeChannelList.adapter = activeChannelAdapter
        binding.expiredChannelList.adapter = expiredChannelAdapter
        bindingPopupWindowMyNumber.numberList.adapter = myNumberAdapter
        binding.indicator.setViewPager(binding.viewPager)

        invitationAdapter
            .registerAdapterDataObserver(requireView().findViewById<CircleIndicator3>(PickerIds.indicator).adapterDataObserver)

        // Both the empty-state button and the floating button go through the same storage
        // permission check.
        binding.noItemShareFilesButton.setOnClickListener {
            checkPermissionOrNavigateToSelectContents()
        }
        binding.sendFloatingButton.setOnClickListener {
            checkPermissionOrNavigateToSelectContents()
        }
    }

    /**
     * Accept, deny and cancel-request first cancel the notification tagged id + ownerNumber with
     * id 100. For example, id "inv1" and owner "own" cancel tag "inv1own". Retry and
     * delete-from-database leave notifications alone.
     */
    private fun initInvitationAdapter(): InvitationAdapter {
        val layoutInflater = LayoutInflater.from(requireContext())
        return InvitationAdapter(layoutInflater,
            object : InvitationAdapter.OnClickListener {
                override fun onAccept(id: String, hashedPhoneNumber: String, ownerNumber: String) {
                    notificationManager.cancelByTag(id + ownerNumber, 100)
                    viewModel.answerInvitation(id, hashedPhoneNumber, ownerNumber, true)
                }

                override fun onDeny(id: String, hashedPhoneNumber: String, ownerNumber: String) {
                    notificationManager.cancelByTag(id + ownerNumber, 100)
                    viewModel.answerInvitation(id, hashedPhoneNumber, ownerNumber, false)
                }

                override fun onCancelRequest(id: String, guestHashedPhoneNumber: String, ownerNumber: String) {
                    notificationManager.cancelByTag(id + ownerNumber, 100)
                    viewModel.deleteInvitation(id, guestHashedPhoneNumber, ownerNumber)
                }

                override fun onRetryInvitation(id: String, hashedPhoneNumber: String, ownerNumber: String) {
                    viewModel.retryInvitation(id, hashedPhoneNumber, ownerNumber)
                }

                override fun onDeleteInvitation(id: String, hashedPhoneNumber: String, ownerNumber: String) {
                    viewModel.deleteInvitationFromDB(id, hashedPhoneNumber, ownerNumber)
                }
            },
            viewModel)
    }

    /**
     * The adapter's isNfsChannel flag is passed to the parent as its isHistory argument.
     */
    private fun initActiveChannelAdapter(): ActiveChannelAdapter {
        val layoutInflater = LayoutInflater.from(requireContext())

        return ActiveChannelAdapter(layoutInflater,
            object : ActiveChannelAdapter.OnClickListener {
                override fun onHistoryViewClick(
                    channelId: String,
                    type: FileLogCard.EventType?,
                    isNfsChannel: Boolean,
                ) {
                    homeListener?.onActiveChannelClick(channelId, type, isNfsChannel)
                }
            }, viewModel)
    }

    private fun initExpiredChannelAdapter(): ExpiredChannelAdapter {
        val layoutInflater = LayoutInflater.from(requireContext())

        return ExpiredChannelAdapter(layoutInflater,
            object : ExpiredChannelAdapter.OnClickListener {
                // Closing a card in the expired list destroys that channel through the view model.
                override fun onClose(channelId: String) {
                    viewModel.destroyChannel(channelId)
                }
            }, viewModel)
    }

    private fun initMyNumberAdapter(): MyNumberAdapter {
        val layoutInflater = LayoutInflater.from(requireContext())

        return MyNumberAdapter(layoutInflater, object : MyNumberAdapter.OnClickListener {
            // Dismissing the popup after selecting also runs its dismiss listener, which clears
            // the badges.
            override fun onClick(subscription: Subscription) {
                viewModel.selectSubscription(subscription)
                popupWindow.dismiss()
            }
        }, requireContext())
    }

    /**
     * Caps font scaling on the private number cue buttons at the HUGE level.
     */
    private fun setMaxFontScaleSize() {
        listOf(
            binding.privateNumberCancel,
            binding.privateNumberCopyButton
        ).apply {
            FontScaleSizeSetter.set(this, FontScaleSizeSetter.FontScaleType.HUGE)
        }
    }

    /**
     * Does nothing when the list is null or no entry matches the hash. Otherwise it sets the
     * avatar from the matching subscription and shows the item only when there are at least two
     * subscriptions, with a null list counted as 0, so one subscription keeps it hidden.
     */
    private fun setMyNumberMenuIcon(recipientSubscriptions: List<RecipientSubscription>?, hashedPhoneNumber: String?) {
        recipientSubscriptions?.let {
            val myNumberInfo = recipientSubscriptions.firstOrNull { myNumber ->
                myNumber.subscription.hashedPhoneNumber == hashedPhoneNumber
            }
            myNumberInfo?.let { recipient ->
                binding.toolbar.menu.findItem(R.id.my_number)?.apply {
                    this.actionView?.findViewById<AvatarImageView>(PickerIds.avatar)?.let { icon ->
                        icon.setThumbnail(
                            recipient.subscription,
                            recipient.recipient,
                            icon.context.resources.getDimensionPixelSize(R.dimen.toolbar_my_number_size)
                        )
                    }
                    isVisible = (viewModel.subscriptions.value?.size ?: 0) >= 2
                }
            }
        }
    }

    private fun navigateToSelectContents() {
        AnalyticsTracker.INSTANCE.logEvent(screenId, "A101", mapOf("location" to "a"))
        homeListener?.onHomeSendClickListener()
    }

    /**
     * Called after any change to the five inputs checked below. The text view noItemShareFilesText
     * is GONE in both branches.
     */
    private fun onItemChanged() {
        // Show the empty state only when no cue and no list item is shown
        if (binding.addIconInlineCueLayout.visibility != View.VISIBLE &&
            binding.privateNumberInlineCueLayout.visibility != View.VISIBLE &&
            invitationAdapter.getInvitations().isEmpty() && activeChannelAdapter.activeChannels.isEmpty() &&
            expiredChannelAdapter.expiredChannels.isEmpty()
        ) {
            binding.channelList.visibility = View.GONE
            binding.noItemShareFilesButton.visibility = View.VISIBLE
            binding.noItemShareFilesText.visibility = View.GONE
            binding.sendFloatingButton.visibility = View.GONE
        } else {
            binding.channelList.visibility = View.VISIBLE
            binding.noItemShareFilesButton.visibility = View.GONE
            binding.noItemShareFilesText.visibility = View.GONE
            binding.sendFloatingButton.visibility = View.VISIBLE
        }
    }

    /**
     * The badge follows the server version for the view's lifetime. It is shown only when the view
     * model reports that an update is available for the fetched version.
     */
    private fun updateSettingBadge(item: MenuItem) {
        mainViewModel.serverVersion.observe(viewLifecycleOwner) {
            when (it?.status) {
                LoadState.LOADING -> Logger.debug(TAG, "serverAppVersion Loading...")

                LoadState.ERROR -> Logger.warn(TAG, "serverAppVersion Error...")

                LoadState.SUCCESS -> it.data?.let { serverAppVersion ->
                    item.actionView?.findViewById<ImageView>(R.id.setting_badge)
                        ?.let { badge ->
                            badge.visibility = if (viewModel.isUpdateAvailable(serverAppVersion)) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                }

                else -> {}
            }
        }
    }

    /**
     * Returns without copying when subscriptions are not loaded or getPrivateNumber yields null,
     * and skips copying when no clipboard service is available.
     */
    private fun copyToClipboard() {
        val privateNumber = viewModel.subscriptions.value?.let { getPrivateNumber(it) }
            ?: return
        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
            val myPrivateNumberClip = ClipData.newPlainText(getString(R.string.setting_private_number),
                privateNumber.phoneNumber)
            it.setPrimaryClip(myPrivateNumberClip)
        }
    }

    /**
     * The view must have FrameLayout params or the cast throws. The margin is half the visible app
     * bar height, for example 200 gives 100.
     */
    private fun updateViewPosition(view: View, verticalOffset: Int) {
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = verticalOffset / 2
        view.layoutParams = params
    }

    /**
     * The id depends on BaseFragment's isSecureFolder check and is used for screen and event
     * logging.
     */
    override val screenId: String get() =
        if (isSecureFolder()) "700" else "200"

    /**
     * The action dismisses the snackbar and then opens the permission settings screen.
     */
    private fun showPermissionRevokedSnackbar() {
        permissionRevokedSnackbar = Snackbar.make(
            binding.root,
            getString(R.string.error_need_allow_permission_to_use),
            Snackbar.LENGTH_LONG
        ).setAction(getString(R.string.channel_list_settings)) {
            permissionRevokedSnackbar?.dismiss()
            startPermissionSettingActivity()
        }
        Logger.debug(TAG, "showSnackbar ${binding.root} $permissionRevokedSnackbar")
        permissionRevokedSnackbar?.show()
    }

    /**
     * Checked in order: all granted means navigate; any revoked shows the settings snackbar;
     * otherwise the permissions are requested with REQ_STORAGE_PERMISSIONS and the answer arrives
     * in onRequestPermissionsResult.
     */
    private fun checkPermissionOrNavigateToSelectContents() {
        when {
            // 1. All permissions granted
            permissionChecker.hasAllPermissions(needStoragePermission) -> {
                navigateToSelectContents()
            }
            // 2. SnackBar for removed permission
            permissionChecker.isAnyPermissionRevoked(needStoragePermission) -> {
                showPermissionRevokedSnackbar()
            }
            // 3. Request the permissions
            else -> {
                requestPermissions(needStoragePermission, REQ_STORAGE_PERMISSIONS)
            }
        }
    }

    private fun addIconInlineCueChecker() {
        // Nothing is shown, and no click listeners are set, unless the view model says the
        // add-icon cue is due.
        if (viewModel.shouldShowAddIcon()) {
            binding.addIconInlineCueLayout.visibility = View.VISIBLE
            onItemChanged()
            binding.addIconInlineCueTitle.text = String.format(
                getString(R.string.channel_list_icon_inline_cue_title),
                getString(R.string.app_name)
            )
            // Adding logs the event, shows a toast with the app name, enables the app icon and
            // hides the cue.
            binding.addIconButton.setOnClickListener {
                AnalyticsTracker.INSTANCE.logEvent(screenId, "ST001", mapOf("value" to "1"))
                showToast(
                    String.format(
                        getString(R.string.setting_add_to_apps_screen_added),
                        getString(R.string.app_name)
                    )
                )
                viewModel.enableAppIcon()
                binding.addIconInlineCueLayout.visibility = View.GONE
                onItemChanged()
            }
            // "Not now" hides the cue first, then records the choice in the view model.
            binding.addIconNotNow.setOnClickListener {
                binding.addIconInlineCueLayout.visibility = View.GONE
                onItemChanged()
                viewModel.markNotNowAddIconClicked()
            }
        }
    }

    /**
     * Navigates only for this fragment's request code and only when every result is granted. An
     * empty result array, as from a cancelled request, does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_STORAGE_PERMISSIONS &&
            grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            navigateToSelectContents()
        }
    }
}
