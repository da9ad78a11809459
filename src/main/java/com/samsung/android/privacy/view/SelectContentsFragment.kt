/*
 * Lets the user pick images, videos, audio or documents through external picker apps, or takes
 * URIs passed in for a direct share, then validates and sends them through
 * SelectContentsViewModel. A picker button disables all buttons and launches a picker. The result
 * callback re-enables the buttons, collects URIs and passes them to goToNextView. That method
 * either starts validation or hands the URIs to contact selection. Observers on fileUris and
 * sendResult chain validation into sending, and most outcomes end in dialog cancellation, which
 * onCancel turns into a finish flag and a back-stack pop. screenId and binding are set in
 * onCreateView before any picker or observer can use them.
 */
package com.samsung.android.privacy.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.SelectMediaBaseBinding
import app.di.AnalyticsTracker
import app.di.Logger
import app.share.FileValidator.ValidationException as FileValidationException
import app.stubs.SEM_PLATFORM_INT
import viewmodel.LoadState
import com.samsung.android.privacy.viewmodel.MainViewModel
import com.samsung.android.privacy.viewmodel.SelectContentsViewModel
import com.samsung.android.privacy.worker.SenderService
import com.samsung.android.privateshare.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shown as a bottom sheet; the validation and send paths finish by cancelling the dialog rather
 * than navigating away directly.
 */
class SelectContentsFragment : BottomSheetDialogBaseFragment() {
    companion object {
        const val TAG = "SelectContentsFragment"
        /**
         * Extras key under which the older picker returns an array of URI strings, read only when
         * the result has no single data URI.
         */
        private const val MY_FILES_MULTIPLE_KEY = "FILE_URI"
        /**
         * Semicolon-separated extension filter handed to the file picker, as in "txt;pdf".
         */
        private const val MY_FILES_CONTENT_EXTENSION = "CONTENT_EXTENSION"
        private const val MY_FILES_MULTI_ACTION =
            "com.sec.android.app.myfiles.PICK_DATA_MULTIPLE"
        private const val MY_FILES_SINGLE_ACTION = "com.sec.android.app.myfiles.PICK_DATA"

        /**
         * Gallery result extras: selectedItems holds a parcelable URI list and selectedCount an
         * int that is checked for zero.
         */
        private const val KEY_SELECTED_ITEMS = "selectedItems"
        private const val KEY_SELECTED_COUNT = "selectedCount"
        /**
         * Request extras sent to the gallery to ask for multi-selection and, when restricted, a
         * cap on how many items may be picked.
         */
        private const val KEY_MULTI_PICK = "multi-pick"
        private const val KEY_MAXIMUM_ITEM = "pick-max-item"

        const val GALLERY_PACKAGE_NAME = "com.sec.android.gallery3d"
        const val MY_FILES_PACKAGE_NAME = "com.sec.android.app.myfiles"

        /**
         * Carries the channel id in the ACTION_SEND_FILE local broadcast.
         */
        const val EXTRA_KEY_CHANNEL_ID = "EXTRA_KEY_CHANNEL_ID"

        /**
         * Compared with SEM_PLATFORM_INT to choose how file-picker results are read and whether
         * the text picker allows multiple files.
         */
        const val ONE_UI_2_5 = 110500 // SEM
        /**
         * Cap of 20 items per gallery pick, sent only while the view model says the transfer
         * restriction is not released.
         */
        private const val VALUE_MAXIMUM_ITEM_NUMBERS = 20

        const val ACTION_SEND_FILE = "com.samsung.android.privacy.ACTION_SEND_FILE"

        /**
         * Which screen opened the sheet; it selects screenId and whether sent files go back as a
         * navigation result (MESSAGE_APP) or to the sender service.
         */
        enum class Entry {
            SENT,
            RECEIVED,
            CHANNEL_LIST,
            MESSAGE_APP
        }

        /**
         * Keys written into the previous back stack entry's savedStateHandle: result carries
         * shared files for MESSAGE_APP, finish is set to true on every cancel.
         */
        const val KEY_NAVIGATOR_RESULT = "result"
        const val KEY_NAVIGATOR_FINISH = "finish"
    }

    private val safeArgs: SelectContentsFragmentArgs by navArgs()
    private val viewModel: SelectContentsViewModel by viewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()
    private val invalidViewFileHandler: InvalidViewFileHandler by inject()
    /**
     * Assigned in onCreateView before pickers or observers run; passed to analytics and to the
     * invalid-file handler.
     */
    private lateinit var screenId: String

    private lateinit var binding: SelectMediaBaseBinding

    /**
     * Registered in a field initializer so registration happens before the fragment is started, as
     * registerForActivityResult requires.
     */
    private val galleryActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            Logger.info("SelectContentsFragment", "galleryActivityLauncher ${result.resultCode}, ${result.data.toString().isEmpty()}")
            // Buttons were disabled before launch; they are re-enabled whatever the result code,
            // so a cancelled pick leaves the sheet usable.
            setButtonClickable(true)
            if (result.resultCode == Activity.RESULT_OK) {
                val extras = result.data?.extras
                if (extras != null) {
                    Logger.debug(
                        TAG,
                        "Selected item count : ${extras.getInt(KEY_SELECTED_COUNT)}"
                    )
                    // A zero count returns without navigating, so the sheet stays open for another
                    // pick.
                    if (extras.getInt(KEY_SELECTED_COUNT) == 0) {
                        return@registerForActivityResult
                    }

                    // If the URI list is missing, nothing happens.
                    extras.getParcelableArrayList<Uri>(KEY_SELECTED_ITEMS)?.let {
                        goToNextView(it)
                    }
                } else {
                    Logger.warn(TAG, "empty (${result.data == null}) / ${result.data?.extras == null}")
                }
            }
        }

    private val myFilesActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            Logger.info("SelectContentsFragment", "myFilesActivityLauncher ${result.resultCode}, ${result.data.toString().isEmpty()}")
            setButtonClickable(true)
            // Non-OK results, such as the user backing out, only re-enable the buttons.
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data == null) {
                    Logger.warn(TAG, "data empty")
                    return@registerForActivityResult
                }

                val list = ArrayList<Uri>()
                // At or above the platform threshold, picks arrive as ClipData; below it, as a
                // single data URI or as a string array in extras.
                if (SEM_PLATFORM_INT >= ONE_UI_2_5) {
                    result.data?.clipData?.let {
                        Logger.debug(TAG, "selected item count : ${it.itemCount}")
                        // With zero items the list stays empty, and that empty list is still
                        // passed on.
                        if (it.itemCount == 0) {
                            // do nothing
                        } else {
                            val listSize = it.itemCount
                            // The loop runs 1..n and reads index i-1, so n = 3 reads items 0, 1
                            // and 2.
                            for (i in 1..listSize) {
                                val item = it.getItemAt(i - 1).uri
                                list.add(item)
                            }
                        }
                    }
                } else {
                    // A single data URI takes precedence over the extras array.
                    if (result.data?.data != null) {
                        list.add(result.data!!.data!!)
                    } else if (result.data?.extras != null) {
                        // Each array element is parsed from a string, so two strings yield two
                        // Uris.
                        val uri =
                            result.data!!.extras!!.get(MY_FILES_MULTIPLE_KEY) as Array<*>
                        for (str in uri) {
                            list.add(Uri.parse(str as String))
                        }
                    }
                }

                goToNextView(list)
            }
        }

    /**
     * Validation is asynchronous; its outcome arrives through viewModel.fileUris, handled in
     * initObserver.
     */
    private fun checkConditions(uris: List<Uri>) {
        viewModel.validateFileUris(uris)
    }

    /**
     * With a channel id or a MESSAGE_APP entry, files are validated and sent from this sheet.
     * Otherwise the URIs go to contact selection with the CHANNEL_LIST entry, so the recipient is
     * chosen next.
     */
    private fun goToNextView(list: ArrayList<Uri>) {
        if (safeArgs.channelId != null) {
            checkConditions(list)
        } else if (safeArgs.entry == Entry.MESSAGE_APP) {
            checkConditions(list)
        } else {
            navigate(
                SelectContentsFragmentDirections.actionGlobalNestedNavigationSelectContacts(
                    list.toTypedArray(),
                    SelectContactsFragment.Companion.Entry.CHANNEL_LIST
                )
            )
        }
    }

    /**
     * Uses URIs from the navigation arguments instead of a picker and hides the picker buttons; if
     * fileUris is null, nothing is sent and the sheet stays open.
     */
    private fun handleDirectShare() {
        Logger.info(TAG, "handle direct share")

        binding.mButtonLayout.visibility = View.GONE
        safeArgs.fileUris?.toCollection(ArrayList())?.let { list ->
            goToNextView(list)
        }
    }

    private fun initObserver() {
        viewModel.fileUris.observe(viewLifecycleOwner) { resource ->
            Logger.info(TAG, "fileValidation(), ${resource.status}, ${resource.error}")
            when (resource.status) {
                // On success the view model sends the set it just validated.
                LoadState.SUCCESS -> viewModel.send()
                LoadState.ERROR -> {
                    // The handler is told about the invalid files first, tagged with this screen's
                    // id.
                    invalidViewFileHandler.handle(
                        screenId,
                        resource.data,
                        resource.error as FileValidationException?)

                    Logger.info(TAG, "valid: ${(resource.error as FileValidationException?)?.validFiles?.size}, invalid: ${(resource.error as FileValidationException?)?.invalidFiles?.size}")

                    val validFiles = (resource.error as FileValidationException?)?.validFiles
                    // If nothing valid remains, the sheet closes. Otherwise the valid subset is
                    // validated again, which delivers a fresh result to this same observer.
                    if (validFiles.isNullOrEmpty()) {
                        // no valid file remains
                        dialog?.cancel()
                    } else {
                        // continue with the valid files only
                        checkConditions((resource.error as FileValidationException?)?.validFiles ?: return@observe)
                    }
                }

                else -> {}
            }
        }

        viewModel.sendResult.observe(viewLifecycleOwner) { resource ->
            Logger.debug(TAG, "send(), ${resource.status}")
            when (resource.status) {
                LoadState.SUCCESS -> {
                    // MESSAGE_APP hands the shared files back to the previous destination and
                    // closes, with no broadcast and no service start.
                    if (safeArgs.entry == Entry.MESSAGE_APP) {
                        setNavigationResult(KEY_NAVIGATOR_RESULT, resource.data?.sharedFiles)
                        dialog?.cancel()
                    } else {
                        resource.data?.let { sendData ->
                            val resolutions = sendData.sharedFiles.map { viewModel.getFileResolution(it) }
                            AnalyticsTracker.INSTANCE.logEvent(
                                screenId,
                                if (mainViewModel.isSecureFolder()) "S701" else "S001",
                                mapOf(
                                    "number_of_files" to "${sendData.sharedFiles.size}",
                                    "amount_of_data" to "${sendData.totalFileSize}",
                                    "number_of_recipients" to "1",
                                    "file_resolution" to resolutions.toString()
                                )
                            )
                        }

                        val sharedFiles = resource.data?.sharedFiles
                        // Holds startService's ComponentName, which is null when sharedFiles is
                        // null or when startService returns null.
                        val intent =
                            sharedFiles?.let {
                                // The broadcast is sent before the service starts, carrying the
                                // channel id.
                                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                                    Intent().apply {
                                        action = ACTION_SEND_FILE
                                        putExtra(EXTRA_KEY_CHANNEL_ID, safeArgs.channelId)
                                    }
                                )
                                requireContext().startService(
                                    SenderService.createChannelIntent(
                                        requireContext(),
                                        safeArgs.channelId ?: throw IllegalArgumentException("channelId is null"),
                                        sharedFiles.toTypedArray()
                                    )
                                )
                            }

                        if (intent == null) {
                            Logger.error(TAG, "sharedFiles is null")
                        }
                        // The sheet closes whether or not the service was started.
                        dialog?.cancel()
                    }
                }
                // A failed send simply closes the sheet.
                LoadState.ERROR -> dialog?.cancel()
                else -> {}
            }
        }
    }

    /**
     * Wires the four picker buttons. The image and video buttons send ACTION_GET_CONTENT to the
     * gallery package; the audio and document buttons replace the action with the file picker's
     * own actions.
     */
    private fun initView() {
        binding.mButtonTwo.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    putExtra(KEY_MULTI_PICK, true)
                    if (!viewModel.isFileTransferRestrictionReleased()) {
                        putExtra(KEY_MAXIMUM_ITEM, VALUE_MAXIMUM_ITEM_NUMBERS)
                    }
                    type = "image/*"
                    setPackage(GALLERY_PACKAGE_NAME)
                }

                // Disabling first prevents a second launch while a picker is open; launch throws
                // ActivityNotFoundException when the package is absent, and the catch re-enables
                // the buttons.
                setButtonClickable(false)
                galleryActivityLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.error(TAG, "gallery app does not exist", e)
                setButtonClickable(true)
            }
        }

        binding.mBtnFour.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    putExtra(KEY_MULTI_PICK, true)
                    if (!viewModel.isFileTransferRestrictionReleased()) {
                        putExtra(KEY_MAXIMUM_ITEM, VALUE_MAXIMUM_ITEM_NUMBERS)
                    }

                    type = "video/*"
                    setPackage(GALLERY_PACKAGE_NAME)
                }

                setButtonClickable(false)
                galleryActivityLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.error(TAG, "gallery does not exist", e)
                setButtonClickable(true)
            }
        }

        binding.mButtonOne.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                // Overwrites the ACTION_GET_CONTENT given to the constructor.
                action = MY_FILES_MULTI_ACTION
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                putExtra(MY_FILES_CONTENT_EXTENSION, "mp3;wav;ogg;m4a")
            }

            setButtonClickable(false)
            try {
                myFilesActivityLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.error(TAG, "my files app does not exist", e)
                setButtonClickable(true)
            }
        }

        binding.mButtonThree.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                // Falls back to the single-pick action when multi-pick for text files is
                // unsupported; EXTRA_ALLOW_MULTIPLE is added either way.
                action = if (isSupportMultiPickerForTextFiles()) {
                    MY_FILES_MULTI_ACTION
                } else {
                    MY_FILES_SINGLE_ACTION
                }
                putExtra(MY_FILES_CONTENT_EXTENSION, "txt;pdf")
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
            setButtonClickable(false)
            try {
                myFilesActivityLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.error(TAG, "my files app does not exist", e)
                setButtonClickable(true)
            }
        }
    }

    /**
     * True when the platform level reaches the threshold or Android is below Q. For example, API
     * 30 with a lower platform level gives false.
     */
    private fun isSupportMultiPickerForTextFiles(): Boolean {
        val result =
            SEM_PLATFORM_INT >= ONE_UI_2_5 || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        Logger.debug(TAG, "isSupportMultiplePickerForTextFiles $result")
        return result
    }

    /**
     * All four buttons are toggled together, so one open picker blocks the rest.
     */
    private fun setButtonClickable(aBoolean: Boolean) {
        binding.mButtonTwo.isEnabled = aBoolean
        binding.mBtnFour.isEnabled = aBoolean
        binding.mButtonOne.isEnabled = aBoolean
        binding.mButtonThree.isEnabled = aBoolean
    }

    /**
     * Does nothing when there is no previous back stack entry.
     */
    private fun setNavigationResult(key: String, result: Any?) =
        findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)

    /**
     * Runs for user dismissals and for every dialog?.cancel() above, posting finish=true before
     * popping this destination.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setNavigationResult(KEY_NAVIGATOR_FINISH, true)
        findNavController().popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.info(TAG, "onCreateView(), shortcutId = ${safeArgs.shortcutId}, " +
                " fileUris = ${safeArgs.fileUris?.size}, channelId=${safeArgs.channelId}, viewType=${safeArgs.entry}")

        // Each entry maps to a fixed analytics screen id; a null entry reaches else and throws.
        screenId = when (safeArgs.entry) {
            Entry.SENT -> "201"
            Entry.RECEIVED -> "202"
            Entry.CHANNEL_LIST -> "200"
            Entry.MESSAGE_APP -> "600"
            else -> {
                throw IllegalArgumentException("${safeArgs.entry} is wrong parameter")
            }
        }
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_select_contents, container, false
        )

        // The pending request is handled once and then cleared, so a later onCreateView wires the
        // picker buttons instead.
        if (mainViewModel.pendingRequest) {
            handleDirectShare()
            mainViewModel.pendingRequest = false
        } else {
            initView()
        }
        // Observers are registered on both paths; results started by handleDirectShare are
        // delivered once the view lifecycle is active.
        initObserver()

        return binding.root
    }
}
