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

/**
 * The view models the screens ask for (by viewModel, sharedViewModel or getViewModel).
 */
object PrivacyModule {
    fun getAppModule(): Module = module {
        // start, provisioning, terms, settings

        // home, history, viewers

        // send, invitations, plug-in
        viewModel { SelectContentsViewModel(androidApplication(), Dispatchers.IO, get(), get(), get(), get()) }
        viewModel { (contacts: Array<Contact>) -> InvitationViewModel(androidApplication(), contacts, get()) }
        viewModel { (invitationUrl: String) -> InvitationQrCodeViewModel(androidContext(), invitationUrl, get(), Dispatchers.IO) }
        viewModel { (invitationUrl: String) -> InvitationOthersViewModel(invitationUrl, androidContext(), get(), Dispatchers.IO) }
    }
}
