/*
 * Plays each level screen through QuizTestBase helpers in one or two passes over LEVELS. The three
 * tables hold per-level values at the same position as LEVELS. The tests cover solving a club, the
 * last club's reward, a full Level4 run, undoing a slot, hints and their cost, wrong answers and
 * timeouts, the back key, and the filler letters. Virtual time is moved with idle, so timers and
 * delayed dialogs fire without real waiting.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a level, run over each level where the levels share a rule. */
public class LevelPlayTest extends QuizTestBase {
    /**
     * Timer length per level in seconds: 25 for Level1, 45 for the rest.
     */
    static final int[] SECONDS = {25, 45, 45, 45, 45};
    /**
     * Index of each level's last club. For example, 39 means Level4 has 40 clubs, as the full run
     * below also shows.
     */
    static final int[] LAST_INDEX = {9, 19, 29, 39, 49};
    /**
     * The value stored under "levels" after a clear. Level5 stores 5 again.
     */
    static final int[] NEXT_LEVEL = {2, 3, 4, 5, 5};

    /**
     * Runs every task on the paused main looper that falls due within the given virtual seconds.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads the level's static choice field by reflection. The null receiver works only because
     * the field is static.
     */
    static int choice(Class<?> level) throws Exception {
        java.lang.reflect.Field f = level.getDeclaredField("choice");
        f.setAccessible(true);
        return f.getInt(null);
    }

    @Test
    public void solvingAClubShowsProceedAndMovesToAFreshClub() {
        for (int l = 0; l < LEVELS.length; l++) {
            Activity level = startLevel(LEVELS[l], 0);
            String answer = answer(level);
            // Index 0 is the first club. Splitting on the space gives the words for the two slot
            // rows.
            String[] words = ((Club) ((List<?>) field(level, "club")).get(0)).answers.split(" ");
            assertEquals(words[0].length(), buttons(level, R.id.linear1).size());
            // A one-word answer leaves the second row empty.
            assertEquals(words.length > 1 ? words[1].length() : 0, buttons(level, R.id.linear2).size());
            List<Character> pool = new ArrayList<>();
            for (char c : letters(pool(level)).toCharArray()) {
                pool.add(c);
            }
            // Removing each answer letter once proves that the 20-button pool holds the answer
            // with every repeated letter.
            assertEquals(20, pool.size());
            for (char c : answer.toCharArray()) {
                assertTrue(pool.remove((Character) c));
            }

            Button first = tap(level, answer.charAt(0));
            assertEquals(View.INVISIBLE, first.getVisibility());
            assertEquals(answer.substring(0, 1), letters(slots(level)));
            type(level, answer.substring(1));
            // Ten virtual seconds let the delayed success dialog appear.
            idle(10);
            assertEquals("Next club", pressDialog());

            assertEquals(1, field(level, "index"));
            assertEquals(answer(level).length(), slots(level).size());
            assertEquals("", letters(slots(level)));
            assertEquals(20, letters(pool(level)).length());
            idle(0);
            // idle(0) runs only the tasks already due, so the restarted timer shows one tick down,
            // for example 24 in Level1.
            assertEquals(String.valueOf(SECONDS[l] - 1), text(level, R.id.timer));
        }
    }

    @Test
    public void clearingTheLastClubPaysTenCoinsOnTheHintedBalanceAndOpensTheNextLevel() {
        for (int l = 0; l < LEVELS.length; l++) {
            // The last letter comes from a tap, then from a hint: each path has its own reward.
            for (boolean lastByHint : new boolean[] {false, true}) {
                prefs().edit().putString("precoin", "40").commit();
                Activity level = startLevel(LEVELS[l], LAST_INDEX[l]);
                String answer = answer(level);
                // For the tap path, hinted is 0: the hint fills the first letter and the rest is
                // typed. For the hint path with "ABCD", hinted is 3: "ABC" is typed, the hint
                // fills "D", and nothing is left to type.
                int hinted = lastByHint ? answer.length() - 1 : 0;
                type(level, answer.substring(0, hinted));
                level.findViewById(R.id.hint).performClick();
                type(level, answer.substring(hinted + 1));
                assertEquals("Level clear!", pressDialog());
                // 40 minus the hint's 10 plus the clear's 10 leaves 40 in both paths.
                assertEquals("40", prefs().getString("precoin", null));
                assertEquals(NEXT_LEVEL[l], prefs().getInt("levels", 0));
                assertEquals("You won 10 coins", pressDialog());
                assertTrue(level.isFinishing());
            }
        }
    }

    @Test
    public void level4PlaysThroughToTheClearAndOpensLevel5() {
        Activity level = startLevel(Level4.class, 0);
        Set<String> seen = new HashSet<>();
        // Solves 39 clubs, then the last. 40 distinct answers show that no club repeats within the
        // level.
        for (int i = 0; i < 39; i++) {
            seen.add(answer(level));
            type(level, answer(level));
            assertEquals("Next club", pressDialog());
        }
        seen.add(answer(level));
        assertEquals(40, seen.size());
        type(level, answer(level));
        assertEquals("Level clear!", pressDialog());
        assertEquals("You won 10 coins", pressDialog());
        assertTrue(level.isFinishing());

        // A new Levels reads the stored "levels" value, so level5 must show as open.
        Levels levels = Robolectric.buildActivity(Levels.class).setup().get();
        assertTrue(levels.findViewById(R.id.level5).isEnabled());
        assertEquals(1f, levels.findViewById(R.id.level5).getAlpha(), 0.001f);
    }

    @Test
    public void tappingAFilledSlotEmptiesItAndShowsItsLetterAgain() {
        for (Class<?> c : LEVELS) {
            Activity level = startLevel(c, 0);
            Button letter = tap(level, answer(level).charAt(0));
            Button slot = slots(level).get(0);
            slot.performClick();
            assertEquals("", slot.getText().toString());
            assertEquals(View.VISIBLE, letter.getVisibility());
        }
    }

    @Test
    public void aHintPlacesTheRightLetterForTenCoinsAndNeedsCoins() {
        for (Class<?> c : LEVELS) {
            prefs().edit().putString("precoin", "25").commit();
            Activity level = startLevel(c, 0);
            String answer = answer(level);
            // One letter is tapped first, so the hint must fill the second slot, not the first.
            tap(level, answer.charAt(0));
            level.findViewById(R.id.hint).performClick();
            assertEquals(answer.substring(0, 2), letters(slots(level)));
            // 25 minus 10 gives 15 on screen and in prefs.
            assertEquals("15", text(level, R.id.total_coin));
            assertEquals("15", prefs().getString("precoin", null));

            prefs().edit().putString("precoin", "0").commit();
            level = startLevel(c, 0);
            level.findViewById(R.id.hint).performClick();
            // The toast text includes its trailing space. With no coins, no letter is placed.
            assertEquals("You have 0 coins ", ShadowToast.getTextOfLatestToast());
            assertEquals("", letters(slots(level)));
        }
    }

    @Test
    public void aWrongAnswerAndATimeoutEachCostATryAndTheThirdEndsTheGame() throws Exception {
        for (int l = 0; l < LEVELS.length; l++) {
            Activity level = startLevel(LEVELS[l], 0);
            String answer = answer(level);
            List<Character> wrong = new ArrayList<>();
            for (char c : answer.toCharArray()) {
                wrong.add(c);
            }
            // Rotating by one keeps the same letters, so every tap still finds a pool button, and
            // the loop stops once the order differs from the answer.
            while (letters(wrong).equals(answer)) {
                Collections.rotate(wrong, 1);
            }
            MediaPlayer ticking = (MediaPlayer) field(level, "tick");
            type(level, letters(wrong));
            // A wrong answer leaves the ticking player released.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(ticking).getState());
            // Tries drop from 3 to 2, the slots are emptied, and every pool button is shown again.
            assertEquals(2, choice(LEVELS[l]));
            assertEquals("2", text(level, R.id.choice));
            assertEquals("", letters(slots(level)));
            for (Button b : pool(level)) {
                assertEquals(View.VISIBLE, b.getVisibility());
            }

            // Each timeout waits one second past the level's timer. The second timeout costs the
            // last try, ends the game, and the level resets choice to 3.
            idle(SECONDS[l] + 1);
            assertEquals("1", text(level, R.id.choice));
            idle(SECONDS[l] + 1);
            assertEquals("Game over", pressDialog());
            assertTrue(level.isFinishing());
            assertEquals(3, choice(LEVELS[l]));
        }
    }

    @Test
    public void backClosesTheLevelAndStopsItsTimerAndSound() throws Exception {
        for (Class<?> c : LEVELS) {
            ActivityController<Activity> controller = launch(c, 0);
            Activity level = controller.get();
            // The back key is sent as a down and up pair.
            level.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            level.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(level.isFinishing());
            // Runs the rest of the lifecycle so the level can release its player and timer.
            controller.pause().stop().destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) field(level, "tick")).getState());
            // After 60 virtual seconds, longer than any timer, choice is still 3, so no timeout
            // ran after the level closed.
            idle(60);
            assertEquals(3, choice(c));
        }
    }

    @Test
    public void fillerLettersComeFromTheWholeAlphabet() throws Exception {
        for (Class<?> c : LEVELS) {
            Set<Character> seen = new HashSet<>();
            for (int i = 0; i < 200; i++) {
                // Calls the static getRandomString(1) 200 times. More than 10 distinct letters
                // shows the filler does not come from a small fixed set.
                seen.add(((String) c.getMethod("getRandomString", int.class).invoke(null, 1)).charAt(0));
            }
            assertTrue(c.getSimpleName() + " " + seen, seen.size() > 10);
        }
    }

    /**
     * Joins button texts, or the string form of other items such as Characters, so both screen
     * rows and test-built lists compare as plain strings.
     */
    static String letters(Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            sb.append(o instanceof Button ? ((Button) o).getText() : o);
        }
        return sb.toString();
    }
}
