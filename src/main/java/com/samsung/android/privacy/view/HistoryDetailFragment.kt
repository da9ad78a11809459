/*
 * Shows the detail screen for one shared file and switches a single content area among a progress
 * spinner, a download bar, a preview and an error panel, driven by the LiveData of a
 * HistoryDetailViewModel. The view model is built from bundle arguments on tablets (two-pane) or
 * from navigation safe args on phones, and that same tablet check decides whether navigation goes
 * through HistoryDetailListener or the NavController. Previews are submitted to Glide as futures
 * and come back through this fragment's RequestListener callbacks, which post to the UI thread and
 * then draw the drawable through previewListener to add a watermark. Revoke, expiration and rename
 * dialogs are kept in fields so they can be dismissed with the view and restored from saved state.
 * A Timer re-arms on every share update to refresh at expiry, and a network callback shows a
 * network error when connectivity drops while waiting for reception.
 */
package com.samsung.android.privacy.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.smartcontract.ShareSmartContract
import com.samsung.android.privacy.viewmodel.HistoryDetailViewModel
import com.samsung.android.privateshare.R
import java.io.File
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Future
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import app.di.AnalyticsTracker
import app.di.Logger
import app.di.DateFormatKt.formatDateTime
import app.di.DateFormatKt.getCalendar
import app.di.DateFormatKt.getGmtMillis
import app.di.ViewExtKt.setRoundedCornerColor
import app.di.ViewExtKt.setRoundedCorners
import app.share.FileSizeFormatter
import viewmodel.HomeAndHistoryTwoPaneViewModel
import viewmodel.LoadState
import app.binding.ContentScreenBaseBinding
import app.binding.TextInputBaseBinding

/**
 * Implements RequestListener so the Glide futures submitted in showContent report their result
 * here instead of to a view target.
 */
class HistoryDetailFragment : BaseFragment(), RequestListener<Drawable> {

    /**
     * Passed to logScreenView in onCreateView and as the screen argument of the network-error
     * analytics event.
     */
    override val screenId = "203"

    /**
     * Implemented by the parent fragment in tablet two-pane mode; on phones the same actions go
     * through the NavController instead.
     */
    interface HistoryDetailListener {
        fun onGoToViewer(
            viewerMetadata: ViewerMetadata,
            mimeType: MimeType,
            fileData: ShareSmartContract.FileData
        )

        fun onHistoryDetailBackButtonClickListener()
        fun onHistoryDetailLeaveChannel()
    }

    private lateinit var binding: ContentScreenBaseBinding
    /**
     * Lazy, because initViewModel reads arguments, safe args and the shared view model, which need
     * the fragment attached; the first access is viewModel.loadData() in onCreateView.
     */
    private val viewModel: HistoryDetailViewModel by lazy { initViewModel() }
    /**
     * Shared through Koin with the host; its isTablet() result chooses between the arguments
     * bundle and safe args, and between listener and NavController navigation, throughout this
     * class.
     */
    private val homeAndHistoryTwoPaneViewModel: HomeAndHistoryTwoPaneViewModel by sharedViewModel()
    /**
     * Set only in onAttach, only on tablets and only when the parent fragment implements the
     * interface; when it stays null every listener call is skipped by the safe call.
     */
    private var historyDetailListener: HistoryDetailListener? = null
    /**
     * At most one pending expiry timer: setExpireTimeAlarm cancels the old one before creating
     * another, and onDestroyView cancels it.
     */
    private var timer: Timer? = null
    /**
     * Kept so showMenuItem can toggle owner-only items later; before onCreateOptionsMenu runs it
     * is null and toggles do nothing.
     */
    private var menu: Menu? = null

    private val safeArgs: HistoryDetailFragmentArgs by navArgs()
    /**
     * Analytics event names for content shown to the owner (screenIdSent) or to a recipient
     * (screenIdReceived), chosen in showContent.
     */
    private val screenIdSent = "204"
    private val screenIdReceived = "205"
    /**
     * Assigned at the end of onCreateView; the observers and Glide callbacks that read it run only
     * after the view exists.
     */
    private lateinit var mimeType: MimeType
    /**
     * The three dialog fields let onSaveInstanceState check isShowing and let onDestroyView
     * dismiss them with the view.
     */
    private var revokeDialog: AlertDialog? = null
    private var expirationDateDialog: AlertDialog? = null
    private var editNameDialog: AlertDialog? = null
    /**
     * Created on each showEditNameDialog call; onSaveInstanceState reads it only while
     * editNameDialog is showing, so it is initialized whenever it is read there.
     */
    private lateinit var editName: TextInputBaseBinding
    /**
     * Future of the most recent Glide submit; cancelled when the error panel appears and when the
     * view is destroyed so a late preview is dropped.
     */
    private var futureForGlideContent: Future<Drawable>? = null
    /**
     * Latest watermark text from the view model; when null, previewListener leaves the watermark
     * hidden.
     */
    private var waterMarkText: String? = null
    /**
     * Enabled from creation; registered in onViewCreated with the fragment as lifecycle owner and
     * removed in onDestroyView, so back presses go through backPressed().
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backPressed()
        }
    }
    /**
     * Date currently chosen in the expiration dialog; onSaveInstanceState writes it only while
     * that dialog is showing and 0 otherwise, so 0 means no dialog to restore.
     */
    private var selectedExpirationDate = 0L
    /**
     * Replaced every time isOwner emits, because TraceAdapter takes the owner flag at
     * construction.
     */
    private var adapter: TraceAdapter? = null

    /**
     * Only tablets look for a parent listener; on phones historyDetailListener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (homeAndHistoryTwoPaneViewModel.isTablet()) {
            parentFragment?.let { parent ->
                if (parent is HistoryDetailListener) {
                    historyDetailListener = parent
                }
            }
        }
    }


    /**
     * Applies the owner flag known so far, treating null as false, so revoke and change-duration
     * stay hidden until ownership is loaded; the isOwner observer updates them later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        Logger.debug(TAG, "onCreateOptionsMenu()")
        inflater.inflate(R.menu.menu_history_detail, menu)
        this.menu = menu
        showMenuItem(viewModel.isOwner.value ?: false)
    }

    /**
     * Starts loading before restoring dialogs so the restored dialogs can read view-model values,
     * and sets mimeType last.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsTracker.INSTANCE.logScreenView(screenId)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history_detail, container, false)

        if (homeAndHistoryTwoPaneViewModel.isTablet()) {
            Logger.debug(TAG, "onCreateView(), ${arguments?.getString(CHANNEL_ID)}, ${arguments?.getString(
                SHARE_ID)}, ${arguments?.getString(FILE_KEY)}")
        } else {
            Logger.debug(TAG, "onCreateView(), ${safeArgs.channelId}, ${safeArgs.shareId}, ${safeArgs.fileKey}")
        }

        // Paired with unregisterNetworkCallback in onDestroyView so the callback lives exactly as
        // long as the view.
        registerNetworkCallback()

        viewModel.loadData()
        // A restored revoke dialog takes precedence: when it was showing, the expiration dialog is
        // not restored even if its key is also present.
        if (savedInstanceState != null &&
            savedInstanceState.getBoolean(KEY_REVOKE_POPUP_SHOWN)
        ) {
            showRevokeDialog()
        } else if (savedInstanceState != null) {
            // The default of EDIT_NAME_DEFAULT_START (0) and the check for a value above 0 both
            // treat a missing key as no dialog, matching the 0 written by onSaveInstanceState.
            val expirationDate: Long = savedInstanceState.getLong(KEY_SELECTED_EXPIRATION_DATE, EDIT_NAME_DEFAULT_START.toLong())
            if (expirationDate > 0) {
                showChangeExpireTimeDialog(expirationDate)
            }
        }

        if (savedInstanceState != null) {
            // This key holds the text typed into the rename field, not a flag; it is null when the
            // dialog was not showing, so no dialog is rebuilt.
            val fileName: String? = savedInstanceState.getString(KEY_EDIT_FILE_NAME_DIALOG_SHOWN)
            fileName?.let {
                showEditNameDialog(fileName, savedInstanceState)
            }
        }
        // On tablets the arguments must contain MIME_TYPE as a serializable MimeType, since the
        // cast does not accept null.
        mimeType = if (homeAndHistoryTwoPaneViewModel.isTablet()) {
            (arguments?.getSerializable(MIME_TYPE) as MimeType)
        } else {
            safeArgs.mimeType
        }
        return binding.root
    }

    /**
     * Releases everything tied to this view: the back callback, open dialogs, the expiry timer,
     * any pending Glide future and the network callback.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
        revokeDialog?.dismiss()
        expirationDateDialog?.dismiss()
        editNameDialog?.dismiss()
        timer?.cancel()
        futureForGlideContent?.cancel(true)
        unregisterNetworkCallback()
    }

    /**
     * Glide may call this off the main thread for submitted futures, so the default icon is set
     * through runOnUiThread; returning false leaves Glide's own failure handling in place.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // The callback can arrive after the fragment was removed, so views are touched only while
        // it is still added.
        if (isAdded) {
            Logger.info(TAG, "onLoadFailed()")
            activity?.let {
                // It shows default icon even though image load is failed.
                it.runOnUiThread {
                    showDefaultIcon()
                }
            }
        } else {
            Logger.warn(TAG, "onLoadFailed(), fragment not attached")
        }

        return false
    }

    /**
     * Every item, including ids not listed here, is reported as handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.edit_name -> {
                showEditNameDialog(null, null)
            }
            R.id.menu_change_duration -> {
                showChangeExpireTimeDialog()
            }
            R.id.menu_revoke -> {
                showRevokeDialog()
            }
            android.R.id.home -> {
                backPressed()
            }
        }
        return true
    }

    /**
     * Receives the decoded preview from the submitted future, sets up the background for its type,
     * then draws it into binding.content through a second Glide request that uses previewListener;
     * returning true tells Glide this listener handled the resource, so it is not passed on to the
     * submitted target.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (isAdded) {
            Logger.debug(TAG,
                "onResourceReady width: ${resource?.intrinsicWidth}, height: ${resource?.intrinsicHeight}")
            if (resource != null) {
                val contentWidth: Int = resource.intrinsicWidth
                val contentHeight: Int = resource.intrinsicHeight
                activity?.let {
                    it.runOnUiThread {
                        // Audio album art sits on a fixed background with equal padding on all
                        // sides; a PDF page preview gets a white background; other types keep the
                        // background already set.
                        if (mimeType == MimeType.AUDIO) {
                            binding.mContentBackground.setBackgroundColor(
                                ContextCompat.getColor(it, R.color.history_detail_audio_album_background_color))
                            val albumArtPadding = resources.getDimensionPixelSize(R.dimen.history_detail_album_art_padding)
                            binding.content.setPadding(
                                albumArtPadding,
                                albumArtPadding,
                                albumArtPadding,
                                albumArtPadding
                            )
                        } else {
                            val sharedData = viewModel.shareData.value?.data
                            if (sharedData != null && getFileExtension(sharedData.fileName) == "pdf") {
                                binding.mContentBackground.setBackgroundColor(
                                    ContextCompat.getColor(it, R.color.white))
                            }
                        }
                        showContentLayout()
                        showPlayButton()
                        // Portrait or square previews (for example 1080 x 1920) get the fixed
                        // maximum viewer height.
                        if (contentWidth <= contentHeight) {
                            setMaximumHeight(binding.content)
                        }
                        // Caching is turned off here as in every Glide load in this class, so
                        // decoded content is neither kept in memory nor written to disk.
                        Glide.with(this)
                            .load(resource)
                            .listener(previewListener)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(binding.content)
                    }
                }
            }
        } else {
            Logger.warn(TAG, "onResourceReady(), fragment not attached")
        }
        return true
    }

    /**
     * Saves three pieces of dialog state that onCreateView reads back: whether revoke is open, the
     * selected expiration date or 0, and the rename text with its cursor.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_REVOKE_POPUP_SHOWN, revokeDialog?.isShowing ?: false)
        outState.putLong(
            KEY_SELECTED_EXPIRATION_DATE,
            if (expirationDateDialog?.isShowing == true) selectedExpirationDate else 0
        )
        if (editNameDialog?.isShowing == true) {
            outState.putString(KEY_EDIT_FILE_NAME_DIALOG_SHOWN, editName.inputField.text.toString())
            // The cursor position is restored by showEditNameDialog through the bundle it
            // receives.
            outState.putInt(EDIT_NAME_CURSOR_POSITION, editName.inputField.selectionStart)
        }
    }

    /**
     * Sets up the view once, then attaches every observer to viewLifecycleOwner so they stop when
     * the view is destroyed and are added again for a new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRoundedCorner()
        initToolbar()
        initView()
        setMaxFontScaleSize()
        // The fragment is the lifecycle owner here, and onDestroyView removes the callback
        // explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // While downloaded differs from total the download bar shows both sizes and the
        // percentage, for example 5 MB of 20 MB at 25; once they match, including 0 of 0, the
        // generic progress spinner replaces it until the file result arrives.
        viewModel.downloadInformation.observe(viewLifecycleOwner, Observer { downloadStatus ->
            downloadStatus?.let {
                // The subtitle shows the total size only once a positive total is known.
                if (it.total > 0) {
                    setToolbarSubtitle(FileSizeFormatter.formatSize(it.total))
                }
                // showDownloadProgressBar resets the bar to 0 of 100 first, and the lines below
                // then set the real values.
                if (it.downloaded != it.total) {
                    showDownloadProgressBar()
                    binding.mDownloadSize.text = getString(R.string.history_detail_download_size).format(
                        FileSizeFormatter.formatSize(it.downloaded),
                        FileSizeFormatter.formatSize(it.total)
                    )
                    binding.mDownloadPercentage.text = getString(R.string.history_detail_download_percentage).format(it.percentage)
                    binding.mDownloadProgress.progress = it.percentage
                } else {
                    showProgressBar()

                }
            }
        })

        viewModel.retried.observe(viewLifecycleOwner, Observer { tryAgain ->
            Logger.info(TAG, "tryAgain $tryAgain")
        })

        // A true value replaces the content with the commit-timeout error panel, which offers
        // retry.
        viewModel.commitTimeout.observe(viewLifecycleOwner, Observer { transactionCommitTimeout ->
            Logger.info(TAG, "transactionCommitTimeouted() $transactionCommitTimeout")
            if (transactionCommitTimeout) {
                showTransactionCommitTimeout()
            }
        })

        // When the time format changes, trace rows are rebound and the view model refreshes so
        // dates are formatted again.
        viewModel.is12HourFormat.observe(viewLifecycleOwner) { is24HourFormat ->
            Logger.info(TAG, "is24HourFormat: $is24HourFormat")
            adapter?.notifyDataSetChanged()
            viewModel.refresh()
        }


        // Each share update rewrites the valid-until text and re-arms the expiry timer, so a
        // changed expiration replaces the earlier alarm.
        viewModel.shareData.observe(viewLifecycleOwner) {
            Logger.info(TAG, "sharedData is changed()")
            if (Logger.isDebug()) {
                Logger.verbose(TAG, "sharedData is changed(), $it")
            }
            it?.let {
                setExpireTime(it.expiresIn)
                setExpireTimeAlarm(it.expiresIn)
            }
        }

        // Leaves the screen once the channel is no longer ACTIVE, showing a partner toast unless
        // the status is EXITED.
        viewModel.channelMember.observe(viewLifecycleOwner) {
            it?.let {
                Logger.info(TAG, "channel is changed ${it.channel.status}")
                if (it.channel.status != ChannelStatus.ACTIVE) {
                    if (it.members.isEmpty()) {
                        Logger.error(TAG, "channelMember is empty ${it.channel}")
                    } else {
                        // single requires exactly one member whose public key differs from the
                        // channel's key; with none or more than one it throws.
                        val partnerName: Member = it.members.single { member ->
                            it.channel.publicKey != member.publicKey
                        }
                        if (it.channel.status != ChannelStatus.EXITED) {
                            showToast(getString(R.string.history_exit_channel_toast).format(partnerName.name))
                        }
                    }
                    // Phones pop back to the two-pane fragment and keep it on the stack (inclusive
                    // is false); tablets let the parent handle it.
                    if (homeAndHistoryTwoPaneViewModel.isTablet()) {
                        historyDetailListener?.onHistoryDetailLeaveChannel()
                    } else {
                        findNavController().popBackStack(
                            R.id.homeAndHistoryTwoPaneFragment, false
                        )
                    }
                }
            }
        }

        // The card's name becomes the toolbar title, and only image and text content get an
        // accessibility description for tapping into the viewer.
        viewModel.fileLogCard.observe(viewLifecycleOwner) { fileLogCard ->
            fileLogCard?.let {
                Logger.debug(TAG, "fileLogCard is changed, ${it.fileStatus}")
                setToolbarTitle(it.fileName)
                if ((it.mimeType == MimeType.IMAGE.name) ||
                    (it.mimeType == MimeType.TEXT.name)
                ) {
                    binding.content.contentDescription = getString(R.string.history_detail_content_view_detail)
                } else {
                    binding.content.contentDescription = null
                }

                // Pending revoke or expiration changes show a spinner with the matching message;
                // every other status triggers a refresh of both the share data and the file
                // status.
                when (it.fileStatus) {
                    FileLogCard.FileStatus.PENDING_REVOKE -> showProgressBar(getString(R.string.history_item_revoke_in_progress))
                    FileLogCard.FileStatus.PENDING_CHANGE_EXPIRE_TIME -> showProgressBar(
                        getString(R.string.history_item_changing_expiration)
                    )
                    else -> {
                        viewModel.refresh()
                        viewModel.refreshFileStatus()
                    }
                }
            }
        }

        // Merges fileResult and fileStatus so invalidate runs whenever either changes;
        // MediatorLiveData only listens to its sources while it has an active observer, hence the
        // empty observer below.
        MediatorLiveData<Unit>().apply {
            addSource(viewModel.fileResult) { invalidate(this@HistoryDetailFragment) }
            addSource(viewModel.fileStatus) { invalidate(this@HistoryDetailFragment) }

        }.observe(viewLifecycleOwner) {
            // Do nothing. Just observer
        }

        // Traces are shown in ascending timestamp order; if the adapter is not built yet, the
        // isOwner observer applies the current traces once it creates one.
        viewModel.traceLogs.observe(viewLifecycleOwner) { traceResource ->
            if (Logger.isDebug()) {
                Logger.verbose(TAG, "getTraces(), ${traceResource.data}")
            }
            if (traceResource.status == LoadState.SUCCESS && traceResource.data != null) {
                traceResource.data?.let { traces ->
                    adapter?.traces = traces.sortedBy { it.timestamp }
                }
            }
        }

        // Only loading and error states change the view here: loading shows the revoke spinner,
        // error hides it.
        viewModel.revokeResult.observe(viewLifecycleOwner) { revokeResult ->
            Logger.debug(TAG, "revoke(), $revokeResult")
            when (revokeResult?.status) {
                LoadState.ERROR -> {
                    dismissProgressBar()
                }

                LoadState.LOADING -> {
                    showProgressBar(getString(R.string.history_item_revoke_in_progress))
                }

                else -> {}
            }
        }

        // Same handling as revoke: loading shows the changing-expiration spinner, error hides it.
        viewModel.changeExpireTimeResult.observe(viewLifecycleOwner) { changeExpirationResult ->
            Logger.debug(TAG, "changeExpireTime(), $changeExpirationResult")
            when (changeExpirationResult?.status) {
                LoadState.ERROR -> {
                    dismissProgressBar()
                }

                LoadState.LOADING -> {
                    showProgressBar(getString(R.string.history_item_changing_expiration))
                }

                else -> {}
            }
        }

        // Drops any isOwner observers registered with the fragment itself as owner before
        // observing with the view lifecycle.
        viewModel.isOwner.removeObservers(this)
        // Each owner value updates the owner-only menu items, builds a new TraceAdapter for that
        // value and reapplies already loaded traces to it.
        viewModel.isOwner.observe(viewLifecycleOwner) { isOwner ->
            Logger.info(TAG, "isOwner: $isOwner")
            isOwner?.let { owner ->
                showMenuItem(owner)
                val layoutInflater = LayoutInflater.from(requireContext())
                adapter = TraceAdapter(layoutInflater, owner)
                binding.mTraceList.adapter = adapter
                val traceResource = viewModel.traceLogs.value
                if (traceResource?.status == LoadState.SUCCESS && traceResource.data != null) {
                    traceResource.data?.let { traces ->
                        adapter?.traces = traces.sortedBy { it.timestamp }
                    }
                }
            }
        }

        // Only cached here; it takes effect the next time previewListener receives a drawn
        // preview.
        viewModel.waterMarkText.observe(viewLifecycleOwner) { waterMarkText ->
            Logger.info(TAG, "waterMarkText received ${waterMarkText.isNullOrEmpty()}")
            if (Logger.isDebug()) {
                Logger.verbose(TAG, "$waterMarkText")
            }
            this.waterMarkText = waterMarkText
        }
    }

    /**
     * Builds the Koin parameter lambda from the tablet bundle or from safe args, always in the
     * order channel id, share id, file key, mime type, and lets Koin create or reuse the view
     * model with it.
     */
    private fun initViewModel(): HistoryDetailViewModel {
        val parameters: ParametersDefinition = if (homeAndHistoryTwoPaneViewModel.isTablet()) {
            {
                parametersOf(
                    arguments?.getString(CHANNEL_ID),
                    arguments?.getString(SHARE_ID),
                    arguments?.getString(FILE_KEY),
                    arguments?.getSerializable(MIME_TYPE)
                )
            }
        } else {
            {
                parametersOf(
                    safeArgs.channelId,
                    safeArgs.shareId,
                    safeArgs.fileKey,
                    safeArgs.mimeType
                )
            }
        }

        return getViewModel<HistoryDetailViewModel>(
            parameters = parameters
        )
    }

    /**
     * Resolves the theme's rounded corner color; when the attribute has no resource id the color
     * stays 0, which Android treats as fully transparent.
     */
    private fun initRoundedCorner() {
        context?.let {
            val typedValue = TypedValue()
            it.theme.resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
            var color = 0
            if (typedValue.resourceId > 0) {
                color = it.resources?.getColor(typedValue.resourceId, it.theme) ?: 0
            }

            // 12 is the corner mask used for both the rounded corners and their color
            setRoundedCorners(binding.scrollView, 12)
            setRoundedCornerColor(binding.scrollView, 12, color)
        }
    }

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu; the title stays hidden until
     * setToolbarTitle enables it with the file name.
     */
    private fun initToolbar() {
        setHasOptionsMenu(true)
        with(requireActivity()) {
            (this as? AppCompatActivity)?.apply {
                setSupportActionBar(binding.mToolbar)
            }
        }
        (requireActivity() as? AppCompatActivity)?.apply {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }
    }

    /**
     * Waits for the first layout pass that gives the root a positive height, removes itself so it
     * runs once, and only then sizes the progress area.
     */
    private fun initView() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.root.height <= 0) {
                    return
                }
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (isAdded) {
                    setMaximumHeight(binding.progress)
                }
            }
        })

        // Retry goes back to the view model, which reloads and emits new states to the observers
        // above.
        binding.mRetryButton.setOnClickListener {
            viewModel.tryAgain()
        }
    }

    /**
     * Limits how large the error description text can grow with the system font scale.
     */
    private fun setMaxFontScaleSize() {
        FontScaleSizeSetter.set(
            listOf(binding.mErrorDescription),
            FontScaleSizeSetter.FontScaleType.MEDIUM
        )
    }

    /**
     * An empty NetworkRequest.Builder request is used, so the callback follows networks in general
     * rather than one transport.
     */
    private fun registerNetworkCallback() {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkCallback
        )
    }

    private fun unregisterNetworkCallback() {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Shared by the toolbar up button and the system back callback.
     */
    private fun backPressed() {
        if (homeAndHistoryTwoPaneViewModel.isTablet()) {
            historyDetailListener?.onHistoryDetailBackButtonClickListener()
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Returns the text after the last dot, for example "report.final.pdf" gives "pdf"; a name
     * without a dot is returned whole, and callers compare case-sensitively, so "SCAN.PDF" does
     * not count as pdf.
     */
    private fun getFileExtension(name: String): String {
        val extension: String = name.substringAfterLast(".")
        Logger.info(TAG, "text extension : $extension")
        return extension
    }

    /**
     * Needs the share data for the viewer; without it the method logs and returns without
     * navigating.
     */
    private fun goToViewer(file: File) {
        val fileData = viewModel.shareData.value?.data
        if (fileData == null) {
            Logger.error(TAG, "goToViewer(), sharedData is not received")
            return
        }
        val channelId = if (homeAndHistoryTwoPaneViewModel.isTablet()) {
            arguments?.getString(CHANNEL_ID).toString()
        } else {
            safeArgs.channelId
        }
        val fileKey = if (homeAndHistoryTwoPaneViewModel.isTablet()) {
            arguments?.getString(FILE_KEY).toString()
        } else {
            safeArgs.fileKey
        }
        // Prefers the name on the file log card, which reflects renames, over the name in the
        // share data.
        val viewerMetadata = ViewerMetadata(
            file.absolutePath,
            channelId,
            fileKey,
            viewModel.fileLogCard.value?.fileName ?: fileData.fileName,
            file.length()
        )

        if (homeAndHistoryTwoPaneViewModel.isTablet()) {
            historyDetailListener?.onGoToViewer(viewerMetadata, mimeType, fileData)
        } else {
            // Picks the viewer by mime type, with TEXT split between PDF and plain text; any other
            // type returns without navigating.
            val action = when (mimeType) {
                MimeType.IMAGE -> HistoryDetailFragmentDirections.actionHistoryDetailFragmentToImageViewerFragment(
                    viewerMetadata)
                MimeType.VIDEO -> HistoryDetailFragmentDirections.actionHistoryDetailFragmentToVideoViewerFragment(
                    viewerMetadata)
                MimeType.TEXT -> {
                    if (getFileExtension(fileData.fileName) == "pdf") {
                        HistoryDetailFragmentDirections.actionHistoryDetailFragmentToPdfViewerFragment(
                            viewerMetadata)
                    } else {
                        HistoryDetailFragmentDirections.actionHistoryDetailFragmentToTextViewerFragment(
                            viewerMetadata)
                    }
                }
                MimeType.AUDIO -> HistoryDetailFragmentDirections.actionHistoryDetailFragmentToAudioViewerFragment(
                    viewerMetadata)
                else -> return
            }

            navigate(action)
        }
    }

    /**
     * Connectivity callbacks run off the main thread, so onLost posts its view work to the root
     * view.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Logger.debug(TAG, "onAvailable()")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Logger.debug(TAG, "onLost()")
            binding.root.post {
                // Only a file still waiting for reception switches to the network error panel;
                // loaded content stays visible.
                if (viewModel.fileStatus.value == HistoryDetailViewModel.FileStep.WAIT_RECEPTION) {
                    showNetworkError()
                }
            }
        }
    }

    /**
     * Runs when the preview has been drawn into binding.content and lays the watermark over it
     * using the drawable's intrinsic width, or -1 if unavailable; returning false lets the image
     * view display it normally.
     */
    private val previewListener = object : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val intrinsicWidth = resource?.intrinsicWidth ?: -1
            waterMarkText?.let {
                binding.mWatermark.initView(it, intrinsicWidth)
                binding.mWatermark.visibility = View.VISIBLE
            }
            return false
        }
    }

    /**
     * Called from the MediatorLiveData with this fragment as the argument. While the file result
     * is loading, the file step picks the progress message; afterwards success shows the file and
     * error maps to an error panel.
     */
    private fun invalidate(fragment: HistoryDetailFragment) {
        val fileResource = viewModel.fileResult.value
        if (fileResource?.status == LoadState.LOADING) {
            Logger.debug(TAG, "getFileStatus(), ${viewModel.fileStatus.value}")
            when (viewModel.fileStatus.value) {
                HistoryDetailViewModel.FileStep.GET_FROM_LOCAL_FILE -> {
                    showProgressBar()
                }
                HistoryDetailViewModel.FileStep.DECRYPT -> {
                    val message = getString(R.string.history_detail_decoding)
                    showProgressBar(message)
                }
                HistoryDetailViewModel.FileStep.WAIT_RECEPTION -> {
                    // Without a network, waiting for reception shows the network error instead of
                    // a spinner that could not finish.
                    if (!isNetworkConnected()) {
                        showNetworkError()
                    } else {
                        // The number of pending transactions from the view model is formatted into
                        // the message.
                        val message = getString(R.string.history_item_pending_transaction, viewModel.pendingTransactionCount())
                        showProgressBar(message)
                    }
                }
                else -> {
                    // do nothing
                }
            }
        } else {
            viewModel.fileResult.value?.let { ff ->
                if (Logger.isDebug()) {
                    Logger.verbose(TAG, "getFile(), ${ff.data}")
                }
                Logger.debug(TAG, "getFile(), ${ff.status}, ${ff.error}")
                when (ff.status) {
                    LoadState.SUCCESS -> {
                        ff.data?.let { fragment.showContent(it) }
                    }
                    LoadState.ERROR -> {
                        fragment.handleGetFileError(ff.error)
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Clears the preview image first, then shows the panel for the error; a null error clears the
     * image only.
     */
    private fun handleGetFileError(error: HistoryDetailViewModel.FileError?) {
        binding.content.setImageDrawable(null)

        when (error) {
            HistoryDetailViewModel.FileError.DECRYPT_ERROR,
            HistoryDetailViewModel.FileError.WORLD_STATE_NOT_MATCHED,
            HistoryDetailViewModel.FileError.UNKNOWN -> {
                Logger.warn(TAG, "Unexpected error occurs $error")
                shownUnknownError()
            }
            HistoryDetailViewModel.FileError.NETWORK_ERROR -> {
                showNetworkError()
            }
            HistoryDetailViewModel.FileError.FILE_DOWNLOAD_FAIL -> {
                showFileDownloadFailError()
            }
            HistoryDetailViewModel.FileError.ALREADY_EXPIRED -> {
                showExpiredContent()
            }
            HistoryDetailViewModel.FileError.ALREADY_REVOKED -> {
                showRevokedContent()
            }
            else -> {}
        }
    }

    /**
     * formatDateTime turns the expiration value into the valid-until text.
     */
    private fun setExpireTime(expireTime: Long) {
        binding.mDescValidUntil.text = formatDateTime(expireTime)
    }

    /**
     * The revoke message uses a plural resource with quantity 1; the revoke button sends the
     * request only when a network is connected, otherwise it shows the no-network toast.
     */
    private fun showRevokeDialog() {
        revokeDialog = AlertDialog.Builder(context)
            .setMessage(
                resources.getQuantityString(R.plurals.popup_revoke_message,
                    1,
                    1)
            )
            .setNegativeButton(
                R.string.button_cancel
            ) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
            }
            .setPositiveButton(
                R.string.button_revoke
            ) { dialog: DialogInterface, _: Int ->
                if (context != null) {
                    if (isNetworkConnected()) {
                        viewModel.revoke()
                        dialog.dismiss()
                    } else {
                        showToast(getString(R.string.error_no_network_dialog_message).format())
                    }
                }
            }
            .create()
        revokeDialog?.show()
    }

    /**
     * A restored date takes precedence over the expiration in the current share data; the chosen
     * value is copied into selectedExpirationDate right away so a rotation before any change still
     * restores it.
     */
    private fun showChangeExpireTimeDialog(expireDateTime: Long? = null) {
        val sharedData = viewModel.shareData.value
        if (expireDateTime == null && sharedData == null) {
            Logger.error(TAG, "showChangeExpireTimeDialog(), sharedData is not received")
            return
        }
        val expiresAt = expireDateTime ?: sharedData?.expiresIn ?: return
        selectedExpirationDate = expiresAt
        val calendar: Calendar = getCalendar(expiresAt)
        expirationDateDialog = SetExpirationDateDialog(
            requireContext(),
            defaultCalendar = calendar,
            listener = object : SetExpirationDateDialog.OnClickListener {
                override fun onComplete(time: Long) {
                    if (context != null) {
                        if (isNetworkConnected()) {
                            // The new expiration is sent only with a network; the result comes
                            // back through changeExpireTimeResult and the file log card.
                            viewModel.changeExpireTime(time)
                        } else {
                            showToast(getString(R.string.error_no_network_dialog_message).format())

                        }
                    }
                }

                override fun onCancel() {

                }

                // Keeps selectedExpirationDate in step with the picker so onSaveInstanceState
                // saves the latest choice.
                override fun onChanged(calendar: Long) {
                    selectedExpirationDate = calendar
                }
            }).dialog
        expirationDateDialog?.show()
    }

    /**
     * Shows the spinner alone at maximum height, hiding content, error panel and download bar;
     * without an argument it shows the common loading message.
     */
    private fun showProgressBar(message: String = getString(R.string.dialog_common_loading_message)) {
        setMaximumHeight(binding.progress)
        dismissContentLayout()
        dismissErrorLayout()
        binding.download.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        binding.mProgressMessage.text = message
    }

    private fun dismissProgressBar() {
        binding.progress.visibility = View.GONE
    }

    /**
     * Shows the download bar alone at maximum height, reset to 0 on a 0 to 100 scale.
     */
    private fun showDownloadProgressBar() {
        setMaximumHeight(binding.download)
        dismissContentLayout()
        dismissErrorLayout()
        binding.download.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
        binding.mDownloadProgress.max = 100
        binding.mDownloadProgress.progress = 0
    }

    /**
     * Shows the preview area at maximum height and hides progress, download and error views.
     */
    private fun showContentLayout() {
        setMaximumHeight(binding.content)
        binding.download.visibility = View.GONE
        binding.progress.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
        binding.errorLayout.visibility = View.GONE
    }

    /**
     * Shows the image view holding a type icon; the watermark is hidden since there is no real
     * preview behind it.
     */
    private fun showDefaultIconLayout() {
        setMaximumHeight(binding.content)
        binding.download.visibility = View.GONE
        binding.progress.visibility = View.INVISIBLE
        binding.content.visibility = View.VISIBLE
        binding.mWatermark.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
    }

    /**
     * Shows the error panel alone, hides the owner-only menu items and cancels any pending preview
     * so it cannot replace the error; retry is hidden and callers that allow it show it again.
     */
    private fun showErrorLayout() {
        setMaximumHeight(binding.errorLayout)
        showMenuItem(false)
        dismissProgressBar()
        dismissContentLayout()
        futureForGlideContent?.cancel(true)
        binding.download.visibility = View.GONE
        binding.errorLayout.visibility = View.VISIBLE
        binding.mRetryButton.visibility = View.GONE
    }

    private fun showNetworkError() {
        showErrorLayout()
        binding.mErrorDescription.text = getString(R.string.error_network_connection_message)
        binding.mRetryButton.visibility = View.VISIBLE
        // Logged only when ownership is known to be false; the extension is empty when no file
        // name is available.
        if (viewModel.isOwner.value == false) {
            val extension = viewModel.shareData.value?.data?.fileName?.substringAfterLast(".") ?: ""
            AnalyticsTracker.INSTANCE.logEvent(screenId, "A400", mapOf(Pair("file_extension", extension)))
        }
    }

    /**
     * Unknown errors show the error panel with no description text.
     */
    private fun shownUnknownError() {
        showErrorLayout()
        binding.mErrorDescription.text = null
    }

    private fun showFileDownloadFailError() {
        showErrorLayout()
        binding.mErrorDescription.text = getString(R.string.history_detail_download_fail)
    }

    private fun showExpiredContent() {
        showErrorLayout()
        binding.mErrorDescription.text = getString(R.string.history_detail_expired_error)
    }

    private fun showRevokedContent() {
        showErrorLayout()
        binding.mErrorDescription.text = getString(R.string.history_detail_revoked_error)
    }

    private fun showTransactionCommitTimeout() {
        showErrorLayout()
        binding.mRetryButton.visibility = View.VISIBLE
        // Before ownership is known the description text is left as it was and only a warning is
        // logged.
        val isOwner = viewModel.isOwner.value
        if (isOwner != null) {
            binding.mErrorDescription.text = getString(if (isOwner) R.string.history_detail_modify_transaction_commit_timeout_sender else R.string.history_detail_modify_transaction_commit_timeout_recipient)
        } else {
            Logger.warn(TAG, "isOwner is not loaded yet, ${viewModel.fileLogCard.value?.eventType}")
        }
    }

    private fun dismissErrorLayout() {
        binding.errorLayout.visibility = View.GONE
    }

    /**
     * Also clears the content background back to transparent so the next state starts without the
     * type-specific color.
     */
    private fun dismissContentLayout() {
        binding.mContentBackground.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        binding.content.visibility = View.GONE
        binding.mWatermark.visibility = View.GONE
        binding.mPlayButton.visibility = View.GONE
    }

    /**
     * Only the revoke and change-duration items are toggled; the rename item keeps the visibility
     * set by the menu resource.
     */
    private fun showMenuItem(visible: Boolean) {
        menu?.findItem(R.id.menu_revoke)?.isVisible = visible
        menu?.findItem(R.id.menu_change_duration)?.isVisible = visible
    }

    /**
     * Only video and audio get a play button, which opens the viewer.
     */
    private fun showPlayButton() {
        if (mimeType == MimeType.VIDEO || mimeType == MimeType.AUDIO) {
            binding.mPlayButton.visibility = View.VISIBLE
        }
    }

    /**
     * The subtitle shows a formatted file size, either the download total or the local file
     * length.
     */
    private fun setToolbarSubtitle(subTitle: String) {
        binding.mToolbar.apply {
            subtitle = subTitle
        }
    }

    private fun setToolbarTitle(title: String) {
        (requireActivity() as? AppCompatActivity)?.let {
            val actionBar = it.supportActionBar
            actionBar?.apply {
                setDisplayShowTitleEnabled(true)
                setTitle(title)
            }
        }
    }

    /**
     * The alarm fires 1 ms after expireTime, compared with the current time from getGmtMillis. For
     * example expireTime 10000 and current 9000 gives a delay of 1001 ms; expireTime 10000 and
     * current 10001 is already past, so it refreshes at once.
     */
    private fun setExpireTimeAlarm(expireTime: Long) {
        val current = getGmtMillis(Calendar.getInstance())
        val estimateExpiredTime = expireTime + 1
        Logger.debug(TAG, "setExpireTimeAlarm() $estimateExpiredTime, $current")

        if (estimateExpiredTime > current) {
            timer?.cancel()
            // Timer tasks run on the timer's own thread, so the refresh is moved to the UI thread
            // and skipped if the fragment was removed meanwhile.
            val timerTask = object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread {
                        if (isAdded) {
                            Logger.debug(TAG,
                                "timer: expireTime(${expireTime + 1}), current= ${getGmtMillis(Calendar.getInstance())}")
                            viewModel.refresh()
                        }
                    }

                }
            }
            timer = Timer()
            timer?.schedule(timerTask, estimateExpiredTime - current)
        } else {
            Logger.debug(TAG, "expireTime($expireTime), current=${getGmtMillis(Calendar.getInstance())}, getFileStatus: " +
                    "${viewModel.fileResult.value?.status}")
            // An already expired share refreshes right away unless the file result is in an error
            // state.
            if (viewModel.fileResult.value?.status != LoadState.ERROR) {
                viewModel.refresh()
            }
        }
    }

    /**
     * Sets the size subtitle, logs the view event under the owner or recipient name with the mime
     * type and resolution, then starts the type-specific preview whose result arrives in
     * onResourceReady or onLoadFailed.
     */
    private fun showContent(file: File) {
        Logger.debug(TAG, "showContent()")
        setToolbarSubtitle(FileSizeFormatter.formatSize(file.length()))

        val logEventName: String
        val extraData: Map<String, String>
        if (viewModel.isOwner.value == true) {
            logEventName = screenIdSent
            extraData = mapOf(Pair("file_extension", mimeType.name), Pair("file_resolution", viewModel.getResolution(file)))
        } else {
            logEventName = screenIdReceived
            extraData = mapOf(Pair("file_extension", mimeType.name), Pair("file_resolution", viewModel.getResolution(file)))
        }

        AnalyticsTracker.INSTANCE.logEvent(logEventName, "A401", extraData)

        when (mimeType) {
            MimeType.IMAGE -> {
                futureForGlideContent = Glide.with(this)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(this@HistoryDetailFragment)
                    .let {
                        // Large images are decoded at most 4096 px on each side through Glide's
                        // override.
                        if (viewModel.isLargeImage(file)) {
                            it.override(4096)
                        } else {
                            it
                        }
                    }
                    .submit()
                // Tapping an image preview opens the image viewer for this file.
                binding.content.setOnClickListener {
                    goToViewer(file)
                }
            }
            MimeType.VIDEO -> {
                // Videos are previewed by the frame at time zero; the play button, not the
                // preview, opens the viewer.
                futureForGlideContent = Glide.with(this)
                    .load(Uri.fromFile(file))
                    .apply(RequestOptions().frame(0))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(this@HistoryDetailFragment)
                    .submit()
                binding.mPlayButton.setOnClickListener {
                    goToViewer(file)
                }
            }
            MimeType.TEXT -> {
                val sharedData = viewModel.shareData.value?.data
                if (sharedData != null) {
                    if (getFileExtension(sharedData.fileName) == "pdf") {
                        viewModel.getPdfImage(Uri.fromFile(file))
                        // The observer removes pdfImage's observers on its first emission, so the
                        // rendered first page is handled once; a null page falls back to the
                        // default text icon.
                        viewModel.pdfImage.observe(viewLifecycleOwner) { pdfImage ->
                            viewModel.pdfImage.removeObservers(viewLifecycleOwner)
                            Logger.debug(TAG, "pdfImage")
                            if (pdfImage != null) {
                                futureForGlideContent = Glide.with(this)
                                    .load(pdfImage)
                                    .apply(RequestOptions().frame(0))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .listener(this@HistoryDetailFragment)
                                    .submit()
                            } else {
                                showDefaultIcon()
                            }
                        }
                    } else {
                        showDefaultIcon()
                    }
                }
                // For a PDF with no rendered page, a tap shows the corrupted-file toast instead of
                // opening the viewer; other text files always go to goToViewer.
                binding.content.setOnClickListener {
                    if (getFileExtension(sharedData?.fileName ?: "") == "pdf" && viewModel.pdfImage.value == null) {
                        showToast(getString(R.string.viewer_corrupted))
                    } else {
                        goToViewer(file)
                    }
                }

            }
            MimeType.AUDIO -> {
                // Reads the embedded album art; on any exception the unknown error is shown, and
                // the retriever is closed in every case by finally.
                val metadataRetriever = MediaMetadataRetriever()
                val embeddedPicture: ByteArray? = try {
                    metadataRetriever.setDataSource(file.absolutePath)
                    metadataRetriever.embeddedPicture
                } catch (e: Exception) {
                    handleGetFileError(HistoryDetailViewModel.FileError.UNKNOWN)
                    null
                } finally {
                    metadataRetriever.close()
                }

                if (embeddedPicture != null) {
                    // Album art is drawn with rounded corners at a fixed square size taken from
                    // dimension resources.
                    futureForGlideContent = Glide.with(this)
                        .load(embeddedPicture)
                        .apply(
                            RequestOptions()
                                .transform(RoundedCorners(resources.getDimensionPixelSize(R.dimen.history_detail_album_art_radius)))
                                .override(
                                    resources.getDimensionPixelSize(R.dimen.history_detail_album_art_size),
                                    resources.getDimensionPixelSize(R.dimen.history_detail_album_art_size))
                        )
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .listener(this@HistoryDetailFragment)
                        .submit()
                } else {
                    showDefaultIcon()
                }
                binding.mPlayButton.setOnClickListener {
                    goToViewer(file)
                }
            }
        }
    }

    /**
     * Writes the fixed maximum viewer height into the view's layout params and sets them again so
     * the new height is laid out.
     */
    private fun setMaximumHeight(view: View) {
        view.layoutParams = view.layoutParams.apply {
            height = resources.getDimensionPixelSize(R.dimen.history_detail_max_viewer_height)
        }
    }

    /**
     * Used when no preview can be made: a fixed background, a centered icon for the mime type, and
     * the play button for video or audio.
     */
    private fun showDefaultIcon() {
        binding.mContentBackground.apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.history_detail_file_not_exist_background_color
                )
            )
        }
        binding.content.scaleType = ImageView.ScaleType.CENTER_INSIDE
        when {
            mimeType.name == MimeType.IMAGE.name -> {
                binding.content.setImageResource(R.drawable.ic_detail_image)
            }
            mimeType.name == MimeType.VIDEO.name -> {
                binding.content.setImageResource(R.drawable.ic_detail_video)
            }
            mimeType.name == MimeType.AUDIO.name -> {
                binding.content.setImageResource(R.drawable.ic_detail_music)
            }
            mimeType.name == MimeType.TEXT.name -> {
                binding.content.setImageResource(R.drawable.ic_detail_text)
            }
            else -> {}
        }

        showDefaultIconLayout()
        showPlayButton()
    }

    /**
     * Prefills the field with restored text or the current file name, shows the dialog, validates,
     * then sets the cursor to the saved position or the end of the text before the watcher is
     * attached.
     */
    private fun showEditNameDialog(fileName: String?, bundle: Bundle?) {
        editName = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_edit_name, null, false)
        fileName?.let {
            editName.inputField.setText(fileName, TextView.BufferType.EDITABLE)
        } ?: editName.inputField.setText(
            viewModel.fileLogCard.value?.fileName, TextView.BufferType.EDITABLE)

        editNameDialog = AlertDialog.Builder(context)
            .setView(editName.inputContainer)
            .setPositiveButton(R.string.button_save) { dialog: DialogInterface, _: Int ->
                if (viewModel.fileLogCard.value != null) {
                    // The new name is sent only once the file log card has loaded.
                    viewModel.updateFileName(editName.inputField.text.toString())
                }
            }
            .setNegativeButton(R.string.button_cancel) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
            }
            .create().apply {
                // show() comes before the validation call because AlertDialog buttons are
                // available through getButton only after the dialog is shown.
                show()
                checkEditTextName(editName.inputField.text.toString(), 0, 0, editName, this)
                // The soft keyboard is requested only when the field actually takes focus.
                if (editName.inputField.requestFocus()) {
                    this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
        bundle?.let {
            editName.inputField.setSelection(it.getInt(EDIT_NAME_CURSOR_POSITION))
        } ?: editName.inputField.setSelection(editName.inputField.text?.length ?: 0)
        editName.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Validates every edit with the inserted range, so checkEditTextName can remove just
            // the excess characters.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Logger.debug(
                    TAG,
                    "onTextChanged s : $s, start : $start, before : $before, count : $count"
                )
                s?.let {
                    checkEditTextName(s.toString(), start, count, editName, editNameDialog)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

    }

    /**
     * At or above EDIT_NAME_MAX_LENGTH with some non-blank text the error is shown and overflow
     * trimmed; otherwise the error clears and save is enabled only for non-blank text.
     */
    private fun checkEditTextName(
        s: String,
        start: Int,
        count: Int,
        editName: TextInputBaseBinding,
        editNameDialog: AlertDialog?
    ) {
        if ((EDIT_NAME_MAX_LENGTH <= s.length) && (s.trim().isNotEmpty())) {
            // Exactly 100 characters takes neither branch, so the error text and button state stay
            // as they were.
            if (EDIT_NAME_MAX_LENGTH < s.length) {
                editName.inputLayout.error =
                    getString(R.string.edit_name_maximum_number_exceeded)
                    .format(EDIT_NAME_MAX_LENGTH)
                editName.inputField.isActivated = true

                // Keeps only as much of the inserted text as fits. With 98 characters and 5 pasted
                // at start 10, s is 103 long and count is 5, so newStart is 100 - 98 + 10 = 12;
                // the result keeps s[0,12) and s[15..], exactly 100 characters, with the cursor at
                // 12.
                val newStart = EDIT_NAME_MAX_LENGTH - (s.length - count) + start

                // setText fires onTextChanged again with the 100-character result, which falls
                // into the exactly-at-limit case and leaves it unchanged.
                editName.inputField.setText(
                    s.substring(0, newStart) + s.substring(start + count)
                )
                editName.inputField.setSelection(newStart)
            }
        } else {
            editName.inputLayout.error = null
            // Empty or whitespace-only names, including 100 or more spaces, disable save.
            if (s.isEmpty() || s.trim().isEmpty()) {
                editNameDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                    ?.isEnabled = false
            } else {
                editNameDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                    ?.isEnabled = true
            }

        }
    }

    companion object {
        private const val TAG = "HistoryDetailFragment"
        /**
         * Saved-state keys written in onSaveInstanceState and read in onCreateView and
         * showEditNameDialog.
         */
        private const val KEY_SELECTED_EXPIRATION_DATE = "KEY_SELECTED_EXPIRATION_DATE"
        private const val KEY_EDIT_FILE_NAME_DIALOG_SHOWN = "KEY_EDIT_FILE_NAME_DIALOG_SHOWN"
        private const val KEY_REVOKE_POPUP_SHOWN = "KEY_REVOKE_POPUP_SHOWN"
        private const val EDIT_NAME_CURSOR_POSITION: String = "EDIT_NAME_CURSOR_POSITION"
        /**
         * Names longer than this are trimmed back to it by checkEditTextName.
         */
        private const val EDIT_NAME_MAX_LENGTH = 100
        /**
         * Used as the default when reading the saved expiration date, so a missing value counts as
         * no dialog.
         */
        private const val EDIT_NAME_DEFAULT_START = 0
        private const val EDIT_NAME_DEFAULT_COUNT = 0
        /**
         * Public argument keys for the bundle that the tablet parent passes in place of safe args.
         */
        const val CHANNEL_ID = "channelId"
        const val SHARE_ID = "shareId"
        const val FILE_KEY = "fileKey"
        const val MIME_TYPE = "mimeType"
    }
}
