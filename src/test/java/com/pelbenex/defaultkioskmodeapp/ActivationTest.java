/*
 * Drives the activation screen through the keypad against stub servers: a valid six-digit code
 * pairs this device and, after Proceed, stores the company, its settings and its employees, while
 * a refused code and a short code each show a retry prompt.
 */
package com.pelbenex.defaultkioskmodeapp;

import android.widget.TextView;

import com.pelbenex.defaultkioskmodeapp.activity.ClockAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.PINCodeActivity;
import com.pelbenex.defaultkioskmodeapp.expert.PunchDataExpert;
import com.pelbenex.defaultkioskmodeapp.utils.MacAddressUtils;

import org.junit.Test;

import java.util.Set;

import stubs.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivationTest extends AppTest {

    @Test
    public void sixDigitsActivateTheClockAndProceedStoresTheCompany() throws Exception {
        ClockAuthenticationActivity activity = (ClockAuthenticationActivity) launch();
        keys("1", "2", "3", "4", "5", "6");
        waitForText("This clock is successfully activated for Acme Tools");
        // The stub activation server records the pairing under the address MacAddressUtils gives,
        // so this checks that the device identified itself by that address.
        assertEquals("acme", Stubs.ACTIVATION.pairedClocks.get(MacAddressUtils.getAddress()));

        tap("Proceed");
        assertTrue(activity.isFinishing());
        assertEquals("acme", company().getString("companyDomain", ""));
        assertEquals("America/Los_Angeles", company().getString("companyTimeZone", ""));
        // The authentication types and charge-code flag are stored some time after Proceed, so the
        // test polls for them with a limit rather than asserting at once.
        assertTrue(host.runUntil(() -> company().getStringSet("authenticationTypes", Set.of()).contains("Proximity Card")
                && company().getBoolean("trackPunchWithChargeCode", false), 10000));
        PunchDataExpert expert = new PunchDataExpert();
        assertTrue(host.runUntil(() -> {
            try {
                // findById may throw until the employee list is stored, so any exception is read
                // as not yet rather than as a failure.
                return expert.employeeService.findById("E2").getFirstName().equals("Bob");
            } catch (Exception notYet) {
                return false;
            }
        }, 10000));
        // The sign-in screen opened before the types arrived, so it is PIN entry.
        waitFor(PINCodeActivity.class);
    }

    @Test
    public void aRefusedCodeIsClearedOnRetry() {
        launch();
        keys("9", "9", "9", "9", "9", "9");
        waitForText("You have entered incorrect/expired activation code");
        tap("Retry");
        // Retry after a refused code must empty the field, and the refused code must leave no
        // company stored.
        assertEquals("", ((TextView) host.current().findViewById(R.id.editText)).getText().toString());
        assertEquals("", company().getString("companyDomain", ""));
    }

    @Test
    public void enterOnFewerThanSixDigitsKeepsThem() {
        launch();
        keys("1", "2", "3", "enter");
        waitForText("Please enter 6 digit activation code");
        tap("Retry");
        assertEquals("123", ((TextView) host.current().findViewById(R.id.editText)).getText().toString());
        // Enter with three digits shows the length prompt without the loading indicator, and Retry
        // keeps the typed digits.
        assertFalse(screen().contains("Loading"));
    }
}
