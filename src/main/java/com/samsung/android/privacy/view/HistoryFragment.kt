/*
 * Shows one channel's history as two tabs, sent and received, and swaps the matching child page
 * into the tab content area whenever a tab is selected. The channel id, view type, shared URIs and
 * nonSamsungDeviceExists flag come from the shared two-pane view model on tablets and from
 * navigation arguments otherwise. The same tablet check decides whether clicks, back and direct
 * share go to a parent HistoryListener or become navigation. currentPosition is the shared state:
 * tab selection and a matching local broadcast set it, it is saved and restored with the instance
 * state, and onViewCreated and onResume apply it again. The broadcast receiver is registered in
 * onCreateView and unregistered in onDestroyView.
 */
package com.samsung.android.privacy.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.ViewType
import com.samsung.android.privateshare.R
import app.binding.TabLayoutBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.di.Logger
import viewmodel.HomeAndHistoryTwoPaneViewModel

class HistoryFragment : BaseFragment(), TabLayout.OnTabSelectedListener, HistoryBaseFragment.OnClickListener {

    /**
     * A parent fragment implements these callbacks on tablets. onAttach takes the parent only when
     * it implements this interface, so on phones historyListener stays null and every phone path
     * navigates instead.
     */
    interface HistoryListener {
        fun onHistorySendClickListener(viewType: ViewType)
        fun onHistoryClickListener(shareId: String, fileKey: String, mimeType: MimeType)
        fun onHistoryControlDirectShare()
        fun onHistoryBackButtonClickListener()
    }

    companion object {
        private const val TAG = "HistoryFragment"
        /**
         * Bundle key for currentPosition. It is written only when a position exists and is read
         * with -1 as the default, meaning nothing was saved.
         */
        private const val KEY_CURRENT_POSITION = "KEY_CURRENT_POSITION"

        /**
         * These indexes match the order in which onViewCreated adds the tabs: sent first (0),
         * received second (1).
         */
        private const val TAB_SENT = 0
        private const val TAB_RECEIVED = 1
    }

    private val homeAndHistoryTwoPaneViewModel: HomeAndHistoryTwoPaneViewModel by sharedViewModel()

    /**
     * Null until a tab is selected, a saved position is restored or a matching broadcast arrives.
     * While it is null, the requested view type picks the first tab.
     */
    private var currentPosition: Int? = null
    private lateinit var binding: TabLayoutBinding

    private val safeArgs: HistoryFragmentArgs by navArgs()

    private var historyListener: HistoryListener? = null

    /**
     * Builds a fresh page that carries the channel id under KEY_CHANNEL_ID. Only the sent page is
     * also told whether the screen was opened from a shortcut.
     */
    private fun getFragment(type: ViewType): HistoryBaseFragment {
        val channelId: String? =
            if (homeAndHistoryTwoPaneViewModel.isTablet) homeAndHistoryTwoPaneViewModel.channelId else safeArgs.channelId

        return when (type) {
            ViewType.SENT -> {
                SentHistoryFragment().apply {
                    val bundle = Bundle().apply {
                        putString("KEY_CHANNEL_ID", channelId)
                    }
                    setListener(this@HistoryFragment)
                    setFromShortcut(this@HistoryFragment.mainViewModel.isFromShortcut())
                    arguments = bundle
                }
            }
            ViewType.RECEIVED -> {
                ReceivedHistoryFragment().apply {
                    val bundle = Bundle().apply {
                        putString("KEY_CHANNEL_ID", channelId)
                    }
                    arguments = bundle
                    setListener(this@HistoryFragment)
                }
            }
        }
    }

    /**
     * The enum name (SENT or RECEIVED) is both the fragment tag and the back stack entry name. A
     * page found by that tag is reused, and this fragment is set as its listener again before it
     * is shown. Each replace is added to the child back stack.
     */
    private fun setFragment(type: ViewType) {
        val fragment = type.name
        val foundFragment = childFragmentManager.findFragmentByTag(fragment)
        Logger.debug(TAG, "findFragment($fragment): $foundFragment")
        if (foundFragment != null) {
            (foundFragment as? HistoryBaseFragment)?.setListener(this@HistoryFragment)
            childFragmentManager.beginTransaction()
                .replace(R.id.tabContents, foundFragment, fragment)
                .addToBackStack(fragment)
                .commit()
        } else {
            childFragmentManager.beginTransaction()
                .replace(R.id.tabContents, getFragment(type), fragment)
                .addToBackStack(fragment)
                .commit()
        }
    }

    /**
     * On tablets the parent handles direct share. On phones it navigates to content selection only
     * when URIs were passed. There uriList is safeArgs.fileUris, so the same array goes on as
     * fileUris.
     */
    private fun handleDirectShare() {
        Logger.debug(TAG, "handleDirectShare() : ${homeAndHistoryTwoPaneViewModel.getSharedUris()?.size}")

        val uriList: Array<Uri>? =
            if (homeAndHistoryTwoPaneViewModel.isTablet) homeAndHistoryTwoPaneViewModel.getSharedUris() else safeArgs.fileUris

        Logger.debug(TAG, "handleDirectShare() : ${uriList?.size}")

        if (homeAndHistoryTwoPaneViewModel.isTablet) {
            historyListener?.onHistoryControlDirectShare()
        } else if (uriList != null) {
            navigate(
                HistoryFragmentDirections.actionHistoryFragmentToSelectContentsFragment(
                    shortcutId = safeArgs.shortcutId,
                    fileUris = safeArgs.fileUris,
                    channelId = safeArgs.channelId,
                    entry = SelectContentsFragment.Companion.Entry.SENT
                )
            )
        }
    }

    /**
     * Handles the local send-file broadcast. When the extra channel id equals this screen's
     * channel (two null ids also match), the sent tab becomes current. The tab is selected at once
     * only while the fragment is resumed. For example, a broadcast that arrives while paused sets
     * currentPosition to 0, and onResume then selects tab 0.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val channelId: String? =
                if (homeAndHistoryTwoPaneViewModel.isTablet) homeAndHistoryTwoPaneViewModel.channelId else safeArgs.channelId

            intent?.let {
                Logger.info(TAG, "onReceive(), ${it.action}")
                if (it.action == "com.samsung.android.privacy.ACTION_SEND_FILE") {
                    val extraChannelId: String? = it.getStringExtra("EXTRA_KEY_CHANNEL_ID")
                    Logger.info(TAG, "onReceive(), $channelId / $extraChannelId")

                    if (extraChannelId == channelId) {
                        currentPosition = TAB_SENT
                        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                            binding.tabLayout.getTabAt(TAB_SENT)?.select()
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the fragment is not attached. Paired with unregisterBroadcastReceiver in
     * onDestroyView, so each view lifetime holds one registration.
     */
    private fun registerBroadcastReceiver() {
        context?.let { context ->
            LocalBroadcastManager.getInstance(context).registerReceiver(
                broadcastReceiver, IntentFilter("com.samsung.android.privacy.ACTION_SEND_FILE")
            )
        }
    }

    private fun unregisterBroadcastReceiver() {
        context?.let { context ->
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Logger.debug(TAG, "onCreateView() $this")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false)

        // Registered here rather than in onResume so that broadcasts arriving while paused still
        // update currentPosition.
        registerBroadcastReceiver()

        // A shortcut entry starts direct share right away, before the tabs are built.
        if (mainViewModel.isFromShortcut()) {
            handleDirectShare()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back leaves the conversation (onBackPressed), not the tab pages one by one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBackPressed() }

        // TabLayout selects the first tab added while it is empty. This listener is attached
        // afterwards, so that selection does not reach onTabSelected.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.title_sent))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.title_received))
        binding.tabLayout.addOnTabSelectedListener(this)

        // Only a non-negative saved position is restored; the -1 default means none was stored.
        savedInstanceState?.let {
            val position = it.getInt(KEY_CURRENT_POSITION, -1)
            if (position >= 0) {
                currentPosition = position
            }
        }

        val viewType: ViewType? =
            if (homeAndHistoryTwoPaneViewModel.isTablet) homeAndHistoryTwoPaneViewModel.getViewType() else safeArgs.viewType

        Logger.debug(TAG, "currentPosition = $currentPosition, viewType= $viewType")

        val nonSamsungDeviceExists: Boolean? =
            if (homeAndHistoryTwoPaneViewModel.isTablet) homeAndHistoryTwoPaneViewModel.nonSamsungDeviceExists else safeArgs.doesNonSamsungDeviceExist

        // A true flag hides the whole tab bar. False or null leaves it visible.
        if (nonSamsungDeviceExists == true) {
            binding.tabLayout.setVisibility(View.GONE)
        }

        // A restored position wins over the requested view type
        when (currentPosition) {
            TAB_SENT -> {
                // Tab 0 is already selected from addTab, so this select arrives as
                // onTabReselected, which forwards to onTabSelected and sets the page.
                binding.tabLayout.getTabAt(TAB_SENT)?.select()
            }
            TAB_RECEIVED -> {
                binding.tabLayout.getTabAt(TAB_RECEIVED)?.select()
            }
            null -> {
                when (viewType) {
                    ViewType.SENT -> {
                        binding.tabLayout.getTabAt(TAB_SENT)?.select()
                    }
                    ViewType.RECEIVED -> {
                        binding.tabLayout.getTabAt(TAB_RECEIVED)?.select()
                    }
                    // With no restored position and no view type, no page is placed in tabContents
                    // here.
                    null -> {}
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applies a position that a broadcast set while the fragment was not resumed. Selecting
        // the tab that is already current goes through onTabReselected, so the page is replaced
        // again. A null position does nothing.
        when (currentPosition) {
            TAB_SENT -> {
                binding.tabLayout.getTabAt(TAB_SENT)?.select()
            }
            TAB_RECEIVED -> {
                binding.tabLayout.getTabAt(TAB_RECEIVED)?.select()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is wired only on tablets, matching every isTablet branch below.
        if (homeAndHistoryTwoPaneViewModel.isTablet) {
            (parentFragment as? HistoryListener)?.let {
                historyListener = it
            }
        }
    }

    override fun onSendClick(viewType: ViewType) {
        if (homeAndHistoryTwoPaneViewModel.isTablet) {
            historyListener?.onHistorySendClickListener(viewType)
        } else {
            val channelId = safeArgs.channelId
            // The view type maps one-to-one to the entry that tells content selection which side
            // it was opened from.
            val entry = when (viewType) {
                ViewType.SENT -> SelectContentsFragment.Companion.Entry.SENT
                ViewType.RECEIVED -> SelectContentsFragment.Companion.Entry.RECEIVED
            }

            navigate(
                HistoryFragmentDirections.actionHistoryFragmentToSelectContentsFragment(channelId = channelId, entry = entry)
            )
        }
    }

    override fun onHistoryClick(shareId: String, fileKey: String, mimeType: MimeType) {
        if (homeAndHistoryTwoPaneViewModel.isTablet) {
            historyListener?.onHistoryClickListener(shareId, fileKey, mimeType)
        } else {
            navigate(
                HistoryFragmentDirections.actionHistoryFragmentToNavGraphDetail(safeArgs.channelId, shareId, fileKey, mimeType)
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is stored while no tab has been selected, so the restore path sees -1.
        currentPosition?.let {
            Logger.debug(TAG, "onSaveInstanceState, position= $it")
            outState.putInt(KEY_CURRENT_POSITION, it)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        Logger.debug(TAG, "onTabSelected(), ${tab?.position}")
        // A null tab stores null but still falls back to position 0, the sent page.
        currentPosition = tab?.position
        when (tab?.position ?: 0) {
            TAB_SENT -> {
                setFragment(ViewType.SENT)
            }
            TAB_RECEIVED -> {
                setFragment(ViewType.RECEIVED)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Reselecting rebuilds the page through the same path as a new selection.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        Logger.debug(TAG, "onTabReselected(), ${tab?.position}")
        onTabSelected(tab)
    }

    override fun setTabVisibility(visible: Boolean) {
        // Acts only once the flag is known. The bottom view is shown only when visible is true and
        // the flag is false. For example, visible true with flag true hides it, and a null flag
        // changes nothing.
        val nonSamsungDeviceExists: Boolean? =
            if (homeAndHistoryTwoPaneViewModel.isTablet) homeAndHistoryTwoPaneViewModel.nonSamsungDeviceExists else safeArgs.doesNonSamsungDeviceExist

        nonSamsungDeviceExists?.let {
            if (visible && (!it)) {
                binding.tabLayout.showBottomView()
            } else {
                binding.tabLayout.hideBottomView(true)
            }
        }
    }

    override fun onBackPressed() {
        if (homeAndHistoryTwoPaneViewModel.isTablet) {
            historyListener?.onHistoryBackButtonClickListener()
        } else {
            // On phones, pops back to homeAndHistoryTwoPaneFragment. Passing false for inclusive
            // keeps that destination on the stack.
            NavHostFragment.findNavController(this).popBackStack(R.id.homeAndHistoryTwoPaneFragment, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.debug(TAG, "onDestroyView() $this")
        // Matches the registration in onCreateView so the receiver does not outlive this view.
        unregisterBroadcastReceiver()
    }
}
