package chain.storage

import android.content.Context

/**
 * Opens the committed world-state storages of a channel, one SharedPreferences file per
 * smart contract id. Every call reads a fresh copy, so edits on it stay apart until commit.
 */
class ContextStorage(private val context: Context) {

	// A channel id is Base64 and may hold '/', which a preferences file name may not; '_' is not Base64.
	fun getStorage(channelId: String, id: Long): ConfigurationStorage =
		SharedPrefsStore(context.getSharedPreferences("world_state_${channelId.replace('/', '_')}_$id", Context.MODE_PRIVATE), id)

	// In WorldStateKeys order.
	fun getStorages(channelId: String): List<ConfigurationStorage> =
		WorldStateKeys.keys.map { getStorage(channelId, it) }
}
