package pg.com.telikompng.classes;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Loads ITelephony from the app's stand-in (stubs/) instead of android-all, whose ITelephony has
 * no endCall(), so CallStateListener's cast and call reach the device stand-in.
 */
public class TelephonyTestRunner extends RobolectricTestRunner {

    public TelephonyTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.android.internal.telephony.ITelephony").build();
    }
}
