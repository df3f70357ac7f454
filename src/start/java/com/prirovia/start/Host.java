/*
 * Owns one run of the app under Robolectric. start clears the app's static singletons, starts the
 * stub server and points system properties at its addresses; the constructor then creates the
 * Application. From there, launch and step manage a stack of activity controllers. Each step
 * advances the main looper together with the wall clock, launches activities the app started,
 * destroys finishing ones and resumes the activity they uncovered. Callers launch the launcher
 * intent, then call run or runUntil, and close at the end.
 */
package com.prirovia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.rx.handler.TaskHandler;
import com.prirovia.stub.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of running the app under Robolectric, shared by the start (AppStart) and the
 * tests: starts the replacement API server in stubs/ and points the app's settings at it, lets the
 * media player know every source, creates the Application from the manifest, and then plays the
 * system: it launches each activity the app starts, takes finished ones down, resumes the one
 * below, grants asked permissions as a device user does, and runs the main looper in step with
 * the wall clock.
 */
public final class Host {
    public final ApiServer server;
    public final Application app;
    /**
     * Controllers from bottom to top; the last one is the activity in front.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The intents the app started that no activity of its own takes (e.g. the installer's). */
    public final List<Intent> handedOut = new ArrayList<>();
    /** Every activity launched, in order. */
    public final List<Activity> launched = new ArrayList<>();

    private Host(ApiServer server) {
        this.server = server;
        // The Application is created lazily (@LazyApplication), after the settings are in place.
        this.app = RuntimeEnvironment.getApplication();
    }

    /** Starts a server on the given port (0: any free one) and creates the Application. */
    public static Host start(int port) throws Exception {
        // Runs before the Application exists, so no singleton from a previous run survives into
        // this one.
        resetSingletons();
        ApiServer server = ApiServer.start(port);
        // Set before the constructor creates the Application.
        System.setProperty("prirovia.api.url", server.baseUrl());
        System.setProperty("prirovia.qr.url", server.qrUrl());
        // Every media source reports a 3000 ms duration and no preparation delay, so the shadow
        // player accepts any source without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        return new Host(server);
    }

    /**
     * The app keeps singletons in static fields, and Robolectric keeps classes loaded from one test
     * to the next: each run starts with none, as a new process would.
     */
    private static void resetSingletons() throws Exception {
        if (readStatic(TaskHandler.class) != null) {
            // The live TaskHandler is stopped before its field is cleared below.
            TaskHandler.getInstance().onStop();
        }
        ResponseTransformer.onLoginClosed();
        for (String name : new String[]{"model.rx.handler.DirHandler", "model.rx.handler.CacheHandler",
                "model.rx.handler.USBHandler", "model.rx.handler.MusicPlayerHandler",
                "model.rx.handler.TaskHandler", "model.util.AppManager", "model.util.LoadingDialogUtils"}) {
            Class<?> c = Class.forName("com.prirovia." + name);
            for (Field f : c.getDeclaredFields()) {
                // Only static fields whose type is the class itself are set to null; other statics
                // keep their values.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Returns the value of the first static field of the class's own type, or null when there is
     * none; that value may itself be null.
     */
    private static Object readStatic(Class<?> c) throws Exception {
        for (Field f : c.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                f.setAccessible(true);
                return f.get(null);
            }
        }
        return null;
    }

    /** The launcher's intent, as Android builds it from the manifest. */
    public Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Launches an activity on top of the others. */
    public Activity launch(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> top = top();
        // A top activity that is finishing is left for step to take down rather than being paused
        // here.
        if (top != null && !top.get().isFinishing()) {
            top.pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // Added to the stack and to launched before setup, so front() already returns the new
        // activity while it is being created and resumed.
        stack.add(controller);
        launched.add(controller.get());
        controller.setup();
        return controller.get();
    }

    /** The activity in front, or null. */
    public Activity front() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Grants what the front activity asked for, as a device user does in the permission dialog. */
    public void grantAskedPermissions() {
        ShadowActivity shadow = shadowOf(front());
        // Only the most recent request is answered; with none, nothing happens.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Java zero-fills the array, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reports as granted.
        int[] results = new int[request.requestedPermissions.length];
        front().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the app for the given wall-clock time. */
    public void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // run(0) still makes exactly one step.
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until an activity of the given type is in front, or the time is up. */
    public <T extends Activity> T runUntil(Class<T> type, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!type.isInstance(front()) && System.currentTimeMillis() < end) {
            step();
        }
        // type.cast passes null through, so when nothing is in front at the deadline the result is
        // null.
        return type.cast(front());
    }

    private void step() throws Exception {
        // Sleeping 20 ms and then idling the looper by 20 ms keeps the app's scheduled time in
        // step with the wall clock.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent started;
        // Drains every start queued since the last step, including starts queued while a launch in
        // this loop runs setup.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null) {
                launch(started);
            } else {
                // Intents with no component, which no activity of the app takes, are only
                // recorded.
                handedOut.add(started);
            }
        }
        boolean topGone = false;
        // Iterates over a copy because finishing controllers are removed from the stack inside the
        // loop.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                // top() is read before the removal, so this becomes true only when the front
                // activity itself finished.
                topGone |= c == top();
                stack.remove(c);
                c.pause().stop().destroy();
            }
        }
        if (topGone && top() != null) {
            // The uncovered activity comes back through restart, start and resume.
            top().restart().start().resume();
        }
    }

    /** Takes every activity down and stops the server. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        server.stop();
    }

    /** What the front screen shows: its name, then its visible texts and images. */
    public String describe() {
        Activity activity = front();
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(":");
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // Both INVISIBLE and GONE skip the view and everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text adds nothing. A visible ImageView with a drawable adds its
        // class name, giving output such as "MainActivity: [Cart] <ImageView>".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append("]");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append(" <").append(view.getClass().getSimpleName()).append(">");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /** Runs the app until the condition holds, or the time is up; tells whether it holds. */
    public boolean runUntil(java.util.function.BooleanSupplier done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each step and once more for the return value.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
        return done.getAsBoolean();
    }

    /** Starts logged in, as a confirmed login leaves the app: a new token stored under "token". */
    public String logIn() {
        String token = server.issueToken();
        com.prirovia.app.PriroViaApplication.getInstance().getCacheHandler().set("token", token);
        return token;
    }
}
