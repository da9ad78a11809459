package chain.storage

import blockchain.SmartContractExecutor
import com.samsung.android.privacy.internal.blockchain.data.Block
import com.samsung.android.privacy.internal.blockchain.data.BlockDao
import com.samsung.android.privacy.internal.blockchain.data.Transaction

/**
 * What a smart contract may use while it runs: nested execution on the same channel and
 * storage scope, and the stored block that holds a transaction.
 */
class ExecutionContext(
	private val executeHelper: SmartContractExecutor.ExecuteHelper,
	private val blockDao: BlockDao
) {
	fun execute(transaction: Transaction): Any = executeHelper.execute(transaction)

	// Null while the transaction is in no stored block (e.g. a dry run before the block exists).
	fun createBlock(transaction: Transaction): Block? = transaction.blockIndex?.let { blockDao.get(it) }
}
