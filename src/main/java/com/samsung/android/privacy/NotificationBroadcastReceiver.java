/*
 * Handles the actions attached to the app's notifications. onReceive first dismisses the
 * notification named by the tag extra, then branches on the intent action. Cancelling a share's
 * Future and opening the store are done on the spot. Retry, disconnect, accept and deny are copied
 * into a PersistableBundle and handed to JobScheduler for NotificationBroadcastReceiverJobService.
 * Each dependency comes from Koin through a Lazy built on a provider lambda, so none is resolved
 * until a branch first needs it.
 */
package com.samsung.android.privacy;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.view.InvitationErrorNotificationSender;
import com.samsung.android.privacy.worker.NotificationBroadcastReceiverJobService;

import app.di.Logger;
import app.di.NotificationChannelManager;

import java.util.concurrent.Future;

import app.share.FutureRegistry;
import app.share.NetworkCapabilityChecker;
import app.share.StoreIntentProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * Because this class is not a KoinScopeComponent, every provider lambda built with it resolves
 * from the Koin root scope.
 */
public final class NotificationBroadcastReceiver extends BroadcastReceiver implements org.koin.core.component.KoinComponent {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Each Lazy uses KoinPlatformTools' default lazy mode; the typed getters below cast getValue,
     * so the first getter call triggers the Koin lookup.
     */
    public final Lazy jobScheduler = LazyKt.lazy(org.koin.mp.KoinPlatformTools.INSTANCE.defaultLazyMode(), new JobSchedulerProvider(this, null, null));
    public final Lazy notificationHelper = LazyKt.lazy(org.koin.mp.KoinPlatformTools.INSTANCE.defaultLazyMode(), new NotificationHelperProvider(this, null, null));
    public final Lazy futureRegistry = LazyKt.lazy(org.koin.mp.KoinPlatformTools.INSTANCE.defaultLazyMode(), new FutureRegistryProvider(this, null, null));
    public final Lazy updateIntentProvider = LazyKt.lazy(org.koin.mp.KoinPlatformTools.INSTANCE.defaultLazyMode(), new UpdateIntentProvider(this, null, null));
    public final Lazy networkState = LazyKt.lazy(org.koin.mp.KoinPlatformTools.INSTANCE.defaultLazyMode(), new NetworkStateProvider(this, null, null));
    public final Lazy errorNotificationSender = LazyKt.lazy(org.koin.mp.KoinPlatformTools.INSTANCE.defaultLazyMode(), new ErrorNotificationSenderProvider(this, null, null));

    public final InvitationErrorNotificationSender getErrorNotificationSender() {
        return (InvitationErrorNotificationSender) this.errorNotificationSender.getValue();
    }

    // Finds the first job id from 10000 upwards that has no pending job.
    public final int allocateJobId() {
        // Example: with jobs 10000 and 10001 pending and 10002 free, the loop probes three ids and
        // returns 10002. Only pending jobs count, so an id can be handed out again once its job
        // has left the pending list.
        int i = 10000;
        while (getJobScheduler().getPendingJob(i) != null) {
            i++;
        }
        return i;
    }

    public final FutureRegistry getFutureRegistry() {
        return (FutureRegistry) this.futureRegistry.getValue();
    }

    public final JobScheduler getJobScheduler() {
        return (JobScheduler) this.jobScheduler.getValue();
    }

    public final StoreIntentProvider getUpdateIntentProvider() {
        return (StoreIntentProvider) this.updateIntentProvider.getValue();
    }

    public final NetworkCapabilityChecker getNetworkState() {
        return (NetworkCapabilityChecker) this.networkState.getValue();
    }

    @Override
    public org.koin.core.Koin getKoin() {
        // Uses KoinComponent's default getKoin; the providers reach it because this receiver is
        // not a KoinScopeComponent.
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    public final boolean isNetworkConnected() {
        // The accept and deny branches use this to choose between scheduling a job and sending an
        // immediate error notification.
        return getNetworkState().isNetworkValidated();
    }

    public final NotificationChannelManager getNotificationHelper() {
        return (NotificationChannelManager) this.notificationHelper.getValue();
    }

    public final void scheduleJob(Context context, PersistableBundle persistableBundle) {
        Context applicationContext = context.getApplicationContext();
        // The override deadline of 0 lets the job run at once, and network type 1 is
        // JobInfo.NETWORK_TYPE_ANY; the bundle travels as the job's extras, and the id comes from
        // allocateJobId just before building.
        getJobScheduler().schedule(new JobInfo.Builder(allocateJobId(), new ComponentName(applicationContext, NotificationBroadcastReceiverJobService.class)).setOverrideDeadline(0L).setRequiredNetworkType(1).setExtras(persistableBundle).build());
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Unit unit;
        Logger logger = Logger.INSTANCE;
        Logger.info$default(logger, "NotificationBroadcastReceiver", "onReceive", null, 4, null);
        if (logger.isDebug()) {
            Logger.verbose$default(logger, "NotificationBroadcastReceiver", "intent: " + intent, null, 4, null);
        }
        // A null intent skips every branch and falls through to the error log at the end.
        if (intent != null) {
            intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0);
            String stringExtra = intent.getStringExtra("EXTRA_NOTIFICATION_TAG");
            // The tagged notification is cancelled before any action is handled, so it is
            // dismissed even if a branch below throws.
            if (stringExtra != null) {
                NotificationChannelManager.cancelByTag$default(getNotificationHelper(), stringExtra, 0, 2, null);
            }
            // A null context ends the call after the tag cancel; the branches that schedule jobs
            // or start activities need it.
            if (context != null) {
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                Logger.error$default(logger, "NotificationBroadcastReceiver", "intent is null", null, 4, null);
                return;
            }
            String action = intent.getAction();
            // A null action or one not listed here is ignored and the method returns.
            if (action != null) {
                switch (action) {
                    case "com.samsung.android.privacy.ACTION_SENDER_SERVICE_CANCEL":
                        String stringExtra2 = intent.getStringExtra("extra_share_id");
                        if (stringExtra2 != null) {
                            // cancel(true) interrupts the registered task if it is running; an
                            // unknown share id does nothing, but a missing one throws
                            // IllegalArgumentException out of onReceive.
                            Future future = getFutureRegistry().get(stringExtra2);
                            if (future != null) {
                                future.cancel(true);
                                return;
                            }
                            return;
                        }
                        throw new IllegalArgumentException("shareId is null");
                    case "com.samsung.android.privacy.ACTION_INVITE_RETRY":
                        Bundle extras = intent.getExtras();
                        // Either number is null when the extras or the key are absent; it is
                        // stored as given, so the job sees the key with a null value.
                        String string = extras != null ? extras.getString("extra_failed_invitation_hashed_number") : null;
                        Bundle extras2 = intent.getExtras();
                        String string2 = extras2 != null ? extras2.getString("extra_failed_invitation_owner_number") : null;
                        PersistableBundle persistableBundle = new PersistableBundle();
                        // Each scheduled bundle records the action under parameterKeyAction, so
                        // the job extras identify which request they carry.
                        persistableBundle.putString("parameterKeyAction", intent.getAction());
                        persistableBundle.putString("parameterKeyHashedNumber", string);
                        persistableBundle.putString("parameterKeyOwnerNumber", string2);
                        scheduleJob(context, persistableBundle);
                        return;
                    case "com.samsung.android.privacy.ACTION_DISCONNECT":
                        // The channel ids must come as a string array; without them the branch
                        // throws instead of scheduling.
                        String[] stringArrayExtra = intent.getStringArrayExtra("extra_channel_id");
                        if (stringArrayExtra != null) {
                            PersistableBundle persistableBundle2 = new PersistableBundle();
                            persistableBundle2.putString("parameterKeyAction", intent.getAction());
                            persistableBundle2.putStringArray("parameterKeyChannelIds", stringArrayExtra);
                            scheduleJob(context, persistableBundle2);
                            return;
                        }
                        throw new IllegalArgumentException("channelIds is null");
                    case "com.samsung.android.privacy.ACTION_UPDATE":
                        // The update notification is cleared under its fixed tag before the store
                        // is opened.
                        NotificationChannelManager.cancelByTag$default(getNotificationHelper(), "UPDATE_NOTIFICATION_TAG", 0, 2, null);
                        Intent createStoreIntent = getUpdateIntentProvider().createStoreIntent();
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs
                        // when called outside an Activity.
                        createStoreIntent.setFlags(268435456);
                        context.startActivity(createStoreIntent);
                        return;
                    case "com.samsung.android.privacy.ACTION_INVITE_MEMBER_DENY":
                        String stringExtra3 = intent.getStringExtra("extra_invitation");
                        if (stringExtra3 != null) {
                            // Without a validated network, the invitation is deserialized and an
                            // error notification is sent at once with isAccept false, and no job
                            // is scheduled. Otherwise, the raw invitation string and the false
                            // flag go into the job extras.
                            if (!isNetworkConnected()) {
                                Logger.info$default(logger, "NotificationBroadcastReceiver", "network is not connected " + intent + ".action", null, 4, null);
                                getErrorNotificationSender().send(context, Invitation.Companion.deserialize(stringExtra3), false);
                                return;
                            }
                            PersistableBundle persistableBundle3 = new PersistableBundle();
                            persistableBundle3.putString("parameterKeyAction", intent.getAction());
                            persistableBundle3.putString("parameterKeyInvitation", stringExtra3);
                            persistableBundle3.putBoolean("parameterKeyIsAccept", false);
                            scheduleJob(context, persistableBundle3);
                            return;
                        }
                        throw new IllegalArgumentException("invitation is null");
                    case "com.samsung.android.privacy.ACTION_INVITE_MEMBER_ACCEPT":
                        String stringExtra4 = intent.getStringExtra("extra_invitation");
                        if (stringExtra4 != null) {
                            // Mirrors the deny branch, with isAccept true in both the error
                            // notification and the job extras.
                            if (!isNetworkConnected()) {
                                Logger.info$default(logger, "NotificationBroadcastReceiver", "network is not connected " + intent + ".action", null, 4, null);
                                getErrorNotificationSender().send(context, Invitation.Companion.deserialize(stringExtra4), true);
                                return;
                            }
                            PersistableBundle persistableBundle4 = new PersistableBundle();
                            persistableBundle4.putString("parameterKeyAction", intent.getAction());
                            persistableBundle4.putString("parameterKeyInvitation", stringExtra4);
                            persistableBundle4.putBoolean("parameterKeyIsAccept", true);
                            scheduleJob(context, persistableBundle4);
                            return;
                        }
                        throw new IllegalArgumentException("invitation is null");
                }
            }
            return;
        }
        // Reached only when the intent itself is null.
        Logger.error$default(logger, "NotificationBroadcastReceiver", "intent is null", null, 4, null);
    }
}
