/*
 * Registers PunchJobScheduler as a periodic job, kept across reboots and requiring any network.
 */
package com.pelbenex.defaultkioskmodeapp.scheduler;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public class PunchScheduler {
    public static void scheduleJob(Context context) {
        ComponentName componentName = new ComponentName(context, PunchJobScheduler.class);

        // 10 * 60 * 1000 = 600,000 ms, a ten-minute period.
        int TIME_FOR_ON_SYNC = 10 * 60 * 1000;

        // Id 1 differs from the offline sync job's id 2, so each job keeps its own schedule.
        JobInfo info = new JobInfo.Builder(1, componentName)
                .setPeriodic(TIME_FOR_ON_SYNC)
                .setPersisted(true)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(info);
    }
}
