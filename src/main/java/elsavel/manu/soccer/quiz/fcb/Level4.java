/*
 * Runs one quiz level as a single activity: each round shows a club crest, and the player spells
 * the club's name by tapping letter tiles from a 20-tile pool into a row of answer slots, one slot
 * per letter. onCreate pairs names with images and shuffles them. createLayout then builds the
 * slots and the pool through setLevelView, bottomlayout and AssignWordsBottom, and starts a
 * countdown. Taps go through onClick into answerbox, which fills the first empty slot and checks
 * the whole grid. A full correct grid advances index or ends the level, while a full wrong grid or
 * an expired timer calls choice(), which spends one of the static shared tries; coins live in
 * SharedPreferences under "precoin" and are read back into the static coins field after every
 * change.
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
 * Level 4: 40 clubs against a 45-second countdown, in the same form as the other levels. Clearing
 * it opens Level 5.
 */
public class Level4 extends AppCompatActivity implements OnClickListener {
    /**
     * Coin balance as the string stored under "precoin". It is static and reloaded from
     * preferences in onCreate, and it is parsed with Integer.parseInt whenever a hint is bought or
     * a reward added.
     */
    public static String coins;
    /**
     * The 20 letter-pool tiles in display order, ten per bottom row. bottomlayout replaces the
     * list on every rebuild, and AssignWordsBottom writes shufflewords into it by position.
     */
    List<Button> bottom_buttons = new ArrayList<Button>();
    /**
     * One slot button per letter of the current name, spaces excluded, in reading order.
     * setLevelView replaces it for each club, so slot i always lines up with letter i of the name
     * with spaces removed.
     */
    List<Button> answer_buttons = new ArrayList<Button>();
    /**
     * Remaining tries. It is static, so the count carries across rounds and across leaving and
     * reopening this screen; choice() decrements it and sets it back to 3 only once it reaches
     * zero.
     */
    public static int choice = 3;
    /**
     * Name of the SharedPreferences file that holds "precoin" and "levels".
     */
    public static final String MyPREFERENCES = "Prefs";
    TextView timerTextView;
    InterstitialAd mInterstitialAd;
    TextView total_coin;
    /**
     * shufflewords is the 20-letter pool shown on the tiles. shuffle_without_space is the name's
     * own letters shuffled and is used only for its length, which equals the slot count.
     */
    String shufflewords, shuffle_without_space;
    ImageView image;
    ImageView hint;
    /**
     * Crest images, paired by position with answers in onCreate. Both arrays must hold 40 entries
     * in the same order, or a crest gets the wrong name.
     */
    int[] imageIds = {
            R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7, R.drawable.c8,
            R.drawable.c9, R.drawable.c10, R.drawable.c11, R.drawable.c12, R.drawable.c13, R.drawable.c14, R.drawable.c15, R.drawable.c16,
            R.drawable.c17, R.drawable.c18, R.drawable.c19, R.drawable.c20, R.drawable.c21, R.drawable.c22, R.drawable.c23, R.drawable.c24,
            R.drawable.c25, R.drawable.c26, R.drawable.c27, R.drawable.c28, R.drawable.c29, R.drawable.c30, R.drawable.cc1, R.drawable.cc2,
            R.drawable.cc3, R.drawable.cc4, R.drawable.cc5, R.drawable.cc6, R.drawable.cc7, R.drawable.cc8, R.drawable.cc9, R.drawable.cc10
    };

    /**
     * Accepted spellings. A single space splits a name over the two slot rows, and the completion
     * check compares with spaces removed.
     */
    static String[] answers = {
            "LEICESTER CITY", "WEST BROM", "STOKE CITY", "SUNDERLAND", "FULHAM", "SCHALKE", "WERDER BREMEN", "HAMBURG",
            "MAINZ", "AUGSBURG", "LILLE", "BORDEAUX", "NICE", "RENNES", "SAINT ETIENNE", "TORINO", "GENOA", "UDINESE",
            "SAMPDORIA", "ATALANTA", "VILLARREAL", "CELTA VIGO", "REAL BETIS", "ESPANYOL", "MALAGA", "BASEL",
            "YOUNG BOYS", "STURM GRAZ", "LEGIA WARSAW", "DINAMO ZAGREB", "FENERBAHCE", "BESIKTAS", "PANATHINAIKOS",
            "ROSENBORG", "SPARTAK MOSCOW", "FLAMENGO", "SANTOS", "PALMEIRAS", "PENAROL", "KASHIMA ANTLERS"
    };
    /**
     * Position of the final club in the shuffled list (40 clubs, so 39). Answering it ends the
     * level instead of advancing.
     */
    public int lastIndex = 39;
    TextView choices;
    /**
     * Name and crest pairs, shuffled once per onCreate so the club order differs on each visit.
     */
    List<Club> club = new ArrayList<Club>();
    /**
     * Current 45-second countdown. startTimer replaces it, and every path that leaves or restarts
     * a round cancels it first.
     */
    CountDownTimer cdt;
    /**
     * Position in the shuffled club list. It is read from the launch intent and advanced after
     * each correct answer; it is static, so it is shared by every instance of the class.
     */
    public static int index;
    /**
     * Set when the grid is solved, so a countdown that finishes while the dialog is open does not
     * also cost a try. It is cleared when the next club is built.
     */
    boolean roundclear = false;
    /**
     * View tags that onClick uses to tell tile, slot, arrow and hint taps apart. setTag boxes them
     * and onClick compares them with Integer.valueOf by identity, which holds because small
     * Integer values are cached, so keep them in that range.
     */
    static private final int TYPE_BOTTOM = 1;
    static private final int TYPE_ANSWER = 2;
    static private final int TYPE_FORWARD = 3;
    static private final int TYPE_BACKWARD = 4;
    static private final int HINT = 5;
    /**
     * Looping tick sound for the countdown; startTimer releases the old player before creating a
     * new one.
     */
    MediaPlayer tick;

    /**
     * Divides pixels by the density scale densityDpi/160. For example, 35 px at 480 dpi gives 35 /
     * 3 ≈ 11.67, which callers truncate to 11.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Builds a string of n uppercase letters, each drawn uniformly and independently from A to Z;
     * n of 0 yields an empty string. It is used to pad the tile pool with decoys.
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
     * Stops the countdown and frees the tick player so that neither outlives the activity.
     */
    protected void onDestroy() {
        cdt.cancel();
        tick.release();
        super.onDestroy();
    }

    /**
     * The back key cancels the countdown and finishes the activity before the default handling
     * runs, so onFinish cannot fire after the screen has gone.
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
        // Uses the level 1 layout; every row and view looked up below comes from it.
        setContentView(R.layout.activity_level1);
        // Builds one Club per name with the crest at the same position, then shuffles the list so
        // that index picks a random club.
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
        // The balance is loaded once here; later changes write the preference and read it back.
        SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        coins = prefs.getString("precoin", "0");
        Log.e("coinss", coins);
        total_coin.setText(coins);
        choices = (TextView) findViewById(R.id.choice);
        choices.setText(String.valueOf(choice));
        timerTextView = (TextView) findViewById(R.id.timer);
        hint = (ImageView) findViewById(R.id.hint);
        hint.setOnClickListener(this);
        hint.setTag(HINT);
        image = (ImageView) findViewById(R.id.imageView);
        Bundle extras = getIntent().getExtras();
        // Starting position in the shuffled list. getExtras is used directly, so the launching
        // intent must carry extras.
        index = extras.getInt("index");
        ImageView forward = (ImageView) findViewById(R.id.rigth_arrow);
        forward.setOnClickListener(this);
        forward.setTag(TYPE_FORWARD);
        ImageView backward = (ImageView) findViewById(R.id.left_arrow);
        backward.setOnClickListener(this);
        backward.setTag(TYPE_BACKWARD);
        // Must run after all views and the club list are ready, because it draws the first club
        // and starts the timer.
        createLayout();
    }

    /**
     * Builds the current club's slots and tiles, then starts a fresh countdown. Callers must clear
     * the four rows first, because setLevelView only adds views.
     */
    public void createLayout() {
        setLevelView(index);
        startTimer();
    }

    /**
     * Cancels the countdown after the default back handling finishes the activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        cdt.cancel();
    }

    public void startTimer() {
        // Releasing the previous player first keeps repeated restarts, after a new club or a lost
        // try, from piling up players.
        if (tick != null) tick.release();
        tick = MediaPlayer.create(Level4.this, R.raw.tick);
        tick.start();
        tick.setLooping(true);
        // Runs 45 s with one tick per second. millisUntilFinished / 1000 truncates, so 44 999 ms
        // shows 44.
        cdt = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {
                timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            public void onFinish() {
                timerTextView.setText("Over!");
                tick.stop();
                // When time runs out with the grid unsolved, one try is spent through choice(),
                // which restarts the timer if any tries remain.
                if (roundclear == false) {
                    choice();
                }
            }
        }.start();
    }

    /**
     * Loads the crest with Picasso and adds the slot buttons. A two-word name puts the first
     * word's letters in linear1 and the second word's in linear2; a one-word name puts them all in
     * linear1. For "CELTA VIGO" that is 5 slots then 4, nine in answer_buttons. It then builds the
     * 20-letter pool and its tiles.
     */
    public void setLevelView(int index) {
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
                // Slot colours alternate by position within the row, starting with white text on
                // black.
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
                // The pixel size of each slot depends on Levels.width: 110 by 100 up to 720,
                // otherwise 110 by 140. Weight 10 on every slot then shares the row's spare width
                // evenly.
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
            // Second word: the same slot setup in linear2, with the colour parity starting again
            // at this row's first slot.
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
            // Single word: all slots go into linear1.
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
        // shuffle drops spaces, so the length here equals the slot count, for example 12 for
        // "SAINT ETIENNE".
        shufflewords = shuffle(club.get(index).answers);
        shuffle_without_space = shufflewords;
        // Pads the pool to exactly 20 tiles with random letters and reshuffles it so the real
        // letters mix with the decoys; "NICE" gets 16 decoys. The longest name has 14 letters, so
        // every name leaves room in the 20 tiles.
        if (shufflewords.length() < 20) {
            int remaining_words = 20 - shufflewords.length();
            String random = getRandomString(remaining_words);
            String concat = shufflewords + random;
            shufflewords = shuffle(concat);
            Log.e("16 digits words", shufflewords);
        }
        bottomlayout();
        AssignWordsBottom();
    }

    /**
     * Adds 20 empty tiles, ten to each bottom row, with the same sizing and alternating colours as
     * the slots. The rows must already be empty, which callers ensure by clearing them.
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
     * Writes the pool letters onto the tiles, one per tile in order. The pool must be no longer
     * than bottom_buttons (20 here), or get(j) throws.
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
     * Picks characters at random without replacement, which gives a random order of all the
     * characters, then drops spaces; "FULHAM" could become "HMAFUL".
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
     * Set by answerbox when every slot was already full, so onClick leaves the tapped tile
     * visible.
     */
    boolean complete = false;
    String get_text_button;

    @SuppressWarnings("deprecation")
    public void onClick(View v) {
        // A visible pool tile: its letter goes to the first empty slot, and unless all slots were
        // full the tile fades out and is hidden so it cannot be used twice.
        if ((v.getTag() == Integer.valueOf(TYPE_BOTTOM)) && (v.getVisibility() == View.VISIBLE)) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            animation.setStartOffset(0);
            final Button b = (Button) v;
            get_text_button = (String) b.getText();
            answerbox(get_text_button);
            if (complete == false) {
                v.startAnimation(animation);
                // A separate short-lived player for the click sound, released when it finishes
                // playing.
                final MediaPlayer tick = MediaPlayer.create(Level4.this, R.raw.button);
                tick.setOnCompletionListener(MediaPlayer::release);
                v.setVisibility(View.INVISIBLE);
                tick.start();
            }
        }
        // A filled slot: its letter is cleared with a fade-in animation, and the tiles are scanned
        // for one to make visible again.
        if (v.getTag() == Integer.valueOf(TYPE_ANSWER)) {
            final Button b = (Button) v;
            String buttonText = b.getText().toString();
            if (buttonText.isEmpty()) {

            } else {
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                animation.setStartOffset(0);
                b.startAnimation(animation);
                final MediaPlayer tick = MediaPlayer.create(Level4.this, R.raw.button);
                tick.setOnCompletionListener(MediaPlayer::release);

                tick.start();
                b.setText("");
                for (int i = 0; i < bottom_buttons.size(); i++) {
                    Log.e("bottom_buttons.size()", String.valueOf(bottom_buttons.size()));
                    if (bottom_buttons.get(i).getText() == buttonText) {

                        bottom_buttons.get(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Hint: when the balance is above zero, writes the correct letter into the first empty
        // slot, runs the same grid check as answerbox, shows the interstitial if one is loaded,
        // and charges 10 coins. With every slot full nothing is placed and nothing is charged.
        // Unlike answerbox, a full wrong grid here does not call choice().
        if (v.getTag() == Integer.valueOf(HINT)) {
            if (Integer.parseInt(coins) > 0) {
                boolean placed = false;
                for (int i = 0; i < shuffle_without_space.length(); i++) {
                    {
                        final Button b = answer_buttons.get(i);
                        String text = (String) b.getText();
                        // Letter i of the name with spaces removed, which lines up with slot i.
                        char[] characters = club.get(index).answers.replaceAll(" ", "").toCharArray();
                        if (text.isEmpty()) {
                            Log.e("characters[i]", String.valueOf(characters[i]));
                            b.setText(String.valueOf(characters[i]));
                            String logo = "";
                            for (int j = 0; j < shuffle_without_space.length(); j++) {
                                final Button b4 = answer_buttons.get(j);
                                String text4 = (String) b4.getText();
                                logo += text4;
                                // The running concatenation can match only when every slot is full
                                // and correct.
                                if (logo.equals(club.get(index).answers.replace(" ", ""))) {
                                    // Last club: the level-clear dialog's button adds 10 coins,
                                    // stores 5 under "levels", then shows the coins dialog, whose
                                    // button finishes the activity.
                                    if (index == lastIndex) {
                                        roundclear = true;
                                        tick.stop();
                                        final Dialog d = new Dialog(Level4.this);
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
                                                SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                                                editor.putString("precoin", fetch_hint).commit();
                                                editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                                                editor.putInt("levels", 5).commit();
                                                final Dialog d = new Dialog(Level4.this);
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
                                            // Other clubs: the proceed dialog's button advances
                                            // index, clears all four rows, cancels the timer and
                                            // calls createLayout for the next club.
                                            roundclear = true;
                                            tick.stop();
                                            final Dialog d = new Dialog(Level4.this);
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
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            placed = true;
                            break;
                        }
                    }
                }
                // Charges 10 only when a letter went in, then stores the new balance and reads it
                // back into coins and the display.
                int subtract = Integer.parseInt(coins) - (placed ? 10 : 0);
                SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                editor.putString("precoin", String.valueOf(subtract)).commit();
                prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                coins = prefs.getString("precoin", "0");
                total_coin.setText(coins);
            } else {
                Toast.makeText(Level4.this, "You have 0 coins ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Puts the tapped letter into the first empty slot, then rebuilds the grid text from left to
     * right. Only a completely filled grid can equal the spaceless name, so a match means the
     * round is solved. Reaching the full length without a match means a wrong guess and costs a
     * try. Example: for "NICE" with N, I, C filled, tapping E gives logo "NICE" at j = 3 and the
     * round is won.
     */
    public void answerbox(String get_text_button) {
        int count = 0;
        // Cleared on every call, so a previously full grid does not stop later tiles from hiding.
        complete = false;
        for (int i = 0; i < shuffle_without_space.length(); i++) {
            {
                final Button b = answer_buttons.get(i);
                String text = (String) b.getText();
                if (text.isEmpty()) {
                    b.setText(get_text_button);
                    String logo = "";
                    for (int j = 0; j < shuffle_without_space.length(); j++) {
                        final Button b4 = answer_buttons.get(j);
                        String text4 = (String) b4.getText();
                        logo += text4;
                        if (logo.equals(club.get(index).answers.replace(" ", ""))) {
                            Log.e("index", String.valueOf(index));
                            Log.e("lastIndex", String.valueOf(lastIndex));
                            // Last club in the list: rewards 10 coins and saves 5 under "levels"
                            // before the coins dialog closes the activity.
                            if (index == lastIndex) {
                                roundclear = true;
                                tick.stop();
                                final Dialog d = new Dialog(Level4.this);
                                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                d.setContentView(R.layout.level_clear);
                                Button yes = d.findViewById(R.id.yes);
                                d.setCancelable(false);
                                d.show();
                                yes.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // coins is read when the button is tapped, so any hint
                                        // spending before that tap is included.
                                        int add = Integer.parseInt(coins) + 10;
                                        Log.e("precoin", String.valueOf(add));
                                        String fetch_hint = String.valueOf(add);
                                        SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                                        editor.putString("precoin", fetch_hint).commit();
                                        editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                                        editor.putInt("levels", 5).commit();
                                        final Dialog d = new Dialog(Level4.this);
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
                                    // Keeps a time-out from costing a try while the dialog waits.
                                    roundclear = true;
                                    tick.stop();
                                    final Dialog d = new Dialog(Level4.this);
                                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    d.setContentView(R.layout.proceed);
                                    Button yes = d.findViewById(R.id.yes);
                                    d.setCancelable(false);
                                    d.show();
                                    yes.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            d.dismiss();
                                            // Clears every row before createLayout, because
                                            // setLevelView and bottomlayout only append views.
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

                        } else {
                            // Every slot is filled but the letters are wrong, so a try is spent.
                            if (logo.length() == club.get(index).answers.replace(" ", "").length()) {
                                choice();
                            }
                        }
                    }
                    Log.e("logo", logo);
                    // Stops after the first empty slot, so one tap fills exactly one slot.
                    break;
                } else {
                    // Counts full slots. If all are full, complete tells onClick not to hide the
                    // tile; for example, four full slots for "NICE" bring count to 4.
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
     * Spends one try. With tries left, it plays the error sound, clears the slots, rebuilds the
     * same 20 tiles all visible and restarts the timer; for example, 3 becomes 2 and the round
     * repeats. At zero, it stops the sound and timer and shows the game-over dialog, whose button
     * finishes the activity.
     */
    public void choice() {
        choice = choice - 1;
        Log.e("choice", String.valueOf(choice));
        if (choice > 0) {
            MediaPlayer mp = MediaPlayer.create(Level4.this, R.raw.error_e_oh);
            mp.setOnCompletionListener(MediaPlayer::release);
            Toast.makeText(Level4.this, "you have remaining " + choice
                    + " choice", Toast.LENGTH_SHORT).show();
            choices.setText(String.valueOf(choice));
            mp.start();
            cdt.cancel();
            for (int i = 0; i < shuffle_without_space.length(); i++) {
                {
                    final Button b = answer_buttons.get(i);
                    b.setText("");
                }
            }
            // Clears both tile rows before bottomlayout adds 20 fresh tiles. shufflewords is kept,
            // so the letters reappear in the same places.
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
            ll.removeAllViewsInLayout();
            LinearLayout l2 = (LinearLayout) findViewById(R.id.bottom_linear2);
            l2.removeAllViewsInLayout();

            bottomlayout();
            AssignWordsBottom();
            startTimer();
        } else {
            // Reset before the dialog, so the next time the screen opens it starts with 3 tries.
            choice = 3;
            tick.stop();
            cdt.cancel();
            final Dialog d = new Dialog(Level4.this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.dialogue);
            Button yes = d.findViewById(R.id.yes);
            d.setCancelable(false);
            d.show();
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
     * Creates the interstitial and starts loading it for use after hints and on game over. Callers
     * check isLoaded, so a load still in progress only means no ad is shown. The request also
     * marks the emulator as a test device.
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
