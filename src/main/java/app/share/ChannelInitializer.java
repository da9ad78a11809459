/*
 * Creates a blockchain channel and returns its genesis block, which is block 0 read back from the
 * service client. initializeWithBlock passes a ready block to createChannel. initializeChannel
 * first checks a two-member list, then builds a genesis transaction through the transaction
 * builder. On either path, a ChannelStateException from the first create is taken to mean the
 * channel already exists: the code deletes that channel and creates it once more, and any
 * exception from the second create propagates. If block 0 is still missing afterwards, a checked
 * exception is rethrown undeclared through sneakyThrow.
 */
package app.share;

import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract;
import com.samsung.android.privacy.smartcontract.GenesisSmartContract;

import blockchain.BlockchainApis;
import app.di.Logger;

import java.util.List;
import java.util.Objects;

public final class ChannelInitializer {

    private static final String TAG = "ChannelInitializer";

    public final BlockchainServiceClient blockchainServiceClient;

    public final TransactionBuilder transactionBuilder;

    public ChannelInitializer(final BlockchainServiceClient blockchainServiceClient,
                              final TransactionBuilder transactionBuilder) {
        this.blockchainServiceClient = Objects.requireNonNull(blockchainServiceClient);
        this.transactionBuilder = Objects.requireNonNull(transactionBuilder);
    }

    public static final class ChannelCompanion {

    }

    public static final ChannelCompanion Companion = new ChannelCompanion();

    /**
     * The channel id comes from the block's own header, and hdPath is forwarded unchanged to the
     * client.
     */
    public final Block initializeWithBlock(final String hdPath,
                              final Block block) {
        Objects.requireNonNull(hdPath);
        Objects.requireNonNull(block);
        Logger.info(Logger.INSTANCE, TAG, "initialize with Block", null, 4, null);
        try {
            // createChannel does not declare this exception, so javac has to see it thrown here
            if (false) {
                throw (BlockchainApis.BlockchainApiException.ChannelStateException) null;
            }
            blockchainServiceClient.createChannel(block.getHeader().getChannelId(), hdPath, block);
        } catch (BlockchainApis.BlockchainApiException.ChannelStateException alreadyChannelExistException) {
            Logger.warn(Logger.INSTANCE, TAG, "AlreadyChannelExistException, " + block.getHeader().getChannelId(), null, 4, null);
            // Deleting before the second create discards whatever the existing channel held, and
            // nothing catches a failure of that second create.
            blockchainServiceClient.deleteChannel(block.getHeader().getChannelId());
            blockchainServiceClient.createChannel(block.getHeader().getChannelId(), hdPath, block);
        }
        // The result is whatever the service stores at index 0 for this channel, not the block
        // argument itself.
        final Block genesisBlock = blockchainServiceClient.getBlock(block.getHeader().getChannelId(), 0L);
        if (genesisBlock != null) {
            return genesisBlock;
        } else {
            throw sneakyThrow(new IllegalAccessException("GENESIS_BLOCK is null"));
        }
    }

    /**
     * Members are checked before the client is touched, so an invalid list leaves any existing
     * channel in place. For example, a list that holds the same address twice has size 2 but still
     * fails the check.
     */
    public final Block initializeChannel(final String channelId,
                               final String hdPath,
                               final String hdPublicKey,
                               final List<MemberSmartContract.Member> memberList) {
        Objects.requireNonNull(channelId);
        Objects.requireNonNull(hdPath);
        Objects.requireNonNull(hdPublicKey);
        Objects.requireNonNull(memberList);

        Logger.info(Logger.INSTANCE, TAG, "initialize", null, 4, null);

        // a channel needs exactly two members with different addresses
        final boolean membersValid = memberList.size() == 2 && !Objects.equals(
                memberList.get(0).getAddress(),
                memberList.get(1).getAddress());
        if (!membersValid) {
            throw new IllegalStateException("The number of members is not right.".toString());
        }

        try {
            // createChannel does not declare this exception, so javac has to see it thrown here
            if (false) {
                throw (BlockchainApis.BlockchainApiException.ChannelStateException) null;
            }
            this.createGenesisChannel(channelId, hdPath, hdPublicKey, memberList);
        } catch (BlockchainApis.BlockchainApiException.ChannelStateException alreadyChannelExistException) {
            Logger.warn(Logger.INSTANCE, TAG, "AlreadyChannelExistException, " + channelId, null, 4, null);
            blockchainServiceClient.deleteChannel(channelId);
            this.createGenesisChannel(channelId, hdPath, hdPublicKey, memberList);
        }

        // Block 0 is read back by channel id after either branch, so it reflects the channel as it
        // was recreated.
        final Block genesisBlock = blockchainServiceClient.getBlock(channelId, 0L);
        if (genesisBlock != null) {
            return genesisBlock;
        } else {
            throw sneakyThrow(new IllegalAccessException("GENESIS_BLOCK is null"));
        }
    }

    /**
     * The serialized GenesisBlock built from the member list is wrapped by the transaction builder
     * together with hdPublicKey and handed to createChannel. Called directly, this method skips
     * the member check and the delete-and-retry handling that initializeChannel adds.
     */
    public final void createGenesisChannel(final String channelId,
                                            final String hdPath,
                                            final String hdPublicKey,
                                            final List<MemberSmartContract.Member> memberList) {
        blockchainServiceClient.createChannel(channelId, hdPath, transactionBuilder.createTransaction(0L, hdPublicKey, 0L, 10L, 10L, new GenesisSmartContract.GenesisBlock(memberList).serialize()));
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)" so that
        // javac sees the branch end.
        throw (T) thrown;
    }
}
