/*
 * Static helpers that order two values by a list of selector functions and return the first
 * non-zero comparison. A null selector result sorts before any non-null one. compareBy packages
 * the selectors into a reusable Comparator, and naturalOrder returns the shared natural-order
 * singleton.
 */
package app.comparison;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public class ComparatorUtils {
    // Compares two values by each selector in turn.
    public static final int compareBySelectors(Object first, Object second, Function1[] selectors) {
        return compareValuesBy(first, second, selectors);
    }

    /**
     * Identical references, including two nulls, give 0 before any null check. Otherwise a null
     * first argument is smaller, so compareValues(null, 5) is -1 and compareValues(5, null) is 1.
     */
    public static final <T extends Comparable<?>> int compareValues(T first, T second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return ((Comparable) first).compareTo(second);
    }

    public static final <T> int compareValuesBy(T first, T second, Function1<? super T, ? extends Comparable<?>>[] selectors) {
        // Selectors are tried in array order, so earlier ones take priority. An empty array gives
        // 0, making every pair equal.
        for (Function1<? super T, ? extends Comparable<?>> selector : selectors) {
            int result = compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static final <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
        return (Comparator<T>) (Comparator) NaturalOrderComparator.INSTANCE;
    }

    public static final <T> Comparator<T> compareBy(final Function1<? super T, ? extends Comparable<?>>... selectors) {
        Intrinsics.checkNotNullParameter(selectors, "selectors");
        // An empty selector list is rejected here, so the returned comparator always has at least
        // one key.
        if (!(selectors.length > 0)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        return new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                return ComparatorUtils.compareValuesBy(first, second, (Function1[]) selectors);
            }
        };
    }
}
