package app.di

import android.app.job.JobScheduler
import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Provides the platform job scheduler from Android system services. */
internal val JobSchedulerDefinition: Scope.(DefinitionParameters) -> JobScheduler = {
    get<Context>().getSystemService("jobscheduler") as JobScheduler
}
