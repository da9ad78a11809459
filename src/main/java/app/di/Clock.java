/*
 * Supplies monotonic nanosecond timestamps for measuring elapsed time, not wall-clock time.
 */
package app.di;

public final class Clock {
    public final long now() {
        return System.nanoTime();
    }
}
