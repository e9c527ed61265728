/*
 * Launches MainActivity on a fixed 411×891 dp xxhdpi screen. If it starts another activity, such
 * as the intro, the test builds that one from the recorded intent and uses it instead. It then
 * prints every visible non-empty text on the chosen screen and renders its decor view into a PNG.
 * The intro property only seeds the three preference flags before launch; without it the
 * preferences start empty. Native graphics mode lets the bitmap hold real pixels.
 */
package com.lannero.workout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannero.workout.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the launcher activity as the host would, lets it settle,
 * prints the texts on screen and writes target/screen.png. With -Dintro=done the intro counts as
 * completed, so the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // This has to run before buildActivity, because MainActivity reads these flags while it
        // starts; the keys are the same ones AppRun.introDone sets.
        if ("done".equals(System.getProperty("intro"))) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("isNewUser", true).putBoolean("introShown", true)
                    .putBoolean("isDifficultyLevelShownToOldUsers", true).apply();
        }
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records an intent that an activity starts and does not launch it. A
        // redirect, such as a new user sent to the intro, therefore has to be followed by hand.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // The recorded intent is passed on so that the started screen keeps its extras; its
            // component's class name picks the activity class.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // setup() has already laid out the decor view, so its size is the configured screen's: 411
        // dp × 891 dp at xxhdpi (3×) gives 1233 × 2673 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if the
        // target directory does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order. A view that is INVISIBLE or GONE is skipped
     * together with its whole subtree, even if children inside it are marked visible.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
