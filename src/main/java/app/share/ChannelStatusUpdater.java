package app.share;

import android.content.Context;

import androidx.annotation.NonNull;

import app.di.Logger;
import blockchain.BlockchainApis;

import com.samsung.android.privacy.data.AppDatabase;
import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.data.ChannelStatusKt;
import com.samsung.android.privacy.data.FileLogCardDao;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChannelStatusUpdater {

    public static final Companion Companion = new Companion();
    private static final String TAG = "ChannelStatusUpdater";

    public final Context context;
    public final ChannelDao channelDao;
    public final FileCleaner localFileDeleter;
    public final FileLogCardDao fileLogCardDao;
    public final AppDatabase database;
    public final BlockchainServiceClient blockchainServiceClient;
    public final DynamicShortcutAdder dynamicShortCutAdder;
    public final ShortCutTargetGetter shortCutTargetGetter;

    public ChannelStatusUpdater(@NonNull Context context,
            @NonNull ChannelDao channelDao,
            @NonNull FileCleaner localFileDeleter,
            @NonNull FileLogCardDao fileLogCardDao,
            @NonNull AppDatabase database,
            @NonNull BlockchainServiceClient blockchainServiceClient,
            @NonNull DynamicShortcutAdder dynamicShortCutAdder,
            @NonNull ShortCutTargetGetter shortCutTargetGetter) {
        this.context = context;
        this.channelDao = channelDao;
        this.localFileDeleter = localFileDeleter;
        this.fileLogCardDao = fileLogCardDao;
        this.database = database;
        this.blockchainServiceClient = blockchainServiceClient;
        this.dynamicShortCutAdder = dynamicShortCutAdder;
        this.shortCutTargetGetter = shortCutTargetGetter;
    }

    /**
     * Update Status to Database
     */
    public void updateStatus(@NonNull String channelId,
            @NonNull ChannelStatus status) {
        // Fails if the channel doesn't exist. It also refuses to move an inactive channel back to
        // an active status, but an inactive-to-inactive change is allowed.
        Channel channel = channelDao.get(channelId);
        if (channel == null) {
            throw new IllegalStateException(channelId + " can't be null");
        }
        if (ChannelStatusKt.isInActive(channel.getStatus()) && !ChannelStatusKt.isInActive(status)) {
            throw new IllegalArgumentException(
                    "Channel has already inactive " + channel.getStatus().name());
        }
        // An inactive status deletes local files first. The file log cards and the status row then
        // change in one transaction, so neither is committed without the other. Other statuses
        // only update the row.
        if (ChannelStatusKt.isInActive(status)) {
            localFileDeleter.deleteChannelFiles(channelId);   //local file delete
            database.runInTransaction(() -> {
                fileLogCardDao.delete(channelId);        //fileLogCard delete
                int responseStatus = channelDao.update(channelId, status);
                Logger.debug(Logger.INSTANCE, TAG,
                        "channel update is success(" + responseStatus + "/" + status + ")", null,
                        4, null);
            });
            // Remote deletion runs after the local commit. A ChannelOperationException is only
            // logged and doesn't undo the local changes. Any other exception reaches the caller
            // after local data is already gone, and shortcuts are then not rebuilt.
            try {
                blockchainServiceClient.deleteChannel(channelId);         //delete channel
            } catch (Exception e) {
                // deleteChannel throws the channel exception unchecked (sneaky throw)
                if (!(e instanceof BlockchainApis.BlockchainApiException.ChannelOperationException)) {
                    throw e;
                }
                Logger.warn(Logger.INSTANCE, TAG, "channel already deleted", null, 4,
                        null);
            }
            //add dynamic ShortCut
            addDynamicShortCuts();
        } else {
            //other case
            int result = channelDao.update(channelId, status);
            Logger.debug(Logger.INSTANCE, TAG,
                    "channel update is success(" + result + "/" + status + ")", null, 4, null);
        }
    }

    /**
     * Rebuilds dynamic shortcuts from the current targets. Any exception is logged and swallowed,
     * so a shortcut failure never fails a status update.
     */
    public void addDynamicShortCuts() {
        try {
            Logger logger = Logger.INSTANCE;
            if (logger.isDebug()) {
                Logger.verbose(logger, TAG, "addDynamicShortCuts", null, 4, null);
            }
            List<androidx.core.content.pm.ShortcutInfoCompat> shortCutTargetList = shortCutTargetGetter.getShortcutTargets(
                    context.getApplicationContext(), CollectionsKt.emptyList());
            DynamicShortcutAdder dynamicShortcutAdder = this.dynamicShortCutAdder;
            // The application context is used for both the lookup and the add.
            Context applicationContext = context.getApplicationContext();
            dynamicShortcutAdder.addShortcuts(applicationContext, shortCutTargetList, shortCutTargetList.isEmpty());
        } catch (Exception e) {
            Logger.INSTANCE.error(TAG, "addDynamicShortCuts(), error",
                    e);
        }
    }

    public static final class Companion {

        public Companion() {
        }
    }

}
