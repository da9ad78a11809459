package handler

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Contains main thread dispatcher instances.
 */
object MainHandlers {

    /**
     * Cached Choreographer reference.
     */
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Creates a [Handler] for [looper]. When [async] is true, the handler is obtained from
     * `Handler.createAsync` through reflection.
     */
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            val m = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // createAsync is static, so the receiver passed to invoke is null.
            return m.invoke(null, looper) as Handler
        }

        return Handler(looper)
    }

    /**
     * runCatching leaves dispatcher null if the async handler can't be created, for example when
     * createAsync is absent.
     */
    val dispatcher: AddressTransformer? = runCatching {
        val handler = createHandler(Looper.getMainLooper(), async = true)
        HandlerContext(handler)
    }.getOrNull()
}
