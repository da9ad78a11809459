/*
 * Runs notification actions as scheduled jobs. onStartJob queues each new job id on a
 * single-thread executor and returns true, so the work continues after it returns. handleJobAction
 * reads the action from the job extras and then answers an invitation, retries failed invitations
 * or leaves channels, with handlers resolved lazily from Koin. The pendingJobs map is shared by
 * the scheduling and executor threads: onStartJob fills it, a finished job clears its entry, and
 * onStopJob uses it to cancel. onCreate must run first so the executor exists.
 */
package com.samsung.android.privacy.worker;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.samsung.android.privacy.data.Invitation;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.di.Logger;

import app.share.InviteMemberResponder;
import app.share.LeaveChannelHandler;
import app.share.RetryInvitationHandler;

/**
 * Handles notification actions (invitation responses, invitation retries and disconnects)
 * one at a time on a background thread.
 */
public final class NotificationBroadcastReceiverJobService extends JobService {

    public static final Companion companion = new Companion();

    public final Lazy invitationManager$delegate;

    public final Lazy channelManager$delegate;

    public final Lazy shareManager$delegate;

    /**
     * Created in onCreate and shut down in onDestroy; null before onCreate has run.
     */
    public ExecutorService executorService;

    /**
     * Holds a job id's queued task, so a repeated start for the same id is skipped and onStopJob
     * can cancel it.
     */
    public final ConcurrentHashMap<Integer, Future<?>> pendingJobs;

    public NotificationBroadcastReceiverJobService() {
        // Each handler is resolved from Koin on first access and then reused. SYNCHRONIZED makes
        // that first lookup happen only once even when threads race.
        invitationManager$delegate = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new InvitationManagerProvider(this, null, null)
        );
        channelManager$delegate = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new ChannelManagerProvider(this, null, null)
        );
        shareManager$delegate = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new ShareManagerProvider(this, null, null)
        );
        pendingJobs = new ConcurrentHashMap<>();
    }

    /**
     * Runs on the executor thread. Every path that returns normally calls jobFinished and clears
     * pendingJobs. This is required because onStartJob returned true.
     */
    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged.
        // Callers write throw sneakyThrow(e) only to satisfy the compiler, since the method never
        // returns.
        throw (T) thrown;
    }

    public static final void handleJobAction(
            JobParameters params, NotificationBroadcastReceiverJobService service, int id
    ) {
        // A missing action, or one not handled below, still finishes the job without rescheduling.
        String action = params.getExtras().getString("parameterKeyAction");
        if (action != null) {
            switch (action) {
                // Deny and accept share one path. The choice comes from the parameterKeyIsAccept
                // extra, which Bundle.getBoolean reads as false when it is absent.
                case "com.samsung.android.privacy.ACTION_INVITE_MEMBER_DENY":
                case "com.samsung.android.privacy.ACTION_INVITE_MEMBER_ACCEPT":
                    String serializedInvitation = params.getExtras().getString("parameterKeyInvitation");
                    // With no serialized invitation nothing is sent, and the break leads to the
                    // normal finish after the switch.
                    if (serializedInvitation != null) {
                        Invitation invitation = Invitation.Companion.deserialize(serializedInvitation);
                        if (Logger.INSTANCE.isDebug()) {
                            Logger.debug(Logger.INSTANCE,
                                    "NotificationBroadcastReceiverJobService",
                                    String.valueOf(invitation), null, 4, null
                            );
                        }

                        boolean isAccept = params.getExtras()
                                .getBoolean("parameterKeyIsAccept");

                        // An InterruptedException finishes the job with a reschedule request
                        // (true), so the scheduler runs it again later. Any other exception is
                        // rethrown to the wrapper in onStartJob, which finishes the job without
                        // rescheduling.
                        try {
                            service.getInvitationManager().respond(invitation, isAccept);
                        } catch (Exception e) {
                            // respond does not declare InterruptedException, so it is filtered here
                            if (!(e instanceof InterruptedException)) {
                                throw sneakyThrow(e);
                            }
                            Logger.error(Logger.INSTANCE,
                                    "NotificationBroadcastReceiverJobService",
                                    "onStartJob, e: " + e, null, 4, null
                            );
                            service.jobFinished(params, true);
                            service.pendingJobs.remove(Integer.valueOf(id));
                            return;
                        }
                    }
                    break;
                case "com.samsung.android.privacy.ACTION_INVITE_RETRY":
                    String hashedNumber = params.getExtras()
                            .getString("parameterKeyHashedNumber");
                    String ownerNumber = params.getExtras()
                            .getString("parameterKeyOwnerNumber");
                    // Both numbers are needed. If either is missing, the retry is skipped and
                    // logged, and the job still finishes without rescheduling.
                    if (hashedNumber != null && ownerNumber != null) {
                        service.getShareManager().retryFailedInvitations(hashedNumber, ownerNumber);
                        service.jobFinished(params, false);
                        service.pendingJobs.remove(id);
                        return;
                    }

                    Logger.warn(Logger.INSTANCE,
                            "NotificationBroadcastReceiverJobService",
                            "handle failed invitation. hashedNumber: " + hashedNumber + ", ownerNumber: " + ownerNumber,
                            null, 4, null
                    );
                    service.jobFinished(params, false);
                    service.pendingJobs.remove(id);
                    return;
                case "com.samsung.android.privacy.ACTION_DISCONNECT":
                    String[] channelIds = params.getExtras()
                            .getStringArray("parameterKeyChannelIds");
                    if (channelIds != null) {
                        // Each listed id is passed to leaveChannel in array order. An empty array
                        // leaves no channel and writes no warning.
                        for (String channelId : channelIds) {
                            LeaveChannelHandler.leaveChannel$default(
                                    service.getChannelManager(),
                                    channelId, null, 2, null
                            );
                        }
                    }

                    // The warning below is written only when the channel id extra is missing.
                    if (channelIds != null) {
                        break;
                    }

                    Logger.warn(Logger.INSTANCE,
                            "NotificationBroadcastReceiverJobService",
                            "channelId is not empty.", null, 4, null
                    );
                    break;
                default:
                    service.jobFinished(params, false);
                    service.pendingJobs.remove(id);
                    return;
            }

            // Normal finish for the accept/deny and disconnect paths: the job is not rescheduled,
            // and its id is freed for a later start.
            service.jobFinished(params, false);
            service.pendingJobs.remove(id);
        } else {
            // No action extra, so the job finishes at once without rescheduling.
            service.jobFinished(params, false);
            service.pendingJobs.remove(id);
        }
    }

    /**
     * The first call resolves the handler from Koin, and later calls return the same instance.
     */
    public final InviteMemberResponder getInvitationManager() {
        return (InviteMemberResponder) this.invitationManager$delegate.getValue();
    }

    public final LeaveChannelHandler getChannelManager() {
        return (LeaveChannelHandler) this.channelManager$delegate.getValue();
    }

    public final RetryInvitationHandler getShareManager() {
        return (RetryInvitationHandler) this.shareManager$delegate.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(Logger.INSTANCE, "NotificationBroadcastReceiverJobService",
                "onCreate", null, 4, null
        );

        // A single thread runs jobs one at a time, in the order they were submitted.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        this.executorService = executor;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(Logger.INSTANCE, "NotificationBroadcastReceiverJobService",
                "onDestroy", null, 4, null
        );
        // Tasks already queued still run after shutdown, but no new ones are accepted.
        this.executorService.shutdown();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // A null params queues nothing, yet the method still returns true below.
        if (params != null) {
            final int id = params.getJobId();
            Logger.info(Logger.INSTANCE, "NotificationBroadcastReceiverJobService",
                    "onStartJob, " + id, null, 4, null
            );
            // A job id that already has a queued or running task is not queued again.
            if (this.pendingJobs.get(Integer.valueOf(id)) == null) {
                final NotificationBroadcastReceiverJobService service = this;
                // Any throwable from handleJobAction finishes the job without rescheduling and
                // clears its entry before being rethrown. FutureTask then stores it as the task's
                // failure instead of letting it end the executor thread.
                FutureTask<Void> future = new FutureTask<>(() -> {
                    try {
                        handleJobAction(params, service, id);
                    } catch (Throwable e) {
                        service.jobFinished(params, false);
                        service.pendingJobs.remove(Integer.valueOf(id));
                        throw sneakyThrow(e);
                    }
                }, null);
                // The entry is stored before execute, so the task cannot finish and remove it
                // before it has been put.
                this.pendingJobs.put(Integer.valueOf(id), future);
                this.executorService.execute(future);
            }
        }

        // True keeps the job active after this method returns, until jobFinished or onStopJob ends
        // it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Integer jobId = null;
        if (params != null) {
            jobId = params.getJobId();
        }

        Logger.info(Logger.INSTANCE, "NotificationBroadcastReceiverJobService",
                "onStopJob, " + jobId, null, 4, null
        );
        Future<?> future = this.pendingJobs.get(jobId);
        if (future != null) {
            // cancel(true) interrupts the executor thread if the task is running, and a task that
            // is still queued will never run.
            future.cancel(true);
            // The two-argument remove deletes the entry only while it still maps to this task, so
            // a newer task stored under the same id is kept.
            this.pendingJobs.remove(jobId, future);
        }

        // True asks the scheduler to reschedule the stopped job.
        return true;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
