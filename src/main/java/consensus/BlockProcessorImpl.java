/*
 * Passes block commits, proposals and channel queries to a per-channel StateController, and passes
 * controller events on to registered ConsensusListeners. Most channel-level calls read the stored
 * ChannelMetadata first. They then resolve the channel's address through AddressMapper and fetch
 * or create the controller from StateControllerFactory. prepareStateController attaches this
 * object as the controller's listener and initializes the controller if it is not yet initialized.
 * To tell whether a block is still pending, the code compares the latest block in BlockDao with
 * the latest block in CommittedBlockDao. The listener list is shared state: addConsensusListener
 * writes it, and every relay method reads it.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeader;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadata;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

import blockchain.AddressMapper;
import blockchain.ConsensusAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class BlockProcessorImpl implements ConsensusAdapter, ConsensusState.StateListener, LightAdapter {

    public static final Companion Companion = new Companion();
    public final BlockDao blockDao;
    public final ChannelMetadataDao channelMetadataDao;
    public final ChannelMatcher channelMatcher;
    public final CommittedBlockDao committedBlockDao;
    public final LeaderControlledDataDao leaderControlledDataDao;
    public final LightDatabase lightDatabase;
    public final LightDatabaseDumper lightLogGenerator;
    /**
     * Plain ArrayList with no synchronization. It is filled only through addConsensusListener and
     * iterated by the relay methods, so adding a listener while a relay loop runs fails with
     * ConcurrentModificationException.
     */
    public final List<ConsensusAdapter.ConsensusListener> listeners;
    public final AddressMapper addressMapper;
    public final StateControllerFactory stateControllerFactory;

    public BlockProcessorImpl(final ChannelMetadataDao channelMetadataDao, final StateControllerFactory stateControllerFactory, final BlockDao blockDao, final AddressMapper addressMapper, final CommittedBlockDao committedBlockDao, final LightDatabaseDumper lightLogGenerator, final LightDatabase lightDatabase, final LeaderControlledDataDao leaderControlledDataDao, final ChannelMatcher channelMatcher) {
        this.channelMetadataDao = channelMetadataDao;
        this.stateControllerFactory = stateControllerFactory;
        this.blockDao = blockDao;
        this.addressMapper = addressMapper;
        this.committedBlockDao = committedBlockDao;
        this.lightLogGenerator = lightLogGenerator;
        this.lightDatabase = lightDatabase;
        this.leaderControlledDataDao = leaderControlledDataDao;
        this.channelMatcher = channelMatcher;
        this.listeners = new ArrayList<>();
    }

    /**
     * Can be called repeatedly. The hasListener and isInitialized checks keep the listener from
     * being added twice and skip initialize on a controller that is already set up. The listener
     * is registered before initialize runs, so any callback the controller makes during initialize
     * already reaches this object.
     */
    public final void prepareStateController(final StateController stateController) {
        if (!stateController.hasListener(this)) {
            stateController.addListener(this);
        }
        if (!stateController.isInitialized()) {
            stateController.initialize();
        }
    }

    @Override
    public void addConsensusListener(final ConsensusListener listener) {
        // Duplicates are detected by List.contains, which uses equals. Adding the same listener
        // again throws instead of letting it receive each event twice.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
            return;
        }
        throw new IllegalArgumentException("listener is already added");
    }

    @Override
    public void commitBlock(final Block block) throws ConsensusException {
        // Both lookups use the block's own channel id. The first gives the newest stored block,
        // the second the newest committed one.
        final Block latestBlock = this.blockDao.getLatestBlock(block.getHeader().getChannelId());
        final Block latestBlock2 = this.committedBlockDao.getLatestBlock(block.getHeader().getChannelId());
        // Committed height, or -1 when nothing is committed or the committed block has no header.
        long height;
        if (latestBlock2 != null) {
            final BlockHeader header = latestBlock2.getHeader();
            if (header != null) {
                height = header.getHeight();
            }
            else {
                height = -1L;
            }
        }
        else {
            height = -1L;
        }
        // A new block is accepted only when no earlier block is still waiting to commit. Example:
        // stored height 5 with committed height 5 proceeds, but stored height 5 with committed
        // height 4, or with -1, goes to the else branch and throws ConsensusException. A channel
        // with no stored block always proceeds.
        if (latestBlock == null || latestBlock.getHeader().getHeight() <= height) {
            final StateControllerFactory stateControllerFactory = this.stateControllerFactory;
            final String channelId = block.getHeader().getChannelId();
            String address;
            // A null address means the factory cannot be asked for a controller, so the call fails
            // here before anything is appended.
            if ((address = this.addressMapper.resolveAddress(block.getHeader().getChannelId())) != null) {
                final StateController stateController = stateControllerFactory.getOrCreate(channelId, address);
                this.prepareStateController(stateController);
                stateController.getState().requestAppendBlock(block);
                return;
            }
            throw new IllegalArgumentException(block.getHeader().getChannelId() + "'s address is empty");
        }
        else {
            final StringBuilder sb = new StringBuilder();
            sb.append("sending block is in progress (");
            sb.append(latestBlock.getHeader().getHeight());
            sb.append('/');
            sb.append(height);
            sb.append('}');
            throw new ConsensusException(sb.toString());
        }
    }

    /**
     * Returns false with a warning when the channel has no metadata. Otherwise it makes sure the
     * controller exists and is prepared, then decides from the stored metadata state, not from the
     * controller.
     */
    @Override
    public boolean isBlockCreatable(String channelId) {
        final ChannelMetadata value = channelMetadataDao.get(channelId);
        boolean creatable = false;
        if (value == null) {
            LightLogger.instance.warn("LightAdapter", channelId, channelId.concat(" is not created yet"), null);
            return false;
        }
        StateControllerFactory stateControllerFactory = this.stateControllerFactory;
        String resolveAddress = addressMapper.resolveAddress(channelId);
        if (resolveAddress != null) {
            prepareStateController(stateControllerFactory.getOrCreate(channelId, resolveAddress));
            LightLogger.instance.info("LightAdapter", channelId, "isBlockCreatable(" + value.getCurrentState() + ")", null);
            // Only LEADER counts as creatable; every other state returns false.
            StateController.StateType stateType = value.getCurrentState();
            StateController.StateType leader = StateController.StateType.LEADER;
            if (stateType == leader) {
                creatable = true;
            }
            return creatable;
        }
        throw new IllegalArgumentException(String.valueOf(channelId) + "'s address is empty");
    }

    /**
     * An unknown channel is a ChannelException, while a known channel without an address is an
     * IllegalArgumentException.
     */
    @Override
    public void deleteChannel(String channelId) throws ChannelException {
        LightLogger.instance.debug("LightAdapter", channelId, "deleteChannel()", null);
        if (channelMetadataDao.get(channelId) == null) {
            throw new ChannelException(channelId + " is not exist");
        }
        String resolveAddress = addressMapper.resolveAddress(channelId);
        if (resolveAddress != null) {
            // getOrCreate may build a controller here just to check it. onDestroy runs only on one
            // that was already initialized, so a controller that never started is not torn down.
            StateController stateController = stateControllerFactory.getOrCreate(channelId, resolveAddress);
            if (stateController.isInitialized()) {
                stateController.getState().onDestroy();
            }
            // Both record deletions happen inside one runInTransaction call, after the controller
            // has been told to destroy its state.
            lightDatabase.runInTransaction(() -> deleteChannelRecords(BlockProcessorImpl.this, channelId));
            return;
        }
        throw new IllegalArgumentException(channelId + "'s address is empty");
    }

    /**
     * Static helper used by the deleteChannel lambda. It removes the channel's metadata row first
     * and its leader-controlled data second.
     */
    public static final void deleteChannelRecords(BlockProcessorImpl blockProcessorImpl, String channelId) {
        blockProcessorImpl.channelMetadataDao.delete(channelId);
        blockProcessorImpl.leaderControlledDataDao.delete(channelId);
    }

    @Override
    public String getLog() {
        LightDatabaseDumper lightDatabaseDumper = lightLogGenerator;
        return lightDatabaseDumper.dump();
    }

    @Override
    public boolean isChannelExisted(String channelId) {
        ChannelMetadata value = channelMetadataDao.get(channelId);
        String existingChannelId = value != null ? value.getChannelId() : null;
        // Metadata with a null id counts as no channel, and so does an id for which StringsKt.isBlank returns
        // true.
        return (existingChannelId == null || StringsKt.isBlank(existingChannelId)) ? false : true;
    }

    /**
     * Sending is allowed only when all of these hold: the node is leader, the newest stored block
     * is already committed, and no proposal is being processed.
     */
    @Override
    public boolean isSendEnabled(String channelId) {
        boolean sendEnabled = true;
        final ChannelMetadata value = channelMetadataDao.get(channelId);
        if (value == null) {
            LightLogger.instance.warn("LightAdapter", channelId, channelId.concat(" is not created yet"), null);
            return false;
        }
        StateControllerFactory stateControllerFactory = this.stateControllerFactory;
        String resolveAddress = addressMapper.resolveAddress(channelId);
        if (resolveAddress != null) {
            StateController stateController = stateControllerFactory.getOrCreate(channelId, resolveAddress);
            prepareStateController(stateController);
            Block latestBlock = blockDao.getLatestBlock(value.getChannelId());
            // A channel with metadata but no stored block can always send, whatever its leader
            // state.
            if (latestBlock == null) {
                return true;
            }
            BlockHeader header;
            // Looked up by the id held in the metadata, which is also the id used for the
            // stored-block lookup above.
            Block latestBlock2 = committedBlockDao.getLatestBlock(value.getChannelId());
            // -1 while nothing has been committed yet
            long height = -1L;
            if (!(latestBlock2 == null || (header = latestBlock2.getHeader()) == null)) {
                height = header.getHeight();
            }
            // isBlockCreatable reads the metadata again and prepares the same controller again;
            // prepareStateController makes that repeat harmless.
            if (!isBlockCreatable(channelId) || latestBlock.getHeader().getHeight() != height || stateController.getState().isProposalProcessing()) {
                sendEnabled = false;
            }
            // Example: stored height 3 with commit index 3 and a leader state gives true. Stored
            // height 3 with commit index 2 gives false.
            LightLogger.instance.info("LightAdapter", channelId, "isSendEnabled(" + sendEnabled + "), blockHeight=" + latestBlock.getHeader().getHeight()  + ", commitIndex= " + height, null);
            return sendEnabled;
        }
        throw new IllegalArgumentException(channelId + "'s address is empty");
    }

    /**
     * This and every relay method below loop over the listeners in the order they were added. An
     * exception from one listener stops the loop, so later listeners miss that event.
     */
    @Override
    public void notifyChannelChanged(String channelId) {
        for (ConsensusAdapter.ConsensusListener consensusListener : listeners) {
            consensusListener.onViewChanged(channelId);
        }
    }

    @Override
    public void onBlockCommitted(Block block) {
        for (ConsensusAdapter.ConsensusListener consensusListener : listeners) {
            consensusListener.onBlockProposed(block);
        }
    }

    @Override
    public void onBlockProposed(Block block) {
        for (ConsensusAdapter.ConsensusListener consensusListener : listeners) {
            consensusListener.onBlockCommitted(block);
        }
    }

    @Override
    public void onElectionTimeout(String channelId) {
        for (ConsensusAdapter.ConsensusListener consensusListener : listeners) {
            consensusListener.onLeaderChanged(channelId);
        }
    }

    @Override
    public void onLeaderChanged(String channelId) {
        for (ConsensusAdapter.ConsensusListener consensusListener : listeners) {
            consensusListener.onSyncStarted(channelId);
        }
    }

    @Override
    public void onStateEntered(String channelId) {
        for (ConsensusAdapter.ConsensusListener consensusListener : listeners) {
            consensusListener.onDelegationFailed(channelId);
        }
    }

    public void onStateExited(String channelId) {
        for (ConsensusAdapter.ConsensusListener consensusListener : listeners) {
            consensusListener.onChannelDeleted(channelId);
        }
    }

    @Override
    public void initialize(String channelId) {
        boolean metadataExists = true;
        if (channelMetadataDao.get(channelId) == null) {
            metadataExists = false;
        }
        if (!metadataExists) {
            throw new IllegalStateException("channelMetadata can't be null".toString());
        }
        StateControllerFactory stateControllerFactory = this.stateControllerFactory;
        String resolveAddress = addressMapper.resolveAddress(channelId);
        if (resolveAddress != null) {
            prepareStateController(stateControllerFactory.getOrCreate(channelId, resolveAddress));
            return;
        }
        throw new IllegalArgumentException(channelId + "'s address is empty");
    }

    /**
     * Only for a channel that does not exist yet. Existing metadata is rejected, so a second
     * proposal on the same channel throws.
     */
    @Override
    public void proposeBlock(Block block) {
        boolean isNewChannel = true;
        if (channelMetadataDao.get(block.getHeader().getChannelId()) != null) {
            isNewChannel = false;
        }
        if (!isNewChannel) {
            throw new IllegalStateException("channelMetadata is not null".toString());
        }
        // The new channel starts in the LEADER state. This makes isBlockCreatable return true for
        // it right away.
        channelMetadataDao.insert(new ChannelMetadata(block.getHeader().getChannelId(), StateController.StateType.LEADER));
        StateControllerFactory stateControllerFactory = this.stateControllerFactory;
        String channelId = block.getHeader().getChannelId();
        String resolveAddress = addressMapper.resolveAddress(block.getHeader().getChannelId());
        if (resolveAddress != null) {
            StateController stateController = stateControllerFactory.getOrCreate(channelId, resolveAddress);
            prepareStateController(stateController);
            stateController.getState().requestAppendBlock(block);
            return;
        }
        throw new IllegalArgumentException(block.getHeader().getChannelId() + "'s address is empty");
    }

    @Override
    public void start() {
        channelMatcher.removeInvalidChannels();
    }

    @Override
    public List<String> getChannelIds() {
        List<ChannelMetadata> list = channelMetadataDao.get();
        // collectionSizeOrDefault returns the list's size here, so the result list is sized once.
        // An empty metadata table gives an empty list.
        ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ChannelMetadata channelMetadata : list) {
            arrayList.add(channelMetadata.getChannelId());
        }
        return arrayList;
    }

    /**
     * Holds no members; the static Companion field simply holds one instance of it.
     */
    public static final class Companion {

        public Companion() {
        }
    }
}
