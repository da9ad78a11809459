package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import java.util.List;

/**
 * To generate a block
 */
public interface BlockGenerator {
    /**
     * Generate a block
     *
     * @param channelId       the ID of the channel
     * @param committedTxList the list of transactions to put in the block
     * @return generated block
     */
    Block generateBlock(String channelId, List<Transaction> committedTxList);
}
