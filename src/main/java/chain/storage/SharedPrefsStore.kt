/*
 * Buffers configuration values from a SharedPreferences in memory and writes them back on commit.
 * Puts, removes and clear change only the map and set modified. commit replaces all stored
 * contents with the map's String and Long entries and resets the flag.
 */
package chain.storage

import android.content.SharedPreferences
import blockchain.BlockchainLogger
import blockchain.Sha256Kt.sha256Base64

class SharedPrefsStore(
	private val preferences: SharedPreferences,
	val timestamp: Long
) : ConfigurationStorage, Committable
{
	private val values = preferences.all.toMutableMap()
	override var modified = false

	override fun putLong(key: String, value: Long) {
		modified = true
		values[key] = value
	}

	override fun putString(key: String, value: String?) {
		modified = true
		values[key] = value
	}

	override fun get(key: String, def: Long): Long = values[key] as? Long ?: def
	override fun get(key: String, def: String?): String? = values[key] as? String ?: def
	override fun clear() {
		modified = true
		values.clear()
	}
	override fun remove(key: String) {
		modified = true
		values.remove(key)
	}

	override fun commit() {
		val editor = preferences.edit()
		editor.clear()
		// Entries that are neither String nor Long, such as a null from putString, are skipped and
		// so disappear after the clear.
		values.forEach { (key, value) ->
			when (value) {
				is String -> editor.putString(key, value)
				is Long -> editor.putLong(key, value)
			}
		}
		editor.apply()
		modified = false
	}

	override fun toString(): String = buildString {
		if (BlockchainLogger.INSTANCE.isLoggable())
			preferences.all.forEach {
				append("[${WorldStateKeys.keyName(timestamp)}] (${it.key}) = ${it.value}\n")
			}
	}

	// Entries are hashed in key order, each hash chained with the one before. For example, {a=1,
	// b=x} gives sha256Base64(sha256Base64("a1") + "bx"), and an empty map gives "".
	override val contentDigest: String
		get() = values.toSortedMap().let { map ->
			map.entries.fold("") { acc, entry ->
				sha256Base64(acc + "${entry.key}${entry.value}")
			}
		}
}
