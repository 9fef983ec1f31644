package stubs;

import android.app.Activity;
import android.view.View;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.scheduler.OfflineSyncJobScheduler;
import com.pelbenex.defaultkioskmodeapp.scheduler.PunchJobScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * Starts the app as a device would, under Robolectric with the stubs, and drives it from a file
 * of commands (system property launcher.input), read as lines are added:
 * keys 1 2 3 enter clear | card ID prox|mag | finger BADGE SCORE | capture QUALITY | tap TEXT-OR-ID |
 * back | wait SECONDS | registered DOMAIN (before the start: a clock activated earlier) | job 1|2 | start ACTIVITY-CLASS | online on|off | quit.
 * After each command, and whenever the screen changes, it prints the activity, the texts of every
 * window shown the LEDs switched and intents for other apps, and saves a picture of the screen into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private final AndroidHost host = new AndroidHost();
    private String lastScreen = "";
    private int leds;
    private int pictures;
    private boolean started;
    private int intents;

    @Test
    public void run() throws Exception {
        Stubs.start();
        new File("target/screens").mkdirs();
        try (BufferedReader input = new BufferedReader(new FileReader(System.getProperty("launcher.input", "stubs/example.txt")))) {
            while (true) {
                String line = input.readLine();
                if (line == null) {
                    if (started) {
                        step(200);
                    } else {
                        Thread.sleep(200);
                    }
                    continue;
                }
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit")) {
                    return;
                }
                if (line.startsWith("registered ")) {
                    AndroidHost.registered(line.substring("registered ".length()));
                    continue;
                }
                if (!started && !line.startsWith("online ")) {
                    started = true;
                    host.start(MainActivity.class);
                }
                command(line.split("\\s+", 2)[0], line.contains(" ") ? line.split("\\s+", 2)[1] : "");
                step(300);
                print(true);
            }
        }
    }

    private void command(String verb, String rest) throws Exception {
        String[] words = rest.split("\\s+");
        switch (verb) {
            case "keys":
                for (String key : words) {
                    Stubs.DEVICE.pressKeys(ClockDevice.KEY_CODES.get(key));
                    step(150);
                }
                break;
            case "card":
                Stubs.DEVICE.presentCard(words[0], words.length > 1 && words[1].equals("mag") ? "MagSwipe" : "HID Prox");
                break;
            case "finger":
                Stubs.DEVICE.placeFinger(new ClockDevice.Finger(words[0], Integer.parseInt(words[1]), 0));
                break;
            case "capture":
                Stubs.DEVICE.placeFinger(new ClockDevice.Finger("", 0, Integer.parseInt(words[0])));
                break;
            case "tap":
                View view = AndroidHost.find(rest);
                if (view == null) {
                    System.out.println("  no view shows " + rest);
                } else {
                    AndroidHost.tap(view);
                }
                break;
            case "back":
                host.current().onBackPressed();
                break;
            case "wait":
                step((long) (Double.parseDouble(rest) * 1000));
                break;
            case "job":
                host.runJob(rest.equals("1") ? PunchJobScheduler.class : OfflineSyncJobScheduler.class);
                break;
            case "start":
                host.start(Class.forName(rest.contains(".") ? rest : "com.pelbenex.defaultkioskmodeapp.activity." + rest)
                        .asSubclass(Activity.class));
                break;
            case "online":
                Stubs.online(rest.equals("on"));
                break;
            default:
                System.out.println("  unknown command " + verb);
        }
    }

    /** Runs the app for the given real time, printing each new screen. */
    private void step(long millis) throws Exception {
        for (long done = 0; done < millis; done += 100) {
            host.run(100);
            print(false);
        }
    }

    private void print(boolean always) throws Exception {
        if (!started) {
            return;
        }
        StringBuilder screen = new StringBuilder();
        Activity activity = host.current();
        screen.append("[").append(activity == null ? "no activity" : activity.getClass().getSimpleName()).append("]\n");
        for (View window : AndroidHost.windows()) {
            screen.append("  ").append(AndroidHost.texts(window)).append('\n');
        }
        StringBuilder events = new StringBuilder();
        List<String> switched = Stubs.DEVICE.leds;
        if (switched.size() > leds) {
            events.append("  LEDs: ").append(String.join(", ", switched.subList(leds, switched.size()))).append('\n');
            leds = switched.size();
        }
        while (intents < host.otherIntents.size()) {
            events.append("  intent: ").append(host.otherIntents.get(intents++)).append('\n');
        }
        boolean changed = always || !screen.toString().equals(lastScreen);
        if (changed) {
            String picture = String.format("target/screens/%03d.png", ++pictures);
            AndroidHost.picture(picture);
            events.append("  picture ").append(picture).append('\n');
            lastScreen = screen.toString();
        }
        if (events.length() > 0) {
            System.out.print(screen.toString() + events);
        }
    }
}
