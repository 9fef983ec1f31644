package stubs;

import android.app.Activity;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host under Robolectric, doing its part and no more: it starts each
 * activity that an explicit intent names, pausing the one below, ends the ones that finish,
 * runs the main looper in real time, runs a scheduled job as JobScheduler would, and gives the raw
 * sounds their media info as a device has it.
 */
public final class AndroidHost {

    /** Android ends the whole task on finishAffinity; Robolectric finishes the one activity only. */
    @Implements(Activity.class)
    public static class TaskShadow extends ShadowActivity {
        @Implementation
        protected void finishAffinity() {
            super.finishAffinity();
            taskFinished = true;
        }
    }

    private static boolean taskFinished;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<Activity> stopped = new HashSet<>();
    private final Map<Activity, List<View>> hidden = new HashMap<>();
    /** Intents that name no activity of the app, such as the installer's. */
    public final List<Intent> otherIntents = new ArrayList<>();

    public AndroidHost() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    public <T extends Activity> T start(Class<T> type) {
        return type.cast(launch(new Intent(RuntimeEnvironment.getApplication(), type)));
    }

    /**
     * Gives the app the settings an activated clock of that company holds, as if it had been
     * activated before this start.
     */
    public static void registered(String domain) {
        com.google.gson.JsonObject company = Stubs.TIMESHEET.company(domain);
        Set<String> types = new HashSet<>();
        company.getAsJsonArray("authenticationTypes").forEach(type -> types.add(type.getAsString()));
        RuntimeEnvironment.getApplication().getSharedPreferences("companyData", 0).edit()
                .putString("companyDomain", domain)
                .putString("companyTimeZone", company.get("companyTimeZone").getAsString())
                .putStringSet("authenticationTypes", types)
                .putBoolean("trackPunchWithChargeCode", company.get("trackPunchWithChargeCode").getAsBoolean())
                .commit();
    }

    /** Ends every activity, as when the process goes away. */
    public void close() {
        for (ActivityController<? extends Activity> controller : stack) {
            stop(controller);
            controller.destroy();
        }
        stack.clear();
    }

    /** The activity on top, or null when none is left. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for the given real time, handling started and finished activities. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            settle();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the condition holds, for at most the given real time; answers the condition. */
    public boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(50);
        }
        return true;
    }

    /** Runs a scheduled job once, as the system does when its time comes. */
    public void runJob(Class<? extends JobService> type) {
        Robolectric.buildService(type).create().get().onStartJob(null);
    }

    private void settle() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                launch(intent);
            } else {
                otherIntents.add(intent);
            }
        }
        boolean endTask = taskFinished;
        taskFinished = false;
        for (int index = stack.size() - 1; index >= 0; index--) {
            ActivityController<? extends Activity> controller = stack.get(index);
            if (endTask || controller.get().isFinishing()) {
                stop(controller);
                controller.destroy();
                // As Android does for a destroyed activity, its leftover dialogs go too.
                WindowManagerGlobal.getInstance().closeAll(controller.get().getActivityToken(), null, null);
                stopped.remove(controller.get());
                hidden.remove(controller.get());
                stack.remove(index);
            }
        }
        if (!stack.isEmpty() && stopped.remove(current())) {
            stack.get(stack.size() - 1).restart().start().resume();
            showWindows(current(), View.VISIBLE);
        }
    }

    private Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stop(stack.get(stack.size() - 1));
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException exception) {
            throw new IllegalArgumentException(exception);
        }
    }

    private void stop(ActivityController<? extends Activity> controller) {
        if (stopped.add(controller.get())) {
            controller.pause().stop();
            showWindows(controller.get(), View.INVISIBLE);
        }
    }

    /** Android hides the windows of a stopped activity, its dialogs too, and shows them again on restart. */
    private void showWindows(Activity activity, int visibility) {
        if (visibility == View.VISIBLE) {
            for (View view : hidden.getOrDefault(activity, List.of())) {
                view.setVisibility(View.VISIBLE);
            }
            hidden.remove(activity);
            return;
        }
        List<View> views = new ArrayList<>();
        for (ViewRootImpl root : WindowManagerGlobal.getInstance().getRootViews(activity.getActivityToken())) {
            if (root.getView() != null && root.getView().getVisibility() == View.VISIBLE) {
                root.getView().setVisibility(visibility);
                views.add(root.getView());
            }
        }
        hidden.put(activity, views);
    }

    /** The shown windows, bottom first: activities, dialogs and popups. */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.isShown()) {
                shown.add(view);
            }
        }
        return shown;
    }

    /** The texts of the visible views of the window, with their ids. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + "=" : "";
            out.append(out.length() > 0 ? " | " : "").append(id).append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                collect(((ViewGroup) view).getChildAt(child), out);
            }
        }
    }

    /** The topmost visible view whose text or id name is the given one. */
    public static View find(String label) {
        List<View> shown = windows();
        for (int index = shown.size() - 1; index >= 0; index--) {
            View found = find(shown.get(index), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        boolean named = view.getId() > 0 && view.getResources().getResourceEntryName(view.getId()).equals(label);
        if (named || view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                View found = find(((ViewGroup) view).getChildAt(child), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view: a list row is picked as its list does on a touch, anything else is clicked. */
    public static void tap(View view) {
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** Saves the screen as a PNG: the activity with its dialogs and popups centred on it. */
    public static void picture(String path) throws IOException {
        List<View> shown = windows();
        if (shown.isEmpty()) {
            return;
        }
        View bottom = shown.get(0);
        int width = Math.max(bottom.getWidth(), 1);
        int height = Math.max(bottom.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View view : shown) {
            canvas.save();
            canvas.translate(Math.max(0, (width - view.getWidth()) / 2f), Math.max(0, (height - view.getHeight()) / 2f));
            view.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
    }
}
