/*
 * Checks through Robolectric that the manifest's launcher is Levels and that its first creation
 * stores a 100-coin grant with a current timestamp. A further Time run within a day adds nothing,
 * and the next Levels creation merges the stored grant into the shown balance. A second test shows
 * that SntpClient fails fast when the host cannot be resolved.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launcher is Levels, which runs the daily-coin check against the NTP stand-in. */
public class AppStartTest extends QuizTestBase {

    @Test
    public void launcherStartsLevelsWhichGrantsDailyCoinsOncePerDay() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Levels.class.getName(), launch.getComponent().getClassName());

        Levels first = Robolectric.buildActivity(Levels.class, launch).setup().get();
        assertEquals("100", text(first, R.id.coins));
        SharedPreferences prefs = prefs();
        assertEquals("100", prefs.getString("coins", null));
        long stamp = Long.parseLong(prefs.getString("timestamp", "0"));
        // The stamp must be within one minute of the test's own clock.
        assertTrue(Math.abs(stamp - Instant.now().toEpochMilli()) < 60_000);

        // A run within 24 h grants nothing and keeps the grant that is not merged yet, which shows
        // at the next creation.
        new Time(first).execute();
        assertEquals("100", prefs.getString("coins", null));
        Levels second = Robolectric.buildActivity(Levels.class, launch).setup().get();
        assertEquals("200", text(second, R.id.coins));
        // After the merge, the pending grant is reset to "0" and the timestamp of the first grant
        // is kept.
        assertEquals("0", prefs.getString("coins", null));
        assertEquals(String.valueOf(stamp), prefs.getString("timestamp", null));
    }

    @Test
    public void aHostThatIsNotResolvedFailsAtOnce() {
        long start = System.nanoTime();
        // The .invalid domain never resolves, so getByName throws before any socket waits. The 5 s
        // bound, well under the 30 s timeout, shows no receive wait happened.
        assertFalse(new SntpClient().requestTime("no-such-host.invalid", 30000));
        assertTrue(System.nanoTime() - start < 5_000_000_000L);
    }
}
