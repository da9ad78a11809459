package app

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The view models the screens ask for (by viewModel, sharedViewModel or getViewModel).
 */
object PrivacyModule {
    fun getAppModule(): Module = module {
        // start, provisioning, terms, settings

        // home, history, viewers

        // send, invitations, plug-in
    }
}
