/*
 * Test-side entry to the stand-ins of the operator's servers and of the mail server (OperatorServer).
 * Robolectric loads test classes anew in each sandbox class loader; the servers must exist once per JVM, so every
 * call goes to the one OperatorServer of the JVM's system class loader and gets back plain java.util values.
 */
package pg.com.telikompng.stubs;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class StandIns {
    private StandIns() {
    }

    /** Starts the operator and mail stand-ins once per JVM and puts their data back to stubs/operator-data.txt. */
    public static void start() {
        call("start");
    }

    /** The add_topup.php requests kept since the last start(), each as its form fields. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> topUps() {
        return (List<Map<String, String>>) call("topUps");
    }

    /** The mails received since the last start(): from, to, subject, body, attachmentName, attachment. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> mails() {
        return (List<Map<String, String>>) call("mails");
    }

    /** An account as the server holds it now: password, msisdn, main, bonus (empty when unknown). */
    @SuppressWarnings("unchecked")
    public static Map<String, String> account(String username) {
        return (Map<String, String>) call("account", username);
    }

    /** Until the next start(), the servers cut every http(s) request off with no answer (a network failure). */
    public static void goDown() {
        call("goDown");
    }

    /** Makes every UUID handed out so far older than the session time (30 minutes). */
    public static void expireSessions() {
        call("expireSessions");
    }

    private static Object call(String method, String... args) {
        try {
            Class<?> c = ClassLoader.getSystemClassLoader().loadClass("pg.com.telikompng.stubs.OperatorServer");
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            return c.getMethod(method, types).invoke(null, (Object[]) args);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in call " + method + " failed", e);
        }
    }
}
