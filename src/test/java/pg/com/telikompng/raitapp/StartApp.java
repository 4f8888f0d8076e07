package pg.com.telikompng.raitapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import pg.com.telikompng.stubs.StandIns;

/**
 * The README's start: brings up the stand-ins, opens LoginActivity as the launcher does, prints what the screen
 * shows and writes a PNG of it under target/. Optional -Dsteps="a;b;..." then drives the screens as a user would:
 * type:ID:TEXT, click:ID, menu:ID, dialog:positive|negative|neutral, wait:SECONDS, next[:SCREEN] (open the screen started last, or the
 * one of that class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The screen that steps act on and that show captures; only next replaces it.
     */
    private Activity activity;
    /**
     * Incremented once per capture, so PNG names sort in the order the steps ran.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StandIns.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, resume and visible, so the views exist before the first
        // capture.
        activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        show("start");
        String steps = System.getProperty("steps", "");
        // An empty property splits into one empty string, which is skipped, so with no steps only
        // the start screen is captured.
        for (String step : steps.split(";")) {
            if (step.trim().length() == 0) continue;
            // The limit of 3 keeps colons inside typed text: "type:name:a:b" sets "a:b". An
            // unknown prefix does nothing but still idles and captures.
            String[] p = step.trim().split(":", 3);
            if (p[0].equals("type")) ((TextView) view(p[1])).setText(p[2]);
            else if (p[0].equals("click")) view(p[1]).performClick();
            else if (p[0].equals("menu")) shadowOf(activity).clickMenuItem(id(p[1]));
            else if (p[0].equals("dialog")) dialog(p[1]);
            else if (p[0].equals("wait")) waitFor(Double.parseDouble(p[1]));
            else if (p[0].equals("next")) next(p.length > 1 ? p[1] : "");
            // Lets handlers and dialogs that the step posted run before the screen is captured.
            idle();
            show(step.trim());
        }
    }

    /**
     * Looks up an id resource by name in the app package; an unknown name gives 0, so view finds
     * nothing and the step fails.
     */
    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private View view(String name) {
        return activity.findViewById(id(name));
    }

    /**
     * Any word other than positive or negative presses the neutral button, always on the latest
     * alert dialog, whether or not it is still showing.
     */
    private void dialog(String which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        int button = which.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                : which.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
        d.getButton(button).performClick();
    }

    private void next(String name) {
        Intent i = null;
        // Drains the whole queue of started screens. i is replaced until it ends with "." + name,
        // so it settles on the first match. With an empty name no class ends in ".", so it ends on
        // the last screen started, and with no match it also falls back to the last.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i == null || !i.getComponent().getClassName().endsWith("." + name)) i = started;
        }
        if (i == null) throw new IllegalStateException("no screen was started");
        try {
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            // Built from the captured intent so its extras reach the new screen; the previous
            // activity is left in whatever state it was.
            activity = Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits in 100 ms slices, each sleeping real time and advancing the main looper by the same
     * amount so delayed posts fire. wait:0.25 runs i = 0, 1, 2, so three slices, 300 ms.
     */
    private void waitFor(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private void show(String step) throws Exception {
        System.out.println("== " + step + " -> " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d != null && d.isShowing()) {
            System.out.println("  [dialog] " + shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage());
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        View root = activity.getWindow().getDecorView();
        // An unlaid-out view reports 0 by 0, and createBitmap rejects zero sizes, hence the
        // one-pixel floor.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third capture while on LoginActivity is written to
        // target/start-2-LoginActivity.png, relative to the working directory.
        File file = new File("target/start-" + (shot++) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [picture] " + file);
    }

    /**
     * Depth-first walk that prunes any view not VISIBLE together with its subtree; the indent is
     * passed unchanged, so every line shares one indent.
     */
    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String name = "";
            // Views without a resource id throw here, and the name is then left blank.
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
            }
            System.out.println(indent + v.getClass().getSimpleName() + " " + name + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
