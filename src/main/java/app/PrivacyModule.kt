package app

import com.samsung.android.privacy.viewmodel.BaseViewModel
import com.samsung.android.privacy.viewmodel.MainViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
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
    fun getAppModule(): Module = module {
        // start, provisioning, terms, settings
        viewModel { MainViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { BaseViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
        viewModel { SplashViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { ProvisioningViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { TncDetailViewModel(get(), get(), get()) }
        viewModel { SettingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { AboutViewModel(get(), get(), get(), get()) }
        viewModel { ResetApplicationDialogViewModel(get(), get(), get()) }
        viewModel { ContactNumberViewModel(get(), get(), get(), get(), get(), get()) }

        // home, history, viewers

        // send, invitations, plug-in
    }
}
