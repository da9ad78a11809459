/*
 * Runs incoming push payloads as scheduled jobs. schedule queues a job carrying the payload type
 * and data under a job id that has no pending job, and the system then calls onStartJob, which
 * hands the work to a single-thread executor. That task asks the handler factory for a handler
 * matching the type, passes it the data, and reports the job finished without a retry. The futures
 * map links each job id to its task so onStopJob can interrupt it.
 */
package com.samsung.android.privacy.worker

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import app.share.PushHandlerFactory
import app.di.Logger
import org.koin.android.ext.android.inject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal class PushChannelJobService : JobService() {

    private lateinit var executorService: ExecutorService
    // Task of each running job, keyed by job id; touched only on the main thread.
    private val futures = HashMap<Int?, Future<*>>()
    private val handlerFactory: PushHandlerFactory by inject()

    override fun onCreate() {
        super.onCreate()
        Logger.info(TAG, "onCreate")
        executorService = Executors.newSingleThreadExecutor()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info(TAG, "onDestroy")
        executorService.shutdown()
    }

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        Logger.info(TAG, "onStartJob, ${jobParameters?.jobId}")
        // Returning true below tells the system the job keeps running on this worker thread until
        // jobFinished is called.
        val future = executorService.submit {
            val type = jobParameters?.extras?.getString("parameterKeyType")
            val data = jobParameters?.extras?.getString("parameterKeyData")
            try {
                if (type != null && data != null) {

                    val pushHandler = handlerFactory.create(type)

                    pushHandler.accept(data)
                }
            } catch (e: IllegalArgumentException) {
                // An IllegalArgumentException is logged as a payload of an unsupported type; any
                // other exception is logged and swallowed as well.
                Logger.warn(TAG, "Not PushChannelPayload. [$type]")
            } catch (e: Exception) {
                Logger.error(TAG, "error: $e")
            }

            // Reached on success and after caught errors alike; false means the job is not
            // retried.
            jobFinished(jobParameters, false)
        }
        // Finished tasks are pruned on each new start, so the map holds only jobs that may still
        // be running.
        futures.values.removeAll { it.isDone }
        futures[jobParameters?.jobId] = future
        return true
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        Logger.info(TAG, "onStopJob, ${jobParameters?.jobId}")
        // Interrupts the task if it is still running; returning true asks the system to reschedule
        // the job.
        futures.remove(jobParameters?.jobId)?.cancel(true)
        return true
    }

    companion object {
        private const val TAG = "PushChannelJobService"

        fun schedule(context: Context, type: String, data: String) {
            val scheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            scheduler.schedule(
                JobInfo.Builder(
                    findFreeJobId(scheduler),
                    ComponentName(
                        context,
                        PushChannelJobService::class.java
                    )
                )
                    .setExtras(
                        PersistableBundle().apply {
                            // Same keys that onStartJob reads back from the job extras.
                            putString("parameterKeyType", type)
                            putString("parameterKeyData", data)
                        }
                    )
                    .setOverrideDeadline(0)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build()
            )
        }

        // First job id from 20000 upwards that has no pending job
        private fun findFreeJobId(scheduler: JobScheduler): Int {
            var id = 20000
            // Scheduling with a pending id would replace that job; for example, with 20000 and
            // 20001 pending, this returns 20002.
            while (scheduler.getPendingJob(id) != null) {
                id++
            }
            return id
        }
    }
}
