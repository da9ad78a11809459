/*
 * Sends the four kinds of consensus message over a PushChannel. Each callback serializes its
 * payload to JSON with a new Gson instance and sends it to the given address at high priority.
 * Each send is labeled with the matching MessageType name, which PushChannelListener on the
 * receiving side checks before passing the payload on.
 */
package consensus;

import com.google.gson.Gson;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse;
import app.channel.PushChannel;

public final class PushTransportSender implements TransportCallback {
    private final PushChannel pushChannel;

    public PushTransportSender(PushChannel pushChannel) {
        this.pushChannel = pushChannel;
    }

    /**
     * The constant names travel as message labels, so renaming one breaks the matching in
     * PushChannelListener.
     */
    public enum MessageType {
        PROPOSE_BLOCK,
        PROPOSE_BLOCK_RESPONSE,
        APPEND_BLOCK,
        APPEND_BLOCK_RESPONSE
    }

    /**
     * Holds topic strings for messages sent to a named endpoint; APPEND_BLOCK maps to
     * "appendBlock".
     */
    public enum BlockEndpoint {
        APPEND_BLOCK("appendBlock");
        
        private final String topic;

        BlockEndpoint(String topic) {
            this.topic = topic;
        }

        public final String getTopic() {
            return this.topic;
        }
    }

    @Override
    public void onAppendBlockResponse(String address, AppendBlockResponse appendBlockResponse) {
        PushChannel pushChannel = this.pushChannel;
        String name = MessageType.APPEND_BLOCK_RESPONSE.name();
        String json = new Gson().toJson(appendBlockResponse);
        PushChannel.PushChannelSupport.send$default(pushChannel, name, address, json, PushChannel.Priority.HIGH.name(), 0L, null, 48, null);
    }

    @Override
    public void onAppendBlock(String address, AppendBlock appendBlock) {
        PushChannel pushChannel = this.pushChannel;
        String name = MessageType.APPEND_BLOCK.name();
        String json = new Gson().toJson(appendBlock);
        // Unlike the other three sends, this one passes the appendBlock topic instead of null.
        PushChannel.PushChannelSupport.send$default(pushChannel, name, address, json, PushChannel.Priority.HIGH.name(), 0L, BlockEndpoint.APPEND_BLOCK.getTopic(), 16, null);
    }

    @Override
    public void onProposeBlock(String address, ProposeBlock proposeBlock) {
        PushChannel pushChannel = this.pushChannel;
        String name = MessageType.PROPOSE_BLOCK.name();
        String json = new Gson().toJson(proposeBlock);
        PushChannel.PushChannelSupport.send$default(pushChannel, name, address, json, PushChannel.Priority.HIGH.name(), 0L, null, 48, null);
    }

    @Override
    public void onProposeBlockResponse(String address, ProposeBlockResponse proposeBlockResponse) {
        PushChannel pushChannel = this.pushChannel;
        String name = MessageType.PROPOSE_BLOCK_RESPONSE.name();
        String json = new Gson().toJson(proposeBlockResponse);
        PushChannel.PushChannelSupport.send$default(pushChannel, name, address, json, PushChannel.Priority.HIGH.name(), 0L, null, 48, null);
    }
}
