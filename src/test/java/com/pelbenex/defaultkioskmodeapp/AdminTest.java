/*
 * Exercises the admin side of the app against shared stub servers and a simulated clock device.
 * Most tests reach the admin screen through settings(), which signs in by card for one stub domain
 * and by PIN for any other, waits on the clock-in screen for the Settings button and opens it.
 * Punch tests store two punches through a PunchService, one the stub timesheet takes and one it
 * refuses, then check that only the refused one stays stored. Job tests start the schedulers
 * directly and poll, since their work finishes asynchronously.
 */
package com.pelbenex.defaultkioskmodeapp;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelbenex.defaultkioskmodeapp.activity.AdminSettingsActivity;
import com.pelbenex.defaultkioskmodeapp.activity.ClockInOutActivity;
import com.pelbenex.defaultkioskmodeapp.activity.EmployeeAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.PINCodeActivity;
import com.pelbenex.defaultkioskmodeapp.activity.PortalActivity;
import com.pelbenex.defaultkioskmodeapp.activity.enrollment.CaptureTemplateActivity;
import com.pelbenex.defaultkioskmodeapp.activity.enrollment.EnrollmentActivity;
import com.pelbenex.defaultkioskmodeapp.expert.PunchDataExpert;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.model.PunchType;
import com.pelbenex.defaultkioskmodeapp.scheduler.OfflineSyncJobScheduler;
import com.pelbenex.defaultkioskmodeapp.scheduler.PunchJobScheduler;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import stubs.ClockDevice;
import stubs.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Admin settings and sync, the update check, enrollment, template capture, the jobs, the portal. */
public class AdminTest extends AppTest {

    /**
     * Serves version 1 before each test so the update check finds nothing newer unless a test
     * overwrites version.txt.
     */
    @Before
    public void noUpdate() {
        Stubs.S3.put("version.txt", "1\n".getBytes(StandardCharsets.UTF_8));
    }

    private AdminSettingsActivity settings(String domain) {
        // One stub domain is entered with a card read on the card sign-in screen; every other
        // domain goes through PIN entry with 1111.
        if (domain.equals("acme")) {
            launchRegistered("acme", EmployeeAuthenticationActivity.class);
            presentCard("9001", "HID Prox");
        } else {
            launchRegistered(domain, PINCodeActivity.class);
            keys("1", "1", "1", "1", "enter");
        }
        waitFor(ClockInOutActivity.class);
        // The Settings button appears only some time after the clock-in screen opens, so it is
        // polled for up to the limit before the tap.
        assertTrue(host.runUntil(() -> host.current().findViewById(R.id.settings).getVisibility() == View.VISIBLE, 10000));
        tap("Settings");
        return waitFor(AdminSettingsActivity.class);
    }

    private PunchService punches() {
        // A fresh scheduler per call, used only for its punch service; the tests rely on stored
        // punches being seen from each new instance.
        return new PunchJobScheduler().punchService;
    }

    /** Stores a punch for E2, which the server takes, and one for E4, whose signed timesheet refuses it. */
    private PunchModel storeTakenAndRefusedPunches() {
        Stubs.TIMESHEET.timesheets.put("E4", "Submitted");
        punches().savePunch(new PunchModel.Builder(PunchType.IN, "12/17/2026 08:00 AM", UUID.randomUUID()).withEmployeeId("E2").buildPunchModel());
        PunchModel refused = new PunchModel.Builder(PunchType.IN, "12/17/2026 08:05 AM", UUID.randomUUID()).withEmployeeId("E4").buildPunchModel();
        punches().savePunch(refused);
        return refused;
    }

    private void assertOnlyStored(PunchModel refused) {
        List<PunchModel> left = punches().getPunches();
        // Exactly one punch left and it is the refused one, while the stub holds a single punch
        // for E2, so the taken punch was sent once and removed locally.
        assertEquals(1, left.size());
        assertEquals(refused.getId(), left.get(0).getId());
        assertEquals(1, Stubs.TIMESHEET.punchesOf("E2").size());
    }

    private String syncStatus() {
        return ((TextView) host.current().findViewById(R.id.syncProgress)).getText().toString();
    }

    private static String minutesAgo(int minutes) {
        // Builds a sync time in the form the tests store as syncTime; if the clock shows 10:20 AM,
        // minutesAgo(15) gives that day at 10:05 AM, and Calendar moves the date back when the
        // minutes cross midnight.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
        format.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));
        time.add(Calendar.MINUTE, -minutes);
        return format.format(time.getTime());
    }

    @Test
    public void syncSendsTheStoredPunchesAndKeepsOnlyThoseTheServerRefused() {
        settings("acme");
        // For the card-signed-in domain the biometric enrollment entry stays hidden; the
        // PIN-domain tests below wait for it to show.
        assertFalse(host.current().findViewById(R.id.bioMetric).isShown());
        PunchModel refused = storeTakenAndRefusedPunches();
        tap("Sync");
        // Right after the tap the status is either still processing or already the success text,
        // because the sync may finish before this check.
        assertTrue(syncStatus().equals("PROCESSING.....") || syncStatus().startsWith("Last Successful Sync : "));
        assertTrue(host.runUntil(() -> syncStatus().startsWith("Last Successful Sync : "), 10000));
        assertOnlyStored(refused);
        // The in-progress flag defaults to true here, so only an explicit false written by the app
        // passes.
        assertFalse(company().getBoolean("syncInProgress", true));
        assertTrue(host.current().findViewById(R.id.sync).isEnabled());
    }

    @Test
    public void aFailedSyncAfterASuccessfulOneIsRecordedAsFailed() {
        settings("acme");
        tap("Sync");
        assertTrue(host.runUntil(() -> syncStatus().startsWith("Last Successful Sync : "), 10000));
        // From here the stub fails requests whose path matches this clock sync pattern, so the
        // second sync cannot succeed.
        Stubs.fail("/clocks/[^/]+/sync", 0);
        tap("Sync");
        assertTrue(host.runUntil(() -> !company().getBoolean("syncInProgress", true) && host.current().findViewById(R.id.sync).isEnabled(), 10000));
        // Waits a little longer after the flag clears so the status text has been rewritten before
        // it is read.
        host.run(500);
        assertTrue(syncStatus(), syncStatus().startsWith("Last Failed Sync : "));
    }

    @Test
    public void aProcessingStatusOfFifteenMinutesCountsAsFailed() {
        // Sync is enabled again here, unlike the five-minute case below, so the age at which a
        // processing status counts as failed lies above five and at most fifteen minutes.
        company().edit().putString("syncStatus", "PROCESSING.....").putString("syncTime", minutesAgo(15)).commit();
        settings("acme");
        assertTrue(syncStatus().startsWith("Last Failed Sync : "));
        assertEquals(Color.parseColor("#8B0000"), ((TextView) host.current().findViewById(R.id.syncProgress)).getCurrentTextColor());
        assertTrue(host.current().findViewById(R.id.sync).isEnabled());
    }

    @Test
    public void aNewerProcessingStatusKeepsSyncDisabled() {
        company().edit().putString("syncStatus", "PROCESSING.....").putString("syncTime", minutesAgo(5)).commit();
        settings("acme");
        assertEquals("PROCESSING.....", syncStatus());
        assertFalse(host.current().findViewById(R.id.sync).isEnabled());
    }

    @Test
    public void checkForUpdateTellsWhetherANewerVersionIsServed() {
        settings("acme");
        // With version 1 served the app reports no update, with 2 it offers one, and with text
        // that is not a number it reports that the check failed and leaves no wait message.
        tap("Check for Update");
        waitForText("Already Up To Date");
        tap("OK");
        Stubs.S3.put("version.txt", "2\n".getBytes(StandardCharsets.UTF_8));
        tap("Check for Update");
        waitForText("Update Available!");
        tap("Cancle");
        Stubs.S3.put("version.txt", "two\n".getBytes(StandardCharsets.UTF_8));
        tap("Check for Update");
        waitForText("Unable to check for update");
        assertFalse(screen().contains("Please Wait"));
    }

    @Test
    public void enrollmentChecksAnEmployeePinAndOpensTemplateCapture() {
        settings("pinco");
        // The PIN-signed-in domain shows the biometric entry, though only after a delay, hence the
        // poll.
        assertTrue(host.runUntil(() -> host.current().findViewById(R.id.bioMetric).isShown(), 5000));
        tap("Biometric Enrollment");
        waitFor(EnrollmentActivity.class);
        waitForText("txtview=Enter Employee\u2019s PIN");
        // 2222 is P2's PIN in the stub data; the capture screen then shows the employee and the
        // two templates already on file.
        keys("2", "2", "2", "2", "enter");
        waitFor(CaptureTemplateActivity.class);
        waitForText("employeeName=Pete Printer | templatesCount=2");
    }

    @Test
    public void enrollmentRefusesAShortAndAnUnknownPin() {
        settings("pinco");
        assertTrue(host.runUntil(() -> host.current().findViewById(R.id.bioMetric).isShown(), 5000));
        tap("Biometric Enrollment");
        waitForText("txtview=Enter Employee\u2019s PIN");
        // Both a two-digit PIN and an unknown one show the same INVALID PIN text, and the screen
        // stays on enrollment.
        keys("1", "2", "enter");
        waitForText("INVALID PIN");
        tap("OK");
        keys("9", "9", "enter");
        waitForText("INVALID PIN");
        assertTrue(host.current() instanceof EnrollmentActivity);
    }

    private CaptureTemplateActivity capture() {
        settings("pinco");
        assertTrue(host.runUntil(() -> host.current().findViewById(R.id.bioMetric).isShown(), 5000));
        tap("Biometric Enrollment");
        waitForText("txtview=Enter Employee\u2019s PIN");
        keys("2", "2", "2", "2", "enter");
        return waitFor(CaptureTemplateActivity.class);
    }

    @Test
    public void capturedTemplatesOfGoodQualityAreConfirmedCountedAndSaved() {
        capture();
        // Quality 60 is refused as too low while 90 and 75 are offered for saving, so the accepted
        // threshold lies above 60 and at or below 75.
        Stubs.DEVICE.placeFinger(new ClockDevice.Finger("", 0, 60));
        waitForText("Template quality is too low");
        tap("OK");
        Stubs.DEVICE.placeFinger(new ClockDevice.Finger("", 0, 90));
        waitForText("Are you sure you want to save this Template");
        tap("Yes");
        waitForText("templatesCount=3");
        tap("Add Template");
        Stubs.DEVICE.placeFinger(new ClockDevice.Finger("", 0, 75));
        waitForText("Are you sure you want to save this Template");
        tap("Yes");
        waitForText("templatesCount=4");
        tap("Add Template");
        // From two templates on file, two accepted captures reach four, and a further Add Template
        // is refused, so four is the maximum here.
        waitForText("Maximum numbers of templates are already saved");
        tap("OK");
        tap("Save Templates");
        waitForText("Templates Are Successfully Saved");
        // Saving writes all four templates to P2's record on the stub server.
        assertEquals(4, Stubs.TIMESHEET.employee("pinco", "P2").getAsJsonArray("biometricTemplates").size());
        tap("OK");
        waitFor(EnrollmentActivity.class);
    }

    @Test
    public void aFailedScanIsReportedAndARefusedSaveToo() {
        capture();
        Stubs.DEVICE.placeFinger(new ClockDevice.Finger("", 0, 80));
        waitForText("Are you sure you want to save this Template");
        tap("Yes");
        waitForText("templatesCount=3");
        // Failing the capture endpoint makes the next scan report an error while leaving Add
        // Template usable.
        Stubs.fail("/sensor/capture", 0);
        tap("Add Template");
        waitForText("Unable to capture template");
        tap("OK");
        assertTrue(host.current().findViewById(R.id.addTemplate).isEnabled());
        // Removing P2 from the stub company's employees makes the later save be refused.
        Stubs.TIMESHEET.company("pinco").getAsJsonArray("employees").remove(Stubs.TIMESHEET.employee("pinco", "P2"));
        tap("Save Templates");
        waitForText("Template are unable to save");
    }

    @Test
    public void leavingWithUnsavedTemplatesAsksFirst() {
        capture();
        Stubs.DEVICE.placeFinger(new ClockDevice.Finger("", 0, 80));
        waitForText("Are you sure you want to save this Template");
        tap("Yes");
        waitForText("templatesCount=3");
        tap("Back");
        waitForText("Unsaved Templates will be lost");
        tap("Yes, Close");
        waitFor(EnrollmentActivity.class);
        // Closing without saving leaves P2 with the two templates it started with on the server.
        assertEquals(2, Stubs.TIMESHEET.employee("pinco", "P2").getAsJsonArray("biometricTemplates").size());
    }

    @Test
    public void thePunchJobUploadsAndKeepsOnlyTheRefusedPunches() {
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
        PunchModel refused = storeTakenAndRefusedPunches();
        // The job is built as a service and started by hand rather than through the scheduler, so
        // its return value can be checked.
        PunchJobScheduler job = Robolectric.buildService(PunchJobScheduler.class).create().get();
        // For a JobService, true means the work goes on after onStartJob returns and jobFinished
        // is expected later, which the shadow reports below.
        assertTrue("the job must stay running while it uploads", job.onStartJob(null));
        assertTrue(host.runUntil(() -> shadowOf(job).getIsJobFinished(), 5000));
        assertOnlyStored(refused);
    }

    @Test
    public void theSyncJobStoresTheServerEmployeesAndSettings() throws Exception {
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
        // A deep copy of E4 with a new id and first name gives a complete record for an employee
        // the app has never stored.
        JsonObject newcomer = Stubs.TIMESHEET.employee("acme", "E4").deepCopy();
        newcomer.addProperty("employeeId", "E9");
        newcomer.addProperty("firstName", "Nina");
        Stubs.TIMESHEET.company("acme").getAsJsonArray("employees").add(newcomer);
        Stubs.TIMESHEET.company("acme").addProperty("companyTimeZone", "America/Denver");
        host.runJob(OfflineSyncJobScheduler.class);
        PunchDataExpert graph = new PunchDataExpert();
        // The time zone change shows the settings were saved, after which E9 can be read and the
        // authentication types compared.
        assertTrue(host.runUntil(() -> company().getString("companyTimeZone", "").equals("America/Denver"), 5000));
        assertEquals("Nina", graph.employeeService.findById("E9").getFirstName());
        assertEquals(Set.of("Proximity Card", "Magnetic Strip Card", "Pin Code"), company().getStringSet("authenticationTypes", Set.of()));
    }

    @Test
    public void neitherJobRunsDuringASyncOrWithoutACompany() {
        // Without a registered company both jobs must leave the stored punch and the settings
        // alone.
        launch();
        punches().savePunch(new PunchModel.Builder(PunchType.IN, "12/17/2026 08:00 AM", UUID.randomUUID()).withEmployeeId("E2").buildPunchModel());
        host.runJob(PunchJobScheduler.class);
        host.runJob(OfflineSyncJobScheduler.class);
        // Now a company exists but a sync is marked in progress, which must also keep the punch
        // job from uploading.
        company().edit().putString("companyDomain", "acme").putBoolean("syncInProgress", true).commit();
        host.runJob(PunchJobScheduler.class);
        OfflineSyncJobScheduler job = Robolectric.buildService(OfflineSyncJobScheduler.class).create().get();
        // Even a run that does nothing returns true, so the test checks that it still calls
        // jobFinished within two seconds.
        assertTrue(job.onStartJob(null));
        host.run(2000);
        assertTrue("a skipped run must finish its job", shadowOf(job).getIsJobFinished());
        assertEquals(1, punches().getPunches().size());
        assertTrue(Stubs.TIMESHEET.punchesOf("E2").isEmpty());
        // An empty time zone shows the settings sync never ran in either case.
        assertEquals("", company().getString("companyTimeZone", ""));
    }

    @Test
    public void thePortalsEmployeePanelOpensCardSignIn() {
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
        host.start(PortalActivity.class);
        // The Employee Panel button leads to card sign-in and leaves the portal behind.
        tap("Employee Panel");
        waitFor(EmployeeAuthenticationActivity.class);
        assertFalse(host.current() instanceof PortalActivity);
    }
}
