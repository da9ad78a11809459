/*
 * Each invoke asks Koin for the HomeAndHistoryTwoPaneViewModel shared with the fragment's host
 * activity. It passes the stored qualifier and parameters and returns the result typed as
 * ViewModel.
 */
package com.samsung.android.privacy.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import viewmodel.HomeAndHistoryTwoPaneViewModel

class HistoryDetailSharedViewModelOwner(
    val fragment: Fragment,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<ViewModel> {
    override operator fun invoke(): ViewModel {
        return fragment.getSharedViewModel(qualifier, HomeAndHistoryTwoPaneViewModel::class, parameters)
    }
}
