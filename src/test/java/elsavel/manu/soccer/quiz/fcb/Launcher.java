/*
 * Launches the manifest's launcher activity through the package manager and the full Robolectric
 * lifecycle, then prints its screen. Buttons print with their text and enabled state. Other text
 * views print by resource entry name. Nothing is asserted, so the test fails only if the launch or
 * the printing throws.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, with Robolectric as the Android host: launches the manifest's
 * launcher activity as a user's tap on the app would, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is whatever the manifest names as launcher, so the cast cannot be
        // checked at compile time.
        Class<Activity> screen = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("== " + screen.getSimpleName());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Walks the tree depth first in child order, so the output follows the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "] " + (view.isEnabled() ? "open" : "locked"));
        } else if (view instanceof TextView) {
            // Every text view on screen needs an id resource here, since its entry name labels the
            // line.
            String name = view.getResources().getResourceEntryName(view.getId());
            System.out.println(name + ": " + ((TextView) view).getText());
        }
    }
}
