/*
 * Drives the clock in/out screen end to end through AppTest's host. Each test first seeds the
 * timesheet data held by Stubs, then signs an employee in by card with signIn, then taps buttons.
 * It checks both the screen and where the punch or timesheet ended up: on the server's maps or in
 * the device's punch store. signIn's flag picks the online or offline path; offline, the sync job
 * runs before the network is cut. Stub data must be set before signing in, because the screen
 * reads it while "Loading" is shown.
 */
package com.pelbenex.defaultkioskmodeapp;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelbenex.defaultkioskmodeapp.activity.ClockInOutActivity;
import com.pelbenex.defaultkioskmodeapp.activity.EmployeeAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.PINCodeActivity;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.model.PunchType;
import com.pelbenex.defaultkioskmodeapp.scheduler.OfflineSyncJobScheduler;
import com.pelbenex.defaultkioskmodeapp.scheduler.PunchJobScheduler;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubs.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The clock in/out screen: its data, clocking in and out, the timesheet and signing out. */
public class ClockInOutTest extends AppTest {

    /**
     * JUnit runs AppTest's startStubs before this method, so the version set here follows
     * Stubs.start and is the one the launch reads.
     */
    @Before
    public void noUpdate() {
        // A version.txt of "1" makes the launch go on to card or PIN sign-in instead of offering
        // an update, as UpdateTest's same-version case shows.
        Stubs.S3.put("version.txt", "1\n".getBytes(StandardCharsets.UTF_8));
    }

    /** Signs in by card on the acme clock; offline after the sync job has stored the employees. */
    private ClockInOutActivity signIn(String card, boolean online) throws Exception {
        // The acme domain pairs the clock for card sign-in, so the screen reached after the splash
        // is EmployeeAuthenticationActivity.
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
        // Order matters offline: the sync job must run while still online so it can fetch the
        // employees, get 1.5 s of run time to store them, and only then is the network switched
        // off.
        if (!online) {
            host.runJob(OfflineSyncJobScheduler.class);
            host.run(1500);
            Stubs.online(false);
        }
        // The card id is the employee's card number and "HID Prox" the reader type; 9001 signs in
        // E1, 9002 signs in E2 and 9004 signs in E4 in these tests.
        presentCard(card, "HID Prox");
        ClockInOutActivity activity = waitFor(ClockInOutActivity.class);
        // The fields the tests read, such as the totals and the submit label, are only checked
        // once no "Loading" text remains anywhere on screen.
        assertTrue(host.runUntil(() -> !screen().contains("Loading"), 10000));
        return activity;
    }

    /**
     * Builds a punch in the JSON shape the timesheet stubs keep. The date is "MM/dd/yyyy hh:mm a".
     * chargeCodes is always present: empty when chargeCode is null, otherwise holding one object
     * with that id.
     */
    private static JsonObject punch(String type, String date, String chargeCode) {
        JsonObject punch = new JsonObject();
        punch.addProperty("type", type);
        punch.addProperty("punchDate", date);
        punch.add("chargeCodes", new com.google.gson.JsonArray());
        if (chargeCode != null) {
            JsonObject code = new JsonObject();
            code.addProperty("id", chargeCode);
            punch.getAsJsonArray("chargeCodes").add(code);
        }
        return punch;
    }

    /**
     * Formats now plus offsetMillis as MM/dd/yyyy in Los Angeles time: day(0) is today there and
     * day(-86400000) is 24 hours earlier, normally yesterday.
     */
    private static String day(long offsetMillis) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        return format.format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    private boolean shown(int id) {
        return host.current().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A new PunchJobScheduler is built only to reach its punchService, whose getPunches returns
     * the punches kept on the device, not those sent to the server.
     */
    private List<PunchModel> storedPunches() {
        return new PunchJobScheduler().punchService.getPunches();
    }

    @Test
    public void onlineTheScreenShowsTheServerTotalsAndTheAdminSettings() throws Exception {
        List<JsonObject> punches = Stubs.TIMESHEET.punchesOf("E1");
        // Yesterday 09:00 to 10:00 AM is 1 hour and today 12:00 to 02:30 AM is 2.5 hours, so the
        // day total is 2.50 hrs and the grand total 1 + 2.5 = 3.50 hrs.
        punches.add(punch("IN", day(-86400000) + " 09:00 AM", null));
        punches.add(punch("OUT", day(-86400000) + " 10:00 AM", null));
        punches.add(punch("IN", day(0) + " 12:00 AM", null));
        punches.add(punch("OUT", day(0) + " 02:30 AM", null));
        signIn("9001", true);
        assertEquals("2.50 hrs", text(R.id.daytotal));
        assertEquals("3.50 hrs", text(R.id.grandtotal));
        assertEquals("Submit Timesheet", text(R.id.submit));
        // E1, the card 9001 employee, is the one whose screen shows the settings button.
        assertTrue(shown(R.id.settings));
        assertTrue(shown(R.id.clock_In));
    }

    @Test
    public void offlineTheScreenShowsTheStoredEmployeeWithoutTotals() throws Exception {
        // Offline there are no server totals, so both totals and the settings button are hidden
        // while Clock In still shows.
        signIn("9002", false);
        assertFalse(shown(R.id.daytotal));
        assertFalse(shown(R.id.grandtotal));
        assertFalse(shown(R.id.settings));
        assertTrue(shown(R.id.clock_In));
    }

    @Test
    public void clockingInPunchesTheChargeCodePickedFromTheSortedList() throws Exception {
        signIn("9002", true);
        tap("Clock In");
        waitForText("Select Charge Codes");
        // The dialog lists the codes as Assembly, Maintenance, Warehouse; picking Warehouse must
        // send code WH-7 on the IN punch with billable true.
        assertTrue(screen().contains("text1=Assembly | text1=Maintenance | text1=Warehouse"));
        tap("Warehouse");
        tap("Done");
        waitForText("Bob Builder Clocked In at");
        JsonObject saved = Stubs.TIMESHEET.punchesOf("E2").get(0);
        assertEquals("IN", saved.get("type").getAsString());
        assertEquals("WH-7", saved.getAsJsonArray("chargeCodes").get(0).getAsJsonObject().get("id").getAsString());
        assertTrue(saved.get("billable").getAsBoolean());
    }

    @Test
    public void withoutChargeCodeTrackingClockingInAsksNothing() throws Exception {
        // With trackPunchWithChargeCode off for the company, Clock In skips the dialog and exactly
        // one punch reaches the server.
        Stubs.TIMESHEET.company("acme").addProperty("trackPunchWithChargeCode", false);
        signIn("9002", true);
        tap("Clock In");
        waitForText("Bob Builder Clocked In at");
        assertFalse(screen().contains("Select Charge Codes"));
        assertEquals(1, Stubs.TIMESHEET.punchesOf("E2").size());
    }

    @Test
    public void offlineClockingInIsSavedLocally() throws Exception {
        signIn("9002", false);
        tap("Clock In");
        // Offline the dialog still appears; the IN punch with Assembly's code AS-3 goes only to
        // the local store and the server list for E2 stays empty.
        tap("Assembly");
        tap("Done");
        waitForText("Entry Saved Locally");
        PunchModel stored = storedPunches().get(0);
        assertEquals(PunchType.IN, stored.getType());
        assertEquals("AS-3", stored.getChargeCodes().get(0).getId());
        assertTrue(Stubs.TIMESHEET.punchesOf("E2").isEmpty());
    }

    @Test
    public void withTrackingOnAndNoChargeCodesClockingInIsRefused() throws Exception {
        // E4 has tracking on but no charge codes, so Clock In is refused and no punch is sent; the
        // session must also return to card sign-in by itself within 30 s.
        signIn("9004", true);
        tap("Clock In");
        waitForText("No charge codes are assigned to you");
        assertTrue(Stubs.TIMESHEET.punchesOf("E4").isEmpty());
        assertTrue("the session never signs out", host.runUntil(() -> host.current() instanceof EmployeeAuthenticationActivity, 30000));
    }

    @Test
    public void withTrackingOnAndNoChargeCodeListClockingOutIsRefused() throws Exception {
        // Removing authorizeChargeAssociationModel leaves E2 with no charge-code list, and Clock
        // Out is then refused the same way Clock In is for E4.
        Stubs.TIMESHEET.employee("acme", "E2").remove("authorizeChargeAssociationModel");
        signIn("9002", true);
        tap("Clock Out");
        waitForText("No charge codes are assigned to you");
        assertTrue(Stubs.TIMESHEET.punchesOf("E2").isEmpty());
    }

    @Test
    public void aPunchTheServerFailsIsSavedLocally() throws Exception {
        // Making /punches answer 500 sends the punch to the local store instead, still carrying
        // the picked code WH-7.
        Stubs.fail("/punches", 500);
        signIn("9002", true);
        tap("Clock In");
        waitForText("Select Charge Codes");
        tap("Warehouse");
        tap("Done");
        waitForText("Entry Saved Locally");
        assertEquals("WH-7", storedPunches().get(0).getChargeCodes().get(0).getId());
    }

    @Test
    public void clockingOutAsksForAChargeCodeWhenTheLastPunchHadNone() throws Exception {
        // The seeded last punch is an IN without a charge code, so Clock Out asks for one. Here
        // the list reads Warehouse, Assembly, Maintenance, and the new OUT punch lands at index 1
        // after the seeded one.
        Stubs.TIMESHEET.punchesOf("E2").add(punch("IN", day(0) + " 12:00 AM", null));
        signIn("9002", true);
        tap("Clock Out");
        waitForText("Select Charge Codes");
        assertTrue(screen().contains("text1=Warehouse | text1=Assembly | text1=Maintenance"));
        tap("Maintenance");
        tap("Done");
        waitForText("Bob Builder Clocked Out at");
        JsonObject saved = Stubs.TIMESHEET.punchesOf("E2").get(1);
        assertEquals("OUT", saved.get("type").getAsString());
        assertEquals("MT-5", saved.getAsJsonArray("chargeCodes").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void clockingOutAfterAChargedPunchAsksNothing() throws Exception {
        // The last IN already carries WH-7, so Clock Out goes straight through without the dialog.
        Stubs.TIMESHEET.punchesOf("E2").add(punch("IN", day(0) + " 12:00 AM", "WH-7"));
        signIn("9002", true);
        tap("Clock Out");
        waitForText("Bob Builder Clocked Out at");
        assertFalse(screen().contains("Select Charge Codes"));
    }

    @Test
    public void offlineClockingOutNeverAsks() throws Exception {
        // Offline, Clock Out saves an OUT punch locally with no charge-code dialog, even though E2
        // has codes.
        signIn("9002", false);
        tap("Clock Out");
        waitForText("Entry Saved Locally");
        assertEquals(PunchType.OUT, storedPunches().get(0).getType());
    }

    @Test
    public void submittingLocksTheClockButtonsAndUnsubmittingUnlocksThem() throws Exception {
        signIn("9002", true);
        // Submitting must record "Submitted" for E2, show the lock message, hide both clock
        // buttons and relabel the button. OK has to close the confirmation before Unsubmit can be
        // tapped.
        tap("Submit Timesheet");
        waitForText("Timesheet Submitted");
        assertTrue(host.runUntil(() -> shown(R.id.lock_msg) && text(R.id.submit).equals("Unsubmit Timesheet"), 5000));
        assertEquals("Submitted", Stubs.TIMESHEET.timesheets.get("E2"));
        assertFalse(shown(R.id.clock_In));
        assertFalse(shown(R.id.clock_Out));
        tap("OK");
        tap("Unsubmit Timesheet");
        waitForText("Timesheet Unsubmitted");
        assertTrue(host.runUntil(() -> shown(R.id.clock_In) && text(R.id.submit).equals("Submit Timesheet"), 5000));
        assertEquals("Unsubmitted", Stubs.TIMESHEET.timesheets.get("E2"));
    }

    @Test
    public void aFailedSubmitIsReportedAndTheSessionStillSignsOut() throws Exception {
        signIn("9002", true);
        // The failure is set only after sign-in, so only the timesheet sign request answers 500
        // and the error dialog with Retry appears.
        Stubs.fail("/timesheet/sign/.*", 500);
        tap("Submit Timesheet");
        waitForText("Some Error occured");
        tap("Retry");
        Stubs.fail("/timesheet/sign/.*", 0);
        tap("Submit Timesheet");
        // Whatever the second tap does, the session must return to card sign-in within 30 s and no
        // timesheet state may be stored for E2.
        assertTrue("the session never signs out", host.runUntil(() -> host.current() instanceof EmployeeAuthenticationActivity, 30000));
        assertFalse(Stubs.TIMESHEET.timesheets.containsKey("E2"));
    }

    @Test
    public void offlineTheTimesheetCannotBeSubmitted() throws Exception {
        // Offline, submitting only shows the offline message: the label stays "Submit Timesheet"
        // and nothing is stored on the server.
        signIn("9002", false);
        tap("Submit Timesheet");
        waitForText("You seem offline");
        assertEquals("Submit Timesheet", text(R.id.submit));
        assertFalse(Stubs.TIMESHEET.timesheets.containsKey("E2"));
    }

    @Test
    public void exitAndBackSignOutToTheCardScreen() throws Exception {
        // Both Exit and the back button must return to card sign-in; the second card sign-in also
        // shows the reader reads again after Exit.
        signIn("9002", true);
        tap("Exit");
        waitFor(EmployeeAuthenticationActivity.class);
        presentCard("9002", "HID Prox");
        waitFor(ClockInOutActivity.class).onBackPressed();
        waitFor(EmployeeAuthenticationActivity.class);
    }

    @Test
    public void aPinOnlyCompanySignsOutToPinEntry() {
        // The pinco company signs in by PIN only, so sign-in starts at PINCodeActivity, and Exit
        // returns there rather than to the card screen.
        launchRegistered("pinco", PINCodeActivity.class);
        keys("1", "1", "1", "1", "enter");
        waitFor(ClockInOutActivity.class);
        tap("Exit");
        waitFor(PINCodeActivity.class);
    }

    @Test
    public void twentyIdleSecondsSignOutAfterAWarningThatCanRestartTheCount() throws Exception {
        // Left idle, the screen warns with a countdown. Tapping continue restarts the count, so
        // after 10 more seconds the same activity is still current. Left idle again, it must sign
        // out within 15 s.
        ClockInOutActivity activity = signIn("9002", true);
        waitForText("You'll be signed out in 7 sec");
        tap("Wait, I want to continue");
        host.run(10000);
        assertEquals(activity, host.current());
        assertTrue(host.runUntil(() -> host.current() instanceof EmployeeAuthenticationActivity, 15000));
    }
}
