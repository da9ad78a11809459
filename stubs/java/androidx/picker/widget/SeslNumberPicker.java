// Stand-in for One UI's SESL widget androidx.picker.widget.SeslNumberPicker (Samsung's number
// picker with a text-entry mode; not on any registry). Only the members the app calls. A
// LinearLayout holding the EditText that shows the value; it keeps range, value, displayed values
// and edit-text mode. Tapping the field enters edit-text mode; leaving the field or edit-text mode
// commits the typed text like a scroll would.
package androidx.picker.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.picker.util.SeslAnimationListener;

/**
 * Holds an int value that is kept clamped to the min–max range and shown in one EditText: as the
 * displayed-values entry at index value minus min, or else as digits. Focusing the field enters
 * edit-text mode, and losing focus or leaving that mode commits the text. Within the range, a
 * case-insensitive match in the displayed values or a parsed integer becomes the value; any other
 * text restores the shown value. The value listener hears only such commits and changeValueByUser,
 * and only when the value changes; setValue, setMinValue and setMaxValue stay silent.
 */
public class SeslNumberPicker extends LinearLayout {
    public interface OnValueChangeListener {
        void onValueChange(SeslNumberPicker picker, int oldVal, int newVal);
    }

    public interface OnEditTextModeChangedListener {
        void onEditTextModeChanged(SeslNumberPicker picker, boolean isEditTextMode);
    }

    private final EditText editText;
    private int minValue;
    private int maxValue;
    private int value;
    private String[] displayedValues;
    private boolean editTextMode;
    private OnValueChangeListener onValueChangeListener;
    private OnEditTextModeChangedListener onEditTextModeChangedListener;

    public SeslNumberPicker(Context context) {
        this(context, null);
    }

    public SeslNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeslNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.CENTER);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setEditTextMode(true);
            } else {
                commitText();
            }
        });
        showValue();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setTextSize(float size) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        if (this.minValue == minValue) {
            return;
        }
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        setValueInternal(value, false);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        if (this.maxValue == maxValue) {
            return;
        }
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        setValueInternal(value, false);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        setValueInternal(value, false);
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        editText.setInputType(displayedValues == null ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        showValue();
    }

    /** Text entry takes month names. */
    public void setMonthInputMode() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /** Text entry takes digits (years, days, hours, minutes). */
    public void setYearDateTimeInputMode() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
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
        if (!editTextMode) {
            commitText();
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

    private void commitText() {
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        int typed = -1;
        if (displayedValues != null) {
            for (int i = 0; i < displayedValues.length; i++) {
                if (displayedValues[i].equalsIgnoreCase(text)) {
                    typed = minValue + i;
                }
            }
        } else {
            try {
                typed = Integer.parseInt(text);
            } catch (NumberFormatException ignored) {
            }
        }
        if (typed >= minValue && typed <= maxValue) {
            setValueInternal(typed, true);
        } else {
            showValue();
        }
    }

    private void setValueInternal(int newValue, boolean notify) {
        int clamped = Math.max(minValue, Math.min(maxValue, newValue));
        int old = value;
        value = clamped;
        showValue();
        if (notify && old != clamped && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, old, clamped);
        }
    }

    private void showValue() {
        int index = value - minValue;
        String text = displayedValues != null && index >= 0 && index < displayedValues.length
                ? displayedValues[index] : String.valueOf(value);
        if (!text.contentEquals(editText.getText())) {
            editText.setText(text);
        }
    }

    /** Sets the value as the user would, telling the value listener (used by SeslTimePicker). */
    void changeValueByUser(int newValue) {
        setValueInternal(newValue, true);
    }
}
