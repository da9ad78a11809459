/*
 * Builds an alert dialog with month, day and time pickers for choosing an expiry moment between a
 * minimum calendar and a maximum that init sets 179 days, 23 hours and 59 minutes later. The month
 * picker holds an offset from the minimum's month rather than a calendar month, and getResult
 * turns the three pickers back into epoch milliseconds by adding that offset to a copy of the
 * minimum. Every scroll, text edit or time change reports the current candidate through the
 * listener's onChanged. Done reports through onComplete only if the value is neither in the past
 * nor past the maximum; otherwise a toast is shown and the pickers return to the default calendar.
 * Edit-text mode is kept in step across all three pickers, and in that mode typed month names and
 * day digits are checked and move focus forward.
 */
package com.samsung.android.privacy.view

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.Toast
import androidx.picker.widget.SeslNumberPicker
import androidx.picker.widget.SeslTimePicker
import app.binding.DateTimePickerBindingBase
import app.di.Logger
import app.di.DateFormatKt.formatDate
import com.samsung.android.privateshare.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.YEAR
import java.util.Locale

/**
 * Constructor arguments are read during init. minimumCalendar is only cloned, never changed, and
 * defaultCalendar gives the pickers' starting and reset values. setDefaultDate derives the month
 * picker's value from defaultCalendar with the same year-wrap rule used for maxMonthIndex.
 */
class SetExpirationDateDialog(
    private val context: Context,
    title: String = context.getString(R.string.history_change_of_valid_duration_dialog_title),
    private val minimumCalendar: Calendar = Calendar.getInstance(),
    private val defaultCalendar: Calendar = Calendar.getInstance(),
    private val listener: OnClickListener,
) : SeslNumberPicker.OnEditTextModeChangedListener, SeslTimePicker.OnEditTextModeChangedListener {

    /**
     * onChanged gets the current candidate in epoch milliseconds after each picker or text change,
     * and once at the end of init. onCancel runs from the Cancel button before the dialog is
     * cancelled. onComplete gets a value accepted by Done.
     */
    interface OnClickListener {
        fun onChanged(timeMillis: Long)
        fun onCancel()
        fun onComplete(timeMillis: Long)
    }

    companion object {
        private const val TAG = "SetExpirationDateDialog"
    }

    /**
     * Starts as a copy of the minimum and is advanced in init; cloning leaves minimumCalendar
     * unchanged.
     */
    private val maximumCalendar: Calendar = minimumCalendar.clone() as Calendar
    /**
     * Last toast made, kept so it can be cancelled before a new one is created and toasts don't
     * pile up.
     */
    private var toast: Toast? = null
    val dialog: AlertDialog
    /**
     * Minute typed into the time picker's minute field, or -1 when none is pending. Done writes it
     * into the picker before computing the result, then resets it.
     */
    private var tempMinute = -1
    /**
     * Largest month picker value outside edit-text mode: the number of months from the minimum's
     * month to the maximum's month.
     */
    private val maxMonthIndex: Int
    private val dialogBinding = DateTimePickerBindingBase.inflate(
        View.inflate(context, R.layout.view_date_time_picker, null),
    )

    init {
        val builder = AlertDialog.Builder(context)
        // Pixel dimension divided by screen density, giving a density-independent size for the
        // pickers' text-size calls below.
        val textSize = context.resources.getDimensionPixelSize(R.dimen.history_date_time_picker_text_size) / context.resources.displayMetrics.density
        maximumCalendar.apply {
            // Adding days, then hours, then minutes, and zeroing seconds and milliseconds gives
            // the latest allowed moment. For a minimum at 10:30:45, the maximum is 10:29:00, 180
            // days later.
            add(DATE, 179)
            add(HOUR_OF_DAY, 23)
            add(MINUTE, 59)
            set(SECOND, 0)
            set(MILLISECOND, 0)
        }
        // Month index is counted from the minimum month and may run into the next year
        var maxMonth = maximumCalendar.get(MONTH)
        // The span is well under a year, so the maximum is at most one year after the minimum, and
        // one +12 is enough.
        if (maximumCalendar.get(YEAR) > minimumCalendar.get(YEAR)) {
            maxMonth += 12
        }
        Logger.debug(TAG, "maximum: ${formatDate(maximumCalendar.timeInMillis)}")
        // Example: minimum MONTH 10 and maximum MONTH 4 of the next year give maxMonth 16 and
        // maxMonthIndex 6.
        maxMonthIndex = maxMonth - minimumCalendar.get(MONTH)
        val monthsName = mutableListOf<String>()
        // Labels 12 months starting at the minimum's month, wrapping with idx % 12, so label n
        // matches month picker value n. With minimum MONTH 10, the list starts with months 10 and
        // 11 and then 0 onward. All 12 are built even when maxMonthIndex is smaller, because
        // edit-text mode widens the picker to 11.
        for (idx in minimumCalendar.get(MONTH) until minimumCalendar.get(MONTH) + 12) {
            monthsName.add(
                DateFormatSymbols().shortMonths[idx % 12].uppercase(Locale.getDefault()),
            )
        }
        Logger.debug(TAG, "displayedMonth: $monthsName, maxMonthIndex: $maxMonthIndex")
        val daysName = mutableListOf<String>()
        // Full labels for days 1 to 31, set on the day picker before setDefaultDate narrows its
        // range.
        for (idx in 1 until 32) {
            daysName.add(
                context.getString(R.string.setting_date_picker_value_day, idx),
            )
        }
        dialogBinding.monthPicker.setTextSize(textSize)
        dialogBinding.dayPicker.setTextSize(textSize)
        dialogBinding.timePicker.setNumberPickerTextSize(0, textSize)
        dialogBinding.timePicker.setNumberPickerTextSize(1, textSize)
        dialogBinding.timePicker.setNumberPickerTextSize(2, textSize)
        dialogBinding.timePicker.setNumberPickerTextSize(3, textSize)
        dialogBinding.monthPicker.minValue = 0
        dialogBinding.monthPicker.maxValue = maxMonthIndex
        dialogBinding.monthPicker.displayedValues = monthsName.toTypedArray()
        dialogBinding.dayPicker.displayedValues = daysName.toTypedArray()
        // Must follow the month picker's range and labels, since it assigns the month value and
        // sets the day range through setDefaultDayOfMonth; true starts the staggered picker
        // animations.
        setDefaultDate(true)
        dialogBinding.monthPicker.setMonthInputMode()
        dialogBinding.dayPicker.setYearDateTimeInputMode()

        // The month/day block and the time picker share the row by layout weight, with a different
        // split and start margin for 24-hour and 12-hour layouts. Layout params of another type
        // are left as they are.
        if (DateFormat.is24HourFormat(context)) {
            (dialogBinding.monthDayLayout.layoutParams as? LinearLayout.LayoutParams)?.apply {
                weight = 58.5f
                marginStart = context.resources.getDimensionPixelSize(R.dimen.setting_date_picker_24h_margin)
            }
            (dialogBinding.timePicker.layoutParams as? LinearLayout.LayoutParams)?.apply {
                weight = 41.5f
            }
        } else {
            (dialogBinding.monthDayLayout.layoutParams as? LinearLayout.LayoutParams)?.apply {
                weight = 51f
                marginStart = context.resources.getDimensionPixelSize(R.dimen.setting_date_picker_12h_margin)
            }
            (dialogBinding.timePicker.layoutParams as? LinearLayout.LayoutParams)?.apply {
                weight = 49f
            }
        }
        // All three pickers report edit-text mode changes here, and this class copies the mode
        // onto the others.
        dialogBinding.monthPicker.setOnEditTextModeChangedListener(this)
        dialogBinding.dayPicker.setOnEditTextModeChangedListener(this)
        dialogBinding.timePicker.setOnEditTextModeChangedListener(this)
        dialogBinding.timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        dialogBinding.monthPicker.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        dialogBinding.dayPicker.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        // In edit-text mode, text that matches a month label case-insensitively selects that
        // offset if it lies in 0..maxMonthIndex. A match beyond that range shows the maximum-date
        // toast and restores the label of the current value. Focus moves to the day picker only
        // when some label matched.
        dialogBinding.monthPicker.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                Logger.debug(TAG, "month editText: ${text?.toString()}")
                if (dialogBinding.monthPicker.isEditTextMode()) {
                    if (!text.isNullOrEmpty()) {
                        for ((idx, m) in monthsName.withIndex()) {
                            if (m.equals(text.toString(), ignoreCase = true)) {
                                if (idx in 0..maxMonthIndex) {
                                    Logger.debug(TAG, "select months by edit text: ${monthsName[idx]}")
                                    onMonthChanged(dialogBinding.monthPicker.value, idx)
                                } else {
                                    Logger.warn(TAG, "select months over maxMonth ($idx/$maxMonthIndex), before: ${monthsName[dialogBinding.monthPicker.value]}")
                                    toast?.cancel()
                                    // Quantity 180 selects the plural form and is also passed as a
                                    // format argument after the formatted maximum date.
                                    toast = Toast.makeText(
                                        context,
                                        context.resources.getQuantityString(R.plurals.setting_date_picker_max_error, 180, formatDate(maximumCalendar.timeInMillis), 180),
                                        Toast.LENGTH_SHORT
                                    )
                                    toast?.show()
                                    dialogBinding.monthPicker.editText.setText(monthsName[dialogBinding.monthPicker.value])
                                }
                                dialogBinding.dayPicker.requestFocus()
                            }
                        }
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // In edit-text mode, focus jumps to the time picker once checkDayFocusMoveCondition finds
        // the typed day complete.
        dialogBinding.dayPicker.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                if (dialogBinding.dayPicker.isEditTextMode()) {
                    Logger.debug(TAG, "day editText: ${text?.toString()}")
                    text?.let {
                        if (checkDayFocusMoveCondition(it.toString())) {
                            dialogBinding.timePicker.requestFocus()
                        }
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Hour field of the time picker
        dialogBinding.timePicker.getEditText(0).addTextChangedListener(object : TextWatcher {
            // A typed hour is recomputed with the picker's current minute.
            override fun afterTextChanged(text: Editable?) {
                Logger.debug(TAG, "hour editText: ${text?.toString()}, ${dialogBinding.timePicker.getEditText(2).text}")
                listener.onChanged(getResult())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Minute field of the time picker
        dialogBinding.timePicker.getEditText(1).addTextChangedListener(object : TextWatcher {
            // An empty minute field falls back to the picker's minute. A typed value is remembered
            // in tempMinute and passed straight to getResult instead of reading the picker's
            // minute.
            override fun afterTextChanged(text: Editable?) {
                Logger.debug(TAG, "minute editText: ${text?.toString()}")
                if (text?.isEmpty() == true) {
                    listener.onChanged(getResult(-1))
                } else {
                    tempMinute = text.toString().toInt()
                    listener.onChanged(getResult(text.toString().toInt()))
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Scrolling the month follows the same path as a typed month: year label, then day range,
        // then onChanged.
        dialogBinding.monthPicker.setOnValueChangedListener { _, oldVal, newVal ->
            Logger.debug(TAG, "select months: ${monthsName[newVal]}")
            onMonthChanged(oldVal, newVal)
        }
        dialogBinding.dayPicker.setOnValueChangedListener { _, _, newVal ->
            Logger.debug(TAG, "select days: $newVal")
            listener.onChanged(getResult())
        }
        // The new minute is passed explicitly; the hour is read from the picker inside getResult.
        dialogBinding.timePicker.setOnTimeChangedListener { _, hour, minute ->
            Logger.debug(TAG, "select: $hour:$minute")
            listener.onChanged(getResult(minute))
        }
        builder.setView(dialogBinding.root)
        builder.setTitle(title)
        builder.setNegativeButton(R.string.button_cancel) { dialog, _ ->
            listener.onCancel()
            dialog.cancel()
        }
        // Null here; the real handler is attached to the button in the show listener. A handler
        // set on the button itself replaces the builder's default, which dismisses the dialog on
        // any click, so invalid input can keep the dialog open.
        builder.setPositiveButton(R.string.button_done, null)
        dialog = builder.create()
        dialog.setOnShowListener { shownDialog ->
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
                // A pending typed minute is pushed into the time picker first, so getResult, which
                // reads the picker's minute, uses it.
                if (tempMinute != -1) {
                    dialogBinding.timePicker.minute = tempMinute
                    tempMinute = -1
                }
                val result = getResult()
                // Edit-text mode is switched off on all pickers only after the result has been
                // read.
                dialogBinding.monthPicker.setEditTextMode(false)
                dialogBinding.dayPicker.setEditTextMode(false)
                dialogBinding.timePicker.setEditTextMode(false)
                Logger.debug(TAG, "result: ${formatDate(result)}, current: ${formatDate(Calendar.getInstance().timeInMillis)}")
                // There are three outcomes. A value before now shows the past-date error. A value
                // up to and including the maximum completes and closes the dialog. A later value
                // shows the maximum error. Only the accepted case returns early; both errors reset
                // the pickers to defaultCalendar and then show the toast.
                if (result < Calendar.getInstance().timeInMillis) {
                    toast?.cancel()
                    toast = Toast.makeText(
                        this.context,
                        R.string.setting_date_picker_error,
                        Toast.LENGTH_SHORT
                    )
                } else if (result <= maximumCalendar.timeInMillis) {
                    listener.onComplete(result)
                    shownDialog.dismiss()
                    return@setOnClickListener
                } else {
                    toast?.cancel()
                    toast = Toast.makeText(
                        this.context,
                        context.resources.getQuantityString(R.plurals.setting_date_picker_max_error, 180, formatDate(maximumCalendar.timeInMillis), 180),
                        Toast.LENGTH_SHORT
                    )
                }
                setDefaultDate()
                toast?.show()
            }
        }
        // Reports the default selection once, so the listener has a value before any user change.
        listener.onChanged(getResult())
    }

    /**
     * Example with maxValue 31: "4" gives 40 > 31 and moves on at once, while "2" gives 20 and
     * waits for a second digit. Any two-character text moves on. && binds tighter than ||.
     */
    private fun checkDayFocusMoveCondition(text: String): Boolean {
        // Move on once no further digit can make a valid day
        return text.length == 2 || text.length == 1 &&
                text.toInt() * 10 > dialogBinding.dayPicker.maxValue
    }

    /**
     * Shared by both interface overrides. In edit-text mode the month picker allows all 12
     * offsets, so any typed label can be entered and then checked by the month text watcher;
     * leaving the mode restores maxMonthIndex.
     */
    private fun onEditTextModeChanged(isEditTextMode: Boolean) {
        dialogBinding.monthPicker.maxValue = if (isEditTextMode) 11 else maxMonthIndex
        // Listeners are detached while the mode is copied to every picker and reattached
        // afterwards, which keeps the mode changes made here from calling back into this method.
        dialogBinding.monthPicker.setOnEditTextModeChangedListener(null)
        dialogBinding.dayPicker.setOnEditTextModeChangedListener(null)
        dialogBinding.timePicker.setOnEditTextModeChangedListener(null)
        dialogBinding.monthPicker.setEditTextMode(isEditTextMode)
        dialogBinding.dayPicker.setEditTextMode(isEditTextMode)
        dialogBinding.timePicker.setEditTextMode(isEditTextMode)
        dialogBinding.monthPicker.setOnEditTextModeChangedListener(this)
        dialogBinding.dayPicker.setOnEditTextModeChangedListener(this)
        dialogBinding.timePicker.setOnEditTextModeChangedListener(this)
    }

    /**
     * Sets the picker value itself, which the typed-month path needs. It then shows the year of
     * the chosen offset, rebuilds the day range for it and reports the new candidate. oldVal is
     * only logged.
     */
    private fun onMonthChanged(oldVal: Int, newVal: Int) {
        Logger.debug(TAG, "onMonthChanged() $oldVal, $newVal")
        dialogBinding.monthPicker.value = newVal
        val calendar = minimumCalendar.clone() as Calendar
        calendar.add(MONTH, newVal)
        dialogBinding.yearText.text = calendar.get(YEAR).toString()
        setDefaultDayOfMonth(newVal)
        listener.onChanged(getResult())
    }

    /**
     * Clones the minimum, adds the month offset, then sets day, hour and minute. The offset is
     * added before the day is set, so add handles any year rollover and the picker's day replaces
     * whatever day add left. Example: minimum MONTH 10, offset 3, day 5 and 14:20 give day 5 of
     * MONTH 1 next year at 14:20:00. A minute of -1 means the picker's own minute is read.
     */
    private fun getResult(minute: Int = -1): Long {
        val calendar = minimumCalendar.clone() as Calendar
        calendar.add(MONTH, dialogBinding.monthPicker.value)
        calendar.set(DAY_OF_MONTH, dialogBinding.dayPicker.value)
        calendar.set(HOUR_OF_DAY, dialogBinding.timePicker.hour)
        if (minute != -1) {
            calendar.set(MINUTE, minute)
        } else {
            calendar.set(MINUTE, dialogBinding.timePicker.minute)
            Logger.debug(TAG, "current minute: ${dialogBinding.timePicker.minute}")
        }
        calendar.set(SECOND, 0)
        calendar.set(MILLISECOND, 0)
        Logger.debug(TAG, "getResult: ${calendar.timeInMillis}, $minute")
        return calendar.timeInMillis
    }

    /**
     * Recomputes the month offset from defaultCalendar with the same +12 rule as maxMonthIndex. It
     * sets the day range for that month before the day value, so the value fits, then sets hour
     * and minute. Called from init and after a rejected Done.
     */
    private fun setDefaultDate(isScrollAnimation: Boolean = false) {
        dialogBinding.yearText.text = defaultCalendar.get(YEAR).toString()
        dialogBinding.monthPicker.value =
            (if (defaultCalendar.get(YEAR) > minimumCalendar.get(YEAR)) defaultCalendar.get(
                MONTH,
            ) + 12 else defaultCalendar.get(MONTH)) - minimumCalendar.get(MONTH)
        setDefaultDayOfMonth(dialogBinding.monthPicker.value)
        dialogBinding.dayPicker.value = defaultCalendar.get(DAY_OF_MONTH)
        dialogBinding.timePicker.hour = defaultCalendar.get(HOUR_OF_DAY)
        dialogBinding.timePicker.minute = defaultCalendar.get(MINUTE)
        if (isScrollAnimation) {
            // Each picker starts its animation with a rising argument: 0, 100, then 200.
            dialogBinding.monthPicker.startAnimation(0) {}
            dialogBinding.dayPicker.startAnimation(100) {}
            dialogBinding.timePicker.startAnimation(200) {}
        }
    }

    /**
     * Sets the day picker's range and labels for a month offset. Offset 0 runs from the minimum's
     * day to the end of its month, the month holding the maximum runs from 1 to the maximum's day,
     * and other months span their full length. Example: a minimum on day 20 of a 30-day month
     * gives 20..30, with labels starting at 20.
     */
    private fun setDefaultDayOfMonth(month: Int) {
        val calendar = minimumCalendar.clone() as Calendar
        calendar.add(MONTH, month)
        if (month == 0) {
            // Here the range is narrowed before the shorter label list is set. The other branches
            // set the 31 labels before widening the range, so the labels always span the current
            // range.
            dialogBinding.dayPicker.minValue = minimumCalendar.get(DAY_OF_MONTH)
            dialogBinding.dayPicker.maxValue = minimumCalendar.getActualMaximum(DAY_OF_MONTH)
            val daysName = mutableListOf<String>()
            for (idx in minimumCalendar.get(DAY_OF_MONTH)..minimumCalendar.getActualMaximum(DAY_OF_MONTH)) {
                daysName.add(
                    context.getString(R.string.setting_date_picker_value_day, idx),
                )
            }
            dialogBinding.dayPicker.displayedValues = daysName.toTypedArray()
        } else if (calendar.get(YEAR) == maximumCalendar.get(YEAR) && calendar.get(MONTH) == maximumCalendar.get(MONTH)) {
            val daysName = mutableListOf<String>()
            for (idx in 1 until 32) {
                daysName.add(
                    context.getString(R.string.setting_date_picker_value_day, idx),
                )
            }
            dialogBinding.dayPicker.displayedValues = daysName.toTypedArray()
            dialogBinding.dayPicker.minValue = calendar.getActualMinimum(DAY_OF_MONTH)
            dialogBinding.dayPicker.maxValue = maximumCalendar.get(DAY_OF_MONTH)
        } else {
            val daysName = mutableListOf<String>()
            for (idx in 1 until 32) {
                daysName.add(
                    context.getString(R.string.setting_date_picker_value_day, idx),
                )
            }
            dialogBinding.dayPicker.displayedValues = daysName.toTypedArray()
            dialogBinding.dayPicker.minValue = calendar.getActualMinimum(DAY_OF_MONTH)
            dialogBinding.dayPicker.maxValue = calendar.getActualMaximum(DAY_OF_MONTH)
        }
    }

    /**
     * Both picker kinds forward to the shared handler.
     */
    override fun onEditTextModeChanged(numberPicker: SeslNumberPicker, isEditTextMode: Boolean) {
        onEditTextModeChanged(isEditTextMode)
    }

    override fun onEditTextModeChanged(timePicker: SeslTimePicker, isEditTextMode: Boolean) {
        onEditTextModeChanged(isEditTextMode)
    }
}

