/*
 * Orders TelephonyInformation records by ascending SIM slot index; elements of any other type fail
 * the cast with ClassCastException.
 */
package app.share;

import com.samsung.android.privacy.data.TelephonyInformation;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SimSlotComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(Integer.valueOf(((TelephonyInformation) first).getSimSlotIndex()), Integer.valueOf(((TelephonyInformation) second).getSimSlotIndex()));
    }
}
