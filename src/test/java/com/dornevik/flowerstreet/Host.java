package com.dornevik.flowerstreet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.dornevik.flowerstreet.constants.Const;
import com.dornevik.stub.FlowerServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: a fresh server stand-in, the app started against it, the main looper run until a result shows. */
public final class Host {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    public static FlowerServer server;

    public static FlowerServer startServer(String deviceId) {
        if (server != null) {
            server.stop();
        }
        server = FlowerServer.start();
        System.setProperty("okgo.base", server.base());
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        Const.userName = null;
        Const.primaryAdSource = null;
        return server;
    }

    /** Starts the server and MainActivity with the permissions held; returns once registered and ad control read. */
    public static ActivityController<MainActivity> launch() {
        startServer("device-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> Const.userName != null && Const.primaryAdSource != null);
        return controller;
    }

    public static void until(BooleanSupplier done) {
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

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
