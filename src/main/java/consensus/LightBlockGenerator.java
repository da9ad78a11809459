/*
 * Builds the next block for a channel from a list of transactions. The channel's HD path yields a
 * key pair, and the Base64 of its encoded public key goes into the block. The new height and
 * previous hash come from the newest block in BlockDao, and WorldStateHashCalculator supplies the
 * world-state hash. BlockBuilder assembles these parts, and the block is logged with its
 * transaction hashes.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeader;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import blockchain.BlockBuilder;
import blockchain.BlockGenerator;
import blockchain.Base64Kt2;
import blockchain.HdPathMapper;
import blockchain.WorldStateHashCalculator;

import chain.crypto.KeyPairGenerator2;

import kotlin.collections.CollectionsKt;

public final class LightBlockGenerator implements BlockGenerator {
    public static final Companion Companion = new Companion();
    public final BlockBuilder blockBuilder;
    public final BlockDao blockDao;
    public final HdPathMapper hdPathMapper;
    public final KeyPairGenerator2 keyPairGenerator;
    public final WorldStateHashCalculator worldStateHashCalculator;

    public LightBlockGenerator(BlockBuilder blockBuilder, BlockDao blockDao, WorldStateHashCalculator worldStateHashCalculator, HdPathMapper hdPathMapper, KeyPairGenerator2 keyPairGenerator) {
        this.blockBuilder = blockBuilder;
        this.blockDao = blockDao;
        this.worldStateHashCalculator = worldStateHashCalculator;
        this.hdPathMapper = hdPathMapper;
        this.keyPairGenerator = keyPairGenerator;
    }

    @Override
    public Block generateBlock(String channelId, List<Transaction> transactions) {
        LightLogger.instance.debug("LightBlockGenerator", channelId, "generate block()", null);
        KeyPairGenerator2 generator = keyPairGenerator;
        String hdPath = hdPathMapper.getHdPath(channelId);
        if (hdPath != null) {
            byte[] encoded = generator.getKeyPair(hdPath).getPublic().getEncoded();
            String encodeBase64 = Base64Kt2.encodeBase64(encoded);
            Block latestBlock = blockDao.getLatestBlock(channelId);
            LightLogger.instance.debug("LightBlockGenerator", channelId, "request build block()", null);
            BlockBuilder builder = blockBuilder;
            BlockHeader header;
            // The new height is one past the newest stored block, or 0 when there is none.
            // Example: a stored height of 7 gives 8.
            long height = (latestBlock != null && (header = latestBlock.getHeader()) != null) ? header.getHeight() + 1 : 0L;
            // The first block of a channel has no previous hash
            BlockHeader latestHeader;
            String previousHash;
            if (latestBlock == null || (latestHeader = latestBlock.getHeader()) == null || (previousHash = latestHeader.getHash()) == null) {
                previousHash = "";
            }
            String worldStateHash;
            try {
                worldStateHash = worldStateHashCalculator.calculateWorldStateHash(channelId, transactions);
            } catch (Exception e) {
                // Kotlin declares no checked exceptions: a failed dry run reaches the caller as is.
                throw sneakyThrow(e);
            }
            // The null argument is passed as given.
            Block buildBlock = builder.buildBlock(channelId, height, previousHash, encodeBase64, worldStateHash, null, transactions);
            // Built only for the debug log line. The list keeps the transactions' order.
            Collection<String> transactionHashes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(transactions, 10));
            for (Transaction transaction : transactions) {
                transactionHashes.add(transaction.getHash());
            }
            LightLogger.instance.debug("LightBlockGenerator", channelId, "generate block: height[" + buildBlock.getHeader().getHeight() + "], hash[" + buildBlock.getHeader().getHash() + "], transactions[" + transactionHashes + ']', null);
            return buildBlock;
        }
        throw new IllegalArgumentException(channelId + "'s hdPath is empty");
    }

    public static final class Companion {

        public Companion() {
        }
    }

    /**
     * The cast to T is unchecked and erased at runtime, so the original Throwable is rethrown
     * unchanged, checked or not. The RuntimeException return type exists only so callers can write
     * throw sneakyThrow(e); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
