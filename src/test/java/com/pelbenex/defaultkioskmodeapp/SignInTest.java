/*
 * Covers each way into the clock screen and the way out of the kiosk, driven through AppTest's
 * host: card and PIN sign-in both online and offline, the fingerprint step for employees with
 * stored templates, and the admin PIN that ends lock task mode. The domain picks the first screen:
 * "acme" starts at card sign-in and "pinco" at PIN entry. Offline tests run the sync job so
 * Nitrite holds the employees, then cut the network.
 */
package com.pelbenex.defaultkioskmodeapp;

import android.app.ActivityManager;
import android.content.Context;

import com.pelbenex.defaultkioskmodeapp.activity.ClockInOutActivity;
import com.pelbenex.defaultkioskmodeapp.activity.EmployeeAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.PINCodeActivity;
import com.pelbenex.defaultkioskmodeapp.activity.biometric.BiometricAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.scheduler.OfflineSyncJobScheduler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Set;

import stubs.ClockDevice;
import stubs.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Card and PIN sign-in, leaving the kiosk, and fingerprint verification. */
public class SignInTest extends AppTest {

    @Before
    public void noUpdate() {
        Stubs.S3.put("version.txt", "1\n".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Enter is sent in its own keys call, which again waits for the keypad to be listening before
     * pressing it.
     */
    private void signInByPin(String... digits) {
        keys(digits);
        keys("enter");
    }

    /** Stores the company's employees in Nitrite as the sync job does, then goes offline. */
    private void employeesStoredThenOffline() throws Exception {
        // The job needs the network and 1.5 s of run time to store the employees, so going offline
        // must come last.
        host.runJob(OfflineSyncJobScheduler.class);
        host.run(1500);
        Stubs.online(false);
    }

    @Test
    public void aKnownCardOnlineSignsInWithTheSessionGreenLedAndClockScreen() {
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
        presentCard("9002", "HID Prox");
        waitFor(ClockInOutActivity.class);
        // A good online sign-in stores E2 as employeeId, a cookie holding XSRF-TOKEN and a
        // non-empty token in companyData, and then turns the green LED on.
        assertEquals("E2", company().getString("employeeId", ""));
        assertTrue(company().getString("cookie", "").contains("XSRF-TOKEN="));
        assertFalse(company().getString("token", "").isEmpty());
        assertTrue(host.runUntil(() -> Stubs.DEVICE.leds.contains("green on"), 3000));
    }

    @Test
    public void aKnownCardOfflineIsFoundInNitrite() throws Exception {
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
        employeesStoredThenOffline();
        // Offline, the MagSwipe card M9002 is looked up in Nitrite and still resolves to employee
        // E2.
        presentCard("M9002", "MagSwipe");
        waitFor(ClockInOutActivity.class);
        assertEquals("E2", company().getString("employeeId", ""));
    }

    @Test
    public void anUnknownCardIsDeniedAndTheReaderKeepsReading() {
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
        presentCard("12345", "HID Prox");
        waitForText("Access Denied");
        // After a denial the red LED comes on, and the reader keeps reading, so the next card,
        // 9001, signs in.
        assertTrue(host.runUntil(() -> Stubs.DEVICE.leds.contains("red on"), 3000));
        presentCard("9001", "HID Prox");
        waitFor(ClockInOutActivity.class);
    }

    @Test
    public void thePinButtonOpensPinEntry() {
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
        tap("PIN");
        waitFor(PINCodeActivity.class);
    }

    @Test
    public void aPinOnlineStoresRolesAndTemplatesAndAskForTheFingerWithBioMetric() {
        launchRegistered("pinco", PINCodeActivity.class);
        // PIN 2222 on pinco belongs to an employee with fingerprint templates. Before the
        // fingerprint screen opens, the roles and templates are stored as string sets in
        // employeeData.
        signInByPin("2", "2", "2", "2");
        waitFor(BiometricAuthenticationActivity.class);
        assertEquals(Set.of("employee"), employees().getStringSet("roles", Set.of()));
        assertEquals(Set.of("AQIDBA==", "BQYHCA=="), employees().getStringSet("biometricTemplates", Set.of()));
    }

    @Test
    public void aPinOfflineIsFoundInNitrite() throws Exception {
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
        // The PIN screen is opened while still online; only then are employees synced and the
        // network cut.
        tap("PIN");
        waitFor(PINCodeActivity.class);
        employeesStoredThenOffline();
        signInByPin("2", "2", "2", "2");
        waitFor(ClockInOutActivity.class);
        assertEquals("E2", company().getString("employeeId", ""));
    }

    @Test
    public void anAdminWithoutTemplatesSkipsTheFinger() {
        launchRegistered("pinco", PINCodeActivity.class);
        // PIN 1111 is an admin with no templates, so sign-in goes straight to the clock screen.
        signInByPin("1", "1", "1", "1");
        waitFor(ClockInOutActivity.class);
    }

    @Test
    public void aShortPinAndAWrongPinAreInvalid() {
        PINCodeActivity activity = launchRegistered("pinco", PINCodeActivity.class);
        // Two digits are too short to accept. After two clears, 9999 is four digits that match no
        // one: the red LED comes on, the same message appears and the activity stays current.
        signInByPin("1", "2");
        waitForText("INVALID PIN");
        keys("clear", "clear", "9", "9", "9", "9", "enter");
        assertTrue(host.runUntil(() -> Stubs.DEVICE.leds.contains("red on"), 5000));
        waitForText("INVALID PIN");
        assertEquals(activity, host.current());
    }

    @Test
    public void theAdminPinLeavesTheKioskAndAWrongOneIsDenied() {
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
        // Exit asks for the admin PIN, and 9999 is denied. Four clears empty the field, then 1234
        // is accepted and the activity finishes. 2.5 s later the reader must no longer be waiting
        // and lock task mode must be off.
        tap("Exit");
        keys("9", "9", "9", "9");
        tap("OK");
        waitForText("Access Denied");
        keys("clear", "clear", "clear", "clear", "1", "2", "3", "4", "enter");
        tap("OK");
        assertTrue(host.runUntil(() -> host.current() == null, 3000));
        host.run(2500);
        assertFalse("the card reader still reads", Stubs.DEVICE.readerWaiting());
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, manager.getLockTaskModeState());
    }

    @Test
    public void theAdminPinLeavesFromPinEntryTooWhateverEnterDoes() {
        launchRegistered("pinco", PINCodeActivity.class);
        // Cancel on PIN entry opens the same admin prompt; enter is pressed there before OK, and
        // the app must still close.
        tap("Cancel");
        keys("1", "2", "3", "4", "enter");
        tap("OK");
        assertTrue(host.runUntil(() -> host.current() == null, 3000));
    }

    @Test
    public void leavingFromPinEntryIsRefusedWhileASyncRuns() {
        // The flag is written before launch, so the Cancel tap already finds a sync running and
        // the unlock prompt never opens.
        company().edit().putBoolean("syncInProgress", true).commit();
        launchRegistered("pinco", PINCodeActivity.class);
        tap("Cancel");
        waitForText("Sync is in Progress Please wait");
        assertFalse(screen().contains("Enter PIN To Unlock"));
    }

    @Test
    public void aMatchingFingerOpensTheClockScreen() {
        launchRegistered("pinco", PINCodeActivity.class);
        signInByPin("2", "2", "2", "2");
        waitFor(BiometricAuthenticationActivity.class);
        // The finger is placed only after the templates have reached the sensor; P2 with score 90
        // matches and opens the clock screen.
        assertTrue(host.runUntil(() -> !Stubs.DEVICE.sensorTemplates.isEmpty(), 5000));
        Stubs.DEVICE.placeFinger(new ClockDevice.Finger("P2", 90, 0));
        waitFor(ClockInOutActivity.class);
    }

    @Test
    public void aBadScoreReturnsToPinEntry() {
        launchRegistered("pinco", PINCodeActivity.class);
        signInByPin("2", "2", "2", "2");
        waitFor(BiometricAuthenticationActivity.class);
        // A score of 40 fails the match, shows "Bad Input" and returns to PIN entry.
        Stubs.DEVICE.placeFinger(new ClockDevice.Finger("P2", 40, 0));
        waitForText("Bad Input");
        waitFor(PINCodeActivity.class);
    }

    @Test
    public void aSensorThatCannotSwitchModeGivesBadInputWithoutTheSpinner() {
        // When /sensor/mode answers 500 the fingerprint step fails at once, and 300 ms later no
        // "Please Wait" spinner may remain.
        Stubs.fail("/sensor/mode", 500);
        launchRegistered("pinco", PINCodeActivity.class);
        signInByPin("2", "2", "2", "2");
        waitForText("Bad Input");
        host.run(300);
        assertFalse(screen().contains("Please Wait"));
        waitFor(PINCodeActivity.class);
    }

    @Test
    public void anEmployeeWithoutTemplatesIsToldSoAndReturnsToPinEntry() {
        launchRegistered("pinco", PINCodeActivity.class);
        // PIN 5555 is an employee with no templates, who gets the message, no spinner, and a
        // return to PIN entry.
        signInByPin("5", "5", "5", "5");
        waitForText("No finger print template(s) are saved for this employee");
        host.run(300);
        assertFalse(screen().contains("Please Wait"));
        waitFor(PINCodeActivity.class);
    }

    private android.content.SharedPreferences employees() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("employeeData", 0);
    }
}
