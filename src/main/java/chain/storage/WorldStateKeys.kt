package chain.storage

import blockchain.BlockchainException

/**
 * The smart contracts that keep a world-state storage, in the order their storages are hashed,
 * with the highest contract version this node runs.
 */
object WorldStateKeys {
	private val versions = linkedMapOf(
		10L to 0L, // genesis
		20L to 0L, // member
		40L to 0L, // share
		50L to 0L  // trace
	)

	private val names = mapOf(
		10L to "genesis",
		20L to "member",
		40L to "share",
		50L to "trace",
		100L to "configuration"
	)

	val keys: List<Long> = versions.keys.toList()

	fun keyName(id: Long): String = names[id] ?: id.toString()

	@Throws(BlockchainException.SmartContractLookupException::class)
	fun getContractVersion(id: Long): Long =
		versions[id] ?: throw BlockchainException.SmartContractLookupException("can't lookup smart contract. id: $id")
}
