/*
 * Shows a shared file's content from navigation metadata. A view model is built from that metadata
 * and loaded, and the fragment reacts to whichever of its two live values arrives: plain text goes
 * into a text view, while a URI swaps the layout to a configured WebView that loads it. The
 * toolbar shows the metadata name and formatted size. If the WebView renderer crashes, the viewer
 * closes with a low-memory toast. When the fragment is stopped at that moment, isLowMemory and
 * isCallOnStop defer the toast to the next onStart.
 */
package com.samsung.android.privacy.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.samsung.android.privateshare.R
import app.binding.WebViewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.di.Logger
import org.koin.core.parameter.parametersOf
import app.share.FileSizeFormatter
import viewmodel.TextViewerViewModel

class TextViewerFragment : BaseViewerFragment() {

    companion object {
        private const val TAG = "TextViewerFragment"
    }

    /**
     * Lazy, so the navigation arguments are only read on first use, which is the load call in
     * onCreateView.
     */
    private val viewModel: TextViewerViewModel by lazy { initViewModel() }
    private val safeArgs by navArgs<TextViewerFragmentArgs>()

    private lateinit var binding: WebViewBinding

    /**
     * Set when the renderer crashes while the fragment is detached or stopped; onStart consumes
     * and clears it.
     */
    private var isLowMemory = false

    /**
     * True from onStop until the next onStart; the crash handler uses it to decide whether it may
     * close the viewer immediately.
     */
    private var isCallOnStop = false

    private fun initObservers() {
        // Both observers are tied to viewLifecycleOwner, so they must be registered after the view
        // is created and stop delivering once it is destroyed.
        viewModel.text.observe(viewLifecycleOwner) {
            // Full text is logged only in debug mode; otherwise only its length is logged, so
            // content stays out of logs.
            if (Logger.isDebug()) {
                Logger.verbose(TAG, "get text, $it")
            } else {
                Logger.debug(TAG, "get text size, ${it?.length}")
            }
            binding.messageText.text = it
        }

        viewModel.uri.observe(viewLifecycleOwner) {
            if (Logger.isDebug()) {
                Logger.verbose(TAG, "get text uri, $it")
            } else {
                Logger.debug(TAG, "get text uri size, ${it.toString().length}")
            }
            // The WebView is set up on each URI emission before loading; this also hides the text
            // scroll view and shows the web content layout.
            initializeWebView()
            binding.webView.loadUrl(it.toString())
        }
    }

    private fun initViewModel(): TextViewerViewModel =
        getViewModel(null, TextViewerViewModel::class) { parametersOf(safeArgs.metadata) }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initializeWebView() {
        binding.scrollView.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        // JavaScript is needed so onPageFinished can inject the body text colour. File URLs may
        // load, but scripts from them cannot reach other files or origins.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.defaultTextEncodingName = "UTF-8"
        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = false
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.settings.allowFileAccess = true
        @Suppress("DEPRECATION")
        binding.webView.settings.allowFileAccessFromFileURLs = false
        @Suppress("DEPRECATION")
        binding.webView.settings.allowUniversalAccessFromFileURLs = false
        binding.webView.isLongClickable = false
        // Consuming long clicks prevents the WebView's selection and context actions.
        binding.webView.setOnLongClickListener { true }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                Logger.debug(TAG, "onPageFinished()")
                binding.progressBar.visibility = View.GONE
                context?.let {
                    // The mask drops the alpha byte, leaving six hex digits, e.g. 0xFF333333
                    // becomes "#333333".
                    val color = String.format("#%06x", ContextCompat.getColor(it, R.color.text_body_color) and 0xffffff)
                    binding.webView.loadUrl("javascript:document.body.style.color=\"$color\"; void 0")
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.debug(TAG, "onPageStarted()")
            }

            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                Logger.error(TAG, "The WebView rendering process crashed!")
                // The viewer can only be closed while the fragment is attached and started;
                // otherwise the failure is remembered for onStart.
                if (isAdded && !isCallOnStop) {
                    showErrorToastAndFinish(getString(R.string.viewer_low_memory))
                } else {
                    isLowMemory = true
                }
                // Returning true reports the crash as handled, so the app process is not
                // terminated along with the renderer.
                return true
            }
        }
        activity?.apply {
            resources?.apply {
                binding.webView.setBackgroundColor(getColor(R.color.background_with_round_box_color, null))
            }
        }
    }

    private fun setToolbarTitle() {
        setHasOptionsMenu(true)
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.title = viewModel.metadata.name
        binding.toolbar.subtitle = FileSizeFormatter.formatSize(viewModel.metadata.size)
    }

    override val metadata: ViewerMetadata get() = safeArgs.metadata

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.debug(TAG, "metadata: ${safeArgs.metadata}")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_text_viewer, container, false)
        // Loading before the observers exist is fine, because LiveData hands its latest value to
        // an observer when it registers.
        viewModel.load()

        getWaterMarkText()
        initObservers()
        setToolbarTitle()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGetWaterMartText(text: String) {
        binding.watermark.initView(text)
    }

    override fun onStart() {
        super.onStart()
        // Shows a renderer crash that happened while the fragment was stopped.
        if (isLowMemory) {
            showErrorToastAndFinish(getString(R.string.viewer_low_memory))
            isLowMemory = false
        }
        isCallOnStop = false
    }

    override fun onStop() {
        super.onStop()
        isCallOnStop = true
    }
}
