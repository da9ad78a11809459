/*
 * Runs the leader side of a per-channel block consensus: it proposes one block at a time,
 * replicates accepted blocks through an append controller, and reports progress to registered
 * state listeners. A proposal starts in requestAppendBlock, which stores it in proposalBlock and
 * arms timer slot 4 with the delay the propose controller returns. Timer expiry, retry and
 * wait-for-sync callbacks feed that block back to the controller. onValidBlock, onInvalidBlock or
 * a final onRetryRequested clear it again. onInitialize attaches the timer listener, seeds each
 * member's next index and starts an append round that repeats through onNotSynced until onSynced.
 * onDestroy removes the per-member rows and releases the timer.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledData;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse;
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import chain.storage.MemberGetter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Every callback from the append handler, both controllers and the timer lands here, because each
 * of them is built with or bound to this instance.
 */
public final class LeaderState implements ConsensusState, Timer2.Listener, AppendBlockHandler.Callback, AppendBlockController.Callback, ProposeBlockController.Callback {

    public static final Companion Companion = new Companion(null);

    /**
     * Last block passed to onBlockCommitted, compared by header hash so that a block reported
     * valid a second time is not announced twice; null until the first such report.
     */
    @Nullable
    public Block lastSeenBlock;

    @NotNull
    public final String channelId;

    @NotNull
    public final String myAddress;

    @NotNull
    public final Timer2 timer;

    @NotNull
    public final MemberGetter memberGetter;

    @NotNull
    public final BlockDao blockDao;

    /**
     * Per-member replication rows for this channel, written in onInitialize and deleted for the
     * whole channel in onDestroy.
     */
    @NotNull
    public final LeaderControlledDataDao leaderControlledDataDao;

    /**
     * These three are created in the constructor with this instance as callback, so their outcomes
     * come back through the Callback methods below.
     */
    @NotNull
    public final AppendBlockHandler appendBlockHandler;
    @NotNull
    public final AppendBlockController appendBlockController;
    @NotNull
    public final ProposeBlockController proposeBlockController;
    /**
     * Listeners are notified in insertion order; addListener rejects a listener equal to one
     * already present, so each is called at most once per event.
     */
    @NotNull
    public final List<ConsensusState.StateListener> listeners;
    /**
     * The block currently being proposed, or null when idle. Only requestAppendBlock sets it. Each
     * path that clears it also cancels timer slot 4, so the timer is only live while a proposal is
     * pending.
     */
    @Nullable
    public Block proposalBlock;

    public LeaderState(@NotNull String channelId, @NotNull String myAddress, @NotNull Timer2 timer, @NotNull MemberGetter memberGetter, @NotNull BlockDao blockDao, @NotNull LeaderControlledDataDao leaderControlledDataDao, @NotNull AppendBlockHandlerFactory appendBlockHandlerFactory, @NotNull AppendBlockControllerFactory appendBlockControllerFactory, @NotNull ProposeBlockControllerFactory proposeBlockControllerFactory) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(myAddress, "myAddress");
        Intrinsics.checkNotNullParameter(timer, "timer");
        Intrinsics.checkNotNullParameter(memberGetter, "memberGetter");
        Intrinsics.checkNotNullParameter(blockDao, "blockDao");
        Intrinsics.checkNotNullParameter(leaderControlledDataDao, "leaderControlledDataDao");
        Intrinsics.checkNotNullParameter(appendBlockHandlerFactory, "appendBlockHandlerFactory");
        Intrinsics.checkNotNullParameter(appendBlockControllerFactory, "appendBlockControllerFactory");
        Intrinsics.checkNotNullParameter(proposeBlockControllerFactory, "proposeBlockControllerFactory");
        this.channelId = channelId;
        this.myAddress = myAddress;
        this.timer = timer;
        this.memberGetter = memberGetter;
        this.blockDao = blockDao;
        this.leaderControlledDataDao = leaderControlledDataDao;
        this.appendBlockHandler = appendBlockHandlerFactory.createHandler(this);
        this.appendBlockController = appendBlockControllerFactory.createController(channelId, myAddress, this);
        this.proposeBlockController = proposeBlockControllerFactory.createController(this);
        this.listeners = new ArrayList();
    }

    @Override // consensus.AppendBlockHandler.Callback
    public void onAppendFailed() {
        Iterator<ConsensusState.StateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onStateEntered(this.channelId);
        }
    }

    @Override // consensus.AppendBlockHandler.Callback
    public void onInvalidBlock(@NotNull Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        LightLogger.warn$default(LightLogger.instance, "LeaderState", this.channelId, "onProposalFailed() " + block.getHeader().getHash(), null, 8, null);
        Block block2 = this.proposalBlock;
        // The proposal ends only when the rejected block has the pending proposal's hash; a block
        // with another hash leaves both the proposal and timer slot 4 running.
        if (Intrinsics.areEqual(block2 == null || block2.getHeader() == null ? null : block2.getHeader().getHash(), block.getHeader().getHash())) {
            this.proposalBlock = null;
            this.timer.cancel(4);
        }
        // Listeners get onBlockProposed for every rejected block, whether or not it matched the
        // pending proposal.
        Iterator<ConsensusState.StateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onBlockProposed(block);
        }
    }

    @Override // consensus.ConsensusState
    public void onDestroy() {
        LightLogger.info$default(LightLogger.instance, "LeaderState", this.channelId, "onDestroy", null, 8, null);
        // Rows go first, then the timer is destroyed and the listener set in onInitialize is
        // cleared.
        this.leaderControlledDataDao.delete(this.channelId);
        this.timer.destroy();
        this.timer.setListener(null);
    }

    @Override // consensus.ConsensusState
    public void onInitialize() {
        LightLogger.info$default(LightLogger.instance, "LeaderState", this.channelId, "onInitialize", null, 8, null);
        this.timer.setListener(this);
        Block block = this.blockDao.getLatestBlock(this.channelId);
        // -1 stands for an empty chain, so the first next index is 0; with a latest block at
        // height 7 every member starts at 8.
        long height = -1;
        if (block != null && block.getHeader() != null) {
            height = block.getHeader().getHeight();
        }
        LeaderControlledDataDao leaderControlledDataDao = this.leaderControlledDataDao;
        // One row per member in the getter's map for this channel; an empty map inserts an empty
        // list.
        Collection<MemberSmartContract.Member> members = this.memberGetter.getMembers(this.channelId).values();
        // Every member starts replication at the block after the latest local one
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(members, 10));
        for (MemberSmartContract.Member member : members) {
            arrayList.add(new LeaderControlledData(this.channelId, member.getAddress(), height + 1));
        }
        leaderControlledDataDao.insert(arrayList);
        LightLogger.info$default(LightLogger.instance, "LeaderState", this.channelId, Intrinsics.stringPlus("update nextIndex at first: ", Long.valueOf(height + 1)), null, 8, null);
        // Starts the first append round with the controller's default argument; the round's result
        // returns through onSynced or onNotSynced.
        AppendBlockController.appendBlock$default(this.appendBlockController, null, 1, null);
        // Listeners hear onLeaderChanged here and again each time onSynced fires.
        Iterator<ConsensusState.StateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onLeaderChanged(this.channelId);
        }
    }

    @Override // consensus.ConsensusState
    public void requestAppendBlock(@NotNull Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        LightLogger lightLogger = LightLogger.instance;
        String tag = "LeaderState";
        String str = this.channelId;
        StringBuilder sb = new StringBuilder();
        sb.append("onRequestAppend() ");
        sb.append((Object) block.getHeader().getHash());
        sb.append(" / ");
        Block block2 = this.proposalBlock;
        sb.append((Object) (block2 == null || block2.getHeader() == null ? null : block2.getHeader().getHash()));
        LightLogger.verbose$default(lightLogger, tag, str, sb.toString(), null, 8, null);
        boolean idle = this.proposalBlock == null;
        // Precondition: no proposal in flight. Callers can check isProposalProcessing first;
        // otherwise an IllegalStateException naming the pending hash is thrown and nothing is
        // sent.
        if (!idle) {
            Block block3 = this.proposalBlock;
            throw new IllegalStateException(Intrinsics.stringPlus("proposal is processing: ", block3 == null || block3.getHeader() == null ? null : block3.getHeader().getHash()).toString());
        }
        // Stored before sending, so any callback that compares hashes already finds this block
        // pending.
        this.proposalBlock = block;
        // The returned value is the delay for timer slot 4; when it fires, onTimeout passes this
        // block back to the controller.
        long sendProposals = this.proposeBlockController.sendProposals(this.myAddress, block, 0);
        this.timer.schedule(4, sendProposals);
    }

    @Override // consensus.ConsensusState
    public boolean isProposalProcessing() {
        LightLogger lightLogger = LightLogger.instance;
        String tag = "LeaderState";
        String str = this.channelId;
        StringBuilder sb = new StringBuilder();
        sb.append("isProposalProcessing(), ");
        Block block = this.proposalBlock;
        sb.append((Object) (block == null || block.getHeader() == null ? null : block.getHeader().getHash()));
        LightLogger.verbose$default(lightLogger, tag, str, sb.toString(), null, 8, null);
        // True from requestAppendBlock until one of the clearing callbacks runs.
        return this.proposalBlock != null;
    }

    @Override // consensus.AppendBlockHandler.Callback
    public void onValidBlock(@NotNull Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        LightLogger lightLogger = LightLogger.instance;
        String tag = "LeaderState";
        String str = this.channelId;
        StringBuilder sb = new StringBuilder();
        sb.append("onProposalSucceed() ");
        sb.append((Object) block.getHeader().getHash());
        sb.append(" / ");
        Block block2 = this.proposalBlock;
        sb.append((Object) (block2 == null || block2.getHeader() == null ? null : block2.getHeader().getHash()));
        LightLogger.verbose$default(lightLogger, tag, str, sb.toString(), null, 8, null);
        Block pending = this.proposalBlock;
        // Three outcomes by hash. If the block is the pending proposal, it is finished and handed
        // to the append controller. If no proposal is pending, the block is announced as
        // committed. A block that differs from a still-pending proposal is ignored.
        if (Intrinsics.areEqual(block.getHeader().getHash(), pending == null || pending.getHeader() == null ? null : pending.getHeader().getHash())) {
            // Cleared and the timer cancelled before appending, so a later timeout finds no
            // proposal and cannot resend an accepted block.
            this.proposalBlock = null;
            this.timer.cancel(4);
            this.appendBlockController.appendBlock(block);
            return;
        }
        if (this.proposalBlock == null) {
            Block block3 = this.lastSeenBlock;
            // Notify listeners only once per committed block
            if (Intrinsics.areEqual(block3 == null || block3.getHeader() == null ? null : block3.getHeader().getHash(), block.getHeader().getHash())) {
                return;
            }
            Iterator<ConsensusState.StateListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onBlockCommitted(block);
            }
            // Recorded only after every listener has been told, so the duplicate check above
            // matches the last block actually announced.
            this.lastSeenBlock = block;
        }
    }

    @Override // consensus.AppendBlockController.Callback
    public void onSynced() {
        Iterator<ConsensusState.StateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // Raised by the append controller; repeats the leader-changed notification first sent
            // from onInitialize.
            it.next().onLeaderChanged(this.channelId);
        }
    }

    @Override // consensus.AppendBlockHandler.Callback
    public void onBlocksCommitted() {
        // A leader never expects this callback from its append handler; reaching it throws.
        throw new IllegalStateException("leader can't be onBlocksCommitted from appendBlockHandler");
    }

    @Override // consensus.AppendBlockController.Callback
    public void onNotSynced() {
        // Starts another append round, so rounds repeat until the controller reports onSynced.
        AppendBlockController.appendBlock$default(this.appendBlockController, null, 1, null);
    }

    @Override // consensus.ConsensusState
    public void onAppendBlock(@NotNull AppendBlock appendBlock) {
        Intrinsics.checkNotNullParameter(appendBlock, "appendBlock");
        LightLogger.info$default(LightLogger.instance, "LeaderState", this.channelId, "onAppendBlock()", null, 8, null);
        this.appendBlockHandler.handleAppendBlock(appendBlock);
    }

    @Override // consensus.ConsensusState
    public void onProposeBlock(@NotNull ProposeBlock proposeBlock) {
        Intrinsics.checkNotNullParameter(proposeBlock, "proposeBlock");
        // A leader only sends proposals, so receiving one throws instead of being handled.
        throw new IllegalStateException("leader can't be receive onProposeBlock");
    }

    @Override // consensus.ProposeBlockController.Callback
    public void onWaitForSync(@NotNull Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // First starts an append round, then hands the block to the controller just as a timer
        // expiry would; timer slot 4 is not rescheduled here.
        AppendBlockController.appendBlock$default(this.appendBlockController, null, 1, null);
        LightLogger lightLogger = LightLogger.instance;
        String tag = "LeaderState";
        String str = this.channelId;
        StringBuilder sb = new StringBuilder();
        sb.append("onProposalNotSynchronized() ");
        sb.append((Object) block.getHeader().getHash());
        sb.append(" / ");
        Block block2 = this.proposalBlock;
        sb.append((Object) (block2 == null || block2.getHeader() == null ? null : block2.getHeader().getHash()));
        LightLogger.warn$default(lightLogger, tag, str, sb.toString(), null, 8, null);
        this.proposeBlockController.onRequestTimerExpired(block);
    }

    @Override // consensus.ConsensusState
    public void addListener(@NotNull ConsensusState.StateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Uses equals through contains, so an equal listener is refused with
        // IllegalArgumentException rather than added twice.
        if (this.listeners.contains(listener)) {
            throw new IllegalArgumentException("listener is already added");
        }
        this.listeners.add(listener);
    }

    @Override // consensus.Timer2.Listener
    public void onTimeout(int i) {
        // Only slot 4 is handled and other ids are ignored. A timeout that arrives after the
        // proposal was cleared finds null and does nothing.
        if (i == 4) {
            LightLogger lightLogger = LightLogger.instance;
            String tag = "LeaderState";
            String str = this.channelId;
            StringBuilder sb = new StringBuilder();
            sb.append("it's time to send proposal block. ");
            Block block = this.proposalBlock;
            sb.append((Object) (block == null || block.getHeader() == null ? null : block.getHeader().getHash()));
            LightLogger.info$default(lightLogger, tag, str, sb.toString(), null, 8, null);
            Block block2 = this.proposalBlock;
            if (block2 == null) {
                return;
            }
            this.proposeBlockController.onRequestTimerExpired(block2);
        }
    }

    @Override // consensus.ProposeBlockController.Callback
    public void onRetryRequested(@NotNull Block block, boolean retry) {
        Intrinsics.checkNotNullParameter(block, "block");
        LightLogger lightLogger = LightLogger.instance;
        String tag = "LeaderState";
        String str = this.channelId;
        StringBuilder sb = new StringBuilder();
        sb.append("onProposalTimedOut(");
        sb.append(retry);
        sb.append(") ");
        sb.append((Object) block.getHeader().getHash());
        sb.append(" / ");
        Block block2 = this.proposalBlock;
        sb.append((Object) (block2 == null || block2.getHeader() == null ? null : block2.getHeader().getHash()));
        LightLogger.error$default(lightLogger, tag, str, sb.toString(), null, 8, null);
        // With retry true, a request for the still-pending block is resent and timer slot 4 is
        // rearmed with the delay retryRequest returns; a block that no longer matches is dropped.
        // With retry false, a matching proposal is abandoned without notifying listeners.
        if (retry) {
            Block block3 = this.proposalBlock;
            String hash = block3 == null || block3.getHeader() == null ? null : block3.getHeader().getHash();
            if (Intrinsics.areEqual(hash, block.getHeader().getHash())) {
                this.timer.schedule(4, this.proposeBlockController.retryRequest(this.myAddress, block));
                return;
            }
            return;
        }
        Block block4 = this.proposalBlock;
        if (Intrinsics.areEqual(block4 == null || block4.getHeader() == null ? null : block4.getHeader().getHash(), block.getHeader().getHash())) {
            this.proposalBlock = null;
            this.timer.cancel(4);
        }
    }

    @Override // consensus.ConsensusState
    public void onAppendBlockResponse(@NotNull AppendBlockResponse appendBlockResponse) {
        Intrinsics.checkNotNullParameter(appendBlockResponse, "appendBlockResponse");
        // Member replies go to the append controller unchanged, without local checks.
        this.appendBlockController.onAppendBlockResponse(appendBlockResponse);
    }

    @Override // consensus.ConsensusState
    public void onProposeBlockResponse(@NotNull ProposeBlockResponse proposeBlockResponse) {
        Intrinsics.checkNotNullParameter(proposeBlockResponse, "proposeBlockResponse");
        LightLogger.info$default(LightLogger.instance, "LeaderState", this.channelId, "onProposeBlockResponse()", null, 8, null);
        // Proposal replies go to the propose controller unchanged.
        this.proposeBlockController.onProposeResponse(proposeBlockResponse);
    }

    @Override // consensus.ConsensusState
    public void onUnsupportedVersion() {
        Iterator<ConsensusState.StateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // An unsupported version is reported to every listener as an election timeout for this
            // channel.
            it.next().onElectionTimeout(this.channelId);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
