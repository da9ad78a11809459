/*
 * Shows one terms text in a WebView under a toolbar titled by its type. For the notice and policy,
 * onViewCreated starts the view model's load, and the observer set up in onCreateView puts a
 * success into the WebView, shows the progress bar while loading, and on error shows a dialog that
 * leads back. The WebView stays hidden until a page finishes, when JavaScript restyles it and the
 * bar gives way to it.
 */
package com.samsung.android.privacy.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.binding.WebViewBaseBinding
import app.di.Logger
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privateshare.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.LoadState
import viewmodel.TncDetailViewModel

/**
 * One of the terms full screen: the privacy notice or policy as the server serves it (the same
 * view model and layout as PrivacyNoticeDialogFragment), or the open-source licences.
 */
class TncDetailFragment : Fragment() {

    private val viewModel: TncDetailViewModel by viewModel()
    private val safeArgs: TncDetailFragmentArgs by navArgs()
    private lateinit var binding: WebViewBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.info(TAG, "onCreateView ${safeArgs.termsType}")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tnc_detail, container, false)
        initToolbar()
        initWebView()
        // Set up before onViewCreated starts the load; the view lifecycle delivers the latest
        // state once it is started.
        viewModel.contents.observe(viewLifecycleOwner) { resource ->
            when (resource?.status) {
                // A success with null data loads nothing, so the bar keeps showing and the WebView
                // stays hidden.
                LoadState.SUCCESS -> resource.data?.let {
                    TncWebViewContentLoader.setWebViewContent(requireActivity(), binding.webView, it)
                }
                LoadState.ERROR -> {
                    // Nothing was loaded, so onPageFinished does not hide the bar; it is hidden
                    // here instead.
                    binding.progressBar.visibility = View.GONE
                    showErrorDialog()
                }
                LoadState.LOADING -> binding.progressBar.visibility = View.VISIBLE
                null -> {}
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model serves only the server's terms; the licences are a page shipped with the app.
        if (safeArgs.termsType == TermsType.OPEN_SOURCE_LICENSES) {
            // The raw page is read whole into one string; use closes the stream even if reading
            // fails.
            TncWebViewContentLoader.setWebViewContent(requireActivity(), binding.webView,
                resources.openRawResource(R.raw.open_source_licenses).bufferedReader().use { it.readText() })
        } else {
            viewModel.loadContents(safeArgs.termsType)
        }
    }

    private fun initToolbar() {
        // Lets the toolbar's up arrow reach onOptionsItemSelected as android.R.id.home.
        setHasOptionsMenu(true)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The when has no else, so it must name every TermsType; a new type needs a title here
            // or this stops compiling.
            supportActionBar?.title = getString(
                when (safeArgs.termsType) {
                    TermsType.PRIVACY_NOTICE -> R.string.tnc_detail_privacy_notice_title
                    TermsType.PRIVACY_POLICY -> R.string.tnc_detail_privacy_policy_title
                    TermsType.OPEN_SOURCE_LICENSES -> R.string.tnc_detail_open_source_licenses_title
                }
            )
        }
    }

    private fun initWebView() {
        TncWebViewContentLoader.initializeWebView(requireActivity(), binding.webView)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Drops the alpha byte and prints six hex digits for CSS: 0xFF333333 and 0xFFFFFF
                // gives 0x333333, written #333333.
                val textColor = String.format(
                    "#%06x", ContextCompat.getColor(requireContext(), R.color.text_body_color) and 0xFFFFFF
                )
                // Runs after every finished page, the licences included; void 0 keeps the
                // javascript: URL from replacing the loaded document.
                binding.webView.loadUrl(
                    "javascript:document.body.style.color=\"$textColor\";javascript:document.body.style.margin=\"6%\"; void 0"
                )
                binding.progressBar.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
            }

            // Every link opens in another app and the WebView never follows it; a click after the
            // fragment is detached is dropped.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (isAdded) {
                    startActivity(Intent(Intent.ACTION_VIEW, request?.url))
                }
                return true
            }
        }
    }

    private fun showErrorDialog() {
        // Not cancelable, so OK is the only way out, and it leaves this screen.
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.error_no_network_dialog_title)
            .setMessage(R.string.error_no_network_dialog_message)
            .setPositiveButton(R.string.button_ok) { _, _ ->
                NavHostFragment.findNavController(this).navigateUp()
            }
            .create()
            .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow set in initToolbar is consumed here and goes up in the nav graph.
        if (item.itemId == android.R.id.home) {
            NavHostFragment.findNavController(this).navigateUp()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG = "TncDetailFragment"
    }
}
