/*
 * Launches the app from SplashActivity under Robolectric with native graphics on a fixed 360x640dp
 * xhdpi screen, and for each screen reached prints every visible text and writes a PNG picture.
 * The consent dialog is shown over the splash screen; its agree button is clicked, the test waits
 * until the splash screen starts its next activity, and that activity is built from the very
 * intent and shown the same way.
 */
package com.valtavio.vphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavio.vphone.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command ({@code mvn -B test -Dtest=StartApp}): the app from its launcher
 * activity against the API stand-in server; prints the texts of each screen the user reaches and
 * saves a PNG of it under target/screens. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void start() throws Exception {
        // Prints where the server for this run listens, so the printed screens can be matched to
        // it.
        System.out.println("API stand-in server: " + server.url());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("1-consent", splash, consent);

        consent.findViewById(R.id.tv_agree).performClick();
        // Idle.until advances the looper and its clock until a start is recorded; peek leaves the
        // intent queued for getNextStartedActivity below.
        Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target class comes from the intent by reflection; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        show("2-" + type.getSimpleName(), screen, null);
    }

    private static void show(String name, Activity activity, Dialog dialog) throws Exception {
        System.out.println("==== " + name + " ====");
        View root = activity.getWindow().getDecorView();
        // 720x1280 pixels equals 360x640dp at xhdpi's factor of 2, so the window is laid out at
        // the configured screen size.
        layout(root, View.MeasureSpec.EXACTLY);
        texts(root);
        // The bitmap takes its size from the layout just done, so layout must come first.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // AT_MOST lets the dialog take its natural size, capped at the screen.
            layout(box, View.MeasureSpec.AT_MOST);
            texts(box);
            // A half-transparent black layer dims the screen under the dialog.
            canvas.drawColor(0x99000000);
            // Centers the dialog: for a 600 px wide dialog the x shift is (720 - 600) / 2 = 60.
            canvas.translate((root.getWidth() - box.getMeasuredWidth()) / 2f, (root.getHeight() - box.getMeasuredHeight()) / 2f);
            box.draw(canvas);
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }

    private static void layout(View view, int mode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, mode), View.MeasureSpec.makeMeasureSpec(1280, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static void texts(View view) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
