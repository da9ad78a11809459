/*
 * Assembles signed blocks for a channel. buildBlock first hashes the header fields and transaction
 * hashes through computeBlockHash. It then decodes that Base64 hash back to bytes and signs them
 * with the key at the channel's HD path. The Base64 signature is stored in the BlockHeader beside
 * the hash.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeader;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import chain.crypto.Signer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * util class to build a block
 */
public final class BlockBuilder {
    public final Signer signer;
    public final HdPathMapper hdPathMapper;

    public BlockBuilder(Signer signer, HdPathMapper hdPathMapper) {
        Intrinsics.checkNotNullParameter(signer, "signer");
        Intrinsics.checkNotNullParameter(hdPathMapper, "hdPathMapper");
        this.signer = signer;
        this.hdPathMapper = hdPathMapper;
    }

    /**
     * Kotlin default-argument bridge: bit 0x20 marks the sixth argument, extraData, as omitted, so
     * it becomes null; other bits are ignored.
     */
    public static /* synthetic */ Block buildBlock$default(BlockBuilder builder, String channelId, long height, String previousBlockHash, String publicKey, String worldStateHash, String extraData, List transactions, int mask, Object marker) {
        return builder.buildBlock(channelId, height, previousBlockHash, publicKey, worldStateHash, (mask & 0x20) != 0 ? null : extraData, transactions);
    }

    /**
     * create a {@link Block} and sign it.
     */
    public final Block buildBlock(String channelId, long height, String previousBlockHash, String publicKey, String worldStateHash, String extraData, List<Transaction> transactions) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(previousBlockHash, "previousBlockHash");
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Intrinsics.checkNotNullParameter(worldStateHash, "worldStateHash");
        Intrinsics.checkNotNullParameter(transactions, "transactions");
        // The hash is computed before the HD path lookup, so an empty transaction list fails first
        // even for a channel without a path.
        String computeBlockHash = computeBlockHash(channelId, height, previousBlockHash, publicKey, transactions, worldStateHash, extraData);
        Signer blockSigner = this.signer;
        String hdPath = this.hdPathMapper.getHdPath(channelId);
        if (hdPath != null) {
            return new Block(new BlockHeader(computeBlockHash, channelId, height, previousBlockHash, publicKey, worldStateHash, extraData, Base64Kt2.encodeBase64(blockSigner.sign(hdPath, Base64Kt.getDecodeBase64(computeBlockHash)))), transactions);
        }
        throw new IllegalStateException(channelId + "'s hdPath is empty");
    }

    public final String computeBlockHash(String channelId, long height, String previousBlockHash, String publicKey, List<Transaction> transactions, String worldStateHash, String extraData) {
        // Blocks must carry at least one transaction; an empty list throws IllegalStateException.
        if (!(!transactions.isEmpty())) {
            throw new IllegalStateException("transactions can not be empty".toString());
        }
        StringBuilder sb = new StringBuilder();
        sb.append(channelId);
        sb.append(height);
        sb.append(previousBlockHash);
        sb.append(publicKey);
        // Collects transaction hashes in list order; appending the list uses its toString, so
        // reordering transactions changes the block hash.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(transactions, 10));
        for (Transaction transaction : transactions) {
            arrayList.add(transaction.getHash());
        }
        sb.append(arrayList);
        sb.append(worldStateHash);
        // A null extraData is appended as the text "null". Example: channel "c", height 5,
        // previous "p", key "k", hashes "a" and "b", world state "w" and no extraData give the
        // input "c5pk[a, b]wnull".
        sb.append(extraData);
        return Sha256Kt.sha256Base64(sb.toString());
    }
}
