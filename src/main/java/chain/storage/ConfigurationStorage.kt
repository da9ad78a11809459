package chain.storage

/**
 * One key-value store of the world state (one per channel and smart contract id) or of the
 * node configuration (the nonce of each public key).
 */
interface ConfigurationStorage {
	fun putLong(key: String, value: Long)
	fun putString(key: String, value: String?)
	fun get(key: String, def: Long): Long
	fun get(key: String, def: String?): String?
	fun clear()
	fun remove(key: String)

	// Hash of the whole content; feeds the world-state hash.
	val contentDigest: String
}
