/*
 * Declares the four consensus messages a transport can hand on: append and propose requests and
 * their responses. Each method takes a String and the message itself; the interface keeps no state
 * and imposes no call order.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse;
import org.jetbrains.annotations.NotNull;

public interface TransportCallback {
    void onAppendBlock(@NotNull String str, @NotNull AppendBlock appendBlock);

    void onAppendBlockResponse(@NotNull String str, @NotNull AppendBlockResponse appendBlockResponse);

    void onProposeBlock(@NotNull String str, @NotNull ProposeBlock proposeBlock);

    void onProposeBlockResponse(@NotNull String str, @NotNull ProposeBlockResponse proposeBlockResponse);
}
