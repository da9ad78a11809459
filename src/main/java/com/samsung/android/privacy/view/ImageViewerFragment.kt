/*
 * Shows one image file, described by the metadata passed in the navigation arguments, in a
 * zoomable photo view with a watermark overlay and a toolbar showing the file name and formatted
 * size. onCreateView drives the whole setup: it inflates the binding, configures zoom and
 * double-tap handling, asks the view model to load the image, requests the watermark text,
 * subscribes to the loaded file and fills in the toolbar. The binding must be assigned before any
 * of these steps, since the observer, the toolbar code and the watermark callback all read it. A
 * null file from the view model ends the screen with an error toast.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.samsung.android.privateshare.R
import app.di.Logger
import app.binding.PhotoViewerBinding
import app.share.FileSizeFormatter
import viewmodel.ImageViewerViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class ImageViewerFragment : BaseViewerFragment() {

    private lateinit var binding: PhotoViewerBinding

    private val safeArgs: ImageViewerFragmentArgs by navArgs()

    private val viewModel by lazy { initViewModel() }

    private fun initObservers() {
        // Glide's into() returns a non-null target, so result is null only when the emitted file
        // is null, and only that case leads to the error toast.
        viewModel.file.observe(viewLifecycleOwner) {
            Logger.debug(TAG, "get image result, $it")
            val result = it?.let { file ->
                Glide.with(requireContext()).load(file)
                    .apply(RequestOptions().apply {
                        // Disabling both Glide caches means the decoded image is never kept in
                        // memory or on disk by Glide, and each load reads the file again.
                        diskCacheStrategy(DiskCacheStrategy.NONE)
                        skipMemoryCache(true)
                    })
                    .into(binding.photoView)
            }
            if (result == null) {
                showErrorToastAndFinish()
            }
        }
    }

    /**
     * Single taps and double taps return false, reporting them as unhandled; only the release of a
     * double tap is consumed.
     */
    private val imageDoubleTapListener = object : GestureDetector.OnDoubleTapListener {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Logger.debug(TAG, "onSingleTapConfirmed, " + e.action)
            return false
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            Logger.debug(TAG, "onDoubleTap, " + e.action)
            return false
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            Logger.debug(TAG, "onDoubleTapEvent, " + e.action)
            // Reset the zoom once the double tap is released
            return if (e.action == MotionEvent.ACTION_UP) {
                binding.photoView.setScale(1f)
                // Returning true consumes only the ACTION_UP of the double-tap gesture; its down
                // and move events return false.
                true
            } else {
                false
            }
        }
    }

    /**
     * Koin builds the view model with the navigation metadata as its parameter; through the lazy
     * delegate this first happens at viewModel.loadImage() in onCreateView.
     */
    private fun initViewModel() = getViewModel<ImageViewerViewModel> {
        parametersOf(
            safeArgs.metadata
        )
    }

    /**
     * The toolbar becomes the action bar with an up arrow and title only when the host is an
     * AppCompatActivity; otherwise those calls are skipped, but the subtitle is still set on the
     * toolbar directly.
     */
    private fun setToolbarTitle() {
        setHasOptionsMenu(true)
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.title =
            viewModel.metadata.name
        binding.toolbar.subtitle = FileSizeFormatter.formatSize(viewModel.metadata.size)
    }

    /**
     * Reads the metadata straight from the navigation arguments, not from the view model.
     */
    override val metadata: ViewerMetadata get() = safeArgs.metadata

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.debug(TAG, "metadata: ${safeArgs.metadata}")
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_image_viewer,
            container,
            false
        )
        // A minimum scale of 0.1 lets the user zoom out to a tenth of the fitted image size.
        binding.photoView.minimumScale = 0.1f
        binding.photoView.setOnDoubleTapListener(imageDoubleTapListener)
        viewModel.loadImage()
        getWaterMarkText()
        initObservers()
        setToolbarTitle()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hands the watermark text to the overlay view; binding must already be inflated when this
     * runs.
     */
    override fun onGetWaterMartText(text: String) {
        binding.watermark.initView(text)
    }

    companion object {
        private const val TAG = "ImageViewerFragment"
    }
}
