/*
 * Wraps DefaultExpirationDatePickerLayout in an AlertDialog so the user can pick a default expiry
 * duration in days, hours and minutes. The constructor inflates the layout, initializes the picker
 * with createdAt and the listener, sets up the Cancel and Done buttons and builds the dialog.
 * Callers get the dialog from getDialog and show it themselves. Done turns off edit-text mode on
 * the three number pickers, logs their values and passes them to listener.onComplete; Cancel calls
 * listener.onCancel before closing.
 */
package com.samsung.android.privacy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.picker.widget.SeslNumberPicker;

import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.di.Logger;
import app.di.PickerIds;

import app.binding.ExpirationDatePickerDialogBinding;

public final class SetDefaultExpirationDateDialog {
  private static final String TAG = "SetDefaultExpirationDateDialog";

  public static final SetDefaultExpirationDateDialog.Companion Companion = new SetDefaultExpirationDateDialog.Companion(null);

  private final DefaultExpirationDatePickerLayout.OnClickListener listener;

  private final ExpirationDatePickerDialogBinding dialogBinding;

  private final AlertDialog dialog;

  public SetDefaultExpirationDateDialog(Context context, Long createdAt, DefaultExpirationDatePickerLayout.OnClickListener listener) {
    this.listener = listener;
    this.dialogBinding = ExpirationDatePickerDialogBinding.bind(View.inflate(context, R.layout.dialog_default_expiration_date_picker, null));
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // The picker layout gets the same listener as the dialog buttons, with createdAt possibly
    // null.
    this.dialogBinding.pickerLayout.initialize(createdAt, listener);
    builder.setView(this.dialogBinding.getRoot());
    builder.setTitle(R.string.setting_date_picker_title);
    builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        SetDefaultExpirationDateDialog.this.listener.onCancel();
        dialog.cancel();
      }
    });
    builder.setPositiveButton(R.string.button_done, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // Edit-text mode is turned off on each picker before its value is read for the log and for
        // onComplete.
        DefaultExpirationDatePickerLayout pickerLayout = SetDefaultExpirationDateDialog.this.dialogBinding.pickerLayout;
        ((SeslNumberPicker)pickerLayout.getLayout().findViewById(PickerIds.days)).setEditTextMode(false);
        ((SeslNumberPicker)pickerLayout.getLayout().findViewById(PickerIds.hours)).setEditTextMode(false);
        ((SeslNumberPicker)pickerLayout.getLayout().findViewById(PickerIds.minutes)).setEditTextMode(false);
        Logger.debug$default(Logger.INSTANCE, "SetDefaultExpirationDateDialog", "onComplete(" + ((SeslNumberPicker)pickerLayout.getLayout().findViewById(PickerIds.days)).getValue() + " days " + ((SeslNumberPicker)pickerLayout.getLayout().findViewById(PickerIds.hours)).getValue() + " hours " + ((SeslNumberPicker)pickerLayout.getLayout().findViewById(PickerIds.minutes)).getValue() + " minutes)", (Throwable)null, 4, (Object)null);
        // Values are passed in the order days, hours, minutes, each read from its picker at click
        // time.
        SetDefaultExpirationDateDialog.this.listener.onComplete(((SeslNumberPicker)pickerLayout.getLayout().findViewById(PickerIds.days)).getValue(), ((SeslNumberPicker)pickerLayout.getLayout().findViewById(PickerIds.hours)).getValue(), ((SeslNumberPicker)pickerLayout.getLayout().findViewById(PickerIds.minutes)).getValue());
        dialog.dismiss();
      }
    });
    // Runs after dialogBinding is assigned, since it changes labels inside the inflated picker
    // layout.
    this.setTitleBold();
    AlertDialog created = builder.create();
    this.dialog = created;
  }

  public SetDefaultExpirationDateDialog(Context context, Long createdAt, DefaultExpirationDatePickerLayout.OnClickListener listener, int mask, DefaultConstructorMarker marker) {
    // When bit 2 of mask is set, createdAt was left out by the caller and null is used instead.
    this(context, (mask & 2) != 0 ? null : createdAt, listener);
  }

  /**
   * Style 1 is Typeface.BOLD, applied with the default family to the day, hour and minute labels.
   */
  private final void setTitleBold() {
    ((TextView)this.dialogBinding.pickerLayout.getLayout().findViewById(PickerIds.dayLabel)).setTypeface((Typeface)null, 1);
    ((TextView)this.dialogBinding.pickerLayout.getLayout().findViewById(PickerIds.hourLabel)).setTypeface((Typeface)null, 1);
    ((TextView)this.dialogBinding.pickerLayout.getLayout().findViewById(PickerIds.minuteLabel)).setTypeface((Typeface)null, 1);
  }

  /**
   * Returns the dialog already built in the constructor, not yet shown.
   */
  public final AlertDialog getDialog() {
    return this.dialog;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
