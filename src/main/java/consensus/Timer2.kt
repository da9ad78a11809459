package consensus

import android.os.Handler

/**
 * Timers by id on the handler's thread. Scheduling an id again replaces its pending run; destroy
 * cancels all of them and leaves the timer usable.
 */
class Timer2(private val handler: Handler) {

    interface Listener {
        fun onTimeout(id: Int)
    }

    var listener: Listener? = null

    private val pending = mutableMapOf<Int, Runnable>()

    fun schedule(id: Int, delayMs: Long) {
        cancel(id)
        val runnable = Runnable {
            pending.remove(id)
            listener?.onTimeout(id)
        }
        pending[id] = runnable
        handler.postDelayed(runnable, delayMs)
    }

    fun cancel(id: Int) {
        pending.remove(id)?.let { handler.removeCallbacks(it) }
    }

    fun destroy() {
        pending.values.forEach { handler.removeCallbacks(it) }
        pending.clear()
    }
}
