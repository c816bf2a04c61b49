package com.torlano.shequbaohehuoren.testing;

import android.content.Context;

import com.torlano.shequbaohehuoren.Information.Config;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Data;
import stubserver.Req;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in (stubs/server) for tests: started once per JVM, back to its seed per test. */
public final class Backend {
    private static boolean started;

    private Backend() {
    }

    /** Starts the stand-in on 127.0.0.1:80 and :443 if it isn't yet, and reloads its seed data. */
    public static synchronized void reset() {
        try {
            if (!started) StubServer.start(80, 443);
            started = true;
            StubServer.reset();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in", e);
        }
    }

    /** The requests the app sent to path since the last reset. */
    public static List<Req> sent(String path) {
        List<Req> out = new ArrayList<>();
        synchronized (StubServer.received) {
            for (Req r : StubServer.received) if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    /** A copy of the table's first row, with keyValues put in, joins the table. */
    public static void add(String table, Object... keyValues) {
        synchronized (StubServer.class) {
            Map<String, Object> row = new HashMap<>(Data.list(table).get(0));
            for (int k = 0; k < keyValues.length; k += 2) row.put((String) keyValues[k], keyValues[k + 1]);
            Data.list(table).add(row);
        }
    }

    /** Logs the seeded partner in as LoginActivity does (prefs "first_pr") and fills Config. */
    public static void signIn() {
        Map<String, Object> m = Data.find("members", "member_id", "1");
        Map<String, Object> d = Data.find("dians", "dian_id", Data.s(m, "dian_id"));
        m.put("login_mark", "test-session");
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pr", Context.MODE_PRIVATE).edit()
                .putString("member_id", Config.member_id = Data.s(m, "member_id"))
                .putString("login_mark", Config.login_mark = "test-session")
                .putString("nick_name", Config.nick_name = Data.s(m, "nick_name"))
                .putString("dian_id", Config.dian_id = Data.s(d, "dian_id"))
                .putString("dian_name", Config.dian_name = Data.s(d, "dian_name"))
                .putString("dian_address", Config.dian_address = Data.s(d, "dian_address"))
                .putString("dian_tel", Config.dian_tel = Data.s(d, "dian_tel")).commit();
    }

    /** Runs the main looper (where the app's HTTP answers land), its clock moving along, until condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs action while the stand-in answers nothing (the requests it makes wait), as on a slow network. */
    public static void slow(Runnable action) {
        synchronized (StubServer.class) {
            action.run();
        }
    }

    /** Waits for n requests to path, then runs the main looper 1 s more: their answers land, on screens left too. */
    public static void settle(String path, int n) {
        waitFor(() -> sent(path).size() >= n);
        settle();
    }

    /** Runs the main looper 1 s: the answers that came in land. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs action; fails with what another thread (an OkHttp 2 callback of the app) threw meanwhile. */
    public static void failOnOtherThreads(Runnable action) {
        List<Throwable> thrown = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            action.run();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        if (!thrown.isEmpty()) throw new AssertionError("thrown on another thread", thrown.get(0));
    }
}
