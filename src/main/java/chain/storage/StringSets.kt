package chain.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A set of strings kept under one key as a sorted JSON array, so equal sets store (and hash)
 * the same. A missing key reads as an empty set.
 */
fun getStringSet(storage: ConfigurationStorage, key: String): Set<String> {
	val json = storage.get(key, null) ?: return emptySet()
	return Gson().fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type).toSet()
}

fun putStringSet(storage: ConfigurationStorage, key: String, values: Set<String>) {
	storage.putString(key, Gson().toJson(values.sorted()))
}
