/*
 * Registers a Koin factory for each screen's view model, grouped into start and settings, home and
 * history with the file viewers, and sending with invitations. Each get() is filled from the other
 * loaded modules by the type of the constructor parameter in that position, so a missing
 * definition fails only when that view model is first requested. A lambda with a destructured
 * parameter list takes values the screen passes through parametersOf, by position and in the
 * listed order. The coroutine dispatchers are passed in directly rather than looked up.
 * androidApplication() and androidContext() need Koin to have been started with the Android
 * context.
 */
package app

import com.samsung.android.privacy.data.Contact
import com.samsung.android.privacy.viewmodel.InvitationOthersViewModel
import com.samsung.android.privacy.viewmodel.SelectContentsViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import viewmodel.InvitationQrCodeViewModel
import viewmodel.InvitationViewModel
import com.samsung.android.privacy.viewmodel.BaseViewModel
import com.samsung.android.privacy.viewmodel.MainViewModel
import viewmodel.AboutViewModel
import viewmodel.ContactNumberViewModel
import viewmodel.ProvisioningViewModel
import viewmodel.ResetApplicationDialogViewModel
import viewmodel.SettingViewModel
import viewmodel.SplashViewModel
import viewmodel.TncDetailViewModel

/**
 * The view models the screens ask for (by viewModel, sharedViewModel or getViewModel).
 */
object PrivacyModule {
    /**
     * Each call builds a new Module; the viewModel definitions inside are factories, so a new
     * instance is created for each new owner that asks, and the owner's ViewModelStore keeps it
     * for that owner.
     */
    fun getAppModule(): Module = module {
        // start, provisioning, terms, settings
        viewModel { MainViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { BaseViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
        // Like MainViewModel and BaseViewModel, this one takes the Application as its first
        // argument; ProvisioningViewModel and the others below with no androidApplication() get
        // everything from the graph.
        viewModel { SplashViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { ProvisioningViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { TncDetailViewModel(get(), get(), get()) }
        viewModel { SettingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { AboutViewModel(get(), get(), get(), get()) }
        viewModel { ResetApplicationDialogViewModel(get(), get(), get()) }
        viewModel { ContactNumberViewModel(get(), get(), get(), get(), get(), get()) }

        // home, history, viewers
        viewModel { viewmodel.HomeAndHistoryTwoPaneViewModel(get()) }
        viewModel {
            com.samsung.android.privacy.viewmodel.HomeViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
        // The screen must pass exactly one ViewerMetadata in parametersOf; the destructured value
        // goes in as the second constructor argument.
        viewModel { (metadata: com.samsung.android.privacy.view.ViewerMetadata) -> viewmodel.ImageViewerViewModel(get(), metadata) }
        // The video and text viewers receive Dispatchers.Main as their first argument instead of a
        // looked-up dispatcher, with the caller's metadata second.
        viewModel { (metadata: com.samsung.android.privacy.view.ViewerMetadata) -> viewmodel.VideoViewerViewModel(Dispatchers.Main, metadata, get()) }
        viewModel { (metadata: com.samsung.android.privacy.view.ViewerMetadata) -> viewmodel.TextViewerViewModel(Dispatchers.Main, metadata) }
        viewModel { (metadata: com.samsung.android.privacy.view.ViewerMetadata) ->
            com.samsung.android.privacy.viewmodel.PdfViewerViewModel(get(), metadata, get(), get())
        }
        // Callers pass the channel id and then the event type, in that order; the eleven other
        // arguments come from the graph.
        viewModel { (channelId: String, eventType: com.samsung.android.privacy.data.FileLogCard.EventType) ->
            viewmodel.HistoryViewModel(channelId, eventType, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
        // Four caller values are placed third to sixth (channel id, share id, file key, MIME
        // type), after the Application and one injected dependency. The order in parametersOf must
        // match.
        viewModel { (channelId: String, shareId: String, fileKey: String, mimeType: com.samsung.android.privacy.data.MimeType) ->
            com.samsung.android.privacy.viewmodel.HistoryDetailViewModel(androidApplication(), get(), channelId, shareId, fileKey, mimeType, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }

        // K1: viewers' shared-data check (BaseViewerFragment) and the audio viewer
        viewModel { (channelId: String, fileKey: String) -> viewmodel.ViewerViewModel(channelId, fileKey, get(), get(), get(), get(), get(), get(), get()) }
        // Here the caller's metadata is the eighth argument, between injected dependencies, not
        // the first.
        viewModel { (metadata: com.samsung.android.privacy.view.ViewerMetadata) ->
            viewmodel.AudioViewerViewModel(get(), get(), get(), get(), get(), get(), get(), metadata, get())
        }

        // send, invitations, plug-in
        viewModel { SelectContentsViewModel(androidApplication(), Dispatchers.IO, get(), get(), get(), get()) }
        // The contact array must be passed to parametersOf as one value, not spread, so that it
        // lands in the single contacts parameter.
        viewModel { (contacts: Array<Contact>) -> InvitationViewModel(androidApplication(), contacts, get()) }
        // Both invitation models take the caller's URL and Dispatchers.IO, but in different
        // positions: context first here, URL first in InvitationOthersViewModel.
        viewModel { (invitationUrl: String) -> InvitationQrCodeViewModel(androidContext(), invitationUrl, get(), Dispatchers.IO) }
        viewModel { (invitationUrl: String) -> InvitationOthersViewModel(invitationUrl, androidContext(), get(), Dispatchers.IO) }
        // Dispatchers.IO is the sixth argument, after the Application and four injected
        // dependencies.
        viewModel { viewmodel.SelectContactsViewModel(androidApplication(), get(), get(), get(), get(), Dispatchers.IO, get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { viewmodel.PlugInViewModel(androidApplication(), Dispatchers.IO, get(), get()) }
    }
}
