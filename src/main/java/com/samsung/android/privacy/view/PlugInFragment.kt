package com.samsung.android.privacy.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.Logger
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.view.SelectContentsFragment.Companion.Entry
import com.samsung.android.privacy.view.SelectContentsFragment.Companion.KEY_NAVIGATOR_FINISH
import com.samsung.android.privacy.view.SelectContentsFragment.Companion.KEY_NAVIGATOR_RESULT
import com.samsung.android.privacy.worker.SendDataGetter.SendErrorType
import com.samsung.android.privacy.worker.SenderService
import com.samsung.android.privateshare.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.LoadState
import viewmodel.PlugInViewModel

/**
 * The plug-in entry (Samsung Messages through PlugInActivity and the splash screen): opens the file
 * picker sheet (SelectContentsFragment, entry MESSAGE_APP) for the number the messaging app passed,
 * then sends the picked files to that number with the default expiration (PlugInViewModel.send)
 * through SenderService and closes. The sheet hands its files back under "result" and sets "finish"
 * on every close, so "finish" alone (nothing picked) closes the activity.
 */
class PlugInFragment : Fragment() {
    private val safeArgs: PlugInFragmentArgs by navArgs()
    private val viewModel: PlugInViewModel by viewModel()
    private var sending = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val number = safeArgs.number
        if (number.isNullOrEmpty()) {
            Logger.error(TAG, "no number from the message app")
            requireActivity().finish()
            return
        }
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        // Registered first, so a result is taken before the "finish" that follows it.
        // A picked result stays in the handle while it is being sent, so a recreated view sends it again.
        savedStateHandle.getLiveData<List<SharedFile>>(KEY_NAVIGATOR_RESULT).observe(viewLifecycleOwner) { sharedFiles ->
            if (!sharedFiles.isNullOrEmpty()) {
                send(number, sharedFiles)
            } else {
                savedStateHandle.remove<List<SharedFile>>(KEY_NAVIGATOR_RESULT)
            }
        }
        savedStateHandle.getLiveData<Boolean>(KEY_NAVIGATOR_FINISH).observe(viewLifecycleOwner) { finish ->
            if (finish == true && !sending) {
                requireActivity().finish()
            }
        }
        if (savedInstanceState == null && !savedStateHandle.contains(KEY_NAVIGATOR_FINISH)) {
            navigate(PlugInFragmentDirections.actionPlugInToSelectContentsFragment(entry = Entry.MESSAGE_APP))
        }
    }

    private fun send(number: String, sharedFiles: List<SharedFile>) {
        sending = true
        viewModel.send(number, sharedFiles.map { it.originalFileUri }).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                LoadState.SUCCESS -> {
                    resource.data?.let { data ->
                        val recipients = mutableListOf<Recipient>()
                        recipients.addAll(data.receiver.unusedUsers)
                        recipients.addAll(data.receiver.usedUsers)
                        recipients.addAll(data.receiver.usedInvitedUsers)
                        Logger.info(TAG, "send user: ${recipients.size}")
                        requireContext().startService(
                            SenderService.createShareIntent(
                                requireContext(),
                                recipients.toTypedArray(),
                                data.receiver.members.toTypedArray(),
                                data.sharedFiles.toTypedArray(),
                                viewModel.expirationDate
                            )
                        )
                    }
                    requireActivity().finish()
                }
                LoadState.ERROR -> {
                    val message = when (resource.error) {
                        SendErrorType.SELECTED_MY_PHONE_NUMBER -> getString(R.string.error_selected_my_phone_number)
                        SendErrorType.NETWORK_ERROR -> getString(R.string.error_network_connection_message)
                        else -> null
                    }
                    message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
                    requireActivity().finish()
                }
                else -> Logger.debug(TAG, "sending")
            }
        }
    }

    companion object {
        private const val TAG = "PlugInFragment"
    }
}
