package com.samsung.android.privacy;

import android.app.job.JobScheduler;

import ed.b_2;

import hb.a_2;

import ib.j_2;
import ib.s_2;

/**
 * Supplies the JobScheduler behind NotificationBroadcastReceiver.jobScheduler. The qualifier and
 * parameters are kept as passed, and the receiver passes null for both. The receiver's getter
 * casts the untyped result back.
 */
public final class JobSchedulerProvider extends j_2 implements a_2 {
    public final ed.a_2 $this_lookup;
    public final a_2 $parameters;
    public final md.a_2 $qualifier;

    public JobSchedulerProvider(ed.a_2 koinComponent, md.a_2 qualifier, a_2 function0) {
        super(0);
        $this_lookup = koinComponent;
        $qualifier = qualifier;
        $parameters = function0;
    }

    @Override
    public final Object invoke() {
        ed.a_2 koinComponent = $this_lookup;
        md.a_2 qualifier = $qualifier;
        a_2 parameters = $parameters;
        // Scope-owning components resolve from their own scope, others from the root scope.
        return (koinComponent instanceof b_2 ? ((b_2) koinComponent).a() : koinComponent.getKoin().d().i())
                .g(s_2.a(JobScheduler.class), qualifier, parameters);
    }
}
