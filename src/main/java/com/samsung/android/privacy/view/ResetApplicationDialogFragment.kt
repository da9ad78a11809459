/*
 * Shows a progress dialog while app data is wiped, then resets the application via the view model,
 * running both steps in one job started from onStart.
 */
package com.samsung.android.privacy.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.ResetApplicationDialogViewModel

class ResetApplicationDialogFragment : ProgressBarDialogFragment(false) {
  private val viewModel by
      viewModel<ResetApplicationDialogViewModel>()
  private var resetJob: Job? = null

  override fun onStart() {
    super.onStart()
    // resetJob is never cleared, so repeated onStart calls start at most one reset.
    if (resetJob != null) return
    resetJob = GlobalScope.launch(Dispatchers.Main) {
      // Cleaning takes at least the minimum wait time and is cut off after the maximum one.
      withTimeoutOrNull(DEFAULT_MAX_WAIT_TIME_IN_MILLI_SECONDS) {
        launch { delay(DEFAULT_MIN_WAIT_TIME_IN_MILLI_SECONDS) }
        viewModel.cleanApplicationData()
      }
      viewModel.resetApplication()
    }
  }

  companion object {
    const val TAG = "ResetApplicationDialogFragment"
    const val DEFAULT_MAX_WAIT_TIME_IN_MILLI_SECONDS: Long = 5000L
    const val DEFAULT_MIN_WAIT_TIME_IN_MILLI_SECONDS: Long = 1500L
  }
}
