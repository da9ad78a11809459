/*
 * Shows a days, hours and minutes picker for a duration and reports the chosen values to an
 * OnClickListener. The constructor labels the units, sets each wheel's range and keyboard action,
 * and links the three wheels' edit-text mode. initialize() must be called next: it splits a
 * millisecond duration into days, hours and minutes, fills the wheels, and installs value
 * listeners and text watchers. Those listeners keep the days, hours and minutes fields in step
 * with the wheels, raise the minutes floor to 1 whenever days and hours are both zero, move focus
 * forward as digits are typed, and report whether the Done button should be enabled.
 */
package com.samsung.android.privacy.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.picker.widget.SeslNumberPicker

import app.di.Logger
import app.di.PickerIds
import util.NumberParser

import com.samsung.android.privateshare.R

import java.util.Locale
import java.util.concurrent.TimeUnit

class DefaultExpirationDatePickerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), SeslNumberPicker.OnEditTextModeChangedListener {

    /**
     * inflate() attaches the layout to this view, so every requireViewById call looks up the
     * wheels inside this layout.
     */
    val layout = LayoutInflater.from(context).inflate(R.layout.view_expiration_date_picker, this)

    /**
     * Set only by initialize(). Every method that uses it runs from a listener that initialize()
     * installs after setting it.
     */
    private lateinit var listener: OnClickListener

    /**
     * These fields hold the last accepted wheel values and are what onChanged receives.
     * setDefaultMinuteValue may raise minutes without a wheel change.
     */
    private var days = DEFAULT_DAYS
    private var hours = DEFAULT_HOURS
    private var minutes = DEFAULT_MINUTES

    init {
        Logger.info(TAG, "init")
        // Locale.ROOT makes the lowercasing independent of the device locale's case rules.
        layout.requireViewById<TextView>(PickerIds.daysUnit).text =
            context.getString(R.string.setting_date_picker_days).lowercase(Locale.ROOT)
        layout.requireViewById<TextView>(PickerIds.hoursUnit).text =
            context.getString(R.string.setting_date_picker_hours).lowercase(Locale.ROOT)
        layout.requireViewById<TextView>(PickerIds.minutesUnit).text =
            context.getString(R.string.setting_date_picker_mins).lowercase(Locale.ROOT)

        // Each wheel registers this view for edit-text mode changes, so switching one wheel into
        // text entry switches all three (see onEditTextModeChanged).
        layout.requireViewById<SeslNumberPicker>(PickerIds.days).apply {
            maxValue = MAX_DAYS
            minValue = 0
            setOnEditTextModeChangedListener(this@DefaultExpirationDatePickerLayout)
            setYearDateTimeInputMode()
        }

        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).apply {
            maxValue = MAX_HOURS
            minValue = 0
            setOnEditTextModeChangedListener(this@DefaultExpirationDatePickerLayout)
            setYearDateTimeInputMode()
        }

        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).apply {
            maxValue = MAX_MINUTES
            minValue = 0
            setOnEditTextModeChangedListener(this@DefaultExpirationDatePickerLayout)
            setYearDateTimeInputMode()
            // Minutes is the last field, so its keyboard shows Done; days and hours get Next
            // below.
            editText.imeOptions = EditorInfo.IME_ACTION_DONE.or(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
        }

        layout.requireViewById<SeslNumberPicker>(PickerIds.days).editText.imeOptions =
            EditorInfo.IME_ACTION_NEXT.or(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).editText.imeOptions =
            EditorInfo.IME_ACTION_NEXT.or(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
    }

    // 최대 자릿수를 채웠거나 한 자리를 더 입력하면 최대 값을 넘는 경우 다음 NumberPicker로 포커스 이동
    private fun checkFocusMoveCondition(isRequestDays: Boolean, text: String): Boolean =
        try {
            // Days can have up to three digits (max 179). Two digits move focus if a third would
            // overflow: "18" gives 180 > 179 and moves on, while "17" stays because 170 to 179 are
            // valid.
            if (isRequestDays) {
                text.toInt().let {
                    text.length == 3 || (text.length == 2 && (it * 10) > layout.requireViewById<SeslNumberPicker>(
                        PickerIds.days).maxValue)
                }
            } else {
                // Hours can have up to two digits (max 23). "3" gives 30 > 23 and moves on; "2"
                // stays because 20 to 23 are valid.
                text.toInt().let {
                    text.length == 2 || (text.length == 1 && (it * 10) > layout.requireViewById<SeslNumberPicker>(
                        PickerIds.hours).maxValue)
                }
            }
        } catch (e: NumberFormatException) {
            Logger.warn(TAG, "checkFocusMoveCondition NumberFormatException: $text")
            false
        }

    private fun checkTextValuesAvailable(
        days: Long = 0L,
        hours: Long = 0L,
        minutes: Long = 0L
    ): Boolean {
        Logger.info(TAG, "checkTextValuesAvailable, $days, $hours, $minutes")
        // Example: 1 day, 2 hours, 5 minutes gives 1440 + 120 + 5 = 1565 minutes.
        val totalMinuteSum = TimeUnit.DAYS.toMinutes(days) + TimeUnit.HOURS.toMinutes(hours) + minutes
        // A duration is valid if it is more than zero and at most (MAX_DAYS + 1) days, which is
        // 180 × 1440 = 259200 minutes. 0/0/0 fails, and the largest wheel value, 179/23/59 =
        // 259199, passes. A typed days value such as 999 fails.
        return totalMinuteSum > 0 && (totalMinuteSum <= TimeUnit.DAYS.toMinutes(MAX_DAYS.toLong() + 1))
    }

    /**
     * Stores the starting values, applies the minutes floor before the wheels are filled, then
     * sets and animates the wheels.
     */
    private fun init(
        days: Int = DEFAULT_DAYS,
        hours: Int = DEFAULT_HOURS,
        minutes: Int = DEFAULT_MINUTES
    ) {
        Logger.debug(TAG, "init, $days, $hours, $minutes")
        this.days = days
        this.hours = hours
        this.minutes = minutes

        setDefaultMinuteValue(days, hours)

        setStartAnimation(days, hours, minutes)
    }

    /**
     * Days changed, so the minutes floor is checked again against the current hours. Example: with
     * hours 0 and minutes 0, moving days from 1 to 0 sets minutes to 1 and reports onChanged(0, 0,
     * 1).
     */
    private fun onDayChanged(days: Int) {
        Logger.debug(TAG, "onDayChanged($days)")
        this.days = days

        setDefaultMinuteValue(days, this.hours)

        this.listener.onChanged(this.days, this.hours, this.minutes)
    }

    private fun onHourChanged(hours: Int) {
        Logger.debug(TAG, "onHourChanged($hours)")
        this.hours = hours

        setDefaultMinuteValue(this.days, hours)

        this.listener.onChanged(this.days, this.hours, this.minutes)
    }

    /**
     * The minutes floor depends only on days and hours, so it is not checked again here.
     */
    private fun onMinuteChanged(minutes: Int) {
        this.minutes = minutes

        this.listener.onChanged(this.days, this.hours, this.minutes)
    }

    /**
     * This reads and writes the minutes field, not a parameter. It raises the field only when it
     * is 0, and it sets the minutes wheel's lower bound to match.
     */
    private fun setDefaultMinuteValue(days: Int, hours: Int) {
        Logger.debug(TAG, "setDefaultMinuteValue $days, $hours")
        (if (days == 0 && hours == 0) {
            // Days, hours and minutes all zero would be an empty duration.
            if (minutes == 0) {
                // 0 days, 0 hours 가 선택 되지 않도록 처리
                minutes = MINIMUM_MINUTES // 0 분은 불가능하므로, 1분으로 처리
            }
            layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).apply {
                minValue = MINIMUM_MINUTES
            }
        } else {
            layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).apply {
                minValue = 0
            }
        })
    }

    /**
     * The wheels get their values first and then start animating, each with a larger argument: 0,
     * 100 and 200 in turn.
     */
    private fun setStartAnimation(days: Int, hours: Int, minutes: Int) {
        layout.requireViewById<SeslNumberPicker>(PickerIds.days).value = days
        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).value = hours
        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).value = minutes

        layout.requireViewById<SeslNumberPicker>(PickerIds.days).startAnimation(0) {}
        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).startAnimation(100) {}
        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).startAnimation(200) {}
    }

    /**
     * expirationDate is read as a duration in milliseconds and cut down to whole minutes. Example:
     * 90,061,000 ms is 1 day (86,400,000), leaving 3,661,000, which is 1 hour (3,600,000), leaving
     * 61,000, which is 1 minute. That calls init(1, 1, 1), and the remaining second is dropped.
     */
    fun initialize(expirationDate: Long? = null, clickListener: OnClickListener) {
        Logger.debug(TAG, "initialize: $expirationDate")
        this.listener = clickListener
        if (expirationDate == null) { // DEFAULT 값으로 초기화
            init()
        } else {
            val daysPart = TimeUnit.MILLISECONDS.toDays(expirationDate)
            // A duration of 180 days or more falls back to the default of 1 day, 0 hours, 0
            // minutes.
            if (daysPart <= MAX_DAYS) {
                val hoursPart = (expirationDate - TimeUnit.DAYS.toMillis(daysPart)).let {
                    TimeUnit.MILLISECONDS.toHours(it)
                }
                val minutesPart = (expirationDate - TimeUnit.DAYS.toMillis(daysPart) - TimeUnit.HOURS.toMillis(hoursPart)).let {
                    TimeUnit.MILLISECONDS.toMinutes(it)
                }
                init(daysPart.toInt(), hoursPart.toInt(), minutesPart.toInt())
            } else {
                // DEFAULT 값으로 초기화
                init()
            }
        }

        layout.requireViewById<SeslNumberPicker>(PickerIds.days).apply {
            setOnValueChangedListener { picker, oldVal, newVal ->
                Logger.debug(TAG, "days editText: $oldVal -> $newVal")
                // A value below the wheel's current minimum is ignored. For minutes, this drops 0
                // while days and hours are both zero.
                if (newVal >= layout.requireViewById<SeslNumberPicker>(PickerIds.days).minValue) {
                    onDayChanged(newVal)
                }
            }
        }

        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).apply {
            setOnValueChangedListener { picker, oldVal, newVal ->
                Logger.debug(TAG, "hours editText: $oldVal -> $newVal")
                if (newVal >= layout.requireViewById<SeslNumberPicker>(PickerIds.hours).minValue) {
                    onHourChanged(newVal)
                }
            }
        }

        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).apply {
            setOnValueChangedListener { picker, oldVal, newVal ->
                Logger.debug(TAG, "minutes editText: $oldVal -> $newVal")
                if (newVal >= layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).minValue) {
                    onMinuteChanged(newVal)
                }
            }
        }

        // This watcher moves focus forward on the days field; a second days watcher below updates
        // the Done state. Both run on every change.
        layout.requireViewById<SeslNumberPicker>(PickerIds.days).editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //no-op
            }

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    Logger.debug(TAG, "days editText: $it")
                    // Focus moves only while the days field itself has focus. The
                    // non-short-circuit `and` still evaluates checkFocusMoveCondition, and may
                    // log, when the field is not focused.
                    if (it.isNotEmpty() &&
                        (checkFocusMoveCondition(true, it) and
                            layout.requireViewById<SeslNumberPicker>(PickerIds.days).editText.isFocused)) {
                        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).requestFocus()
                    }
                }
            }
        })

        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //no-op
            }

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    Logger.debug(TAG, "hours editText: $it")
                    if (it.isNotEmpty() &&
                        (checkFocusMoveCondition(false, it) and
                            layout.requireViewById<SeslNumberPicker>(PickerIds.hours).editText.isFocused)) {
                        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).requestFocus()
                    }
                }
            }
        })

        // Reports the starting values once, including any minutes that setDefaultMinuteValue
        // raised to 1.
        this.listener.onChanged(days, hours, minutes)

        // Typed minutes are combined with the current days and hours wheel values. Empty or
        // unparsable text counts as 0, so 0 days, 0 hours and "" disables Done.
        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //no-op
            }

            override fun afterTextChanged(s: Editable?) {
                if (Logger.isDebug()) {
                    Logger.verbose(TAG, "doAfterTextChanged-minutes : $s")
                }
                listener.onDoneButtonState(
                    checkTextValuesAvailable(
                        layout.requireViewById<SeslNumberPicker>(PickerIds.days).value.toLong(),
                        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).value.toLong(),
                        NumberParser.parseLongOrDefault(s.toString(), 0L)
                    )
                )
            }
        })

        // Typed days text is checked before the days wheel has taken the value, so the Done state
        // follows what is on screen.
        layout.requireViewById<SeslNumberPicker>(PickerIds.days).editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //no-op
            }

            override fun afterTextChanged(s: Editable?) {
                if (Logger.isDebug()) {
                    Logger.verbose(TAG, "doAfterTextChanged-days : $s")
                }
                listener.onDoneButtonState(
                    checkTextValuesAvailable(
                        NumberParser.parseLongOrDefault(s.toString(), 0L),
                        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).value.toLong(),
                        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).value.toLong()
                    )
                )
            }
        })

        // Same as above for hours: the typed text is combined with the current days and minutes
        // wheel values.
        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //no-op
            }

            override fun afterTextChanged(s: Editable?) {
                if (Logger.isDebug()) {
                    Logger.verbose(TAG, "doAfterTextChanged-hours : $s")
                }
                listener.onDoneButtonState(
                    checkTextValuesAvailable(
                        layout.requireViewById<SeslNumberPicker>(PickerIds.days).value.toLong(),
                        NumberParser.parseLongOrDefault(s.toString(), 0L),
                        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).value.toLong()
                    )
                )
            }
        })
    }

    /**
     * Listeners are removed from all three wheels before their mode is set, then added back. If
     * setEditTextMode notifies its listener, this keeps the method from calling itself again for
     * every wheel.
     */
    override fun onEditTextModeChanged(picker: SeslNumberPicker, editTextMode: Boolean) {
        layout.requireViewById<SeslNumberPicker>(PickerIds.days).setOnEditTextModeChangedListener(null)
        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).setOnEditTextModeChangedListener(null)
        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).setOnEditTextModeChangedListener(null)
        layout.requireViewById<SeslNumberPicker>(PickerIds.days).setEditTextMode(editTextMode)
        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).setEditTextMode(editTextMode)
        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).setEditTextMode(editTextMode)
        layout.requireViewById<SeslNumberPicker>(PickerIds.days).setOnEditTextModeChangedListener(this)
        layout.requireViewById<SeslNumberPicker>(PickerIds.hours).setOnEditTextModeChangedListener(this)
        layout.requireViewById<SeslNumberPicker>(PickerIds.minutes).setOnEditTextModeChangedListener(this)
    }

    /**
     * The duration values are passed as days, hours and minutes. onChanged fires once in
     * initialize and after every accepted wheel change. onDoneButtonState fires after each edit to
     * a text field.
     */
    interface OnClickListener {
        fun onDoneButtonState(enabled: Boolean)
        fun onCancel()
        fun onChanged(days: Int, hours: Int, minutes: Int)
        fun onComplete(days: Int, hours: Int, minutes: Int)
    }

    companion object {
        private const val TAG = "DefaultExpirationDatePickerLayout"

        /**
         * MAX_DAYS also sets the cutoff in initialize() and the upper bound (MAX_DAYS + 1 days) in
         * checkTextValuesAvailable.
         */
        const val MAX_DAYS = 179
        const val MAX_HOURS = 23
        const val MAX_MINUTES = 59
        /**
         * The default selection is exactly one day.
         */
        private const val DEFAULT_DAYS = 1
        private const val DEFAULT_HOURS = 0
        private const val DEFAULT_MINUTES = 0
        /**
         * The lowest minutes value allowed while days and hours are both zero.
         */
        private const val MINIMUM_MINUTES = 1
    }
}
