/*
 * Supplies a HomeViewModel on invoke from Koin and keeps it in the given ViewModelStoreOwner.
 * Repeated calls while that owner lives return the same instance, and the qualifier and parameters
 * are passed on as given.
 */
package com.samsung.android.privacy.view

import androidx.lifecycle.ViewModelStoreOwner
import com.samsung.android.privacy.viewmodel.HomeViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeViewModelProvider(
  private val thisViewModel: ViewModelStoreOwner,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : Lambda<HomeViewModel>(0), () -> HomeViewModel {
  final override fun invoke(): HomeViewModel {
        return thisViewModel.getViewModel(qualifier, HomeViewModel::class, parameters)
  }

}
