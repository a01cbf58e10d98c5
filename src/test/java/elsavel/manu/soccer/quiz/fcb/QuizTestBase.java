/*
 * Runs every subclass under Robolectric. Before each test it resets static fields that the app
 * keeps between activities and sets up media and AsyncTask so they run in the test thread. Its
 * helpers read the level's private fields by reflection, collect the slot and pool buttons from
 * their rows, tap letters as a player would, and press the latest dialog's button.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Resets the static state that outlives a test and drives the level screens as a player would. */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTestBase {
    /**
     * The order matches the per-level tables in LevelPlayTest.
     */
    static final Class<?>[] LEVELS = {Level1.class, Level2.class, Level3.class, Level4.class, Level5.class};

    @Before
    public void resetState() {
        // Every media source reports a one-hour (3,600,000 ms) duration with no preparation delay,
        // so the level's players can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Time runs inline, so its grant is stored before Levels.onCreate returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics survive between tests in the same process. Each run starts with three
        // tries per level and a zero balance.
        Level1.choice = Level2.choice = Level3.choice = Level4.choice = Level5.choice = 3;
        Levels.precoin = "0";
    }

    static SharedPreferences prefs() {
        // Opens the same preferences file that the app uses, so tests can seed and read its keys.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Levels.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch(Class<?> level, int index) {
        // The "index" extra picks the club that the level starts at.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), level).putExtra("index", index);
        // setup() runs create, start, resume and visible before the activity is returned.
        return Robolectric.buildActivity((Class<Activity>) level, intent).setup();
    }

    static Activity startLevel(Class<?> level, int index) {
        return launch(level, index).get();
    }

    static Object field(Activity level, String name) {
        try {
            // getDeclaredField finds only fields declared on the level class itself. A missing
            // field fails the test with the reflection error as cause.
            java.lang.reflect.Field f = level.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(level);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The answer of the club on screen, without spaces. */
    static String answer(Activity level) {
        List<?> clubs = (List<?>) field(level, "club");
        // Looks up the current club through the level's own club list and index, then drops the
        // space between words to match the typed letters.
        return ((Club) clubs.get((Integer) field(level, "index"))).answers.replace(" ", "");
    }

    /**
     * Collects children in row order, then child order. Every child of these rows must be a
     * Button.
     */
    static List<Button> buttons(Activity level, int... rows) {
        List<Button> buttons = new ArrayList<>();
        for (int row : rows) {
            LinearLayout layout = level.findViewById(row);
            for (int i = 0; i < layout.getChildCount(); i++) {
                buttons.add((Button) layout.getChildAt(i));
            }
        }
        return buttons;
    }

    static List<Button> slots(Activity level) {
        return buttons(level, R.id.linear1, R.id.linear2);
    }

    static List<Button> pool(Activity level) {
        return buttons(level, R.id.bottom_linear1, R.id.bottom_linear2);
    }

    /** Taps a visible pool button that shows letter, and returns it. */
    static Button tap(Activity level, char letter) {
        for (Button b : pool(level)) {
            // Only visible buttons count, so typing a repeated letter uses a different pool button
            // each time.
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(letter))) {
                b.performClick();
                return b;
            }
        }
        throw new AssertionError("no visible pool button " + letter);
    }

    static void type(Activity level, String letters) {
        for (char c : letters.toCharArray()) {
            tap(level, c);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The word on the latest dialog's button, which it then presses. */
    static String pressDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's layout must contain R.id.yes. Its label is read before the click, which may
        // dismiss it.
        Button yes = d.findViewById(R.id.yes);
        String word = yes.getText().toString();
        yes.performClick();
        return word;
    }
}
