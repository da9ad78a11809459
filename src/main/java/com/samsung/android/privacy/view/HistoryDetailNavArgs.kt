package com.samsung.android.privacy.view

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Supplies the fragment's arguments bundle, failing when the fragment has none.
 */
class HistoryDetailNavArgs(val fragment: Fragment) : Function0<Bundle> {
    /**
     * A fragment without arguments fails here at first access instead of yielding an empty bundle.
     */
    override operator fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")

}
