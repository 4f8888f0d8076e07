package pg.com.telikompng.classes;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The device's phone service for the hidden TelephonyManager.getITelephony(): it ends the ringing
 * call and counts the calls it ended.
 */
@Implements(TelephonyManager.class)
public class ShadowDeviceTelephony extends ShadowTelephonyManager {

    static int endedCalls;

    static final ITelephony DEVICE = new ITelephony() {
        @Override
        public boolean endCall() {
            endedCalls++;
            return true;
        }
    };

    @Implementation
    protected static ITelephony getITelephony() {
        return DEVICE;
    }
}
