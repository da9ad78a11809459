package chain.storage

class StorageScopeFactory(private val contextStorage: ContextStorage) {

	// A new scope each call: nothing opened by an earlier scope is shared.
	fun forChannel(channelId: String): ScopedStorage = ScopedStorage(channelId, contextStorage)
}
