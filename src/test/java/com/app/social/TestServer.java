package com.app.social;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.social.api.Connection;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * One stand-in server for the whole test JVM (the app's connections are singletons), serving a
 * copy of stubs/data that a test may change, and the wait that lets the app's threads finish.
 */
public final class TestServer {
    private static File data;

    private TestServer() {
    }

    /** Starts the server once and points the app at it; returns the data copy. */
    public static synchronized File start() {
        if (data == null) {
            try {
                Path dir = Files.createTempDirectory("stub-data");
                for (File f : new File("stubs/data").listFiles()) {
                    Files.copy(f.toPath(), dir.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
                }
                data = dir.toFile();
                System.setProperty(Connection.SERVER_PROPERTY, new StubServer(data).start());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return data;
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
