package app.share;

import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.data.IdentifierInformation;
import com.samsung.android.privacy.data.IdentifierInformationDao;
import com.samsung.android.privacy.data.ImportGenesisBlock;
import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationDao;
import com.samsung.android.privacy.data.InvitationStatus;
import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.data.SubscriptionDao;

import app.di.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles the import and processing of a genesis block received via push notification.
 * <p>
 * This class is responsible for:
 * <ul>
 *     <li>Validating the genesis block's version against the subscription availability.</li>
 *     <li>Checking if the corresponding invitation is still being accepted.</li>
 *     <li>Importing the genesis block into the blockchain service if it doesn't exist yet.</li>
 *     <li>Updating the invitation status to {@code ACCEPTED}.</li>
 *     <li>Destroying other channels shared with the same user.</li>
 *     <li>Storing the host phone number for the sender's hashed phone number.</li>
 * </ul>
 */
public final class ImportGenesisBlockHandler implements ThrowingConsumer {
    public static final Companion Companion = new Companion(null);
    public final BlockchainServiceClient blockchainServiceClient;
    public final ChannelInitializer channelInitializer;
    public final ChannelDao channelDao;
    public final DerivationPathBuilder hdPathBuilder;
    public final InvitationDao invitationDao;
    public final MemberChannelResolver channelIdFinder;
    public final SubscriptionDao subscriptionDao;
    public final ChannelStatusUpdater channelStatusUpdater;
    public final IdentifierInformationDao identifierInformationDao;

    /**
     * @param subscriptionDao           Used to validate subscription availability.
     * @param channelInitializer        Initializes the channel with the genesis block.
     * @param hdPathBuilder             Provides the HD path for the channel index.
     * @param channelDao                Used to retrieve the channel entities.
     * @param invitationDao             Used to manage invitation state transitions.
     * @param blockchainServiceClient   Used to check for existing blocks in the local ledger.
     * @param channelIdFinder           Used to identify other channels shared with the same user.
     * @param channelStatusUpdater      Used to destroy overlapping channels.
     * @param identifierInformationDao  Used to store the sender's host phone number.
     */
    public ImportGenesisBlockHandler(
            SubscriptionDao subscriptionDao,
            ChannelInitializer channelInitializer,
            DerivationPathBuilder hdPathBuilder,
            ChannelDao channelDao,
            InvitationDao invitationDao,
            BlockchainServiceClient blockchainServiceClient,
            MemberChannelResolver channelIdFinder,
            ChannelStatusUpdater channelStatusUpdater,
            IdentifierInformationDao identifierInformationDao
    ) {
        this.subscriptionDao = subscriptionDao;
        this.channelInitializer = channelInitializer;
        this.hdPathBuilder = hdPathBuilder;
        this.channelDao = channelDao;
        this.invitationDao = invitationDao;
        this.blockchainServiceClient = blockchainServiceClient;
        this.channelIdFinder = channelIdFinder;
        this.channelStatusUpdater = channelStatusUpdater;
        this.identifierInformationDao = identifierInformationDao;
    }

    /**
     * Processes the received genesis block data.
     * If valid and the invitation is still being accepted, it imports the genesis block,
     * updates the invitation status and destroys other channels with the same user.
     *
     * @param data Serialized genesis block and metadata.
     * @throws IllegalStateException if the invitation is invalid or the version is above 1 and the subscription is not available.
     * @throws IllegalArgumentException if the associated channel is not found in local storage.
     */
    @Override
    public void accept(String data) {
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            // Runs only when debug logging is on, and goes through the sensitive logger because
            // the raw payload holds the hashed numbers and host phone number that are deserialized
            // below.
            Logger.debug(logger, "ImportGenesisBlockPushHandler", "onReceive, " + data, null, 4, null);
        }

        // 1. Deserialize metadata and the genesis block
        ImportGenesisBlock importGenesisBlock = ImportGenesisBlock.Companion.deserialize(data);
        
        // 2. Validate subscription compatibility
        validateGenesisBlock(importGenesisBlock);
        
        Logger.info(logger,
                "ImportGenesisBlockPushHandler",
                "onReceive, [" + importGenesisBlock.getInvitationId() + "] channel: "
                        + importGenesisBlock.getBlock().getHeader().getChannelId() + " ",
                null,
                4,
                null);

        // 3. Ensure the invitation is still being accepted
        if (!isInvitationAccepting(importGenesisBlock)) {
            // Thrown before any channel lookup or ledger write, so a push for an invitation that
            // is missing or no longer ACCEPTING leaves local state untouched.
            throw new IllegalStateException(
                    "[" + importGenesisBlock.getInvitationId() + "/] invalid invitation"
            );
        }

        // 4. Import the genesis block into the channel if it isn't there yet
        Channel channel = channelDao.get(importGenesisBlock.getBlock().getHeader().getChannelId());
        // A missing channel skips every step below and ends in the IllegalArgumentException at the
        // bottom, with the invitation still ACCEPTING.
        if (channel != null) {
            // Block number 0 is the genesis block. If it already exists, the import is skipped but
            // the status update and cleanup still run, so a repeated push does not import the
            // block twice.
            if (blockchainServiceClient.getBlock(importGenesisBlock.getBlock().getHeader().getChannelId(), 0L) == null) {
                // The derivation path comes from the stored channel index, which is why the
                // channel must exist locally before the block can be imported.
                channelInitializer.initializeWithBlock(
                        hdPathBuilder.getDerivationPath(channel.getIndex()),
                        importGenesisBlock.getBlock()
                );
            } else {
                Logger.info(logger, "ImportGenesisBlockPushHandler", "GenesisBlock already exist.", null, 4, null);
            }

            // 5. Update the local invitation entry to reflect successful acceptance
            invitationDao.updateStatus(
                    importGenesisBlock.getInvitationId(),
                    importGenesisBlock.getHashedPhoneNumber(),
                    importGenesisBlock.getToHashedPhoneNumber(),
                    InvitationStatus.ACCEPTED
            );

            // 6. Cleanup overlapping channels (ensure only one channel per user)
            Iterable<String> channelIds = this.channelIdFinder.findSharedChannelIds(
                    importGenesisBlock.getToHashedPhoneNumber(),
                    importGenesisBlock.getHashedPhoneNumber()
            );
            ArrayList<String> channelIdArrayList = new ArrayList<>();
            for (String element : channelIds) {
                // The channel just accepted is excluded by id, so the cleanup below can never
                // destroy it.
                if (!Intrinsics.areEqual(element, channel.getId())) {
                    channelIdArrayList.add(element);
                }
            }
            Iterator<String> it = channelIdArrayList.iterator();
            while (it.hasNext()) {
                String anotherChannelId = it.next();
                Channel anotherChannel = channelDao.get(anotherChannelId);
                ChannelStatus anotherChannelStatus = anotherChannel != null ? anotherChannel.getStatus() : null;

                // Ids with no local channel, or a channel without a status, are skipped without
                // any update.
                if (anotherChannelStatus == null) continue;
                // Every case that ends in break reaches the destroy call below: EXITED,
                // EXITED_BY_OTHER, EXPIRED, PENDING and ACTIVE. DESTROYED and any other status
                // continue to the next id with no write.
                switch (anotherChannelStatus) {
                    case EXITED:
                    case EXITED_BY_OTHER:
                    case EXPIRED:
                        Logger.info(Logger.INSTANCE, "ImportGenesisBlockPushHandler", "already existed user, so destroy " + importGenesisBlock.getHashedPhoneNumber() + ", [" + anotherChannelId + "]", null, 4, null);
                        break;
                    case PENDING:
                    case ACTIVE:
                        // The warning is extra logging only. PENDING and ACTIVE channels are still
                        // destroyed.
                        Logger.warn(Logger.INSTANCE, "ImportGenesisBlockPushHandler", "There is an active channel with the same number: " + anotherChannelId, null, 4, null);

                        break;
                    case DESTROYED:
                        Logger.info(Logger.INSTANCE, "ImportGenesisBlockPushHandler", "already destroyed", null, 4, null);
                        // Already DESTROYED, so no status write is repeated.
                        continue;
                    default:
                        continue;
                }

                // Reached only through a break in the switch above.
                channelStatusUpdater.updateStatus(anotherChannelId, ChannelStatus.DESTROYED);
            }
            // 7. Map the hashed number to the sender's plain phone number
            String hostPhoneNumber = importGenesisBlock.getHostPhoneNumber();
            // With no host number, no mapping is stored, but the import, status update and cleanup
            // above are already done.
            if (hostPhoneNumber != null) {
                identifierInformationDao.insert(
                        new IdentifierInformation(
                                importGenesisBlock.getHashedPhoneNumber(),
                                hostPhoneNumber
                        )
                );
            }
            return;
        }
        // Reached only when the channel lookup returned null.
        throw new IllegalArgumentException(
                "Channel is null. [" + importGenesisBlock.getBlock().getHeader().getChannelId() + "]"
        );
    }

    /**
     * Verifies that the invitation associated with the genesis block is still in the {@code ACCEPTING} state.
     *
     * @param importGenesisBlock The metadata containing IDs to lookup the invitation.
     * @return {@code true} if the invitation exists and is currently {@code ACCEPTING}.
     */
    public final boolean isInvitationAccepting(ImportGenesisBlock importGenesisBlock) {
        Invitation invitation = this.invitationDao.get(importGenesisBlock.getInvitationId(), importGenesisBlock.getHashedPhoneNumber(), importGenesisBlock.getToHashedPhoneNumber());
        // A missing invitation compares as null and yields false instead of throwing.
        return (invitation != null ? invitation.getStatus() : null) == InvitationStatus.ACCEPTING;
    }

    /**
     * Checks if the provided subscription is currently available.
     *
     * @param toPhoneNumber hashedPhoneNumber to check.
     * @return {@code true} if the subscription is found and its {@code isAvailable} flag is set.
     */
    public final boolean isSubscriptionAvailable(String toPhoneNumber) {
        Subscription subscription = this.subscriptionDao.getByHashedPhoneNumber(toPhoneNumber);
        if (subscription != null) {
            return subscription.isAvailable();
        }
        // An unknown number counts as unavailable, so version > 1 blocks addressed to it are
        // rejected.
        return false;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Validates if the block version is compatible with the current subscription availability.
     * @throws IllegalStateException if the version is > 1 and the subscription is NOT available.
     */
    public final void validateGenesisBlock(ImportGenesisBlock importGenesisBlock) {
        Intrinsics.checkNotNullParameter(importGenesisBlock, "importGenesisBlock");
        // Versions 0 and 1 pass without any subscription lookup. For example, version 2 with no
        // available subscription for toHashedPhoneNumber throws before anything is logged or
        // imported.
        if (importGenesisBlock.getVersion() > 1 && !isSubscriptionAvailable(importGenesisBlock.getToHashedPhoneNumber())) {
            throw new IllegalStateException("The toHashedPhoneNumber must be the same as the HashedPhoneNumber.");
        }
    }
}
