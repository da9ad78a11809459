/*
 * Shows a home list in the left pane and, on tablets, a history list or history detail in the
 * right pane. On other devices the same listener callbacks navigate to separate destinations
 * instead. The child fragments report user actions through the listener interfaces this class
 * implements. Before the right pane is swapped, it writes the chosen channel, view type and device
 * flag into HomeAndHistoryTwoPaneViewModel. That view model's isPending flag records whether the
 * right pane holds content and decides placeholder visibility when the view is rebuilt. Deep-link
 * arguments from the view model's bundle are applied at most once, with isDeepLinkFinished kept in
 * saved instance state so a rebuilt view does not replay them.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.navArgs
import app.binding.FragmentHomeAndHistoryTwoPaneBinding
import app.di.Logger
import app.di.ViewExtKt.setRoundedCornerColor
import app.di.ViewExtKt.setRoundedCorners
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.ViewType
import com.samsung.android.privacy.data.DeepLinkArgumentsKt.toDeepLinkArguments
import com.samsung.android.privacy.smartcontract.ShareSmartContract
import viewmodel.HomeAndHistoryTwoPaneViewModel
import com.samsung.android.privacy.viewmodel.HomeViewModel
import com.samsung.android.privateshare.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeAndHistoryTwoPaneFragment : BaseFragment(), HomeFragment.HomeListener,
    HistoryFragment.HistoryListener, HistoryDetailFragment.HistoryDetailListener {

    private val safeArgs: HomeAndHistoryTwoPaneFragmentArgs by navArgs()
    private lateinit var binding: FragmentHomeAndHistoryTwoPaneBinding
    /**
     * Koin's sharedViewModel resolves this from the host activity's scope, so isPending, channelId
     * and viewType outlive this fragment's view and survive navigating away and back.
     */
    private val viewModel: HomeAndHistoryTwoPaneViewModel by sharedViewModel()
    /**
     * Scoped to this fragment only; used here just to select the deep link owner's number.
     */
    private val homeViewModel: HomeViewModel by viewModel()

    companion object {
        private const val TAG = "HomeAndHistoryTwoPaneFragment"
        private const val KEY_IS_DEEP_LINK_FINISHED = "KEY_IS_DEEP_LINK_FINISHED"
    }

    /**
     * Set once the deep link has been examined, even if it was absent, so later calls to
     * handleDeepLink do nothing.
     */
    private var isDeepLinkFinished = false

    /**
     * Resolves the theme attribute to a color resource; if it does not resolve to a resource
     * (resourceId 0), the detail container keeps its default corners.
     */
    private fun initRoundedCorner() {
        val value = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.roundedCornerColor, value, true)
        if (value.resourceId > 0) {
            @ColorInt val roundedCornerColor = resources.getColor(value.resourceId, null)
            // The same radius value, 15, is passed to both helpers so the clipped shape and its
            // painted color line up.
            setRoundedCorners(
                binding.detailContainer,
                15
            )
            setRoundedCornerColor(
                binding.detailContainer,
                15,
                roundedCornerColor
            )
        }
    }

    /**
     * Passing null with POP_BACK_STACK_INCLUSIVE pops every entry on the child back stack. This is
     * queued, not immediate, so it runs before any transaction committed afterwards.
     */
    private fun clearBackStack() {
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Clearing first leaves history as the only right-pane entry, so one back press
     * (onHistoryBackButtonClickListener) empties the pane rather than revealing an older detail.
     */
    private fun openHistoryFragment() {
        Logger.info(TAG, "replaced right pane by HistoryFragment")
        clearBackStack()
        viewModel.isPending = true
        binding.placeholder.visibility = View.GONE
        childFragmentManager.beginTransaction()
            .replace(
                R.id.right_pane_detail,
                HistoryFragment()
            )
            .addToBackStack(null)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored in onCreate so the flag is already set when onViewCreated calls handleDeepLink.
        savedInstanceState?.run {
            this@HomeAndHistoryTwoPaneFragment.isDeepLinkFinished =
                savedInstanceState.getBoolean(KEY_IS_DEEP_LINK_FINISHED, false)
            Logger.info(
                TAG,
                "onCreate(), isDeepLinkFinished= " + this@HomeAndHistoryTwoPaneFragment.isDeepLinkFinished
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_home_and_history_two_pane, container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        if (viewModel.isTablet) {
            initRoundedCorner()
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.visibility = View.GONE
        }
        Logger.info(TAG, "isTwoPane = " + viewModel.isTablet)
        // Runs on every view creation with the same navigation arguments.
        viewModel.initData(
            safeArgs.deepLinkArgument,
            safeArgs.shortcutId,
            safeArgs.fileUris
        )
        // commitNow attaches HomeFragment synchronously, so the left pane exists before the view
        // is returned and before the deep link is handled.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.left_pane_list,
                HomeFragment()
            )
            .commitNow()
        // Placeholder shows only while nothing is pending in the right pane; after a rebuild the
        // history pane hides it when isPending is still true.
        if (viewModel.isTablet) {
            binding.placeholder.visibility =
                if (viewModel.isPending) View.GONE else View.VISIBLE
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleDeepLink()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** HomeListener impl */
    override fun onPopupWindowMyNumberClickListener() {
        navigate(
            HomeAndHistoryTwoPaneFragmentDirections
                .actionHomeAndHistoryTwoPaneFragmentToSetMyNumberFragment()
        )
    }

    override fun onPermissionRevokedByUserFixed(needPermissions: Array<String>) {
        navigate(
            HomeAndHistoryTwoPaneFragmentDirections
                .actionHomeAndHistoryTwoPaneFragmentToPermissionRevokedFragment(needPermissions)
        )
    }

    override fun onSettingClickListener() {
        navigate(
            HomeAndHistoryTwoPaneFragmentDirections.actionGlobalSettingFragment()
        )
    }

    /**
     * Tablets keep the state in the shared view model and open history in place. Other devices
     * pass the same values, plus the shared name and URIs, as navigation arguments, always as
     * SENT.
     */
    override fun onHomeControlDirectShare(channelId: String, lastDevice: Boolean) {
        if (viewModel.isTablet) {
            viewModel.channelId = channelId
            viewModel.viewType = ViewType.SENT
            viewModel.nonSamsungDeviceExists = lastDevice
            openHistoryFragment()
        } else {
            navigate(
                HomeAndHistoryTwoPaneFragmentDirections.
                actionHomeAndHistoryTwoPaneFragmentToHistoryFragment(
                    channelId, viewModel.sharedName,
                    viewModel.sharedUris, ViewType.SENT, lastDevice
                )
            )
        }
    }

    override fun onHomeSendClickListener() {
        navigate(
            HomeAndHistoryTwoPaneFragmentDirections
                .actionHomeAndHistoryTwoPaneFragmentToSelectContentsFragment()
        )
    }

    /**
     * A null or non-RECEIVED event type opens the channel as SENT; see getViewTypeByEventType.
     */
    override fun onActiveChannelClick(channelId: String, eventType: FileLogCard.EventType?, lastDevice: Boolean) {
        if (viewModel.isTablet) {
            viewModel.channelId = channelId
            viewModel.viewType = getViewTypeByEventType(eventType)
            viewModel.nonSamsungDeviceExists = lastDevice
            openHistoryFragment()
        } else {
            navigate(
                HomeAndHistoryTwoPaneFragmentDirections.
                actionHomeAndHistoryTwoPaneFragmentToHistoryFragment(
                    channelId,
                    viewType = getViewTypeByEventType(eventType),
                    doesNonSamsungDeviceExist = lastDevice
                )
            )
        }
    }

    /** HistoryListener impl */
    override fun onHistoryBackButtonClickListener() {
        // When history is the top entry, this pop removes the single entry openHistoryFragment
        // added, leaving the right pane empty, so the placeholder returns.
        childFragmentManager.popBackStack()
        viewModel.isPending = false
        binding.placeholder.visibility = View.VISIBLE
    }

    /**
     * Acts only on tablets; on other devices this callback does nothing. The detail is pushed on
     * top of history, so onHistoryDetailBackButtonClickListener pops back to the history list.
     */
    override fun onHistoryClickListener(shareId: String, fileKey: String, mimeType: MimeType) {
        if (viewModel.isTablet) {
            Logger.info(TAG, "replaced right pane by HistoryDetailFragment")
            viewModel.setShareInfo(shareId, fileKey, mimeType)
            HistoryDetailFragment().let {
                it.arguments = Bundle().apply {
                    // channelId comes from the shared view model, set when history was opened, not
                    // from the click arguments.
                    putString("channelId", viewModel.channelId)
                    putString("shareId", shareId)
                    putString("fileKey", fileKey)
                    putSerializable("mimeType", mimeType)
                }
                childFragmentManager.beginTransaction()
                    .replace(R.id.right_pane_detail, it)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * Leaving a channel drops both history and detail at once, unlike the single pops used for
     * back buttons.
     */
    override fun onHistoryDetailLeaveChannel() {
        clearBackStack()
        viewModel.isPending = false
        binding.placeholder.visibility = View.VISIBLE
    }

    override fun onHistoryDetailBackButtonClickListener() {
        childFragmentManager.popBackStack()
    }

    override fun onHistorySendClickListener(viewType: ViewType) {
        val channelId = viewModel.channelId
        // Used as an expression without else, so this when compiles only because ViewType has
        // exactly these two values.
        val entry = when (viewType) {
            ViewType.SENT -> {
                SelectContentsFragment.Companion.Entry.SENT
            }
            ViewType.RECEIVED -> {
                SelectContentsFragment.Companion.Entry.RECEIVED
            }
        }
        navigate(
            HomeAndHistoryTwoPaneFragmentDirections
                .actionHomeAndHistoryTwoPaneFragmentToSelectContentsFragment(
                    channelId = channelId,
                    entry = entry
                )
        )
    }

    /**
     * Unlike onHistorySendClickListener, this always uses the SENT entry and also forwards the
     * pending shared name and URIs.
     */
    override fun onHistoryControlDirectShare() {
        navigate(
            HomeAndHistoryTwoPaneFragmentDirections
                .actionHomeAndHistoryTwoPaneFragmentToSelectContentsFragment(
                    viewModel.sharedName, viewModel.sharedUris,
                    viewModel.channelId,
                    SelectContentsFragment.Companion.Entry.SENT
                )
        )
    }

    /**
     * Picks a viewer by MIME type; TEXT files split on extension, and any other type is ignored.
     * Example: "notes.final.pdf" gives "pdf" and opens the PDF viewer. "PDF" in capitals or a name
     * without a dot (the whole name comes back) opens the text viewer.
     */
    override fun onGoToViewer(metadata: ViewerMetadata, mimeType: MimeType, sharedData: ShareSmartContract.FileData) {
        when (mimeType) {
            MimeType.IMAGE ->
                navigate(
                    HomeAndHistoryTwoPaneFragmentDirections
                        .actionHomeAndHistoryTwoPaneFragmentToImageViewerFragment(
                            metadata
                        )
                )
            MimeType.AUDIO ->
                navigate(
                    HomeAndHistoryTwoPaneFragmentDirections
                        .actionHomeAndHistoryTwoPaneFragmentToAudioViewerFragment(
                            metadata
                        )
                )
            MimeType.VIDEO ->
                navigate(
                    HomeAndHistoryTwoPaneFragmentDirections
                        .actionHomeAndHistoryTwoPaneFragmentToVideoViewerFragment(
                            metadata
                        )
                )
            MimeType.TEXT -> {
                if (getFileExtension(sharedData.fileName) == "pdf") {
                    navigate(
                        HomeAndHistoryTwoPaneFragmentDirections
                            .actionHomeAndHistoryTwoPaneFragmentToPdfViewerFragment(
                                metadata
                            )
                    )
                } else {
                    navigate(
                        HomeAndHistoryTwoPaneFragmentDirections
                            .actionHomeAndHistoryTwoPaneFragmentToTextViewerFragment(
                                metadata
                            )
                    )
                }
            }
            else -> {}
        }
    }

    private fun getFileExtension(fileName: String): String {
        val ext = fileName.substringAfterLast(".")
        Logger.info(TAG, "text extension : $ext")
        return ext
    }

    /**
     * A deep link whose owner is this user opens the channel as SENT, otherwise as RECEIVED.
     */
    private fun getViewType(isMyMessage: Boolean) = if (isMyMessage) ViewType.SENT else ViewType.RECEIVED

    private fun getViewTypeByEventType(eventType: FileLogCard.EventType?) = if (eventType == FileLogCard.EventType.RECEIVED) ViewType.RECEIVED else ViewType.SENT

    /**
     * If toDeepLinkArguments returns null, nothing is opened, but the flag is still set. On
     * non-tablets it navigates to the link's destination unless that destination is this fragment
     * itself. On tablets it opens history in the right pane, but only when a channelId is present.
     */
    private fun handleDeepLink() {
        val bundle = viewModel.bundle.value
        if (!isDeepLinkFinished) {
            toDeepLinkArguments(bundle)?.let {
                Logger.info(
                    TAG,
                    "handleDeepLink(), ${it.destinationId}/${it.ownerHashedNumber}"
                )
                homeViewModel.selectPhoneNumber(it.ownerHashedNumber)
                if (!viewModel.isTablet) {
                    if (it.destinationId != R.id.homeAndHistoryTwoPaneFragment)
                        navigate(it.destinationId, it.toBundle())
                } else {
                    it.channelId?.let { channelId ->
                        viewModel.isPending = true
                        viewModel.channelId = channelId
                        viewModel.viewType = getViewType(it.isOwner)
                        viewModel.nonSamsungDeviceExists = it.doesNonSamsungDeviceExist
                        openHistoryFragment()
                    }
                }
            }
            // Must be set before any navigate returns here, otherwise the rebuilt view would
            // handle the same link again.
            isDeepLinkFinished = true
        }
    }

    /**
     * Pairs with onCreate so a configuration change or process restore does not reapply the deep
     * link.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_DEEP_LINK_FINISHED, isDeepLinkFinished)
    }
}
