/*
 * Runs one quiz screen in which the player names the club whose logo is shown by tapping letters
 * from a pool of twenty into answer slots, against a 45-second countdown. onCreate pairs each
 * answer with its image, shuffles the pairs and starts at the position given by the intent extra
 * "index"; createLayout then builds the slots and pool through setLevelView and starts the timer.
 * Each pool tap goes through answerbox, which fills the first empty slot and, once every slot is
 * filled, either opens the next round or the level-clear dialog, or calls choice(), which spends
 * one of the shared retries and rebuilds the pool. Hints fill the next slot with the correct
 * letter and are paid from a balance kept in SharedPreferences under "precoin"; clearing the final
 * position adds coins and stores "levels". The static fields index, choice and coins carry the
 * round, retries and balance across the callbacks and dialogs.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for every dynamically created button and for the hint and arrow
 * images, and onClick dispatches on each view's Integer tag.
 */
public class Level5 extends AppCompatActivity implements OnClickListener {
    /**
     * Balance as the decimal string stored under "precoin"; it is parsed with Integer.parseInt for
     * each hint check and reward, and read back from preferences after each hint.
     */
    public static String coins;
    /**
     * The letter pool: 20 buttons, the first ten in bottom_linear1 and the next ten in
     * bottom_linear2, rebuilt by bottomlayout so that entry j shows character j of shufflewords.
     */
    List<Button> bottom_buttons = new ArrayList<Button>();
    /**
     * One slot per letter of the current answer, spaces excluded, in reading order; slot i must
     * end up holding answer letter i.
     */
    List<Button> answer_buttons = new ArrayList<Button>();
    /**
     * Retries left. Being static, it carries over between rounds and between launches of this
     * screen in the same process; choice() counts it down from 3 and restores 3 only on game over.
     */
    public static int choice = 3;
    public static final String MyPREFERENCES = "Prefs";
    TextView timerTextView;
    InterstitialAd mInterstitialAd;
    TextView total_coin;
    /**
     * shufflewords is the 20-letter pool text; shuffle_without_space keeps only the shuffled
     * answer letters, and its length is the slot count used by every slot loop.
     */
    String shufflewords, shuffle_without_space;
    ImageView image;
    ImageView hint;
    /**
     * Logo images paired by position with answers, so imageIds[i] goes with answers[i]; both hold
     * 50 entries and onCreate indexes this array with the positions of answers.
     */
    int[] imageIds = {
            R.drawable.cc11, R.drawable.cc12, R.drawable.cc13, R.drawable.cc14, R.drawable.cc15, R.drawable.cc16, R.drawable.cc17,
            R.drawable.cc18, R.drawable.cc19, R.drawable.cc20, R.drawable.cc21, R.drawable.cc22, R.drawable.cc23, R.drawable.cc24,
            R.drawable.cc25, R.drawable.cc26, R.drawable.cc27, R.drawable.cc28, R.drawable.cc29, R.drawable.cc30, R.drawable.d1,
            R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6, R.drawable.d7, R.drawable.d8, R.drawable.d9,
            R.drawable.d10, R.drawable.d11, R.drawable.d12, R.drawable.d13, R.drawable.d14, R.drawable.d15, R.drawable.d16, R.drawable.d17,
            R.drawable.d18, R.drawable.d19, R.drawable.d20, R.drawable.d21, R.drawable.d22, R.drawable.d23, R.drawable.d24, R.drawable.d25,
            R.drawable.d26, R.drawable.d27, R.drawable.d29, R.drawable.d30, R.drawable.e2
    };

    /**
     * Every answer here has one or two words; setLevelView puts the first word's slots in linear1
     * and the second word's in linear2.
     */
    static String[] answers = {
            "VIKTORIA PLZEN", "FK PARTIZAN", "CHIEVO VERONA", "BOLTON WANDERERS", "FC NANTES", "HERTHA BSC", "KUBAN KRASNODAR",
            "LIAONING WHOWIN", "BRONDBY IF", "QUEENSPARK RANGERS", "AEK", "HOFFENHEIM", "NEWCASTLE UNITED", "CARDIFF CITY",
            "LUDOGORETS RAZGRAD", "KALMAR FF", "ORLANDO CITY", "RAPID WIEN", "RACING CLUB", "READING FC", "AALESUND", "CHICAGO FIRE",
            "UD ALMERIA", "ISTOL CITY",
            "CESENA", "BANFIELD", "FREIBURG", "GAMBA OSAKA", "METZ", "SLAVIA PRAHA", "PAS GIANNINA", "KAA GENT", "ZAGLEBIE LUBIN",
            "DEPORTIVO TOLUCA", "MELBOURNE CITY", "PETROLUL PLOIESTI", "VASCO", "VOLENDAM", "SASSUOLO CALCIO", "REAL VALLADOLID",
            "HJK", "AKTOBE", "JEONBUK HYUNDAI", "BOAVISTA", "REDSTAR BELGRADE", "DARMSTADT 98", "MARIBOR", "AIK", "BOLOGNA",
            "UJPEST"
    };
    /**
     * Position of the last club in the 50-entry list; solving it shows the level-clear dialog
     * instead of advancing.
     */
    public int lastIndex = 49;
    TextView choices;
    List<Club> club = new ArrayList<Club>();
    CountDownTimer cdt;
    /**
     * Position in the shuffled club list of the round on screen; set from the intent and
     * incremented by the proceed dialog.
     */
    public static int index;
    /**
     * Set once the answer is solved so that the still running countdown's onFinish does not charge
     * a retry while a dialog is open; cleared before the next round's timer starts.
     */
    boolean roundclear = false;
    public static int num;
    /**
     * View tags for onClick's dispatch. setTag autoboxes through Integer.valueOf, which returns
     * cached instances for small values, so the == comparisons in onClick against Integer.valueOf
     * of the same constant match.
     */
    static private final int TYPE_BOTTOM = 1;
    static private final int TYPE_ANSWER = 2;
    static private final int TYPE_FORWARD = 3;
    static private final int TYPE_BACKWARD = 4;
    static private final int HINT = 5;
    /**
     * tick is the looping countdown sound, replaced by startTimer for every countdown and stopped
     * when a round ends.
     */
    MediaPlayer tick, timeplay;

    /**
     * Divides by the density scale densityDpi / 160. At 480 dpi the scale is 3, so 35 px gives
     * 11.67, which the callers cast to 11.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Returns exactly remaining_words uppercase letters, each drawn independently, so letters may
     * repeat; a count of 0 appends nothing.
     */
    public static String getRandomString(int remaining_words) {
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < remaining_words; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Shows the interstitial only once its load has finished; otherwise nothing happens.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();

    }

    protected void onDestroy() {
        // cdt and tick are always set by onCreate through createLayout, so this cancel and release
        // are reached with a live timer and player.
        cdt.cancel();
        tick.release();
        super.onDestroy();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Back cancels the countdown before finishing so its onFinish cannot call choice() on a
     * closing screen; the key is still passed on to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            cdt.cancel();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level1);
        // The club list must be filled and shuffled before createLayout, because setLevelView
        // reads club.get(index). Pairing happens before the shuffle, so each image stays with its
        // own answer while the order changes on every launch.
        for (int i = 0; i < answers.length; i++) {
            Club c = new Club(answers[i], imageIds[i]);
            club.add(c);
        }
        Collections.shuffle(club);
        loadInterstitial();
        AdView mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdRequest Request = new AdRequest.Builder().build();
        mAdView.loadAd(Request);
        mAdView.bringToFront();
        total_coin = (TextView) findViewById(R.id.total_coin);
        // Mode 0 is MODE_PRIVATE. A missing "precoin" entry reads as "0", which makes the hint
        // button show the no-coins toast.
        SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, 0);
        coins = prefs.getString("precoin", "0");
        Log.e("coinss", coins);
        total_coin.setText(coins);
        choices = (TextView) findViewById(R.id.choice);
        // Shows the static retry count, which may already be below 3 from an earlier launch.
        choices.setText(String.valueOf(choice));
        timerTextView = (TextView) findViewById(R.id.timer);
        hint = (ImageView) findViewById(R.id.hint);
        hint.setOnClickListener(this);
        hint.setTag(HINT);
        image = (ImageView) findViewById(R.id.imageView);
        Bundle extras = getIntent().getExtras();
        // The starting position in the shuffled list comes from the intent; a missing key reads as
        // 0, and the value must lie in 0 to 49 for club.get to succeed.
        index = extras.getInt("index");
        ImageView forward = (ImageView) findViewById(R.id.rigth_arrow);
        forward.setOnClickListener(this);
        forward.setTag(TYPE_FORWARD);
        ImageView backward = (ImageView) findViewById(R.id.left_arrow);
        backward.setOnClickListener(this);
        backward.setTag(TYPE_BACKWARD);
        createLayout();
    }

    /**
     * Builds one round for the current index and then a fresh 45-second countdown. Callers must
     * empty the four rows and cancel the old timer first, as the proceed dialog does.
     */
    public void createLayout() {
        setLevelView(index);
        startTimer();
    }

    public void onBackPressed() {
        super.onBackPressed();
        cdt.cancel();
    }

    public void startTimer() {
        // A new tick player is created for each countdown, after the previous one is released,
        // and loops until a round ends or a retry replaces it.
        if (tick != null) tick.release();
        tick = MediaPlayer.create(Level5.this, R.raw.tick);
        tick.start();
        tick.setLooping(true);
        // Runs 45 s in 1 s steps and shows whole seconds left, e.g. 30500 ms shows 30. When it
        // runs out, an unsolved round costs a retry through choice().
        cdt = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {
                timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            public void onFinish() {
                timerTextView.setText("Over!");
                tick.stop();
                if (roundclear == false) {
                    choice();
                }
            }
        }.start();
    }

    /**
     * Slot rows come from splitting the answer on spaces: "FC NANTES" puts two slots in linear1
     * and six in linear2, while a one-word answer such as "METZ" puts four in linear1. Each row
     * alternates black and white backgrounds, starting with black.
     */
    public void setLevelView(int index) {
        // A fresh list is needed because the previous round's slots were removed from the layout,
        // and indexes into answer_buttons must match the new answer.
        answer_buttons = new ArrayList<Button>();
        Picasso.with(this).load(club.get(index).imageId).into(image);
        if (club.get(index).answers.split(" ").length > 1) {
            String[] parts = club.get(index).answers.split(" ");
            for (int i = 0; i < parts[0].length(); i++) {
                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(TYPE_ANSWER);
                myButton.setHeight((int) convertPixelsToDp(35, this));
                myButton.setWidth((int) convertPixelsToDp(35, this));
                if (i % 2 == 0) {
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    myButton.setTextColor(getResources().getColor(R.color.black));
                    myButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
                answer_buttons.add(myButton);
                LinearLayout ll = (LinearLayout) findViewById(R.id.linear1);
                LinearLayout.LayoutParams lp;
                // Levels.width selects the height: 100 px at widths up to 720, 140 px above; the
                // equal weight on every slot spreads the row's spare width evenly.
                if (Levels.width <= 720) {
                    lp = new LinearLayout.LayoutParams(110,
                            100);
                } else {
                    lp = new LinearLayout.LayoutParams(110,
                            140);
                }
                lp.weight = 10.0f;
                ll.addView(myButton, lp);
            }
            for (int i = 0; i < parts[1].length(); i++) {
                final Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(TYPE_ANSWER);
                if (i % 2 == 0) {
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    myButton.setTextColor(getResources().getColor(R.color.black));
                    myButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
                myButton.setHeight((int) convertPixelsToDp(35, this));
                myButton.setWidth((int) convertPixelsToDp(35, this));
                answer_buttons.add(myButton);
                LinearLayout ll = (LinearLayout) findViewById(R.id.linear2);
                LinearLayout.LayoutParams lp;
                if (Levels.width <= 720) {
                    lp = new LinearLayout.LayoutParams(110,
                            100);
                } else {
                    lp = new LinearLayout.LayoutParams(110,
                            140);
                }
                lp.weight = 10.0f;
                ll.addView(myButton, lp);
            }
        } else {
            for (int i = 0; i < club.get(index).answers.length(); i++) {
                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(TYPE_ANSWER);
                if (i % 2 == 0) {
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    myButton.setTextColor(getResources().getColor(R.color.black));
                    myButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
                myButton.setHeight((int) convertPixelsToDp(35, this));
                myButton.setWidth((int) convertPixelsToDp(35, this));
                answer_buttons.add(myButton);
                LinearLayout ll = (LinearLayout) findViewById(R.id.linear1);
                LinearLayout.LayoutParams lp;
                if (Levels.width <= 720) {
                    lp = new LinearLayout.LayoutParams(110,
                            100);
                } else {
                    lp = new LinearLayout.LayoutParams(110,
                            140);
                }
                lp.weight = 10.0f;
                ll.addView(myButton, lp);
            }
        }
        // shuffle drops the space, so "FC NANTES" becomes an 8-letter permutation, kept as
        // shuffle_without_space before any padding.
        shufflewords = shuffle(club.get(index).answers);
        shuffle_without_space = shufflewords;
        // Pads the pool to 20 letters to fill the 20 pool buttons: 8 answer letters get 12 random
        // ones, and the joined string is shuffled again so the answer letters are mixed in.
        if (shufflewords.length() < 20) {
            int remaining_words = 20 - shufflewords.length();
            String random = getRandomString(remaining_words);
            String concat = shufflewords + random;
            shufflewords = shuffle(concat);
            Log.e("16 digits words", shufflewords);
        }
        // The pool buttons must exist before AssignWordsBottom writes the letters into them.
        bottomlayout();
        AssignWordsBottom();
    }

    /**
     * Creates 20 pool buttons, ten per row, appended to bottom_buttons in row order; the rows must
     * be emptied first or the new buttons are added after the old ones.
     */
    public void bottomlayout() {
        bottom_buttons = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Button myButton = new Button(this);
            myButton.setOnClickListener(this);
            myButton.setTag(TYPE_BOTTOM);
            myButton.setText("");
            if (i % 2 == 0) {
                myButton.setTextColor(getResources().getColor(R.color.white));
                myButton.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                myButton.setTextColor(getResources().getColor(R.color.black));
                myButton.setBackgroundColor(getResources().getColor(R.color.white));
            }
            myButton.setHeight((int) convertPixelsToDp(35, this));
            myButton.setWidth((int) convertPixelsToDp(35, this));
            bottom_buttons.add(myButton);
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
            LinearLayout.LayoutParams lp;
            if (Levels.width <= 720) {
                lp = new LinearLayout.LayoutParams(110,
                        100);
            } else {
                lp = new LinearLayout.LayoutParams(110,
                        140);
            }
            lp.weight = 10.0f;
            ll.addView(myButton, lp);
        }
        for (int i = 0; i < 10; i++) {
            Button myButton = new Button(this);
            myButton.setOnClickListener(this);
            myButton.setTag(TYPE_BOTTOM);
            myButton.setText("");
            if (i % 2 == 0) {
                myButton.setTextColor(getResources().getColor(R.color.white));
                myButton.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                myButton.setTextColor(getResources().getColor(R.color.black));
                myButton.setBackgroundColor(getResources().getColor(R.color.white));
            }
            myButton.setHeight((int) convertPixelsToDp(35, this));
            myButton.setWidth((int) convertPixelsToDp(35, this));
            bottom_buttons.add(myButton);
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear2);
            LinearLayout.LayoutParams lp;
            if (Levels.width <= 720) {
                lp = new LinearLayout.LayoutParams(110,
                        100);
            } else {
                lp = new LinearLayout.LayoutParams(110,
                        140);
            }
            lp.weight = 10.0f;
            ll.addView(myButton, lp);
        }
    }


    /**
     * Writes character j of shufflewords to pool button j, so letters 0 to 9 land in the top row
     * and 10 to 19 in the bottom; the string must not be longer than the 20 buttons.
     */
    public void AssignWordsBottom() {
        char[] characters = shufflewords.toCharArray();
        int j = 0;

        for (char temp : characters) {
            bottom_buttons.get(j).setText(String.valueOf(temp));
            j++;
        }
    }

    /**
     * Builds a random permutation by repeatedly removing a uniformly chosen remaining character;
     * Math.random() * size lies in [0, size), so the index is always valid. Spaces are dropped
     * from the result, so it can be shorter than the input.
     */
    public String shuffle(String input) {
        List<Character> characters = new ArrayList<Character>();
        for (char c : input.toCharArray()) {
            characters.add(c);
        }
        StringBuilder output = new StringBuilder(input.length());
        while (characters.size() != 0) {
            int randPicker = (int) (Math.random() * characters.size());
            output.append(characters.remove(randPicker));
        }
        Log.e("outpiut", output.toString().replace(" ", ""));
        return output.toString().replace(" ", "");
    }

    /**
     * Set by answerbox: true only when every slot was already filled, so the tapped pool letter
     * had nowhere to go and stays visible.
     */
    boolean complete = false;
    String get_text_button;

    @SuppressWarnings("deprecation")
    public void onClick(View v) {
        // Taps on an already hidden pool button are ignored. The letter goes to answerbox first,
        // and the button is faded and hidden only if it found an empty slot.
        if ((v.getTag() == Integer.valueOf(TYPE_BOTTOM)) && (v.getVisibility() == View.VISIBLE)) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            animation.setStartOffset(0);
            final Button b = (Button) v;
            get_text_button = (String) b.getText();
            answerbox(get_text_button);
            if (complete == false) {
                v.startAnimation(animation);
                // A separate one-shot player for the click sound, released on completion; it
                // shadows the looping tick field.
                final MediaPlayer tick = MediaPlayer.create(Level5.this, R.raw.button);
                tick.setOnCompletionListener(MediaPlayer::release);
                v.setVisibility(View.INVISIBLE);
                tick.start();
            }
        }
        // Tapping a filled slot empties it and returns the letter to the pool; tapping an empty
        // slot does nothing.
        if (v.getTag() == Integer.valueOf(TYPE_ANSWER)) {
            final Button b = (Button) v;
            String buttonText = b.getText().toString();
            if (buttonText.isEmpty()) {

            } else {
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                animation.setStartOffset(0);
                b.startAnimation(animation);
                final MediaPlayer tick = MediaPlayer.create(Level5.this, R.raw.button);
                tick.setOnCompletionListener(MediaPlayer::release);

                tick.start();
                b.setText("");
                // No break follows a match, so every matching pool button is shown again.
                for (int i = 0; i < bottom_buttons.size(); i++) {
                    Log.e("bottom_buttons.size()", String.valueOf(bottom_buttons.size()));
                    if (bottom_buttons.get(i).getText() == buttonText) {

                        bottom_buttons.get(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // A hint needs a positive balance; it writes the correct letter into the first empty slot
        // and then runs the same completion check as answerbox.
        if (v.getTag() == Integer.valueOf(HINT)) {
            if (Integer.parseInt(coins) > 0) {
                boolean placed = false;
                // characters[i] is answer letter i with spaces removed, so slot i gets exactly the
                // letter it needs; for "FC NANTES" with slots F and C filled, slot 2 gets N.
                for (int i = 0; i < shuffle_without_space.length(); i++) {
                    {
                        final Button b = answer_buttons.get(i);
                        String text = (String) b.getText();
                        char[] characters = club.get(index).answers.replaceAll(" ", "").toCharArray();
                        if (text.isEmpty()) {
                            Log.e("characters[i]", String.valueOf(characters[i]));
                            b.setText(String.valueOf(characters[i]));
                            String logo = "";
                            // The running concatenation can equal the answer only at the last
                            // slot, once every slot holds a letter: for "METZ" it grows M, ME,
                            // MET, METZ. Unlike answerbox, a full but wrong box here does not cost
                            // a retry.
                            for (int j = 0; j < shuffle_without_space.length(); j++) {
                                final Button b4 = answer_buttons.get(j);
                                String text4 = (String) b4.getText();
                                logo += text4;
                                if (logo.equals(club.get(index).answers.replace(" ", ""))) {
                                    // Same outcomes as answerbox: level_clear at the final
                                    // position, otherwise the proceed dialog.
                                    if (index == lastIndex) {
                                        roundclear = true;
                                        tick.stop();
                                        final Dialog d = new Dialog(Level5.this);
                                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        d.setContentView(R.layout.level_clear);
                                        Button yes = d.findViewById(R.id.yes);
                                        d.setCancelable(false);
                                        d.show();
                                        yes.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The reward is 10 added to this screen's coins,
                                                // which count the hints paid here. It is stored as
                                                // a string under "precoin", alongside "levels" = 5.
                                                int add = Integer.parseInt(coins) + 10;
                                                Log.e("precoin", String.valueOf(add));
                                                String fetch_hint = String.valueOf(add);
                                                SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, 0).edit();
                                                editor.putString("precoin", fetch_hint).commit();
                                                editor = getSharedPreferences(MyPREFERENCES, 0).edit();
                                                editor.putInt("levels", 5).commit();
                                                final Dialog d = new Dialog(Level5.this);
                                                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                d.setContentView(R.layout.coins);
                                                Button yes = d.findViewById(R.id.yes);
                                                d.setCancelable(false);
                                                d.show();
                                                yes.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        finish();
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        {
                                            roundclear = true;
                                            tick.stop();
                                            final Dialog d = new Dialog(Level5.this);
                                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            d.setContentView(R.layout.proceed);
                                            Button yes = d.findViewById(R.id.yes);
                                            d.setCancelable(false);
                                            d.show();
                                            yes.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    d.dismiss();
                                                    // Same round change as in answerbox's proceed
                                                    // dialog.
                                                    if (index < lastIndex) {
                                                        index += 1;
                                                        LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
                                                        ll.removeAllViewsInLayout();
                                                        LinearLayout l2 = (LinearLayout) findViewById(R.id.bottom_linear2);
                                                        l2.removeAllViewsInLayout();

                                                        LinearLayout l3 = (LinearLayout) findViewById(R.id.linear1);
                                                        l3.removeAllViewsInLayout();
                                                        l3.removeAllViews();
                                                        LinearLayout l4 = (LinearLayout) findViewById(R.id.linear2);
                                                        l4.removeAllViewsInLayout();
                                                        l4.removeAllViews();
                                                        cdt.cancel();
                                                        tick.stop();
                                                        roundclear = false;
                                                        createLayout();
                                                    } else {
                                                        Log.e("Level", "Complete");
                                                    }
                                                }
                                            });
                                        }

                                    }

                                }
                            }
                            // After each placed hint an interstitial is shown if one has finished
                            // loading.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            placed = true;
                            break;
                        }
                    }
                }
                // A hint costs 10 coins when it fills a slot. Only a positive balance is required,
                // so a balance of 5 becomes -5.
                int subtract = Integer.parseInt(coins) - (placed ? 10 : 0);
                // The new balance is committed and then read back, so coins and the label match
                // the stored value.
                SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, 0);
                SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, 0).edit();
                editor.putString("precoin", String.valueOf(subtract)).commit();
                prefs = getSharedPreferences(MyPREFERENCES, 0);
                coins = prefs.getString("precoin", "0");
                total_coin.setText(coins);
            } else {
                // Reached when the balance is zero or negative.
                Toast.makeText(Level5.this, "You have 0 coins ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Places the tapped letter into the first empty slot and stops there; if every slot is already
     * filled, count reaches the slot count and complete becomes true without anything being
     * placed.
     */
    public void answerbox(String get_text_button) {
        int count = 0;
        complete = false;
        for (int i = 0; i < shuffle_without_space.length(); i++) {
            {
                final Button b = answer_buttons.get(i);
                String text = (String) b.getText();
                if (text.isEmpty()) {
                    b.setText(get_text_button);
                    String logo = "";
                    // Rebuilds the box text slot by slot after the placement; it can equal the
                    // answer only at the last slot, once every slot is filled.
                    for (int j = 0; j < shuffle_without_space.length(); j++) {
                        final Button b4 = answer_buttons.get(j);
                        String text4 = (String) b4.getText();
                        logo += text4;
                        if (logo.equals(club.get(index).answers.replace(" ", ""))) {
                            Log.e("index", String.valueOf(index));
                            Log.e("lastIndex", String.valueOf(lastIndex));
                            // Solving the final position opens level_clear; its button adds 10
                            // coins, records "levels" as 5 and opens the coins dialog, whose
                            // button closes the screen.
                            if (index == lastIndex) {
                                roundclear = true;
                                tick.stop();
                                final Dialog d = new Dialog(Level5.this);
                                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                d.setContentView(R.layout.level_clear);
                                Button yes = d.findViewById(R.id.yes);
                                d.setCancelable(false);
                                d.show();
                                yes.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        int add = Integer.parseInt(coins) + 10;
                                        Log.e("precoin", String.valueOf(add));
                                        String fetch_hint = String.valueOf(add);
                                        SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, 0).edit();
                                        editor.putString("precoin", fetch_hint).commit();
                                        editor = getSharedPreferences(MyPREFERENCES, 0).edit();
                                        editor.putInt("levels", 5).commit();
                                        final Dialog d = new Dialog(Level5.this);
                                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        d.setContentView(R.layout.coins);
                                        Button yes = d.findViewById(R.id.yes);
                                        d.setCancelable(false);
                                        d.show();
                                        yes.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                finish();
                                            }
                                        });
                                    }
                                });
                            } else {
                                {
                                    // tick is stopped and roundclear set while the countdown keeps
                                    // running, so if it finishes while the dialog is open it only
                                    // shows "Over!" and does not spend a retry.
                                    roundclear = true;
                                    tick.stop();
                                    final Dialog d = new Dialog(Level5.this);
                                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    d.setContentView(R.layout.proceed);
                                    Button yes = d.findViewById(R.id.yes);
                                    d.setCancelable(false);
                                    d.show();
                                    yes.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            d.dismiss();
                                            if (index < lastIndex) {
                                                // Next round: advance index, empty both pool rows
                                                // and both slot rows, cancel the old countdown and
                                                // clear roundclear before createLayout builds the
                                                // round and starts a new timer. Cancelling first
                                                // keeps the old timer from charging a retry once
                                                // roundclear is false.
                                                index += 1;
                                                LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
                                                ll.removeAllViewsInLayout();
                                                LinearLayout l2 = (LinearLayout) findViewById(R.id.bottom_linear2);
                                                l2.removeAllViewsInLayout();

                                                LinearLayout l3 = (LinearLayout) findViewById(R.id.linear1);
                                                l3.removeAllViewsInLayout();
                                                l3.removeAllViews();
                                                LinearLayout l4 = (LinearLayout) findViewById(R.id.linear2);
                                                l4.removeAllViewsInLayout();
                                                l4.removeAllViews();
                                                cdt.cancel();
                                                tick.stop();
                                                roundclear = false;
                                                createLayout();
                                            } else {
                                                Log.e("Level", "Complete");
                                            }
                                        }
                                    });
                                }

                            }

                        } else {
                            // A full box that does not match costs a retry: for "AIK" filled as A,
                            // K, I, the text AKI has all 3 letters but differs, so choice() runs.
                            if (logo.length() == club.get(index).answers.replace(" ", "").length()) {
                                choice();
                            }
                        }
                    }
                    Log.e("logo", logo);
                    // Only one letter is placed per tap.
                    break;
                } else {
                    // Count the filled slots; all filled means the answer box is complete
                    count++;
                    Log.e("count++;", String.valueOf(count));
                    if (count == shuffle_without_space.length()) {
                        Log.e("done", "done");
                        complete = true;
                    } else {
                        complete = false;
                    }
                }
            }
        }
    }

    /**
     * Spends one retry: from 3, a wrong box leaves 2, then 1, and the third loss reaches 0 and
     * ends the game. A retry keeps the same round: slots are emptied, the pool rows are rebuilt
     * from the unchanged shufflewords so hidden letters return in the same order, and a new
     * countdown starts.
     */
    public void choice() {
        choice = choice - 1;
        Log.e("choice", String.valueOf(choice));
        if (choice > 0) {
            MediaPlayer mp = MediaPlayer.create(Level5.this, R.raw.error_e_oh);
            mp.setOnCompletionListener(MediaPlayer::release);
            Toast.makeText(Level5.this, "you have remaining " + choice
                    + " choice", Toast.LENGTH_SHORT).show();
            choices.setText(String.valueOf(choice));
            mp.start();
            // The old countdown is cancelled before startTimer replaces cdt; otherwise it would
            // keep running and its onFinish could call choice() again.
            cdt.cancel();
            for (int i = 0; i < shuffle_without_space.length(); i++) {
                {
                    final Button b = answer_buttons.get(i);
                    b.setText("");
                }
            }
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
            ll.removeAllViewsInLayout();
            LinearLayout l2 = (LinearLayout) findViewById(R.id.bottom_linear2);
            l2.removeAllViewsInLayout();

            bottomlayout();
            AssignWordsBottom();
            startTimer();
        } else {
            // Resetting to 3 here restores the retries for the next launch, since choice is
            // static.
            choice = 3;
            tick.stop();
            cdt.cancel();
            final Dialog d = new Dialog(Level5.this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.dialogue);
            Button yes = d.findViewById(R.id.yes);
            d.setCancelable(false);
            d.show();
            // An interstitial, if loaded, is shown along with the game-over dialog.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            yes.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Starts an asynchronous interstitial load with a request that marks the emulator as a test
     * device; the show calls elsewhere check isLoaded first, so they do nothing until the load
     * completes.
     */
    public void loadInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest1);
    }
}
