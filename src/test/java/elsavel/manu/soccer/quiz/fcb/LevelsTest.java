/*
 * Checks the level picker. Levels adds the pending "coins" grant to the "precoin" balance, unlocks
 * as many levels as "levels" records, and a tap on an open level starts that level at club 0 and
 * closes the picker.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The level picker. */
public class LevelsTest extends QuizTestBase {

    @Test
    public void mergesTheGrantUnlocksSavedLevelsAndOpensOne() {
        // Sets a balance of 250, a pending grant of 40, and three levels opened.
        prefs().edit().putString("precoin", "250").putString("coins", "40").putInt("levels", 3).commit();
        Levels levels = Robolectric.buildActivity(Levels.class).setup().get();

        // 250 + 40 = 290 is shown and stored back as the balance.
        assertEquals("290", text(levels, R.id.coins));
        assertEquals("290", prefs().getString("precoin", null));
        int[] ids = {R.id.level1, R.id.level2, R.id.level3, R.id.level4, R.id.level5};
        for (int i = 0; i < ids.length; i++) {
            Button b = (Button) levels.findViewById(ids[i]);
            assertEquals(i < 3, b.isEnabled());
            // Locked levels are dimmed to alpha 0.3, and open ones show at full alpha.
            assertEquals(i < 3 ? 1f : .3f, b.getAlpha(), 0.001f);
        }

        levels.findViewById(R.id.level3).performClick();
        Intent started = shadowOf(levels).getNextStartedActivity();
        assertEquals(Level3.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("index", -1));
        // The picker finishes itself after starting the level.
        assertTrue(levels.isFinishing());
    }

    @Test
    public void aFreshInstallOpensOnlyLevelOne() {
        // With empty prefs, only level1 is open.
        Levels levels = Robolectric.buildActivity(Levels.class).setup().get();
        assertTrue(levels.findViewById(R.id.level1).isEnabled());
        assertFalse(levels.findViewById(R.id.level2).isEnabled());
        assertFalse(levels.findViewById(R.id.level5).isEnabled());
    }
}
