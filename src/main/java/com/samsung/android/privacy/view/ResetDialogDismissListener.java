/*
 * Cancel listener shared as one stateless instance. On cancel, from the back key or the negative
 * button, it dismisses the dialog.
 */
package com.samsung.android.privacy.view;

import android.content.DialogInterface;

public final class ResetDialogDismissListener implements DialogInterface.OnCancelListener {
    public static final ResetDialogDismissListener INSTANCE = new ResetDialogDismissListener();
    
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
