/*
 * Checks the update offered at launch and the two launches that skip it. The update tests set no
 * version, so the version.txt Stubs serves by default triggers the offer. updateWithAPunchStored
 * saves a punch for E2 once the offer shows, then taps Update App. A finished download must clear
 * the stored punches and lead to an install intent; a failed one must keep them and start nothing.
 */
package com.pelbenex.defaultkioskmodeapp;

import android.content.Intent;
import android.os.Environment;

import com.pelbenex.defaultkioskmodeapp.activity.EmployeeAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.PINCodeActivity;
import com.pelbenex.defaultkioskmodeapp.activity.updateactivity.UpdateApp;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.model.PunchType;
import com.pelbenex.defaultkioskmodeapp.scheduler.PunchJobScheduler;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import stubs.Stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UpdateTest extends AppTest {

    /** Starts a registered clock, stores a punch once the update is offered, and takes the update. */
    private PunchJobScheduler updateWithAPunchStored() {
        // The offer appears over ClockAuthenticationActivity, so launchRegistered waits for that
        // screen rather than card sign-in.
        launchRegistered("acme", com.pelbenex.defaultkioskmodeapp.activity.ClockAuthenticationActivity.class);
        waitForText("Update Available!");
        PunchJobScheduler graph = new PunchJobScheduler();
        // The punch is saved after the offer shows and before Update App is tapped, so whether the
        // download clears it tells success from failure.
        graph.punchService.savePunch(new PunchModel.Builder(PunchType.IN, "12/17/2026 08:00 AM", UUID.randomUUID())
                .withEmployeeId("E2").buildPunchModel());
        tap("Update App");
        waitFor(UpdateApp.class);
        return graph;
    }

    @Test
    public void aNewerVersionOffersTheUpdateWhichDownloadsClearsPunchesAndInstalls() throws Exception {
        PunchJobScheduler graph = updateWithAPunchStored();
        waitForText("After installing app please wait");
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/HourTimeSheetWorkForce.apk");
        // The apk in Download must match the file served from the stubs' s3 directory byte for
        // byte, and the punch store must then be empty.
        assertArrayEquals(Files.readAllBytes(Paths.get(Stubs.dir(), "s3", "HourTimeSheetWorkForce.apk")), Files.readAllBytes(apk.toPath()));
        assertTrue(graph.punchService.getPunches().isEmpty());

        tap("Ok");
        // Tapping Ok records an install intent in otherIntents: ACTION_VIEW of the package-archive
        // type on the downloaded file's path.
        Intent install = host.otherIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void aFailedDownloadKeepsThePunchesAndOffersNoInstall() {
        // A 404 for the apk must show "Download failed", keep the one stored punch, close
        // UpdateApp and record no intent.
        Stubs.fail(".*/HourTimeSheetWorkForce\\.apk", 404);
        PunchJobScheduler graph = updateWithAPunchStored();
        waitForText("Download failed");
        assertFalse(screen().contains("After installing app please wait"));
        assertEquals(1, graph.punchService.getPunches().size());
        tap("OK");
        assertTrue(host.runUntil(() -> !(host.current() instanceof UpdateApp), 3000));
        assertTrue(host.otherIntents.isEmpty());
    }

    @Test
    public void theSameVersionGoesOnToCardSignIn() {
        // A version of "1" skips the offer, so acme launches go on to card sign-in.
        Stubs.S3.put("version.txt", "1\n".getBytes(StandardCharsets.UTF_8));
        launchRegistered("acme", EmployeeAuthenticationActivity.class);
    }

    @Test
    public void offlineSkipsTheCheckAndGoesToPinSignIn() throws Exception {
        // With the network off from the start, no update is offered and pinco launches go straight
        // to PIN entry.
        Stubs.online(false);
        launchRegistered("pinco", PINCodeActivity.class);
        assertTrue(!screen().contains("Update Available!"));
    }
}
