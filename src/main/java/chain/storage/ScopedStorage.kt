package chain.storage

/**
 * The storages of one channel as seen by one execution: each is opened on first use and kept,
 * so nested contract calls share edits, which reach the files only when committed.
 */
class ScopedStorage(private val channelId: String, private val contextStorage: ContextStorage) {
	private val storages = LinkedHashMap<Long, ConfigurationStorage>()

	fun getStorage(id: Long): ConfigurationStorage =
		storages.getOrPut(id) { contextStorage.getStorage(channelId, id) }

	// The storages opened so far.
	fun committables(): Collection<ConfigurationStorage> = storages.values
}
