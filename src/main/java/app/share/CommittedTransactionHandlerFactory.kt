package app.share

/**
 * Picks the handler of a committed transaction by its smart contract: genesis (10), member (20),
 * share (40: share, revoke, change expiry, change status) and trace (50).
 */
class CommittedTransactionHandlerFactory(
    private val genesisTransactionHandler: GenesisTransactionHandler,
    private val memberTransactionHandler: MemberTransactionHandler,
    private val shareTransactionHandler: ShareTransactionHandler,
    private val traceTransactionHandler: TraceTransactionHandler
) {
    fun getHandler(smartContractId: Long): TransactionCallback = when (smartContractId) {
        GENESIS -> genesisTransactionHandler
        MEMBER -> memberTransactionHandler
        SHARE -> shareTransactionHandler
        TRACE -> traceTransactionHandler
        else -> throw IllegalArgumentException("unknown smart contract $smartContractId")
    }

    companion object {
        const val GENESIS = 10L
        const val MEMBER = 20L
        const val SHARE = 40L
        const val TRACE = 50L
    }
}
