/*
 * Shows the level menu. On creation it records the screen size, adds the pending coin grant to the
 * running coin total kept in the "Prefs" preferences, shows that total, and enables the level
 * buttons up to the stored "levels" value. Each button fades out, opens its level screen with
 * "index" 0 and closes this menu. Last, it starts Time in the background. Any grant Time writes to
 * "coins" is added to the total only on the next onCreate, so the read, add, reset and save steps
 * here must keep their order.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

public class Levels extends AppCompatActivity	 {
     /**
      * Buttons for the five levels; enableLevels dims and disables the ones above the unlocked
      * level.
      */
     Button level1, level2, level3, level4, level5;
    TextView coin;

    /**
     * Screen size in pixels, filled by getScreenResolution before the layout is set and kept
     * static so it outlives this instance.
     */
    public static int width, height;
    String coins;
    /**
     * Running coin total as a decimal string; it is parsed with Integer.parseInt, so a non-numeric
     * value stored under "precoin" would throw NumberFormatException in onCreate.
     */
    public static String precoin = "0";

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "Prefs";
    /**
     * Highest unlocked level, read from preferences with a default of 1 and checked by
     * enableLevels.
     */
    public static int levels;


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Finishing whenever the menu leaves the screen means a later visit builds a new instance, so
     * onCreate runs the coin merge again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the menu, and the event is still passed on to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the default display's pixel size in width and height and returns it formatted as
     * "{width,height}"; onCreate ignores the returned string.
     */
    private String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        Log.e("width", String.valueOf(width));
        Log.e("height", String.valueOf(height));

        return "{" + width + "," + height + "}";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getScreenResolution(this);
        setContentView(R.layout.activity_levels);
        levels = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).getInt("levels", 1);
        Log.e("levels ", String.valueOf(levels));
        precoin = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).getString("precoin", "0");
        // A missing "coins" entry defaults to 100, so the first launch starts with 0 + 100 = 100
        // coins.
        coins = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).getString("coins", "100");
        Log.e("coin  ", coins);
        // Example: precoin "250" and a pending grant "100" give add = 350, which becomes the new
        // total shown below.
        int add = Integer.parseInt(precoin) + Integer.parseInt(coins);
        // Resetting "coins" to 0 right after reading it keeps the same grant from being added
        // again on the next onCreate.
        getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().putString("coins", "0").commit();
        Log.e("precoin", precoin);
        Log.e("add", String.valueOf(add));
        precoin = String.valueOf(add);
        coin = (TextView) findViewById(R.id.coins);
        // The new total is saved before the daily check at the end of onCreate runs.
        getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().putString("precoin", precoin).commit();
        Log.e("precoin ", precoin);
        coin.setText(precoin);
        level1 = (Button) findViewById(R.id.level1);
        level2 = (Button) findViewById(R.id.level2);
        level3 = (Button) findViewById(R.id.level3);
        level4 = (Button) findViewById(R.id.level4);
        level5 = (Button) findViewById(R.id.level5);
        // Needs the five buttons found above; calling it before the findViewById calls would reach
        // null fields.
        enableLevels();

        level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation1.setDuration(1000);
                alphaAnimation1.setStartOffset(0);
                level1.startAnimation(alphaAnimation1);
                Intent i = new Intent(Levels.this, Level1.class);
                i.putExtra("index", 0);
                startActivity(i);
                // Finishing drops the menu from the back stack, so getting back to it takes a new
                // Levels instance and a fresh coin merge.
                finish();
            }
        });
        level2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation1.setDuration(1000);
                alphaAnimation1.setStartOffset(0);
                level2.startAnimation(alphaAnimation1);
                Intent i = new Intent(Levels.this, Level2.class);
                i.putExtra("index", 0);
                startActivity(i);
                finish();
            }
        });
        level3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation1.setDuration(1000);
                alphaAnimation1.setStartOffset(0);
                level3.startAnimation(alphaAnimation1);
                Intent i = new Intent(Levels.this, Level3.class);
                i.putExtra("index", 0);
                startActivity(i);
                finish();
            }
        });
        level4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation1.setDuration(1000);
                alphaAnimation1.setStartOffset(0);
                level4.startAnimation(alphaAnimation1);
                Intent i = new Intent(Levels.this, Level4.class);
                i.putExtra("index", 0);
                startActivity(i);
                finish();
            }
        });
        level5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation1.setDuration(1000);
                alphaAnimation1.setStartOffset(0);
                level5.startAnimation(alphaAnimation1);
                Intent i = new Intent(Levels.this, Level5.class);
                i.putExtra("index", 0);
                startActivity(i);
                finish();
            }
        });
        // Checks the daily coins; a grant lands in "coins" and is merged at the next onCreate.
        new Time(this).execute();
    }

    /**
     * Works step by step: each branch enables only its own level's button and disables the ones
     * above it, leaving lower buttons as the layout set them. A value outside 1 to 5 matches no
     * branch and changes nothing.
     */
    public void enableLevels() {
        if (levels == 1) {
            level2.setEnabled(false);
            level2.setAlpha(.3f);
            level3.setEnabled(false);
            level3.setAlpha(.3f);
            level4.setEnabled(false);
            level4.setAlpha(.3f);
            level5.setEnabled(false);
            level5.setAlpha(.3f);
        }
        if (levels == 2) {
            level2.setEnabled(true);
            level2.setAlpha(1.0f);
            level3.setEnabled(false);
            level3.setAlpha(.3f);
            level4.setEnabled(false);
            level4.setAlpha(.3f);
            level5.setEnabled(false);
            level5.setAlpha(.3f);
        }
        if (levels == 3) {
            level3.setEnabled(true);
            level3.setAlpha(1.0f);
            level4.setEnabled(false);
            level4.setAlpha(.3f);
            level5.setEnabled(false);
            level5.setAlpha(.3f);
        }
        if (levels == 4) {
            level4.setEnabled(true);
            level4.setAlpha(1.0f);
            level5.setEnabled(false);
            level5.setAlpha(.3f);
        }
        if (levels == 5) {
            level5.setEnabled(true);
            level5.setAlpha(1.0f);
        }
    }
}
