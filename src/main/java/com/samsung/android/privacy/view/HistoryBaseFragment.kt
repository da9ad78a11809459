/*
 * The view model is keyed by channel id and event type, read lazily from the arguments, so
 * KEY_CHANNEL_ID must be set before the view model is first used. onViewCreated wires the view
 * model's live data to the adapter, the activity title, the options menu and the subclass's bottom
 * buttons. The view mode drives every mode change. Entering SELECT enables the back callback,
 * hides the tabs, saves the title and shows the bottom buttons; leaving it clears the selection
 * and restores all of them. Adapter clicks come back through HistoryAdapter.OnClickListener and
 * are routed by the current mode.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentHistorySentReceivedBinding
import app.di.Logger
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.ViewType
import com.samsung.android.privateshare.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewmodel.HistoryViewModel
import viewmodel.LoadState

/**
 * One tab of a conversation's history (Sent or Received): the file list of the channel named by
 * the KEY_CHANNEL_ID argument, filtered by getEventType(), with a VIEW mode (a tap opens the file
 * through the parent's OnClickListener) and a SELECT mode (taps toggle cards, the subclass's
 * bottom buttons act on the selection). Its toolbar is the screen's action bar, with the history
 * menu (the subclass's items and leaving the conversation); its send button sends more files into
 * the channel through the parent's OnClickListener.
 */
abstract class HistoryBaseFragment : BaseFragment(), HistoryAdapter.OnClickListener {

    /**
     * Implemented by the hosting parent and set through setListener; while it is unset, send taps,
     * file opens and tab hiding do nothing.
     */
    interface OnClickListener {
        fun onSendClick(viewType: ViewType)
        fun onHistoryClick(shareId: String, fileKey: String, mimeType: MimeType)
        fun setTabVisibility(visible: Boolean)
    }

    /**
     * Read on first use; a missing argument throws IllegalStateException.
     */
    private val channelId: String by lazy {
        requireArguments().getString(KEY_CHANNEL_ID) ?: error("channelId can't be null")
    }

    /**
     * Koin passes the channel id and the subclass's event type as the view model's parameters, so
     * each tab gets its own view model.
     */
    private val historyViewModel: HistoryViewModel by viewModel { parametersOf(channelId, getEventType()) }

    private lateinit var fragmentBinding: FragmentHistorySentReceivedBinding
    private lateinit var adapter: HistoryAdapter
    private var listener: OnClickListener? = null
    /**
     * Only logged, in onViewCreated.
     */
    private var fromShortcut = false
    /**
     * Null except while selecting, when it holds the title to restore.
     */
    private var titleBeforeSelect: CharSequence? = null

    /**
     * Starts disabled so back works normally; in SELECT mode it turns back into a return to VIEW
     * instead of leaving the screen.
     */
    private val selectModeBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            getViewModel().viewMode.value = HistoryViewModel.ViewMode.VIEW
        }
    }

    abstract fun getTAG(): String
    abstract fun getEventType(): FileLogCard.EventType
    abstract override val screenId: String
    abstract fun enableBottomButton(enabled: Boolean)
    abstract fun showBottomButton(pendingAction: HistoryViewModel.PendingAction?)

    fun getViewModel(): HistoryViewModel = historyViewModel

    fun getBinding(): FragmentHistorySentReceivedBinding = fragmentBinding

    fun setListener(listener: OnClickListener) {
        this.listener = listener
    }

    fun setFromShortcut(fromShortcut: Boolean) {
        this.fromShortcut = fromShortcut
    }

    /**
     * Example: 0 selected gives the plain select title; 3 gives the plural string filled with 3.
     */
    open fun getSelectedItemTitle(selectedCount: Int): String =
        if (selectedCount == 0) {
            getString(R.string.title_select_items)
        } else {
            resources.getQuantityString(R.plurals.title_select_selected, selectedCount, selectedCount)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registered with the fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, selectModeBackCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_history_sent_received, container, false)
        fragmentBinding.lifecycleOwner = viewLifecycleOwner
        adapter = HistoryAdapter(inflater, getEventType(), this)
        fragmentBinding.historyList.layoutManager = LinearLayoutManager(requireContext())
        fragmentBinding.historyList.adapter = adapter
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(fragmentBinding.toolbar)
        fragmentBinding.send.setOnClickListener {
            // The Sent tab sends with ViewType.SENT; every other event type maps to RECEIVED.
            listener?.onSendClick(if (getEventType() == FileLogCard.EventType.SENT) ViewType.SENT else ViewType.RECEIVED)
        }
        return fragmentBinding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_history, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_disconnect) {
            // The leave runs in the view model; its outcome arrives through exitResultLive below.
            getViewModel().exit()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(getTAG(), "onViewCreated(), channelId=$channelId, fromShortcut=$fromShortcut")
        val viewModel = getViewModel()

        // Cards waiting for reception name the other member (HistoryAdapter.setName), so the list
        // is observed once that name is known.
        viewModel.channelMember.observe(viewLifecycleOwner) { channelMember ->
            channelMember?.members?.firstOrNull { it.publicKey != channelMember.channel.publicKey }?.let { adapter.setName(it.name) }
            // channelMember can emit many times; this check keeps a single observer on the paged
            // list.
            if (!viewModel.pagedFileLogCards.hasObservers()) {
                viewModel.pagedFileLogCards.observe(viewLifecycleOwner) {
                    adapter.submitList(it)
                }
            }
        }
        viewModel.pendingTimeLimit.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
        // Observing arms the alarm that reloads the list when the closest file expires.
        viewModel.expired.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
        // The subclasses' menu items follow these lists.
        viewModel.fileLogCards.observe(viewLifecycleOwner) {
            requireActivity().invalidateOptionsMenu()
        }
        viewModel.sentFileLogCards.observe(viewLifecycleOwner) {
            requireActivity().invalidateOptionsMenu()
        }
        viewModel.exitResultLive.observe(viewLifecycleOwner) { result ->
            when (result?.status) {
                // On success the parent's back handling closes the conversation.
                LoadState.SUCCESS -> (parentFragment as? BaseFragment)?.onBackPressed()
                // A server error gets its own dialog; every other error shows the common error
                // toast.
                LoadState.ERROR -> if (result.error == HistoryViewModel.ExitErrorType.SERVER_ERROR) {
                    showServerErrorDialog(false)
                } else {
                    showToast(getString(R.string.error_common_error))
                }
                else -> {}
            }
        }
        viewModel.viewMode.observe(viewLifecycleOwner) { mode ->
            adapter.operationMode = mode
            val selecting = mode == HistoryViewModel.ViewMode.SELECT
            selectModeBackCallback.isEnabled = selecting
            listener?.setTabVisibility(!selecting)
            if (selecting) {
                // The select title stands while selecting; the screen's own title comes back after.
                if (titleBeforeSelect == null) titleBeforeSelect = requireActivity().title
                requireActivity().title = getSelectedItemTitle(viewModel.selectedCount)
                showBottomButton(viewModel.pendingAction.value)
                enableBottomButton(viewModel.selectedCount > 0)
            } else {
                // Runs on every VIEW emission, including the first one after the view is created.
                viewModel.clearSelection()
                titleBeforeSelect?.let { requireActivity().title = it }
                titleBeforeSelect = null
                // All three bottom buttons are hidden here, whichever of them the subclass had
                // shown.
                fragmentBinding.changeDurationButton.visibility = View.GONE
                fragmentBinding.revokeButton.visibility = View.GONE
                fragmentBinding.delete.visibility = View.GONE
                adapter.animateSelectToView()
            }
            adapter.notifyDataSetChanged()
            // The menu is rebuilt so the subclass's items can follow the mode.
            requireActivity().invalidateOptionsMenu()
        }
        viewModel.selectionResultLive.observe(viewLifecycleOwner) {
            enableBottomButton(viewModel.selectedCount > 0)
            // The title counts the selection only in SELECT mode; in VIEW the screen keeps its own
            // title.
            if (viewModel.viewMode.value == HistoryViewModel.ViewMode.SELECT) {
                requireActivity().title = getSelectedItemTitle(viewModel.selectedCount)
            }
            adapter.notifyDataSetChanged()
        }
        // A file that expired while cards were being selected.
        viewModel.expireAlertLive.observe(viewLifecycleOwner) { alert ->
            if (alert == true) {
                showToast(getString(R.string.history_detail_expired_error))
                // Clearing the alert keeps the toast from showing again when the value is
                // delivered a second time.
                viewModel.clearExpireAlert()
            }
        }
    }

    override fun onClick(fileLogCard: FileLogCard) {
        val viewModel = getViewModel()
        // In SELECT mode a tap only toggles the card; nothing is opened.
        if (viewModel.viewMode.value == HistoryViewModel.ViewMode.SELECT) {
            viewModel.toggleSelect(fileLogCard)
            return
        }
        // A card without a file key can't be opened, so the tap is ignored.
        val fileKey = fileLogCard.fileKey ?: return
        listener?.onHistoryClick(fileLogCard.shareId, fileKey, MimeType.valueOf(fileLogCard.mimeType))
    }

    override fun onClose(fileLogCard: FileLogCard) {
        // Closing a card is left entirely to the view model.
        getViewModel().close(fileLogCard)
    }

    companion object {
        const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"
    }
}
