/*
 * Plays a local video file with ExoPlayer on a viewer screen, keeping the playback position and
 * paused state across recreation and reacting to audio focus. onCreateView restores saved state,
 * binds the player to the view, asks the view model to load the video and builds the focus
 * request. The view model's videoPath observer then sets the media item, prepares, seeks and
 * plays. onPause stops playback, and onResume restarts it unless the user had paused. The player
 * is released in onDestroy, and reaching the end of the video pops this screen.
 */
package com.samsung.android.privacy.view

import android.content.Context
import android.content.res.Configuration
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
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.VideoPreviewBaseBinding
import app.di.Logger
import app.di.PickerIds
import app.share.FileSizeFormatter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.samsung.android.privateshare.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import viewmodel.VideoViewerViewModel
import java.io.File

class VideoViewerFragment : BaseViewerFragment(), Player.Listener, AudioManager.OnAudioFocusChangeListener {

  companion object {
    private const val TAG = "VideoViewerFragment"
    /**
     * These are the bundle keys written in onSaveInstanceState and read back in onCreateView.
     */
    private const val KEY_CURRENT_POSITION = "current_position"
    private const val ZERO_POSITION = 0L
    private const val KEY_IS_PAUSED = "is_paused"
  }

  /**
   * audioManager and audioFocusRequest are assigned in setAudioFocus during onCreateView. onPause,
   * onResume and startPlayer use them, so they must not run before it.
   */
  private lateinit var audioManager: AudioManager
  private lateinit var binding: VideoPreviewBaseBinding
  private lateinit var audioFocusRequest: AudioFocusRequest
  /**
   * currentPosition is the position to seek to once the video path arrives. isPaused records that
   * playback was stopped, so that resuming does not restart it.
   */
  private var currentPosition = 0L
  private var isPaused = false

  private val safeArgs: VideoViewerFragmentArgs by navArgs()
  private val viewModel by lazy { initViewModel() }
  /**
   * The player is created on first access in onCreateView and is released only in onDestroy. It
   * therefore outlives the view and is rebound to each new playerView.
   */
  private val player by lazy { initPlayer() }

  override val metadata: ViewerMetadata
    get() = safeArgs.metadata

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    Logger.debug(TAG, "metadata: ${safeArgs.metadata}")
    binding = DataBindingUtil.inflate(
      inflater,
      R.layout.fragment_video_viewer,
      container,
      false
    )

    // Without saved state this falls back to the live player position. That is 0 for a new player,
    // and it is the existing player's position when only the view is recreated.
    currentPosition = savedInstanceState?.getLong(KEY_CURRENT_POSITION) ?: player.currentPosition
    isPaused = savedInstanceState?.getBoolean(KEY_IS_PAUSED) ?: isPaused

    Logger.debug(TAG, "pos : $currentPosition, paused : $isPaused")

    player.addListener(this)
    binding.playerView.player = player

    setLayoutMargin(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

    // The play button goes through startPlayer, so audio focus is requested before playback
    // starts.
    binding.playerView.findViewById<ImageView>(PickerIds.playButton).setOnClickListener {
      startPlayer()
    }

    viewModel.loadVideo()
    getWaterMarkText()
    // This must run in onCreateView, because the later lifecycle callbacks dereference the
    // lateinit focus fields.
    setAudioFocus()
    initObservers()
    setToolbarTitle()

    return binding.root
  }

  override fun onPause() {
    super.onPause()
    Logger.info(TAG, "onPause")
    // This is captured before playback is stopped. A video that was already paused stays paused in
    // onResume.
    isPaused = !player.isPlaying
    player.playWhenReady = false
    audioManager.abandonAudioFocusRequest(audioFocusRequest)
  }

  override fun onResume() {
    super.onResume()

    Logger.debug(TAG, "onResume(), current : ${player.currentPosition}, duration : ${player.duration}")
    // Requiring a positive duration keeps a player with no known length from counting as finished.
    // For example, a position of 12000 with a duration of 12000 leaves the screen.
    if (player.duration > 0 && player.currentPosition >= player.duration) {
      findNavController().popBackStack()
    } else if (!isPaused) {
      player.playWhenReady = true
      audioManager.requestAudioFocus(audioFocusRequest)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    Logger.info(TAG, "onSaveInstanceState(), ${player.currentPosition}, $isPaused")
    // This saves the live player position rather than the field, which only holds the value read
    // in onCreateView.
    outState.putLong(KEY_CURRENT_POSITION, player.currentPosition)
    outState.putBoolean(KEY_IS_PAUSED, isPaused)
  }

  override fun onDestroy() {
    super.onDestroy()
    Logger.info(TAG, "onDestroy")
    player.release()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    Logger.debug(TAG, "onDestroyView")
  }

  override fun onAudioFocusChange(focusChange: Int) {
    Logger.info(TAG, "onAudioFocusChange, $focusChange, ${player.playbackState}")
    when (focusChange) {
      // Only losses pause playback. Other changes, including regaining focus, leave the player as
      // it is.
      AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> {
        player.pause()
        isPaused = true
      }
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    setLayoutMargin(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
  }

  override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    Logger.debug(TAG, "onPlayerStateChanged $playWhenReady, $playbackState")
    // Screen-on is cleared on every state change and set again only when playback is actually
    // ready and allowed. During a call the player is paused and a toast is shown instead.
    binding.playerView.keepScreenOn = false
    when {
      playWhenReady && playbackState == Player.STATE_READY -> {
        if (viewModel.isInCall()) {
          val msg = getString(R.string.toast_can_not_play_media_due_to_call)
          showToast(msg)
          player.pause()
        } else {
          binding.playerView.keepScreenOn = true
        }
      }
      // When playback reaches its end while still set to play, the viewer closes.
      playWhenReady && playbackState == Player.STATE_ENDED -> {
        findNavController().popBackStack()
      }
    }
  }

  override fun onGetWaterMartText(text: String) {
    binding.watermark.initView(text)
  }

  /**
   * Koin supplies the navigation metadata to the view model as a constructor parameter.
   */
  private fun initViewModel() = getViewModel<VideoViewerViewModel> {
    parametersOf(safeArgs.metadata)
  }

  private fun initPlayer(): ExoPlayer = ExoPlayer.Builder(requireContext()).build()

  private fun initObservers() {
    viewModel.videoPath.observe(viewLifecycleOwner) {
      Logger.debug(TAG, "get video path, $it")
      if (it != null) {
        // The value is a filesystem path, which is wrapped as a file Uri for the media item.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(it))))
        player.prepare()
        // Seek after prepare to the restored position. With no saved state this is the player's own
        // position, and playback starts unless it had been paused.
        player.seekTo(currentPosition)

        if (!isPaused) {
          player.play()
        }
      }
    }
  }

  private fun setAudioFocus() {
    Logger.info(TAG, "setAudioFocus")
    audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // With delayed gain disabled, requestAudioFocus returns granted or failed, the two results
    // startPlayer handles. Focus changes are delivered to this fragment.
    audioFocusRequest = AudioFocusRequest
      .Builder(AudioManager.AUDIOFOCUS_GAIN)
      .setAudioAttributes(AudioAttributes.Builder().apply {
        setUsage(AudioAttributes.USAGE_MEDIA)
        setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
      }.build())
      .setAcceptsDelayedFocusGain(false)
      .setOnAudioFocusChangeListener(this)
      .build()
  }

  private fun setLayoutMargin(isLandscape: Boolean) {
    Logger.info(TAG, "setLayoutMargin(), $isLandscape")
    // The button container is looked up inside playerView, and its margin params are changed in
    // place.
    val buttonLayout = binding.playerView.findViewById<LinearLayout>(PickerIds.buttonLayout)

    val borderlessLP: ViewGroup.MarginLayoutParams = buttonLayout.layoutParams as ViewGroup.MarginLayoutParams

    if (isLandscape) {
      borderlessLP.topMargin =
        resources.getDimensionPixelSize(R.dimen.viewer_video_button_layout_top_landscape_margin)
      borderlessLP.bottomMargin =
        resources.getDimensionPixelSize(R.dimen.viewer_video_button_layout_bottom_landscape_margin)
    } else {
      borderlessLP.topMargin = resources.getDimensionPixelSize(R.dimen.viewer_video_button_layout_top_margin)
      borderlessLP.bottomMargin =
        resources.getDimensionPixelSize(R.dimen.viewer_video_button_layout_bottom_margin)
    }
  }

  private fun setToolbarTitle() {
    setHasOptionsMenu(true)
    (requireActivity() as? AppCompatActivity)?.run {
      setSupportActionBar(binding.toolbar)
    }
    (requireActivity() as? AppCompatActivity)?.supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
    }
    (requireActivity() as? AppCompatActivity)?.supportActionBar?.title = viewModel.metadata.name
    binding.toolbar.subtitle = FileSizeFormatter.formatSize(viewModel.metadata.size)
  }

  private fun startPlayer() {
    // Playback starts only if focus is granted. On failure nothing plays, and a toast explains why
    // only when a call is in progress.
    val res = audioManager.requestAudioFocus(audioFocusRequest)

    Logger.info(TAG, "startPlayer $res")
    when (res) {
      AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
        player.play()
      }

      AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
        if (viewModel.isInCall()) {
          val msg = getString(R.string.toast_can_not_play_media_due_to_call)
          showToast(msg)
        }
      }
    }
  }
}
