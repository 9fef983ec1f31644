/*
 * Checks the splash activity alone, built directly by Robolectric without the AppTest host. After
 * setup, JobScheduler must hold PunchJobScheduler as job 1 and OfflineSyncJobScheduler as job 2,
 * the second repeating every 60 × 60 × 1000 = 3,600,000 ms. COMPANY_PREFERENCE must also be set by
 * then.
 */
package com.pelbenex.defaultkioskmodeapp;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.pelbenex.defaultkioskmodeapp.activity.ClockAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.scheduler.OfflineSyncJobScheduler;
import com.pelbenex.defaultkioskmodeapp.scheduler.PunchJobScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashSchedulesBothJobsAndOpensClockAuthenticationAfterThreeSeconds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(PunchJobScheduler.class.getName(), scheduler.getPendingJob(1).getService().getClassName());
        assertEquals(OfflineSyncJobScheduler.class.getName(), scheduler.getPendingJob(2).getService().getClassName());
        assertEquals(60 * 60 * 1000, scheduler.getPendingJob(2).getIntervalMillis());
        assertNotNull(MainActivity.COMPANY_PREFERENCE);

        // 2900 + 100 = 3000 ms: no activity may start within 2.9 s, and
        // ClockAuthenticationActivity must have been started once the looper reaches 3.0 s.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockAuthenticationActivity.class.getName(), next.getComponent().getClassName());
    }
}
