/*
 * Shows the history of sent files and adds two bulk actions on selected cards: changing their
 * expiry time through a date dialog, and revoking them through a confirmation dialog. The toolbar
 * items put the shared view model into SELECT mode with a pending action. The bottom buttons open
 * the matching dialog, which calls changeExpireTime or revoke on the view model and sets it back
 * to VIEW mode. onSaveInstanceState writes which dialog was open and the picked expiry date, and
 * onCreateView and onViewCreated read them back so the dialogs reopen after recreation.
 * onDestroyView dismisses both dialogs.
 */
package com.samsung.android.privacy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.di.AnalyticsTracker;
import app.di.DateFormatKt;
import app.di.Logger;

import viewmodel.HistoryViewModel.PendingAction;
import viewmodel.HistoryViewModel.ViewMode;

public final class SentHistoryFragment extends HistoryBaseFragment {
  private static final String KEY_REVOKE_POPUP_SHOWN = "KEY_REVOKE_POPUP_SHOWN";

  private static final String KEY_SELECTED_EXPIRE_DATE = "KEY_SELECTED_EXPIRE_DATE";

  private static final String KEY_SHOW_SELECT_EXPIRE_DATE = "KEY_SHOW_SELECT_EXPIRE_DATE";

  public static final SentHistoryFragment.Companion Companion = new SentHistoryFragment.Companion(null);

  /**
   * Holds the most recently built expiry dialog. showChangeExpireTimeDialog checks it so it never
   * stacks a second one, onSaveInstanceState asks whether it is showing, and onDestroyView
   * dismisses it.
   */
  private AlertDialog expireDateDialog;

  /**
   * Holds the most recently built revoke dialog, so its showing state can be saved and it can be
   * dismissed together with the view.
   */
  private AlertDialog revokeDialog;

  /**
   * Read from saved state in onCreateView and used once in onViewCreated, because the revoke
   * dialog needs the view model's selection count and the view to be set up.
   */
  private boolean needToShowRevokeDialog;

  /**
   * Last date reported by the expiry dialog's onChanged, or 0 when none was picked. It is saved
   * with the instance state and becomes the preselected date when the dialog is reopened.
   */
  private long selectedExpireDate;

  /**
   * Filled lazily by _$_findCachedViewById and emptied in onDestroyView, so it never holds views
   * from a destroyed view hierarchy.
   */
  public Map<Integer, View> _$_findViewCache;

  public SentHistoryFragment() {
		_$_findViewCache = new LinkedHashMap<>();
	}

  @Override
  public String getTAG() {
    return "SentHistoryFragment";
  }

  @Override
  public FileLogCard.EventType getEventType() {
    return FileLogCard.EventType.SENT;
  }

  @Override
  public String getScreenId() {
    return "201";
  }

  @Override
  public void enableBottomButton(boolean enabled) {
    // Both buttons are always enabled or disabled together.
    getBinding().changeDurationButton.setEnabled(enabled);
    getBinding().revokeButton.setEnabled(enabled);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    boolean revokePopupShown;
    // On first creation there is no saved state, so the revoke flag stays false, the date stays 0
    // and no dialog is reopened.
    if (savedInstanceState != null) {
      revokePopupShown = savedInstanceState.getBoolean("KEY_REVOKE_POPUP_SHOWN");
    } else {
      revokePopupShown = false;
    }

    this.needToShowRevokeDialog = revokePopupShown;
    long expireDate;
    if (savedInstanceState != null) {
      expireDate = savedInstanceState.getLong("KEY_SELECTED_EXPIRE_DATE", 0L);
    } else {
      expireDate = 0L;
    }

    this.selectedExpireDate = expireDate;
    boolean showSelectExpireDate;
    if (savedInstanceState != null) {
      showSelectExpireDate = savedInstanceState.getBoolean("KEY_SHOW_SELECT_EXPIRE_DATE");
    } else {
      showSelectExpireDate = false;
    }

    // The expiry dialog is reopened here, before the view exists, because it only needs a Context
    // and the view model.
    if (showSelectExpireDate) {
      // A saved date of 0 is passed as null, which makes the dialog fall back to the latest expiry
      // time from the view model, or to now.
      this.showChangeExpireTimeDialog(this.selectedExpireDate != 0L ? (Long)this.selectedExpireDate : null);
    }

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    AnalyticsTracker.INSTANCE.logScreenView(this.getScreenId());
    // The button always opens the dialog with null, so the preselected date comes from
    // getLatestExpireTime or the current time.
    this.getBinding().changeDurationButton.setOnClickListener((v) -> {
      this.showChangeExpireTimeDialog((Long)null);
    });
    this.getBinding().revokeButton.setOnClickListener((v) -> {
      this.showRevokeDialog();
    });
    // The observer only logs the card count; the list itself is displayed by the base fragment.
    this.getViewModel().getSentFileLogCards().observe(this.getViewLifecycleOwner(), (it) -> {
      Logger.debug$default(Logger.INSTANCE, this.getTAG(), "selectableFiles: " + ((Collection)it).size(), (Throwable)null, 4, (Object)null);
    });
    // The flag is cleared after use so the dialog is shown once for each restore.
    if (this.needToShowRevokeDialog) {
      this.showRevokeDialog();
      this.needToShowRevokeDialog = false;
    }

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // A dialog that was never built counts as not showing, so false is saved.
    AlertDialog dialog = this.revokeDialog;
    boolean showing = dialog != null ? dialog.isShowing() : false;
    outState.putBoolean("KEY_REVOKE_POPUP_SHOWN", showing);
    outState.putLong("KEY_SELECTED_EXPIRE_DATE", this.selectedExpireDate);
    dialog = this.expireDateDialog;
    showing = dialog != null ? dialog.isShowing() : false;
    outState.putBoolean("KEY_SHOW_SELECT_EXPIRE_DATE", showing);
  }

  @Override
  public void showBottomButton(PendingAction pendingAction) {
    if (pendingAction == PendingAction.CHANGE_DURATION) {
      this.getBinding().changeDurationButton.setVisibility(View.VISIBLE);
      // CHANGE_DURATION and REVOKE each hide the other button; any other action, including null,
      // shows both.
      this.getBinding().revokeButton.setVisibility(View.GONE);
    } else if (pendingAction == PendingAction.REVOKE) {
      this.getBinding().changeDurationButton.setVisibility(View.GONE);
      this.getBinding().revokeButton.setVisibility(View.VISIBLE);
    } else {
      this.getBinding().changeDurationButton.setVisibility(View.VISIBLE);
      this.getBinding().revokeButton.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public boolean onLongClick(FileLogCard fileLogCard) {
    boolean isEmpty;
    boolean handled;
    label31: {
      Collection cards = (Collection)this.getViewModel().getSentFileLogCards().getValue();
      if (cards != null) {
        isEmpty = cards.isEmpty();
      } else {
        isEmpty = false;
      }

      if (!isEmpty) {
        if (this.getViewModel().getViewMode().getValue() != ViewMode.SELECT) {
          if (fileLogCard.getFileStatus() != FileLogCard.FileStatus.COMPLETED) {
            break label31;
          }

          long expireTime = fileLogCard.getExpireTime();
          Calendar calendar = Calendar.getInstance();
          // The check uses >=, so a card that expires exactly now can still start selection, while
          // onPrepareOptionsMenu counts such a card as inactive because it uses a strict >.
          if (!(expireTime >= DateFormatKt.getGmtMillis(calendar))) {
            break label31;
          }

          this.getViewModel().getPendingAction().setValue(null);
          this.getViewModel().getViewMode().setValue(ViewMode.SELECT);
          this.getViewModel().toggleSelect(fileLogCard);
        } else {
          this.onClick(fileLogCard);
        }

        handled = true;
        return handled;
      }
    }

    handled = false;
    return handled;
  }

  @Override
  public String getSelectedItemTitle(int selectedCount) {
    List cards = (List)this.getViewModel().getSentFileLogCards().getValue();
    // With 20 or fewer sent cards the base title is used. With more, for example 25 cards and 3
    // selected, the title is title_select_selected_with_max formatted with 3 and 20. With 0
    // selected it is title_select_items.
    if ((cards != null ? cards.size() : 0) <= 20) {
      return super.getSelectedItemTitle(selectedCount);
    } else {
      String title;
      if (selectedCount == 0) {
        title = this.getString(R.string.title_select_items);
      } else {
        String format = this.getString(R.string.title_select_selected_with_max);
        Object[] args = new Object[]{selectedCount, 20};
        title = String.format(format, Arrays.copyOf(args, args.length));
      }

      return title;
    }
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The change-duration and revoke items are shown only if at least one sent card expires
    // strictly after the current GMT time. A null list gives null and hides them.
    List cards = (List)this.getViewModel().getSentFileLogCards().getValue();
    List<FileLogCard> activeCards;
    if (cards != null) {
      activeCards = new ArrayList<>();
      Iterator iterator = cards.iterator();

      while(iterator.hasNext()) {
        FileLogCard card = (FileLogCard)iterator.next();
        long expireTime = card.getExpireTime();
        Calendar calendar = Calendar.getInstance();
        if (expireTime > DateFormatKt.getGmtMillis(calendar)) {
          activeCards.add(card);
        }
      }
    } else {
      activeCards = null;
    }

    boolean noActiveCards;
    label73: {
      if (activeCards != null) {
        if (!activeCards.isEmpty()) {
          noActiveCards = false;
          break label73;
        }
      }

      noActiveCards = true;
    }

    this.showMenuItem(menu, !noActiveCards);

    // The delete-expired item looks at getFileLogCards, not only the sent cards. It is shown if
    // any card is COMPLETED or REVOKED with an expiry time before now, and the loop stops at the
    // first match.
    boolean hasExpiredFiles;
    label79: {
      Calendar calendar = Calendar.getInstance();
      long now = DateFormatKt.getGmtMillis(calendar);
      List allCards = (List)this.getViewModel().getFileLogCards().getValue();
      if (allCards != null && !allCards.isEmpty()) {
        Iterator iterator = allCards.iterator();

        while(iterator.hasNext()) {
          FileLogCard card = (FileLogCard)iterator.next();
          if ((card.getFileStatus() == FileLogCard.FileStatus.COMPLETED || card.getFileStatus() == FileLogCard.FileStatus.REVOKED) && card.getExpireTime() < now) {
            hasExpiredFiles = true;
            break label79;
          }
        }
      }

      hasExpiredFiles = false;
    }

    this.showDeleteExpiredFilesMenuItem(menu, hasExpiredFiles);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    androidx.lifecycle.MutableLiveData<PendingAction> pendingActionData;
    PendingAction action;
    // Change-duration and revoke do not act at once: they record a pending action and enter SELECT
    // mode, and the bottom buttons later open the dialog. Delete-expired acts directly and still
    // hands the item to the superclass.
    if (itemId == R.id.menu_change_duration) {
      pendingActionData = this.getViewModel().getPendingAction();
      action = PendingAction.CHANGE_DURATION;
    } else if (itemId == R.id.menu_delete_expired_files) {
      this.getViewModel().deleteExpiredFiles();
      return super.onOptionsItemSelected(item);
    } else {
      if (itemId != R.id.menu_revoke) {
        return super.onOptionsItemSelected(item);
      }

      pendingActionData = this.getViewModel().getPendingAction();
      action = PendingAction.REVOKE;
    }

    pendingActionData.setValue(action);
    this.getViewModel().getViewMode().setValue(ViewMode.SELECT);
    return true;
  }

  /**
   * Does nothing while an expiry dialog is already showing. The preselected date is, in order of
   * preference, the given expireTime, then the view model's latest expiry time, then the current
   * time. Calendar.getInstance() is also passed as the dialog's third argument.
   */
  private final void showChangeExpireTimeDialog(Long expireTime) {
    AlertDialog dialog = this.expireDateDialog;
    if (dialog == null || !dialog.isShowing()) {
      Calendar defaultCalendar;
      label44: {
        if (expireTime != null) {
          Calendar calendar = DateFormatKt.getCalendar(expireTime);
          if (calendar != null) {
            defaultCalendar = calendar;
            break label44;
          }
        }

        Calendar latestCalendar;
        label40: {
          Long latestExpireTime = this.getViewModel().getLatestExpireTime();
          if (latestExpireTime != null) {
            Calendar calendar = DateFormatKt.getCalendar(latestExpireTime);
            if (calendar != null) {
              latestCalendar = calendar;
              break label40;
            }
          }

          latestCalendar = Calendar.getInstance();
        }

        defaultCalendar = latestCalendar;
      }

      Context context = this.requireContext();
      dialog = (new SetExpirationDateDialog(context, context.getString(R.string.history_change_of_valid_duration_dialog_title), Calendar.getInstance(), defaultCalendar, new SetExpirationDateDialog.OnClickListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onChanged(long expireDate) {
          // Only records the picked date, so it survives a save and restore; nothing is changed on
          // the server side here.
          SentHistoryFragment.this.selectedExpireDate = expireDate;
        }

        @Override
        public void onComplete(long expireDate) {
          // Without a Context nothing is changed. Without a network a toast is shown instead of
          // calling changeExpireTime. In every case the view mode returns to VIEW, which leaves
          // the selection.
          AnalyticsTracker.logEvent$default(AnalyticsTracker.INSTANCE, SentHistoryFragment.this.getScreenId(), "A201", (Map)null, 4, (Object)null);
          if (SentHistoryFragment.this.getContext() != null) {
            if (SentHistoryFragment.this.isNetworkConnected()) {
              SentHistoryFragment.this.getViewModel().changeExpireTime(expireDate);
            } else {
              String format = SentHistoryFragment.this.getString(R.string.error_no_network_dialog_message);
              Object[] args = new Object[0];
              String message = String.format(format, Arrays.copyOf(args, args.length));
              SentHistoryFragment.this.showToast(message);
            }
          }

          SentHistoryFragment.this.getViewModel().getViewMode().setValue(ViewMode.VIEW);
        }
      })).getDialog();
      dialog.show();
      // Stored after show(), so the next call finds it showing and returns early.
      this.expireDateDialog = dialog;
    }

  }

  /**
   * Builds a new dialog on every call, with no check for one already showing. The message uses the
   * plural resource for the selected count.
   */
  private final void showRevokeDialog() {
    Logger.debug$default(Logger.INSTANCE, this.getTAG(), "showRevokeDialog", (Throwable)null, 4, (Object)null);
    AlertDialog.Builder builder = (new AlertDialog.Builder(this.getContext())).setMessage((CharSequence)this.getResources().getQuantityString(R.plurals.popup_revoke_message, this.getViewModel().getSelectedCount(), new Object[]{this.getViewModel().getSelectedCount()})).setNegativeButton(R.string.button_cancel, SentHistoryFragment::onRevokeCancelClicked).setPositiveButton(R.string.button_revoke, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.logEvent$default(AnalyticsTracker.INSTANCE, SentHistoryFragment.this.getScreenId(), "A200", (Map)null, 4, (Object)null);
        if (SentHistoryFragment.this.getContext() != null) {
          // revoke is called only while online; offline only a toast is shown. In both cases the
          // view mode is reset to VIEW below.
          if (SentHistoryFragment.this.isNetworkConnected()) {
            SentHistoryFragment.this.getViewModel().revoke();
            dialog.dismiss();
          } else {
            String format = SentHistoryFragment.this.getString(R.string.error_no_network_dialog_message);
            Object[] args = new Object[0];
            String message = String.format(format, Arrays.copyOf(args, args.length));
            SentHistoryFragment.this.showToast(message);
          }
        }

        SentHistoryFragment.this.getViewModel().getViewMode().setValue(ViewMode.VIEW);
      }
    });
    AlertDialog dialog = builder.create();
    this.revokeDialog = dialog;
    if (dialog != null) {
      dialog.show();
    }

  }

  /**
   * Cancel only closes the dialog; the view mode and selection stay as they were.
   */
  private static final void onRevokeCancelClicked(DialogInterface dialog, int which) {
    dialog.cancel();
  }

  /**
   * Change-duration and revoke are always shown or hidden together.
   */
  private final void showMenuItem(Menu menu, boolean visible) {
    MenuItem item = menu.findItem(R.id.menu_change_duration);
    if (item != null) {
      item.setVisible(visible);
    }

    item = menu.findItem(R.id.menu_revoke);
    if (item != null) {
      item.setVisible(visible);
    }

  }

  private final void showDeleteExpiredFilesMenuItem(Menu menu, boolean visible) {
    MenuItem item = menu.findItem(R.id.menu_delete_expired_files);
    if (item != null) {
      item.setVisible(visible);
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Both dialogs close with the view. The fields keep their references, so a later
    // onSaveInstanceState reads isShowing as false.
    AlertDialog dialog = this.revokeDialog;
    if (dialog != null) {
      dialog.dismiss();
    }

    dialog = this.expireDateDialog;
    if (dialog != null) {
      dialog.dismiss();
    }

    this._$_clearFindViewByIdCache();
  }

	/**
	 * Checks the cache first, then searches the current view. It returns null when there is no
	 * view or no match, and misses are not cached, so a later call searches again.
	 */
	public View _$_findCachedViewById(int id) {
		Map<Integer, View> cache = this._$_findViewCache;
		View cached = cache.get(id);
		View result = cached;
		if (cached == null) {
			View container = this.getView();
			if (container != null) {
				View found = container.findViewById(id);
				if (found != null) {
					cache.put(id, found);
					result = found;
				}
			}
		}

		return result;
	}

	public void _$_clearFindViewByIdCache() {
		this._$_findViewCache.clear();
	}

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
