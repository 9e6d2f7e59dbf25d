/*
 * Prepares Robolectric tests of MainActivity against a FlowerServer started fresh per test.
 * startServer drains late replies, replaces the server, points OkGo at it through the okgo.base
 * property, sets the device id and clears the Const fields launch waits on. until and settle pump
 * the main looper against wall-clock time; idleFor advances the looper clock instead.
 */
package com.dornevik.flowerstreet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.dornevik.flowerstreet.constants.Const;
import com.dornevik.stub.FlowerServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: a fresh server stand-in, the app started against it, the main looper run until a result shows. */
public final class Host {
    /**
     * The permission set tests grant before launch. The permission test checks that the first
     * entry is what the activity asks for.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Static so tests can read counts and set replies on the current test's server. startServer
     * stops the previous one before replacing it.
     */
    public static FlowerServer server;

    /** Lets answers still on their way land; run after each test too, so none lands in the next test's set-up. */
    public static void drain() {
        // Thirty rounds of 10 ms looper time plus a 10 ms real sleep, about 300 ms of wall clock
        // in total.
        for (int i = 0; i < 30; i++) {
            try {
                idleFor(10);
                Thread.sleep(10);
            } catch (RuntimeException | InterruptedException lateAnswer) {
                // the old screen is gone
            }
        }
    }

    public static FlowerServer startServer(String deviceId) {
        drain();
        if (server != null) {
            server.stop();
        }
        server = FlowerServer.start();
        System.setProperty("okgo.base", server.base());
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // Clearing sid and primaryAdSource makes the wait in launch depend on fresh replies from
        // the new server.
        Const.sid = null;
        Const.primaryAdSource = null;
        try {
            // a bound click disables ButterKnife's clicks until a posted task, which the last test's looper dropped
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Starts the server and MainActivity with the permissions held; returns once registered and ad control read. */
    public static ActivityController<MainActivity> launch() {
        startServer("device-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> Const.sid != null && Const.primaryAdSource != null);
        return controller;
    }

    public static void until(BooleanSupplier done) {
        // Polls up to 500 times with 10 ms sleeps, roughly five seconds plus looper work, before
        // failing with "timed out".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper for this long in real time, so answers on their way land; what they throw fails the test. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Returns only once the end time has passed. A wait longer than until's five seconds or so
        // fails with "timed out".
        until(() -> System.currentTimeMillis() > end);
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
