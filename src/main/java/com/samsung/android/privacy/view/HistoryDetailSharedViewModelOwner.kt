package com.samsung.android.privacy.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import viewmodel.HomeAndHistoryTwoPaneViewModel

class HistoryDetailSharedViewModelOwner(
    val fragment: Fragment,
    val qualifier: md.a_2?,
    val parameters: (() -> Any)?
) : Function0<ViewModel> {
    /**
     * Always resolves HomeAndHistoryTwoPaneViewModel, passing this fragment, qualifier and
     * parameters through unchanged.
     */
    override operator fun invoke(): ViewModel {
        return yc.a_2.a(fragment, qualifier, HomeAndHistoryTwoPaneViewModel::class, parameters)
    }
}
