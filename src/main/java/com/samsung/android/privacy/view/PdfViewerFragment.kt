/*
 * Shows a PDF one page at a time as a bitmap in a zoomable view, with previous and next buttons
 * and horizontal swipes to change page. Page requests go through movePage to the view model's
 * loadRenderPage. The rendered page comes back through the renderPage LiveData to showPage, and
 * only showPage and the restore step in onCreateView change currentIndex. The index is saved in
 * onSaveInstanceState and read back in onCreateView, so the same page is requested after the
 * fragment is recreated. A null rendered page ends the viewer with an error toast.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import app.binding.PhotoPreviewBaseBinding
import app.di.Logger
import app.share.FileSizeFormatter
import com.samsung.android.privacy.viewmodel.PdfViewerViewModel
import com.samsung.android.privateshare.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class PdfViewerFragment : BaseViewerFragment() {
    private lateinit var binding: PhotoPreviewBaseBinding
    override val metadata: ViewerMetadata get() = safeArgs.metadata
    /**
     * This is the index of the page last shown. It does not change when a page is requested, only
     * when that page arrives, so quick repeated taps all step from the same index.
     */
    private var currentIndex: Int = INITIAL_PAGE_INDEX
    /**
     * The view model is created on first use, with the metadata from the arguments passed to Koin
     * as a parameter.
     */
    private val viewModel by lazy { initViewModel() }
    private val safeArgs: PdfViewerFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.debug(TAG, "metadata: ${safeArgs.metadata}")
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_pdf_viewer, container, false
        )
        // Without saved state, the first page is loaded.
        currentIndex = savedInstanceState?.getInt(KEY_CURRENT_INDEX) ?: INITIAL_PAGE_INDEX
        Logger.debug(TAG, "init page index : $currentIndex")

        initView()
        setToolbarTitle()
        initObservers()
        // This lets the view scale the page down to 0.1 of its size.
        binding.photoView.minimumScale = 0.1f
        binding.photoView.setOnDoubleTapListener(null)
        binding.photoView.setOnSingleFlingListener { e1, e2, velocityX, _ ->
            onFling(e1, e2, velocityX)
        }
        viewModel.loadRenderPage(currentIndex)
        getWaterMarkText()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGetWaterMartText(text: String) {
        binding.watermark.initView(text)
    }

    private fun initViewModel(): PdfViewerViewModel {
        return getViewModel { parametersOf(safeArgs.metadata) }
    }

    private fun initObservers() {
        viewModel.renderPage.observe(viewLifecycleOwner) {
            Logger.debug(TAG, "get render page, $it")
            if (null == it) {
                showErrorToastAndFinish()
            } else {
                showPage(it)
            }
        }
    }

    private fun initView() {
        // secondButton steps back one page and firstButton steps forward one page.
        binding.secondButton.setOnClickListener { movePage(currentIndex - 1) }
        binding.firstButton.setOnClickListener { movePage(currentIndex + 1) }
    }

    private fun movePage(index: Int) {
        Logger.debug(TAG, "movePage, $index")
        // Requests outside the page range are dropped. For example, with 3 pages, asking for index
        // 3 from the last page or -1 from the first page does nothing.
        if (index in 0 until viewModel.getPageCount()) {
            viewModel.loadRenderPage(index)
        }
    }

    // A horizontal swipe moves to the previous (rightward) or next (leftward) page
    private fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float): Boolean {
        var result = false
        if (e1 != null && e2 != null) {
            val diffX: Float = e2.x - e1.x
            val diffY: Float = e2.y - e1.y
            // Example: a drag from x=300 to x=120 while y moves 20 gives a diffX of -180. That is
            // larger than |diffY| and above the threshold of 100, so with enough speed the next
            // page is loaded.
            if (Math.abs(diffX) > Math.abs(diffY)
                && Math.abs(diffX) > SWIPE_THRESHOLD
                && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
            ) {
                movePage(if (diffX > 0) currentIndex - 1 else currentIndex + 1)
                result = true
            }
        }
        return result
    }

    private fun setToolbarTitle() {
        setHasOptionsMenu(true)
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.title = safeArgs.metadata.name
        binding.toolbar.subtitle = FileSizeFormatter.formatSize(safeArgs.metadata.size)
    }

    private fun showPage(renderPage: PdfViewerViewModel.RenderPage) {
        currentIndex = renderPage.index
        binding.photoView.setImageBitmap(renderPage.bitmap)
        val count = viewModel.getPageCount()
        Logger.debug(TAG, "package count, $count")
        // For a single page, the container's visibility and the toolbar subtitle are left as they
        // were.
        if (count > 1) {
            binding.container.visibility = View.VISIBLE
            // At index 1 of 5 pages, both buttons are enabled and the subtitle ends with (2/5).
            binding.secondButton.isEnabled = currentIndex != 0
            binding.firstButton.isEnabled = currentIndex + 1 < count
            (requireActivity() as? AppCompatActivity)?.supportActionBar?.setSubtitle(
                "${
                    FileSizeFormatter.formatSize(
                        safeArgs.metadata.size
                    )
                } (${currentIndex + 1}/$count)"
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.info(TAG, "onSaveInstanceState(), $currentIndex")
        outState.putInt(KEY_CURRENT_INDEX, currentIndex)
    }

    companion object {
        private const val TAG = "PdfViewerFragment"
        private const val KEY_CURRENT_INDEX = "current_index"
        private const val INITIAL_PAGE_INDEX = 0
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
