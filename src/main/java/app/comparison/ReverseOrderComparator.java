package app.comparison;

import ib.i_2;

import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    public ReverseOrderComparator() {
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the natural-order singleton; reversing that again gives this INSTANCE.
        return (Comparator<Comparable<Object>>) (Comparator) NaturalOrderComparator.INSTANCE;
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        i_2.e(a, "a");
        i_2.e(b, "b");
        // The arguments are swapped, so compare(1, 2) is positive.
        return b.compareTo(a);
    }

    @Override
    public int compare(Object a, Object b) {
        return compare((Comparable) a, (Comparable) b);
    }
}
