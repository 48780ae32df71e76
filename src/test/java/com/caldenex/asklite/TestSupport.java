/*
 * Starts a StubServer on fixed port 18080, either from stubs/server/seed.json or from an edited
 * temp copy, retrying while the port is taken. Waits for background work by idling the Robolectric
 * main looper until a condition holds. Paths are relative to the working directory.
 */
package com.caldenex.asklite;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caldenex.asklite.net.QuestionCache;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import stubserver.StubServer;

/** Shared test helpers: the stand-in server and waiting for background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A change to a copy of the seed. */
    public interface SeedEdit {
        /**
         * Receives the parsed seed and may change it in place. Anything it throws aborts
         * startServer before a server starts.
         */
        void apply(JSONObject seed) throws Exception;
    }

    /** Starts the stand-in server on port 18080 with a fresh state from the seed file. */
    public static StubServer startServer() {
        return startServer("stubs/server/seed.json");
    }

    /** Starts the stand-in server on a copy of the seed that edit has changed. */
    public static StubServer startServer(SeedEdit edit) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8));
        edit.apply(seed);
        // Each call writes the edited seed to a new temp file, so repeated calls never share one.
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // Details another test cached from the plain seed would be shown before the edited ones.
        for (File cached : new File(new QuestionCache(0).getCachePath()).listFiles())
            cached.delete();
        return startServer(file.getPath());
    }

    private static StubServer startServer(String seed) {
        // Gives up after 60 s. Only a BindException wrapped by StubServer.start is retried, every
        // 200 ms; any other failure is rethrown at once.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return StubServer.start(18080, seed);
            } catch (RuntimeException e) {
                // Other builds on this machine may hold the port for a while.
                if (!(e.getCause() instanceof BindException) || System.currentTimeMillis() > end)
                    throw e;
                sleep(200);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs tasks posted to the main thread, so results handed back by background
            // work arrive before cond is checked. The 20 ms sleep gives those threads time between
            // rounds.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("condition not met within 10 s");
            sleep(20);
        }
    }
}
