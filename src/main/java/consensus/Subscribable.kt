package consensus

/** Inbound consensus push messages (implemented by PushChannelListener, observed by LightMessageDispatcher). */
interface Subscribable {

    fun subscribe(listener: Observer)

    /** Registers this with the push channel so that messages start to arrive. */
    fun register()

    interface Observer
}
