package com.samsung.android.privacy.view

import androidx.lifecycle.n0_2
import com.samsung.android.privacy.viewmodel.HomeViewModel
import kotlin.jvm.internal.Lambda

class HomeViewModelProvider(
  private val thisViewModel: n0_2,
  private val qualifier: md.a_2?,
  private val parameters: (() -> Any?)?
) : Lambda<HomeViewModel>(0), () -> HomeViewModel {
  /**
   * Obtains HomeViewModel through thisViewModel on every call; no instance is kept here.
   */
  final override fun invoke(): HomeViewModel {
        return yc.b_2.a(thisViewModel, qualifier, HomeViewModel::class, parameters)
  }

}
