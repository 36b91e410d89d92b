package com.cytelio.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.cytelio.denglu.DengluActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Runs the stand-in server of stubs/ and drives the app as a person would. */
public final class AppTestSupport {

    private static StubServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in server once and points the JVM's proxy at it. */
    public static void server() {
        if (server == null) {
            try {
                server = new StubServer("stubs");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.useAsProxy();
    }

    /** Runs the main Looper, 10 ms of its clock at a time, until the condition holds, while the app's requests run. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs in through the login screen. */
    public static DengluActivity login(String phone, String password) {
        server();
        DengluActivity denglu = Robolectric.buildActivity(DengluActivity.class).setup().get();
        ((EditText) denglu.findViewById(R.id.denglu_phone)).setText(phone);
        ((EditText) denglu.findViewById(R.id.denglu_password)).setText(password);
        denglu.findViewById(R.id.denglu_button).performClick();
        return denglu;
    }

    public static void loginAs(String phone, String password) {
        DengluActivity denglu = login(phone, password);
        waitUntil(denglu::isFinishing);
    }

    /** The app's start, with the given tab entered. */
    public static MainActivity startMain(int tab) {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static Fragment shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the screen that the app last started, from the intent it started it with. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
