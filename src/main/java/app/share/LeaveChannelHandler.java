/*
 * Runs the leave in a fixed order: look up the channel, push a LeaveChannel message to each other
 * member, delete the server address made from the shortened public key, and only then write the
 * new status. The one-argument overload and the $default bridge both pass EXITED to the
 * two-argument method, which does the work. Each push has its own try, so one failing member does
 * not stop the rest. The address deletion has no such guard, and whatever it throws ends the call
 * before the status is written.
 */
package app.share;

import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.data.LeaveChannel;
import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.MemberDao;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.UserManagementServer;

import app.di.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

/**
 * Leaves a channel on this device's side: tells the other member (LEAVE_CHANNEL push), removes
 * the channel's address from the server and sets the channel's status (EXITED unless another is
 * given). The counterpart of LeaveChannelPushHandler, which handles the other member leaving.
 */
public final class LeaveChannelHandler {
    public static final Companion Companion = new Companion(null);
    public final ChannelDao channelDao;
    public final MemberDao memberDao;
    public final PublicKeyShortener addressTransformer;
    public final UserManagementServer userManagementServer;
    public final PushChannelSender pushChannelSender;
    public final ChannelStatusUpdater channelStatusUpdater;

    public LeaveChannelHandler(ChannelDao channelDao, MemberDao memberDao, PublicKeyShortener addressTransformer, UserManagementServer userManagementServer, PushChannelSender pushChannelSender, ChannelStatusUpdater channelStatusUpdater) {
        Intrinsics.checkNotNullParameter(channelDao, "channelDao");
        Intrinsics.checkNotNullParameter(memberDao, "memberDao");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        Intrinsics.checkNotNullParameter(userManagementServer, "userManagementServer");
        Intrinsics.checkNotNullParameter(pushChannelSender, "pushChannelSender");
        Intrinsics.checkNotNullParameter(channelStatusUpdater, "channelStatusUpdater");
        this.channelDao = channelDao;
        this.memberDao = memberDao;
        this.addressTransformer = addressTransformer;
        this.userManagementServer = userManagementServer;
        this.pushChannelSender = pushChannelSender;
        this.channelStatusUpdater = channelStatusUpdater;
    }

    /**
     * Bit 2 of mask leaves status at its default, EXITED.
     */
    public static void leaveChannel$default(LeaveChannelHandler handler, String channelId, ChannelStatus status, int mask, Object marker) {
        // Example: mask 3 gives 3 & 2 = 2, so EXITED is used whatever status was passed; mask 0
        // passes status through unchanged, so it must then be non-null or leaveChannel's null
        // check throws.
        handler.leaveChannel(channelId, (mask & 2) != 0 ? ChannelStatus.EXITED : status);
    }

    public final void leaveChannel(String channelId) {
        leaveChannel(channelId, ChannelStatus.EXITED);
    }

    /**
     * A failed push is only logged. A failed address deletion (IOException or
     * PrivateShareServerException) propagates undeclared and leaves the status unchanged.
     */
    public final void leaveChannel(String channelId, ChannelStatus status) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(status, "status");
        Logger.info$default(Logger.INSTANCE, "LeaveChannelHandler", "leaveChannel " + channelId + ", " + status, null, 4, null);
        // For an unknown channel id the method returns after the warning, with no push, no server
        // call and no status change.
        Channel channel = this.channelDao.get(channelId);
        if (channel == null) {
            Logger.warn$default(Logger.INSTANCE, "LeaveChannelHandler", "Don't have " + channelId, null, 4, null);
            return;
        }
        // The channel's public key is this device's key in the channel; every other member is told.
        for (Member member : this.memberDao.get(channelId)) {
            // Keys are compared as strings; the member row carrying this device's own key is
            // skipped, so no message is sent to itself.
            if (!Intrinsics.areEqual(member.getPublicKey(), channel.getPublicKey())) {
                try {
                    // The message carries the channel id and this device's channel key, addressed
                    // by the member's hashed phone number.
                    this.pushChannelSender.sendLeaveChannel(member.getHashedPhoneNumber(), new LeaveChannel(channelId, channel.getPublicKey()));
                } catch (Exception e) {
                    Logger.INSTANCE.error("LeaveChannelHandler", "sendLeaveChannel: " + channelId, e);
                }
            }
        }
        try {
            // The server address is the shortened public key, the same form TransactionSubmitter
            // uses for nonces; execute() blocks the calling thread until the server answers.
            Response<Void> response = this.userManagementServer.deleteAddress(this.addressTransformer.shortenPublicKey(channel.getPublicKey())).execute();
            Intrinsics.checkNotNullExpressionValue(response, "userManagementServer.deleteAddress(address).execute()");
            RetrofitFunctionsKt.checkIsSuccessful(response);
        } catch (Throwable thrown) {
            // Anything thrown in the try, checked or not, leaves unwrapped with its original type,
            // so callers see the real IOException or server exception.
            throw sneakyThrow(thrown);
        }
        // Reached only after the deletion went through; the status is written even if every push
        // failed.
        this.channelStatusUpdater.updateStatus(channelId, status);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
