/*
 * Specializes the shared history screen for received files: it reports the RECEIVED event type,
 * its own screen id and tag, and adds a delete flow on top of HistoryViewModel. The menu's delete
 * item puts the model into SELECT mode with a pending DELETE action. The bottom delete button
 * calls delete(false); if the result is an ERROR of type ACTIVE_FILE_INCLUDED, a confirmation
 * dialog appears whose delete button calls delete(true). A successful delete returns the model to
 * VIEW mode and clears the stored result. Taps in VIEW mode also log the file's extension to the
 * analytics tracker.
 */
package com.samsung.android.privacy.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.di.AnalyticsTracker;
import app.di.Logger;

import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.viewmodel.Resource;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import viewmodel.HistoryViewModel;
import viewmodel.LoadState;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class ReceivedHistoryFragment extends HistoryBaseFragment {
    /**
     * Caches views found by id for _$_findCachedViewById. It is cleared in onDestroyView so views
     * of a destroyed hierarchy are not handed out.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    private final void showMenuItem(Menu menu, boolean enable) {
        MenuItem item = menu.findItem(com.samsung.android.privateshare.R.id.menu_delete);
        // When the menu has no delete item, nothing happens.
        if (item == null) {
            return;
        }
        item.setVisible(enable);
    }

    private final void showDeleteActiveFileDialog() {
        int selectCount = getViewModel().getSelectedCount();
        // The message is picked by plural rules for the selected count; with 3 selected, the
        // plural form is chosen and 3 is filled in. Cancel calls cancel(), which also fires the
        // cancel listener, so both Cancel and back reset the stored delete result.
        setDialog(new AlertDialog.Builder(getContext()).setMessage(getResources().getQuantityString(com.samsung.android.privateshare.R.plurals.history_delete_title, selectCount, new Object[]{Integer.valueOf(selectCount)})).setNegativeButton(com.samsung.android.privateshare.R.string.button_cancel, (dialogInterface, i) -> showDeleteActiveFileDialog$lambda_4(dialogInterface, i)).setOnCancelListener(dialogInterface -> showDeleteActiveFileDialog$lambda_5(this, dialogInterface)).setPositiveButton(com.samsung.android.privateshare.R.string.button_delete, (dialogInterface, i) -> showDeleteActiveFileDialog$lambda_6(this, dialogInterface, i)).create());
        AlertDialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    private static final void showDeleteActiveFileDialog$lambda_4(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private static final void showDeleteActiveFileDialog$lambda_5(ReceivedHistoryFragment this$0, DialogInterface dialog) {
        // Clears the stored delete result so the ERROR that opened this dialog no longer sits in
        // it.
        this$0.getViewModel().resetDeleteResult();
        dialog.cancel();
    }

    private static final void showDeleteActiveFileDialog$lambda_6(ReceivedHistoryFragment this$0, DialogInterface dialog, int which) {
        // On confirmation the delete is repeated with true, and selection mode is left right away
        // without waiting for the result observer.
        this$0.getViewModel().delete(true);
        this$0.getViewModel().getViewMode().setValue(HistoryViewModel.ViewMode.VIEW);
        dialog.dismiss();
    }

    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        View v = this._$_findViewCache.get(Integer.valueOf(i));
        // Only hits are cached. A missing root view or id yields null and is looked up again on
        // the next call.
        if (v != null) {
            return v;
        }
        View view = getView();
        if (view == null) {
            return null;
        }
        View found = view.findViewById(i);
        if (found == null) {
            return null;
        }
        this._$_findViewCache.put(Integer.valueOf(i), found);
        return found;
    }

    @Override
    public void enableBottomButton(boolean isTrueForEnable) {
        getBinding().delete.setEnabled(true);
    }

    @Override
    public FileLogCard.EventType getEventType() {
        return FileLogCard.EventType.RECEIVED;
    }

    @Override
    public String getScreenId() {
        return "202";
    }

    @Override
    public String getTAG() {
        return "ReceivedHistoryFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public boolean onLongClick(FileLogCard fileLogCard) {
        List<FileLogCard> value = getViewModel().getSentFileLogCards().getValue();
        // Long presses are refused only when the sent-file list has a value and that value is
        // empty; a null value falls through.
        if (value != null && value.isEmpty()) {
            return false;
        }
        // While already selecting, a long press is treated as an ordinary tap on the card.
        if (getViewModel().getViewMode().getValue() == HistoryViewModel.ViewMode.SELECT) {
            onClick(fileLogCard);
            return true;
        }
        // A long press into selection clears any pending action, unlike the menu path, which sets
        // DELETE. It then selects the pressed card.
        getViewModel().getPendingAction().setValue(null);
        getViewModel().getViewMode().setValue(HistoryViewModel.ViewMode.SELECT);
        getViewModel().toggleSelect(fileLogCard);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.samsung.android.privateshare.R.id.menu_delete) {
            getViewModel().getPendingAction().setValue(HistoryViewModel.PendingAction.DELETE);
            getViewModel().getViewMode().setValue(HistoryViewModel.ViewMode.SELECT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        List<FileLogCard> value = getViewModel().getFileLogCards().getValue();
        boolean z = false;
        // The delete item is shown only when the card list is non-null and non-empty.
        if (value != null && !value.isEmpty()) {
            z = true;
        }
        showMenuItem(menu, z);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.INSTANCE.logScreenView(getScreenId());
        // The button asks for a delete with false; the result arrives through the delete-result
        // observer registered next.
        getBinding().delete.setOnClickListener(view2 -> onViewCreated$lambda_0(this, view2));
        getViewModel().getDeleteResultLive().observe(getViewLifecycleOwner(), resource -> onViewCreated$lambda_2(this, resource));
        getViewModel().getSentFileLogCards().observe(getViewLifecycleOwner(), list -> onViewCreated$lambda_3(this, list));
    }

    private static final void onViewCreated$lambda_0(ReceivedHistoryFragment this$0, View view) {
        this$0.getViewModel().delete(false);
    }

    private static final void onViewCreated$lambda_2(ReceivedHistoryFragment this$0, Resource result) {
        Logger.debug(Logger.INSTANCE, this$0.getTAG(), "delete(), " + result, null, 4, null);
        if (result == null) {
            return;
        }
        // Only this error type opens the confirmation dialog. Other errors and LOADING are logged
        // and otherwise left alone.
        if (result.getStatus() == LoadState.ERROR && result.getError() == HistoryViewModel.DeleteErrorType.ACTIVE_FILE_INCLUDED) {
            this$0.showDeleteActiveFileDialog();
        } else if (result.getStatus() == LoadState.SUCCESS) {
            this$0.getViewModel().getViewMode().setValue(HistoryViewModel.ViewMode.VIEW);
            this$0.getViewModel().resetDeleteResult();
        }
    }

    private static final void onViewCreated$lambda_3(ReceivedHistoryFragment this$0, List list) {
        // Only logs the size of each emitted list.
        Logger.debug(Logger.INSTANCE, this$0.getTAG(), "selectableFiles: " + list.size(), null, 4, null);
    }

    @Override
    public void onClick(FileLogCard fileLogCard) {
        super.onClick(fileLogCard);
        if (getViewModel().getViewMode().getValue() == HistoryViewModel.ViewMode.VIEW) {
            // The extension is the text after the last dot, or the whole name when it has none:
            // "photo.final.jpg" logs "jpg", and "README" logs "README".
            AnalyticsTracker.INSTANCE.logEvent(getScreenId(), "A300", MapsKt.mapOf(TuplesKt.to("file_extension", StringsKt.substringAfterLast(fileLogCard.getFileName(), ".", fileLogCard.getFileName()))));
        }
    }

    @Override
    public void showBottomButton(HistoryViewModel.PendingAction pendingAction) {
        getBinding().delete.setVisibility(0);
    }
}
