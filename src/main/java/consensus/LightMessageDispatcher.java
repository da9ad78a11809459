/*
 * Moves incoming consensus messages from a transport onto one Android Handler, then hands each
 * message to its channel's consensus state. register subscribes this observer to the transport.
 * Each dispatch method logs at debug level when that is enabled and posts a Runnable, so delivery
 * runs later on the handler's thread in posting order. The matching deliver method checks that
 * channel metadata exists and resolves an address for the channel through the mapper. It then gets
 * or creates the channel's state controller, initializes it if needed and calls the matching
 * method on its current state. Append messages carry their channel id directly; propose messages
 * take it from the block header.
 */
package consensus;

import android.os.Handler;

import blockchain.AddressMapper;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class LightMessageDispatcher implements Subscribable.Observer {
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final AddressMapper addressMapper;
    /**
     * Only existence is checked here: a null lookup marks the channel as unknown.
     */
    @NotNull
    public final ChannelMetadataDao channelMetadataDao;
    /**
     * Told about unknown channels through notifyChannelChanged; the triggering message is then
     * dropped, not retried.
     */
    @NotNull
    public final LightAdapter lightAdapter;
    /**
     * Every delivery runs on this handler's thread rather than the caller's, one posted Runnable
     * after another across all channels.
     */
    @NotNull
    public final Handler handler;

    /**
     * Supplies the state controller for a channel and address pair in every deliver method.
     */
    @NotNull
    public final StateControllerFactory stateControllerFactory;

    /**
     * Source of incoming messages; nothing is received until register subscribes this dispatcher.
     */
    @NotNull
    public final Subscribable transportListener;

    public LightMessageDispatcher(@NotNull Subscribable transportListener, @NotNull Handler handler, @NotNull ChannelMetadataDao channelMetadataDao, @NotNull StateControllerFactory stateControllerFactory, @NotNull AddressMapper addressMapper, @NotNull LightAdapter lightAdapter) {
        Intrinsics.checkNotNullParameter(transportListener, "transportListener");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(channelMetadataDao, "channelMetadataDao");
        Intrinsics.checkNotNullParameter(stateControllerFactory, "stateControllerFactory");
        Intrinsics.checkNotNullParameter(addressMapper, "addressMapper");
        Intrinsics.checkNotNullParameter(lightAdapter, "lightAdapter");
        this.transportListener = transportListener;
        this.handler = handler;
        this.channelMetadataDao = channelMetadataDao;
        this.stateControllerFactory = stateControllerFactory;
        this.addressMapper = addressMapper;
        this.lightAdapter = lightAdapter;
    }

    public final void register() {
        // Must run before the transport can call any dispatch method on this observer.
        this.transportListener.subscribe(this);
    }

    public void dispatchAppendBlock(@NotNull AppendBlock appendBlock) {
        Intrinsics.checkNotNullParameter(appendBlock, "appendBlock");
        LightLogger lightLogger = LightLogger.instance;
        // The debug check avoids building the log text when debug logging is off; the dispatch
        // method itself returns at once after posting.
        if (lightLogger.isDebugEnabled()) {
            LightLogger.debug$default(lightLogger, "Light", appendBlock.getChannelId(), Intrinsics.stringPlus("appendBlock(), ", appendBlock), null, 8, null);
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                LightMessageDispatcher.deliverAppendBlock(LightMessageDispatcher.this, appendBlock);
            }
        });
    }

    /**
     * Static, so the posted Runnable passes the dispatcher explicitly. Three endings: an unknown
     * channel is reported to the adapter and dropped; a channel without an address throws
     * IllegalArgumentException; otherwise the message reaches the state's onAppendBlock.
     */
    public static final void deliverAppendBlock(LightMessageDispatcher lightMessageDispatcher, AppendBlock appendBlock) {
        Intrinsics.checkNotNullParameter(lightMessageDispatcher, "this$0");
        Intrinsics.checkNotNullParameter(appendBlock, "$appendBlock");
        // An unknown channel makes the adapter refresh its channels instead of dispatching
        if (lightMessageDispatcher.channelMetadataDao.get(appendBlock.getChannelId()) == null) {
            LightLogger.error$default(LightLogger.instance, "Light", appendBlock.getChannelId(), Intrinsics.stringPlus("appendBlock(), not exist ", appendBlock.getChannelId()), null, 8, null);
            lightMessageDispatcher.lightAdapter.notifyChannelChanged(appendBlock.getChannelId());
            return;
        }
        StateControllerFactory stateControllerFactory = lightMessageDispatcher.stateControllerFactory;
        String channelId = appendBlock.getChannelId();
        // A null address is the only case that throws, and it surfaces on the handler thread, not
        // to the transport that called dispatchAppendBlock.
        String resolveAddress = lightMessageDispatcher.addressMapper.resolveAddress(appendBlock.getChannelId());
        if (resolveAddress != null) {
            StateController stateController = stateControllerFactory.getOrCreate(channelId, resolveAddress);
            // Lazy start: the first message for a channel initializes its controller, and later
            // messages find it already initialized.
            if (!stateController.isInitialized()) {
                stateController.initialize();
            }
            // getState is read after initialization, so the message goes to whatever state the
            // controller holds now; a LeaderState passes it to its append handler.
            stateController.getState().onAppendBlock(appendBlock);
            return;
        }
        throw new IllegalArgumentException(appendBlock.getChannelId() + "'s address is empty");
    }

    public void dispatchAppendBlockResponse(@NotNull AppendBlockResponse appendBlockResponse) {
        Intrinsics.checkNotNullParameter(appendBlockResponse, "appendBlockResponse");
        LightLogger lightLogger = LightLogger.instance;
        if (lightLogger.isDebugEnabled()) {
            LightLogger.debug$default(lightLogger, "Light", appendBlockResponse.getChannelId(), Intrinsics.stringPlus("appendBlockResponse(), ", appendBlockResponse), null, 8, null);
        }
        // Runs on the handler thread like every other delivery, so responses and requests are
        // handled in the order they were posted.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                LightMessageDispatcher.deliverAppendBlockResponse(LightMessageDispatcher.this, appendBlockResponse);
            }
        });
    }

    /**
     * Same checks and lazy start as deliverAppendBlock; the reply ends at the state's
     * onAppendBlockResponse.
     */
    public static final void deliverAppendBlockResponse(LightMessageDispatcher lightMessageDispatcher, AppendBlockResponse appendBlockResponse) {
        Intrinsics.checkNotNullParameter(lightMessageDispatcher, "this$0");
        Intrinsics.checkNotNullParameter(appendBlockResponse, "$appendBlockResponse");
        if (lightMessageDispatcher.channelMetadataDao.get(appendBlockResponse.getChannelId()) == null) {
            LightLogger.error$default(LightLogger.instance, "Light", appendBlockResponse.getChannelId(), Intrinsics.stringPlus("appendBlockResponse(), not exist ", appendBlockResponse.getChannelId()), null, 8, null);
            lightMessageDispatcher.lightAdapter.notifyChannelChanged(appendBlockResponse.getChannelId());
            return;
        }
        StateControllerFactory stateControllerFactory = lightMessageDispatcher.stateControllerFactory;
        String channelId = appendBlockResponse.getChannelId();
        String resolveAddress = lightMessageDispatcher.addressMapper.resolveAddress(appendBlockResponse.getChannelId());
        if (resolveAddress != null) {
            StateController stateController = stateControllerFactory.getOrCreate(channelId, resolveAddress);
            if (!stateController.isInitialized()) {
                stateController.initialize();
            }
            stateController.getState().onAppendBlockResponse(appendBlockResponse);
            return;
        }
        throw new IllegalArgumentException(appendBlockResponse.getChannelId() + "'s address is empty");
    }

    public void dispatchProposeBlock(@NotNull ProposeBlock proposeBlock) {
        Intrinsics.checkNotNullParameter(proposeBlock, "proposeBlock");
        LightLogger lightLogger = LightLogger.instance;
        if (lightLogger.isDebugEnabled()) {
            // The channel id for proposals comes from the block header, as in the delivery below.
            LightLogger.debug$default(lightLogger, "Light", proposeBlock.getBlock().getHeader().getChannelId(), Intrinsics.stringPlus("proposeBlock(), ", proposeBlock), null, 8, null);
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                LightMessageDispatcher.deliverProposeBlock(proposeBlock, LightMessageDispatcher.this);
            }
        });
    }

    /**
     * Routes a proposal to the state's onProposeBlock; when the current state is a LeaderState
     * this throws on the handler thread.
     */
    public static final void deliverProposeBlock(ProposeBlock proposeBlock, LightMessageDispatcher lightMessageDispatcher) {
        Intrinsics.checkNotNullParameter(proposeBlock, "$proposeBlock");
        Intrinsics.checkNotNullParameter(lightMessageDispatcher, "this$0");
        // Read once and reused for the existence check, the address lookup and the controller key.
        String channelId = proposeBlock.getBlock().getHeader().getChannelId();
        if (lightMessageDispatcher.channelMetadataDao.get(channelId) == null) {
            LightLogger.error$default(LightLogger.instance, "Light", channelId, Intrinsics.stringPlus("proposeBlock(), not exist ", channelId), null, 8, null);
            lightMessageDispatcher.lightAdapter.notifyChannelChanged(channelId);
            return;
        }
        StateControllerFactory stateControllerFactory = lightMessageDispatcher.stateControllerFactory;
        String resolveAddress = lightMessageDispatcher.addressMapper.resolveAddress(channelId);
        if (resolveAddress != null) {
            StateController stateController = stateControllerFactory.getOrCreate(channelId, resolveAddress);
            if (!stateController.isInitialized()) {
                stateController.initialize();
            }
            stateController.getState().onProposeBlock(proposeBlock);
            return;
        }
        throw new IllegalArgumentException(channelId + "'s address is empty");
    }

    public void dispatchProposeBlockResponse(@NotNull ProposeBlockResponse proposeBlockResponse) {
        Intrinsics.checkNotNullParameter(proposeBlockResponse, "proposeBlockResponse");
        LightLogger lightLogger = LightLogger.instance;
        if (lightLogger.isDebugEnabled()) {
            LightLogger.debug$default(lightLogger, "Light", proposeBlockResponse.getBlock().getHeader().getChannelId(), Intrinsics.stringPlus("proposeBlockResponse(), ", proposeBlockResponse), null, 8, null);
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                LightMessageDispatcher.deliverProposeBlockResponse(proposeBlockResponse, LightMessageDispatcher.this);
            }
        });
    }

    /**
     * Last step for proposal replies: after the usual existence and address checks, the reply
     * reaches the state's onProposeBlockResponse, which a LeaderState forwards to its propose
     * controller.
     */
    public static final void deliverProposeBlockResponse(ProposeBlockResponse proposeBlockResponse, LightMessageDispatcher lightMessageDispatcher) {
        Intrinsics.checkNotNullParameter(proposeBlockResponse, "$proposeBlockResponse");
        Intrinsics.checkNotNullParameter(lightMessageDispatcher, "this$0");
        String channelId = proposeBlockResponse.getBlock().getHeader().getChannelId();
        if (lightMessageDispatcher.channelMetadataDao.get(channelId) == null) {
            LightLogger.error$default(LightLogger.instance, "Light", channelId, Intrinsics.stringPlus("proposeBlockResponse(), not exist ", channelId), null, 8, null);
            lightMessageDispatcher.lightAdapter.notifyChannelChanged(channelId);
            return;
        }
        StateControllerFactory stateControllerFactory = lightMessageDispatcher.stateControllerFactory;
        String resolveAddress = lightMessageDispatcher.addressMapper.resolveAddress(channelId);
        if (resolveAddress != null) {
            StateController stateController = stateControllerFactory.getOrCreate(channelId, resolveAddress);
            if (!stateController.isInitialized()) {
                stateController.initialize();
            }
            stateController.getState().onProposeBlockResponse(proposeBlockResponse);
            return;
        }
        throw new IllegalArgumentException(channelId + "'s address is empty");
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
