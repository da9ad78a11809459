/*
 * Negative-button listener shared as one stateless instance. Cancelling also fires the dialog's
 * OnCancelListener, such as ResetDialogDismissListener.
 */
package com.samsung.android.privacy.view;

import android.content.DialogInterface;

public final class ResetDialogCancelListener implements DialogInterface.OnClickListener {
    public static final ResetDialogCancelListener INSTANCE = new ResetDialogCancelListener();
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
