package com.pelbenex.defaultkioskmodeapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidHost;
import stubs.ClockDevice;
import stubs.Stubs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs the app from MainActivity with the stubs, as the launcher does, and drives it as a user
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AndroidHost host;

    @Before
    public void startStubs() throws Exception {
        Stubs.start();
        host = new AndroidHost();
    }

    @After
    public void endApp() throws Exception {
        host.close();
        Stubs.online(true);
    }

    /** Starts the app and runs it past the splash, to the screen that follows it. */
    protected Activity launch() {
        host.start(MainActivity.class);
        assertTrue(host.runUntil(() -> !(host.current() instanceof MainActivity), 8000));
        return host.current();
    }

    /** Starts the app on a clock activated for the company and waits for the given activity. */
    protected <T extends Activity> T launchRegistered(String domain, Class<T> expected) {
        AndroidHost.registered(domain);
        launch();
        return waitFor(expected);
    }

    protected <T extends Activity> T waitFor(Class<T> type) {
        assertTrue("expected " + type.getSimpleName() + " but was " + host.current(),
                host.runUntil(() -> type.isInstance(host.current()), 15000));
        return type.cast(host.current());
    }

    /** Presses keypad keys ("1".."0", "enter", "clear"), waiting until each has arrived. */
    protected void keys(String... keys) {
        assertTrue(host.runUntil(Stubs.DEVICE::keypadListening, 5000));
        for (String key : keys) {
            String before = screen();
            Stubs.DEVICE.pressKeys(ClockDevice.KEY_CODES.get(key));
            host.runUntil(() -> !screen().equals(before), 3000);
        }
    }

    /**
     * Shows a card to the reader once it is waiting for one: after the last screen's reader has
     * ended and this one has cleared its buffer.
     */
    protected void presentCard(String id, String source) {
        host.run(2200);
        assertTrue(host.runUntil(Stubs.DEVICE::readerWaiting, 5000));
        Stubs.DEVICE.presentCard(id, source);
    }

    /** The texts of every window shown, top last. */
    protected String screen() {
        StringBuilder texts = new StringBuilder();
        for (View window : AndroidHost.windows()) {
            texts.append(AndroidHost.texts(window)).append('\n');
        }
        return texts.toString();
    }

    protected void waitForText(String text) {
        assertTrue("expected \"" + text + "\" in:\n" + screen(), host.runUntil(() -> screen().contains(text), 15000));
    }

    protected void tap(String label) {
        View view = AndroidHost.find(label);
        assertNotNull("no view shows " + label + " in:\n" + screen(), view);
        AndroidHost.tap(view);
        host.run(100);
    }

    protected SharedPreferences company() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("companyData", 0);
    }
}
