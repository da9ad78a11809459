package chain.storage

import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract

/**
 * Reads the members a channel's member contract (id 20) stored: the set of addresses under
 * "member_address", and each member's JSON under its address.
 */
class MemberGetter(private val contextStorage: ContextStorage) {

	fun getMembers(channelId: String): Map<String, MemberSmartContract.Member> =
		getMembers(contextStorage.getStorage(channelId, 20L))

	fun getMembers(storage: ConfigurationStorage): Map<String, MemberSmartContract.Member> =
		getStringSet(storage, KEY_MEMBER_ADDRESS_SET).mapNotNull { address ->
			storage.get(address, null)?.let { address to MemberSmartContract.Member.fromJson(it) }
		}.toMap()

	private companion object {
		const val KEY_MEMBER_ADDRESS_SET = "member_address"
	}
}
