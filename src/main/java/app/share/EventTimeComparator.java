/*
 * Sorts ChannelEventTime values with the operands of compareValues swapped. compareValues ranks
 * null below any value. An element of another type throws ClassCastException.
 */
package app.share;

import com.samsung.android.privacy.data.ChannelEventTime;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders channel event times from newest to oldest.
public final class EventTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ChannelEventTime) second).getTime(), ((ChannelEventTime) first).getTime());
    }
}
