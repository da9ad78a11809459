/*
 * Plays one local audio file in a bottom-sheet dialog with ExoPlayer under an audio focus request.
 * onCreateView restores the saved position, pause flag, duration and player state, wires the
 * control buttons, builds the focus request, then asks the view model for the file; the path
 * observer loads it, seeks, and starts playback unless the user had paused. The fields
 * isUserPaused, currentPosition, duration and state are shared by the player, focus and activity
 * callbacks and are written back in onSaveInstanceState. setAudioFocus must run before any play or
 * pause, because those calls dereference the lateinit focus fields.
 */
package com.samsung.android.privacy.view

import app.stubs.semDisplayDeviceType
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.PlayerControlBaseBinding
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.samsung.android.privateshare.R
import app.di.Logger
import app.di.PickerIds
import app.di.DateFormatKt
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import viewmodel.AudioViewerViewModel
import java.io.File
import java.util.Calendar

/**
 * Listens to player state changes, audio focus changes and the activity's user-leave hint, all of
 * which feed the shared playback fields below.
 */
class AudioViewerFragment : BottomSheetDialogBaseFragment(), Player.Listener,
    MainActivity.ActivityCallback,
    AudioManager.OnAudioFocusChangeListener {
    private lateinit var audioFocusRequest: AudioFocusRequest
    private lateinit var audioManager: AudioManager
    private lateinit var binding: PlayerControlBaseBinding
    private lateinit var viewerFileExpirationObserver: ViewerFileExpirationObserver
    /**
     * Created on first access with requireContext(), which first happens in onCreateView, so the
     * fragment is attached by then.
     */
    private val player by lazy { initPlayer() }
    /**
     * Koin builds the view model with the navigation metadata as its parameter; first touched when
     * the expiration observer is created.
     */
    private val viewModel by lazy { initViewModel() }
    private val safeArgs by navArgs<AudioViewerFragmentArgs>()
    /**
     * Mirrors the last playbackState reported to onPlayerStateChanged; restored so a finished
     * track restarts from zero.
     */
    private var state = Player.STATE_IDLE
    /**
     * True after the pause button or onUserLeaveHint; it blocks auto-start when the path arrives
     * and resume on focus regain, and is cleared only when focus is granted in startPlayer.
     */
    private var isUserPaused = false
    /**
     * Only used as the seek target when the audio path arrives; it is not updated while playing.
     */
    private var currentPosition = INITIAL_POSITION
    /**
     * Zero on first creation, which keeps checkDefaultCondition false.
     */
    private var duration = 0L
    private var toast: Toast? = null
    /**
     * Hands every intent matching the view model's transaction action to the view model.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.debug(TAG, "onReceive : ${intent?.action}")
            intent?.let {
                viewModel.handleBlockchainResponse(it)
            }
        }
    }

    /**
     * Enabled from the start, so back dismisses this dialog instead of running the default
     * handling.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss()
        }
    }

    /**
     * For example, a duration of 60000 ms and a restored position of 61500 ms (after the elapsed
     * gap is added) gives true, so playback is reset instead of seeking past the end.
     */
    private fun checkDefaultCondition(): Boolean {
        return duration > 0 && currentPosition >= duration
    }

    private fun initObservers() {
        // Runs on each emitted path; a null path leaves the player untouched.
        viewModel.audioPath.observe(viewLifecycleOwner) { path ->
            Logger.info(TAG, "get audio path, $path $duration")
            // duration : audio duration
            if (path != null) {
                player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path))))
                // Prepared before seeking so the seek applies to the newly set item.
                player.prepare()
                if (checkDefaultCondition()) {
                    player.seekToDefaultPosition()
                } else {
                    player.seekTo(currentPosition)
                }
                if (!isUserPaused) {
                    startPlayer()
                }
            }
        }
        // Each message the expiration check reports is shown as a toast.
        viewerFileExpirationObserver.check {
            showToast(it)
        }
    }

    private fun initPlayer(): SimpleExoPlayer {
        return SimpleExoPlayer.Builder(requireContext()).build()
    }

    private fun initViewModel(): AudioViewerViewModel {
        return getViewModel(
            null,
            AudioViewerViewModel::class
        ) {
            parametersOf(safeArgs.metadata)
        }
    }

    private fun registerBroadcastReceiver() {
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(broadcastReceiver, IntentFilter(viewModel.transactionCommittedAction))
        }
    }

    /**
     * Only builds the request; focus is actually requested in startPlayer and abandoned on pause,
     * end and view destruction.
     */
    private fun setAudioFocus() {
        Logger.info(TAG, "setAudioFocus")
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val builder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        val audioAttributes = AudioAttributes.Builder().apply {
            setUsage(AudioAttributes.USAGE_MEDIA)
            setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        }
        builder.setAudioAttributes(audioAttributes.build())
        // Without delayed gain, the request result is either granted or failed.
        builder.setAcceptsDelayedFocusGain(false)
        builder.setOnAudioFocusChangeListener(this)
        audioFocusRequest = builder.build()
    }

    private fun showToast(it: String) {
        // Cancelling the previous toast keeps only the newest message on screen.
        toast?.cancel()
        toast = Toast.makeText(context, it, Toast.LENGTH_SHORT).apply {
            show()
        }
    }

    private fun startPlayer() {
        val result =
            audioManager.requestAudioFocus(audioFocusRequest)
        Logger.info(TAG, "startPlayer $result")
        // Any other result code leaves the player unchanged.
        when (result) {
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                // A refused request gives feedback only while a call is active; otherwise it is
                // silent.
                if (viewModel.isInCall()) {
                    val alertMessage = getString(R.string.toast_can_not_play_media_due_to_call)
                    showToast(alertMessage)
                }
            }
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                player.play()
                isUserPaused = false
            }
        }
    }

    private fun unregisterBroadcastReceiver() {
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(broadcastReceiver)
        }
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogAllRoundCornerTheme
    }

    override fun onAudioFocusChange(focusChange: Int) {
        Logger.info(TAG, "onAudioFocusChange, $focusChange, ${player.isPlaying}")
        when (focusChange) {
            // Losing focus pauses without setting isUserPaused, so a later gain resumes playback.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> {
                player.pause()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Resumes only if the pause was not the user's own.
                if (!player.isPlaying && !isUserPaused) {
                    player.play()
                }
            }
        }
    }

    /**
     * Routes cancelling through the back dispatcher, where backPressedCallback dismisses the
     * dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Logger.info(TAG, "onCancel")
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.info(TAG, "metadata: ${safeArgs.metadata}")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_audio_viewer, container, false)
        // -1 when nothing was saved, so the display check below cannot match.
        val deviceType = savedInstanceState?.getInt(KEY_DEVICE_TYPE) ?: -1
        if (savedInstanceState != null) {
            val savedPos = savedInstanceState.getLong(KEY_CURRENT_POSITION)
            // Milliseconds between the save and now, both from the same GMT clock.
            val interval =
                DateFormatKt.getGmtMillis(Calendar.getInstance()) - savedInstanceState.getLong(KEY_LAST_TIME)
            // More than one second after the save, playback is assumed to have continued unless
            // the user had paused it, so the elapsed time is added. For example, saved 5000 ms
            // and a gap of 3000 ms resume at 8000 ms; a gap of 800 ms keeps 5000 ms.
            currentPosition = if (interval > 1000 && !savedInstanceState.getBoolean(KEY_IS_PAUSED)) {
                savedPos + interval
            } else {
                savedPos
            }
            Logger.info(TAG, "pos : $currentPosition, savedPos : $savedPos, interval : $interval")
        }
        isUserPaused = savedInstanceState?.getBoolean(KEY_IS_PAUSED) ?: false
        duration = savedInstanceState?.getLong(KEY_DURATION) ?: 0L
        state = savedInstanceState?.getInt(KEY_STATE) ?: Player.STATE_IDLE
        Logger.info(TAG, "paused : $isUserPaused, duration: $duration, state: $state, device type : $deviceType")
        // saved on the main display (0), now shown on the sub display (5)
        if (deviceType == 0 && resources.configuration.semDisplayDeviceType == 5) {
            Logger.info(TAG, "device type is changed to sub from main")
            // Setup continues below after navigating up.
            findNavController().navigateUp()
        }
        // A finished track always restarts at zero, overriding the restored position.
        if (state == Player.STATE_ENDED) {
            currentPosition = INITIAL_POSITION
        }
        player.addListener(this)
        binding.playerControl.apply {
            player = this@AudioViewerFragment.player
            findViewById<TextView>(PickerIds.title).text =
                safeArgs.metadata.name
            findViewById<LinearLayout>(PickerIds.back).setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Each press asks for audio focus again before playing.
            findViewById<ImageView>(PickerIds.play).setOnClickListener {
                startPlayer()
            }
            findViewById<ImageView>(PickerIds.pause).setOnClickListener {
                // Giving up focus while marking a user pause keeps a later focus gain from
                // resuming.
                audioManager.abandonAudioFocusRequest(audioFocusRequest)
                this@AudioViewerFragment.player.pause()
                isUserPaused = true
            }
        }
        // When the view model reports expiry, the viewer closes through the back dispatcher.
        viewerFileExpirationObserver =
            object : ViewerFileExpirationObserver(viewModel, viewLifecycleOwner, activity) {
                override fun notifyChanged(currentTime: Boolean) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        // Must precede initObservers, whose path observer can call startPlayer, and getAudio,
        // which triggers that path.
        setAudioFocus()
        viewModel.getAudio()
        initObservers()
        registerBroadcastReceiver()
        // Bound to the fragment lifecycle and also removed explicitly in onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.info(TAG, "onDestroyView")
        // Releases focus and the player, and drops the receiver and back handler registered in
        // onCreateView.
        audioManager.abandonAudioFocusRequest(audioFocusRequest)
        player.release()
        unregisterBroadcastReceiver()
        backPressedCallback.remove()
    }

    override fun onPause() {
        super.onPause()
        Logger.info(TAG, "onPause")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Logger.debug(TAG, "onPlayerStateChanged $playWhenReady, $playbackState")
        state = playbackState
        // At the end, focus is abandoned and the player is rewound and paused, so the play button
        // starts from the beginning.
        if (playbackState == Player.STATE_ENDED) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
            player.seekToDefaultPosition()
            player.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.info(TAG, "onResume(), ${player.currentPosition}/${player.duration}, ${player.isPlaying}")
        // A stopped player whose position runs past the duration is pulled back to the end.
        if (!player.isPlaying && player.currentPosition > player.duration) {
            player.seekTo(player.duration)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.info(
            TAG,
            "onSaveInstanceState(), ${player.currentPosition}, ${player.isPlaying} " +
                "device type : ${resources.configuration.semDisplayDeviceType}"
        )
        outState.apply {
            // Saves the player's live position, not the currentPosition field, which is only the
            // initial seek target.
            putLong(KEY_CURRENT_POSITION, player.currentPosition)
            putBoolean(KEY_IS_PAUSED, isUserPaused)
            putLong(KEY_DURATION, player.duration)
            putInt(KEY_STATE, state)
            putInt(KEY_DEVICE_TYPE, resources.configuration.semDisplayDeviceType)
            // Timestamp used in onCreateView to add the elapsed gap to the saved position.
            putLong(KEY_LAST_TIME, DateFormatKt.getGmtMillis(Calendar.getInstance()))
        }
    }

    /**
     * Called when the user leaves the app; stopping playWhenReady and marking a user pause keeps
     * focus regain and restoration from restarting audio, while focus itself is kept.
     */
    override fun onUserLeaveHint() {
        Logger.info(TAG, "onUserLeaveHint")
        player.playWhenReady = false
        isUserPaused = true
    }

    /**
     * Bundle keys for the state saved in onSaveInstanceState and read back in onCreateView.
     */
    companion object {
        private const val TAG = "AudioViewerFragment"
        private const val KEY_CURRENT_POSITION = "current_position"
        private const val KEY_DEVICE_TYPE = "device_type"
        private const val KEY_IS_PAUSED = "is_paused"
        private const val KEY_LAST_TIME = "last_time"
        private const val KEY_DURATION = "duration"
        private const val KEY_STATE = "state"
        private const val INITIAL_POSITION = 0L
        private const val SECOND = 1000
    }
}
