package consensus

import blockchain.BlockInserter
import chain.storage.MemberGetter
import com.samsung.android.privacy.internal.blockchain.data.Block
import com.samsung.android.privacy.internal.blockchain.data.BlockDao

/**
 * Genesis step of a channel: stores and commits block 0 on its own (no proposal, the members are
 * only known once it is committed) and elects the leader among the members it creates.
 */
class VoteHandler(
    private val memberGetter: MemberGetter,
    private val blockDao: BlockDao,
    private val blockInserter: BlockInserter,
    private val blockCommitter: BlockCommitter,
) {
    fun commitGenesis(block: Block) {
        val channelId = block.header.channelId
        check(block.header.height == 0L) { "only genesis block can be committed without proposal, ${block.header.height}" }
        check(blockDao.getLatestBlock(channelId) == null) { "$channelId already has a block" }
        blockInserter.insertBlock(block)
        blockCommitter.commitBlocks(channelId, 0)
    }

    /** The writer of the genesis block leads; it must be one of the members. */
    fun electLeader(channelId: String, writerAddress: String): String {
        check(memberGetter.getMembers(channelId).containsKey(writerAddress)) { "$writerAddress is not a member of $channelId" }
        return writerAddress
    }
}
