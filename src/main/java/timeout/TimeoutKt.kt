/*
 * Runs a suspending block with a time limit and returns null instead of failing once the limit
 * passes. withTimeoutOrNull wraps the caller's continuation in a TimeoutCoroutine. Its
 * runWithTimeout schedules the timeout, disposes it when the coroutine completes and starts the
 * block undispatched.
 */
package timeout

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

@PublishedApi
internal fun newTimeoutException(timeoutMillis: Long, coroutine: Coroutine): TimeoutException =
    TimeoutException("Timed out waiting for $timeoutMillis ms", coroutine)

fun <U, T: U> TimeoutCoroutine<U, T>.runWithTimeout(block: suspend CoroutineScope.() -> T): Any? {
    val job = uCont.context.delay.invokeOnTimeout(timeoutMillis, this, context)
    disposeOnCompletion(job)
    return startUndispatchedOrReturnIgnoreTimeout(this, block)
}

suspend fun <T> withTimeoutOrNull(timeoutMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    // A zero or negative limit returns null without running the block.
    if (timeoutMillis <= 0L) return null
    var coroutine: TimeoutCoroutine<T?, T>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine(timeoutMillis, uCont)
            coroutine = timeoutCoroutine
            timeoutCoroutine.runWithTimeout(block)
        }
    } catch (e: TimeoutException) {
        // Only a timeout raised for this coroutine becomes null. One from an inner, nested timeout
        // is rethrown.
        if (e.coroutine === coroutine) return null
        throw e
    }
}
