/*
 * Re-exports view ids from the app's R class under short constant names. Code can use these names
 * instead of naming R.id directly. Each constant holds the same int as the R.id field of the same
 * name, so it stays valid only while those ids exist in the layouts.
 */
package app.di;

import com.samsung.android.privateshare.R;

/**
 * View ids (R.id.*) that the view code reads by these names: expiration pickers, player controls,
 * home toolbar, history rows.
 */
public final class PickerIds {
    /**
     * An id used here that no inflated layout contains makes findViewById return null for it.
     */
    public static final int avatar = R.id.avatar;
    public static final int back = R.id.back;
    public static final int badge = R.id.badge;
    public static final int buttonLayout = R.id.buttonLayout;
    public static final int checkBox = R.id.checkBox;
    public static final int dayLabel = R.id.dayLabel;
    public static final int dayPicker = R.id.dayPicker;
    public static final int days = R.id.days;
    public static final int daysUnit = R.id.daysUnit;
    public static final int hourLabel = R.id.hourLabel;
    public static final int hourPicker = R.id.hourPicker;
    public static final int hours = R.id.hours;
    public static final int hoursUnit = R.id.hoursUnit;
    public static final int indicator = R.id.indicator;
    public static final int itemLayout = R.id.itemLayout;
    public static final int minuteLabel = R.id.minuteLabel;
    public static final int minutePicker = R.id.minutePicker;
    public static final int minutes = R.id.minutes;
    public static final int minutesUnit = R.id.minutesUnit;
    public static final int myNumberLayout = R.id.myNumberLayout;
    public static final int pause = R.id.pause;
    public static final int play = R.id.play;
    public static final int playButton = R.id.playButton;
    public static final int popupTitle = R.id.popupTitle;
    public static final int title = R.id.title;

    /**
     * Holds only constants, so the private constructor prevents instances.
     */
    private PickerIds() {
    }
}
