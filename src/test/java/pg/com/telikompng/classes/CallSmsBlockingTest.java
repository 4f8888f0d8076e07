/*
 * Checks that TelephonyService ends calls and stops SMS from blacklisted numbers. setUp writes one
 * number into each blacklist file, starts the service and registers a low-priority inbox receiver.
 * Each test then rings through the TelephonyManager shadow or sends an SMS with SmsPdu, and checks
 * the ShadowDeviceTelephony.endedCalls counter and the delivered list.
 */
package pg.com.telikompng.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Jobs 5 and 6: TelephonyService ends calls and stops SMS from the numbers the blacklist screens saved. */
@RunWith(TelephonyTestRunner.class)
@Config(shadows = ShadowDeviceTelephony.class)
public class CallSmsBlockingTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Gets one entry for each SMS_RECEIVED broadcast that reaches the inbox receiver, and stays
     * empty when the ordered broadcast stops before it.
     */
    private final List<String> delivered = new ArrayList<>();
    private ServiceController<TelephonyService> service;

    @Before
    public void setUp() throws Exception {
        // endedCalls is static, so without this reset a call ended in one test would count in the
        // next.
        ShadowDeviceTelephony.endedCalls = 0;
        // The tests ring from +6757123456, so they expect that prefixed number to match this bare
        // entry.
        save("call_blacklist.xml", "7123456");
        save("sms_blacklist.xml", "7999999");
        // LoginActivity starts the service on every launch: started twice here
        service = Robolectric.buildService(TelephonyService.class).create().startCommand(0, 1).startCommand(0, 2);
        // the messaging app behind the blocker
        IntentFilter inbox = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Ordered broadcasts run receivers from highest priority down, so at -1 this receiver runs
        // after any receiver at the default 0 and sees only what is not aborted first.
        inbox.setPriority(-1);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered.add(intent.getAction());
            }
        }, inbox);
    }

    /**
     * Replaces any earlier file of that name with one number element per argument, so save(f, "1",
     * "2") writes <number>1</number><number>2</number> inside <blacklist>.
     */
    private void save(String file, String... numbers) throws Exception {
        FileOutputStream out = app.openFileOutput(file, Context.MODE_PRIVATE);
        out.write(("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><blacklist><number>"
                + String.join("</number><number>", numbers) + "</number></blacklist>").getBytes());
        out.close();
    }

    /**
     * The shadow passes the ringing state and the caller's number to the call-state listeners
     * registered with this manager.
     */
    private void ring(String number) {
        TelephonyManager tm = (TelephonyManager) service.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
    }

    @Test
    public void listedCallerIsEndedOnce() {
        ring("+6757123456");
        // Exactly one, although setUp started the service twice, so a second listener ending the
        // same call would fail here.
        assertEquals(1, ShadowDeviceTelephony.endedCalls);
    }

    @Test
    public void otherCallerRingsOn() {
        ring("+6757000000");
        assertEquals(0, ShadowDeviceTelephony.endedCalls);
    }

    @Test
    public void stoppedServiceBlocksNothing() throws Exception {
        // Destroys the service first, so the call must ring on and the listed SMS must reach the
        // inbox.
        service.destroy();
        ring("+6757123456");
        SmsPdu.receive(app, "+6757999999", "hello");
        assertEquals(0, ShadowDeviceTelephony.endedCalls);
        assertEquals(1, delivered.size());
    }

    @Test
    public void longBlacklistsBlockTheirLastNumbers() throws Exception {
        String[] numbers = new String[30];
        // Builds 7100010 through 7100039, and the number rung ends in the last of them.
        for (int i = 0; i < numbers.length; i++) numbers[i] = "71000" + (10 + i);
        // Both files are rewritten after the service has started.
        save("call_blacklist.xml", numbers);
        save("sms_blacklist.xml", numbers);
        ring("+6757100039");
        assertEquals(1, ShadowDeviceTelephony.endedCalls);
        SmsPdu.receive(app, "+6757100039", "spam");
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void platformWithoutHiddenCallMethodLetsTheCallRing() {
        CallBlacklistMonitor monitor = new CallBlacklistMonitor(app);
        monitor.telephonyManager = new TelephonyManager(app) {}; // declares no getITelephony
        // Drives the listener directly, without the service, and expects no call to be ended.
        new CallStateListener(monitor).onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "+6757123456");
        assertEquals(0, ShadowDeviceTelephony.endedCalls);
    }

    @Test
    public void listedSenderGoesNoFurther() throws Exception {
        SmsPdu.receive(app, "+6757999999", "spam");
        assertTrue(delivered.isEmpty());
        SmsPdu.receive(app, "+6757000000", "hi");
        assertEquals(1, delivered.size());
    }

    @Test
    public void ownNumberReplyIsKeptOnce() throws Exception {
        SmsPdu.receive(app, "+777", "Your number is 71234567");
        // The second reply must not replace the number kept from the first, and neither reply
        // reaches the inbox.
        SmsPdu.receive(app, "+777", "Your number is 70000000");
        assertEquals("71234567", app.getSharedPreferences("my_number", 0).getString("MyDigicelNumber", ""));
        assertTrue(delivered.isEmpty());
    }
}
