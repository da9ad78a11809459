/*
 * Stores in-flight futures keyed by share id in a ConcurrentHashMap, so threads can register, look
 * up and drop them without extra locking.
 */
package app.share;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public final class ConcurrentFutureRegistry implements FutureRegistry {
    public final ConcurrentHashMap<String, Future<?>> futures = new ConcurrentHashMap<>();

    @Override
    public Map<String, Future<?>> getAll() {
        return futures;
    }

    @Override
    public void put(String shareId, Future<?> future) {
        // A second put for the same id replaces the earlier future. A null id or future throws
        // NullPointerException.
        futures.put(shareId, future);
    }

    @Override
    public Future<?> get(String shareId) {
        return futures.get(shareId);
    }

    @Override
    public Future<?> remove(String shareId) {
        return futures.remove(shareId);
    }
}
