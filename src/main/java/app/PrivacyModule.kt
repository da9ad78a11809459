package app

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The view models the screens ask for (by viewModel, sharedViewModel or getViewModel).
 */
object PrivacyModule {
    fun getAppModule(): Module = module {
        // start, provisioning, terms, settings

        // home, history, viewers
        viewModel { viewmodel.HomeAndHistoryTwoPaneViewModel(get()) }
        viewModel { (metadata: com.samsung.android.privacy.view.ViewerMetadata) -> viewmodel.ImageViewerViewModel(get(), metadata) }
        viewModel { (metadata: com.samsung.android.privacy.view.ViewerMetadata) -> viewmodel.VideoViewerViewModel(get(), metadata, get()) }
        viewModel { (metadata: com.samsung.android.privacy.view.ViewerMetadata) -> viewmodel.TextViewerViewModel(get(), metadata) }
        viewModel { (metadata: com.samsung.android.privacy.view.ViewerMetadata) ->
            com.samsung.android.privacy.viewmodel.PdfViewerViewModel(get(), metadata, get(), get())
        }

        // send, invitations, plug-in
    }
}
