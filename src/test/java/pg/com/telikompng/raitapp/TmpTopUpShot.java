package pg.com.telikompng.raitapp;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpTopUpShot {
    static void shot(android.app.Activity a, String n) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shot/" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void shots() throws Exception {
        MainActivity menu = LoginTestSupport.mainMenu();
        menu.btnSubmitQuery.performClick();
        TopUpActivity top = Robolectric.buildActivity(TopUpActivity.class, LoginTestSupport.started(menu, TopUpActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shot(top, "open");
        top.txtScNumber.setText("111122223333");
        top.btnTopUp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shot(top, "done");
        shot(Robolectric.buildActivity(TopUpActivity_ctf.class).setup().get(), "ctf");
        shot(Robolectric.buildActivity(BalanceCtfActivity.class).setup().get(), "bal");
        shot(Robolectric.buildActivity(GSMTopUpActivity.class).setup().get(), "gsm");
        shot(Robolectric.buildActivity(CreditMeActivity.class).setup().get(), "creditme");
    }
}
