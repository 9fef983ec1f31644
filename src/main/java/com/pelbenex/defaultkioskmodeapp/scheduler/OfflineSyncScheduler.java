/*
 * Registers OfflineSyncJobScheduler with the platform JobScheduler as a periodic, reboot-persisted
 * job that needs any network.
 */
package com.pelbenex.defaultkioskmodeapp.scheduler;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public class OfflineSyncScheduler {

    public static void scheduleJob(Context context) {

        ComponentName componentName = new ComponentName(context, OfflineSyncJobScheduler.class);

        // 120 * 30 * 1000 = 3,600,000 ms, so the job is due about once an hour.
        int TIME_FOR_ON_SYNC = 120 * 30 * 1000;

        // Id 2 keeps this apart from the punch job's id 1; rescheduling the same id replaces the
        // job.
        JobInfo info = new JobInfo.Builder(2, componentName)
                .setPeriodic(TIME_FOR_ON_SYNC)
                .setPersisted(true)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        scheduler.schedule(info);

    }
}
