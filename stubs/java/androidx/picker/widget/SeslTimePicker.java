// Stand-in for One UI's SESL widget androidx.picker.widget.SeslTimePicker (Samsung's time picker
// with a text-entry mode; not on any registry). Only the members the app calls. A LinearLayout of
// SeslNumberPicker stand-ins: index 0 hour, 1 minute, 2 AM/PM, and a ":" divider (text size index
// 3). It keeps the time (hour 0..23), the 24-hour flag and edit-text mode.
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.picker.util.SeslAnimationListener;

public class SeslTimePicker extends LinearLayout {
    public interface OnTimeChangedListener {
        void onTimeChanged(SeslTimePicker view, int hourOfDay, int minute);
    }

    public interface OnEditTextModeChangedListener {
        void onEditTextModeChanged(SeslTimePicker view, boolean isEditTextMode);
    }

    private static final int HOUR = 0;
    private static final int MINUTE = 1;
    private static final int AMPM = 2;

    private final SeslNumberPicker[] pickers = new SeslNumberPicker[3];
    private final TextView divider;
    private boolean is24HourView;
    private boolean editTextMode;
    private int hour;
    private int minute;
    private boolean updating;
    private OnTimeChangedListener onTimeChangedListener;
    private OnEditTextModeChangedListener onEditTextModeChangedListener;

    public SeslTimePicker(Context context) {
        this(context, null);
    }

    public SeslTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeslTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new SeslNumberPicker(context);
        }
        divider = new TextView(context);
        divider.setText(":");
        addView(pickers[HOUR]);
        addView(divider);
        addView(pickers[MINUTE]);
        addView(pickers[AMPM]);
        pickers[MINUTE].setMaxValue(59);
        pickers[AMPM].setMaxValue(1);
        pickers[AMPM].setDisplayedValues(new String[]{"AM", "PM"});
        SeslNumberPicker.OnValueChangeListener fromUser = (picker, oldVal, newVal) -> readPickers();
        for (SeslNumberPicker picker : pickers) {
            picker.setOnValueChangedListener(fromUser);
        }
        showTime();
    }

    public EditText getEditText(int index) {
        return pickers[index].getEditText();
    }

    public void setNumberPickerTextSize(int index, float size) {
        if (index < pickers.length) {
            pickers[index].setTextSize(size);
        } else {
            divider.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setIs24HourView(Boolean is24HourView) {
        this.is24HourView = Boolean.TRUE.equals(is24HourView);
        showTime();
    }

    public boolean is24HourView() {
        return is24HourView;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        setTime(hour, minute, true);
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        setTime(hour, minute, true);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.onTimeChangedListener = listener;
    }

    public void setOnEditTextModeChangedListener(OnEditTextModeChangedListener listener) {
        this.onEditTextModeChangedListener = listener;
    }

    public boolean isEditTextMode() {
        return editTextMode;
    }

    public void setEditTextMode(boolean editTextMode) {
        if (this.editTextMode == editTextMode) {
            return;
        }
        this.editTextMode = editTextMode;
        for (SeslNumberPicker picker : pickers) {
            picker.setEditTextMode(editTextMode);
        }
        if (onEditTextModeChangedListener != null) {
            onEditTextModeChangedListener.onEditTextModeChanged(this, editTextMode);
        }
    }

    /** No start-up scroll here: the listener is told at once that the animation ended. */
    public void startAnimation(int delayTime, SeslAnimationListener listener) {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    /** Keeps the time and tells the listener; {@code show} puts it in the pickers (not when it was read from them). */
    private void setTime(int newHour, int newMinute, boolean show) {
        int h = Math.max(0, Math.min(23, newHour));
        int m = Math.max(0, Math.min(59, newMinute));
        if (h == hour && m == minute) {
            return;
        }
        hour = h;
        minute = m;
        if (show) {
            showTime();
        }
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged(this, hour, minute);
        }
    }

    private void readPickers() {
        if (updating) {
            return;
        }
        int h = pickers[HOUR].getValue();
        if (!is24HourView) {
            h = h % 12 + (pickers[AMPM].getValue() == 1 ? 12 : 0);
        }
        // The pickers already show what the user chose; another field's typed text stays as it is.
        setTime(h, pickers[MINUTE].getValue(), false);
    }

    private void showTime() {
        updating = true;
        if (is24HourView) {
            pickers[HOUR].setMinValue(0);
            pickers[HOUR].setMaxValue(23);
            pickers[HOUR].setValue(hour);
            pickers[AMPM].setVisibility(GONE);
        } else {
            pickers[HOUR].setMaxValue(12);
            pickers[HOUR].setMinValue(1);
            pickers[HOUR].setValue(hour % 12 == 0 ? 12 : hour % 12);
            pickers[AMPM].setVisibility(VISIBLE);
            pickers[AMPM].setValue(hour < 12 ? 0 : 1);
        }
        pickers[MINUTE].setValue(minute);
        updating = false;
    }
}
