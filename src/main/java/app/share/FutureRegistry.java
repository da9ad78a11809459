/*
 * Contract for storing, fetching and removing futures by share id. ConcurrentFutureRegistry
 * implements it.
 */
package app.share;

import java.util.Map;
import java.util.concurrent.Future;

public interface FutureRegistry {
    Map<String, Future<?>> getAll();

    void put(String shareId, Future<?> future);

    Future<?> get(String shareId);

    Future<?> remove(String shareId);
}
