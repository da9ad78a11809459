/*
 * Handles a report that a channel is invalid. It looks the channel up locally, asks the
 * user-management server to delete the address derived from it, and marks the channel as exited by
 * the other side. The address comes from a chain: the channel's index gives a public key, which is
 * shortened into the value sent to the server. The status is written only after the server call
 * completes without a caught server exception.
 */
package app.share;

import app.di.Logger;

import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.data.PrivateShareServerException;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.UserManagementServer;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class InvalidChannelRequestHandler {
    public static final Companion Companion = new Companion(null);
    public final ChannelDao channelDao;
    public final PublicKeyGenerator publicKeyGenerator;
    public final PublicKeyShortener addressTransformer;
    public final UserManagementServer userManagementServer;
    public final ChannelStatusUpdater channelStatusUpdater;

    public InvalidChannelRequestHandler(ChannelDao channelDao, PublicKeyGenerator publicKeyGenerator, PublicKeyShortener addressTransformer, UserManagementServer userManagementServer, ChannelStatusUpdater channelStatusUpdater) {
        Intrinsics.checkNotNullParameter(channelDao, "channelDao");
        Intrinsics.checkNotNullParameter(publicKeyGenerator, "publicKeyGenerator");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        Intrinsics.checkNotNullParameter(userManagementServer, "userManagementServer");
        Intrinsics.checkNotNullParameter(channelStatusUpdater, "channelStatusUpdater");
        this.channelDao = channelDao;
        this.publicKeyGenerator = publicKeyGenerator;
        this.addressTransformer = addressTransformer;
        this.userManagementServer = userManagementServer;
        this.channelStatusUpdater = channelStatusUpdater;
    }

    /**
     * An unknown channel id is not an error; it only produces a warning log.
     */
    public final void handleInvalidChannelRequest(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Logger companion = Logger.INSTANCE;
        Logger.info$default(companion, "InvalidChannelRequestExceptionHandler", "handle, " + channelId, null, 4, null);
        Channel channel = this.channelDao.get(channelId);
        if (channel != null) {
            try {
                // Lets the checked exception be caught below
                if (false) {
                    throw (PrivateShareServerException) null;
                }
                // execute blocks the calling thread for the whole network round trip.
                Response<Void> execute = this.userManagementServer.deleteAddress(this.addressTransformer.shortenPublicKey(this.publicKeyGenerator.generatePublicKey(channel.getIndex()))).execute();
                Intrinsics.checkNotNullExpressionValue(execute, "userManagementServer.del\u2026               .execute()");
                RetrofitFunctionsKt.checkIsSuccessful(execute);
            } catch (PrivateShareServerException e) {
                Logger.INSTANCE.error("InvalidChannelRequestExceptionHandler", "[deleteAddress(server)] fail", e);
                return;
            } catch (IOException e) {
                // A network failure escapes unchecked through rethrow, so callers can receive an
                // IOException even though none is declared.
                throw rethrow(e);
            }
            // Reached only after the delete call passed checkIsSuccessful.
            this.channelStatusUpdater.updateStatus(channelId, ChannelStatus.EXITED_BY_OTHER);
            return;
        }
        Logger.warn$default(companion, "InvalidChannelRequestExceptionHandler", "Don't have " + channelId, null, 4, null);
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
