/*
 * Supplies the HomeAndHistoryTwoPaneViewModel on invoke through Koin's getSharedViewModel on the
 * stored fragment. The view model is held by the fragment's activity, so fragments of that
 * activity share one instance.
 */
package com.samsung.android.privacy.view

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import viewmodel.HomeAndHistoryTwoPaneViewModel

class HomeAndHistoryTwoPaneViewModelProvider(
  private val thisSharedViewModel: Fragment,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : Lambda<HomeAndHistoryTwoPaneViewModel>(0), () -> HomeAndHistoryTwoPaneViewModel {
  final override fun invoke(): HomeAndHistoryTwoPaneViewModel {
        return thisSharedViewModel.getSharedViewModel(qualifier, HomeAndHistoryTwoPaneViewModel::class, parameters)
  }

}
