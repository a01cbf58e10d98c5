/*
 * Runs one screen of a logo quiz: it shows a club badge, builds one empty slot button per letter
 * of the club's name and 20 shuffled letter tiles, and lets the player fill the slots by tapping
 * tiles, empty a slot by tapping it, or buy a hint. onCreate pairs the 30 names with their
 * drawables, shuffles the pairs, reads the starting position from the intent and calls
 * createLayout, which builds the board through setLevelView and starts a 45-second countdown. Each
 * placed letter goes through answerbox, which compares the filled slots with the name and then
 * opens a win dialog, charges an attempt through choice, or waits for more letters. The static
 * index, choice and coins fields hold the round position, remaining attempts and coin balance, and
 * the balance is saved in shared preferences under "precoin".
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

// extended with the Activity

public class Level3 extends AppCompatActivity implements View.OnClickListener{
    public static float convertPixelsToDp(float px, Context context) {        // method to convert the pixels into dp
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the px-per-dp scale, so the result is in dp; e.g. 35 px on a 480 dpi
        // screen gives 35 / 3 ≈ 11.67, which the callers truncate to 11.
        return px / (metrics.densityDpi / 160f);
    }
    /**
     * Letters come from the whole 26-letter alphabet. A count of 0 returns an empty string
     * without calling nextInt.
     */
    public static String getRandomString(int remaining_words){              // random filler letters so the bottom rows reach 20 letters
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

        StringBuilder sb = new StringBuilder();

        Random random = new Random();

        // A new Random is made on each call and every letter is drawn on its own, so filler
        // letters can repeat and can match letters of the name; e.g. ZENIT has 5 letters, so
        // setLevelView asks for 15.
        for (int i = 0; i < remaining_words; i++)
        {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);                                 // appending the letters to empty string
        }

        return sb.toString();
    }

    /**
     * Created in loadInterstitial(), which onCreate calls before createLayout. The timer and hint
     * paths read it, so it must exist before the first round starts.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Shows the ad only once its asynchronous load has finished; before that the call does nothing
     * and asks for no new load.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Position of the last entry in the 30-entry club list; solving that round opens the
     * level-clear dialog instead of moving on to a next club.
     */
    public int lastIndex = 29;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("analytics", "Setting screen name: Level3");
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its onFinish cannot charge a choice or open a dialog after the
        // activity is gone, and releases the tick player so its sound stops too.
        cdt.cancel();
        tick.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Cancelling before finish keeps the countdown's onFinish from charging an attempt or
            // opening a dialog after the player has left; the key event still goes to super.
            cdt.cancel();

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Drawable for the name at the same position in answers; both arrays hold 30 entries and
     * onCreate reads them in pairs by position.
     */
    int[] imageIds = {R.drawable.b1, R.drawable.b2, R.drawable.b3,
            R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9,
            R.drawable.b10, R.drawable.b11, R.drawable.b12, R.drawable.b13
            , R.drawable.b14, R.drawable.b15, R.drawable.b16, R.drawable.b17, R.drawable.b18,
            R.drawable.b19, R.drawable.b20, R.drawable.b21, R.drawable.b22, R.drawable.b23,
            R.drawable.b24, R.drawable.b25, R.drawable.b26
            , R.drawable.b27, R.drawable.b28, R.drawable.b29, R.drawable.b30};
    /**
     * Name and image pairs in shuffled order; index points into this list, not into answers, so
     * the same index shows a different club each time the activity is created.
     */
    List<Club> club = new ArrayList<>();
    /**
     * Replaced by a new list each time bottomlayout rebuilds the rows; its 20 entries get their
     * letters from AssignWordsBottom.
     */
    List<Button> bottom_buttons = new ArrayList<>();   // buttons which are at the bottom side of the activity
    /**
     * Slots in answer order, first word then second word, so slot i matches character i of the
     * name with its space removed, which the hint branch relies on.
     */
    List<Button> answer_buttons = new ArrayList<>();             // buttons which are at the top side of the activity or to fill the answers from bottom buttons
    /**
     * Every name has at most one space, so setLevelView builds one or two slot rows for it.
     */
    static String[] answers = { "OLYMPIQUE LYONNAIS", "ZENIT", "CVF", "PICHON",
            "GALATASARAY", "CLUB BRUGGE", "ATHLETIC BILBAO", "NEWCASTLE UNITED", "OLYMPIAKOS", "ASTON VILLA",
            "COPENHAGEN", "SPORTING PORTUGAL", "CRUZ AZUL", "DYNAMO KIEV", "WESTHAM UNITED",
            "VFB", "ANDERLECHT","HANNOVER 96", "CSKA MOSCOW", "FEYENOORD", "LOSANGELES GALAXY",
            "REAL SOCIEDAD", "SOUTHAMPTON", "OLYMPIQUE MARSEILLE", "GREMIO",
            "CELTIC", "FIORENTINA", "PSV", "WOLFSBURG", "LAZIO"

    };
    /**
     * shufflewords holds the 20 letters shown on the tiles; shuffle_without_space keeps only the
     * name's scrambled letters before padding, and the code reads just its length as the slot
     * count.
     */
    String shufflewords, shuffle_without_space;

    /**
     * Set once the name is solved so the countdown's onFinish, which keeps running after a win,
     * does not charge an attempt; cleared only when the next round is built.
     */
    boolean roundclear = false;
    ImageView image;
    ImageView hint;
    String get_text_button;

    /**
     * index is the current position in club. choice counts attempts left and is static, so a count
     * lowered here carries into the next Level3 opened in the same process until it reaches zero
     * and is reset to 3.
     */
    public static int index, choice = 3;

    public static int num;

    /**
     * Holds the latest countdown; the wrong-answer and next-round paths cancel it before
     * startTimer replaces it.
     */
    CountDownTimer cdt;

    TextView choices;                   // will show the left choice

    TextView timerTextView;

    /**
     * Looping tick sound of the current round; startTimer releases the previous player before
     * making a new one, and onDestroy releases the last one.
     */
    MediaPlayer tick;

    MediaPlayer timeplay;

    long startTime = 0L;

    TextView total_coin;

    public static final String MyPREFERENCES = "Prefs";

    /**
     * Balance kept as a decimal string; every change parses it with Integer.parseInt and writes
     * the result back as a string under "precoin".
     */
    public static String coins;
    /**
     * True only when answerbox found every slot already filled, in which case onClick keeps the
     * tapped tile visible.
     */
    boolean complete = false;    // if answer box is complete

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level1);

        for (int i = 0; i < answers.length; i++) {

            // Pairing name i with drawable i before the shuffle means shuffling the Club objects
            // keeps each image with its own name.
            Club c = new Club(answers[i],imageIds[i]);
            club.add(c);
        }

        Collections.shuffle(club);
        loadInterstitial();

        // The banner is brought to the front after its load is requested so it draws above the
        // views next to it in the same parent.
        AdView mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        AdRequest request = new AdRequest.Builder()
                .build();
        mAdView.loadAd(request);

        mAdView.bringToFront();

        total_coin = (TextView) findViewById(R.id.total_coin);
        SharedPreferences prefs = Level3.this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Balance saved by earlier rounds; with nothing stored yet, "0" is shown and hints are
        // refused.
        coins = prefs.getString("precoin", "0");
        Log.e("coinss", coins);
        total_coin.setText(coins);

        choices = (TextView) findViewById(R.id.choice);
        // Shows the static count, which can be below 3 when an earlier Level3 used attempts.
        choices.setText(String.valueOf(choice));

        timerTextView = (TextView) findViewById(R.id.timer);
        hint = (ImageView)findViewById(R.id.hint);
        hint.setOnClickListener(this);
        // Tag 5 routes hint taps in onClick; tiles carry tag 1, slots tag 2 and the two arrows
        // tags 3 and 4.
        hint.setTag(5);

        image = (ImageView) findViewById(R.id.imageView);       // image from the drawable or imageview of the image
        // The launching intent must carry an int extra "index"; setLevelView uses it as a position
        // in the 30-entry club list, so it has to lie between 0 and 29.
        index = getIntent().getExtras().getInt("index");       // getting the index number from the position activity

        ImageView forward = (ImageView) findViewById(R.id.rigth_arrow);
        forward.setOnClickListener(this);
        forward.setTag(3);
        ImageView backward = (ImageView) findViewById(R.id.left_arrow);
        backward.setOnClickListener(this);
        backward.setTag(4);

        createLayout();

    }

    /**
     * method to create layout (top && bottom)
     * also contains timer
     */
    public void createLayout() {
        // Builds the board before starting the countdown; the four button rows must already be
        // empty, because the builders append with addView to whatever is there.
        setLevelView(index);

        startTimer();                            // Timing method

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling here keeps the countdown's onFinish from running once the activity is
        // finishing.
        cdt.cancel();
    }
    /**
     * This method is used to manage timer(only 45 seconds) functions
     */
    public void startTimer() {                         // method to excute the timer for this class
        if (tick != null) tick.release();         // the previous tick player is released first
        // Plays for the whole round as a looping tick; it is stopped on a win, a timeout or a game
        // over.
        tick = MediaPlayer.create(this, R.raw.tick);
        tick.start();
        tick.setLooping(true);

        // 45000 ms in total, with onTick called about every 1000 ms.
        cdt = new CountDownTimer(45000, 1000) {                          // countdown timer is 45s and every unit is a second

            public void onTick(long millisUntilFinished)  {
                // Integer division shows whole seconds left; e.g. 30500 ms displays 30.
                timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            public void onFinish() {
                timerTextView.setText("Over!");
                tick.stop();
                // Skipped after a win, since winning stops only the tick sound and leaves this
                // countdown running to its end.
                if(!roundclear) {
                    choice();
                }

            }
        }.start();
    }

    /**
     * @param index method for setting layout based on level number
     */
    public void setLevelView(int index) {          // method to set different levels

        // A fresh list each round, so slots of the previous club are never indexed.
        answer_buttons = new ArrayList<>();
        Picasso.with(this).load(club.get(index).imageId).into(image);
        // A name with a space gets its first word's slots in linear1 and its second word's in
        // linear2; e.g. CLUB BRUGGE gives 4 slots and then 6.
        if((club.get(index).answers.split(" ")).length > 1){      // this will split the string

            String[] parts = club.get(index).answers.split(" ");
            for (int i = 0; i < parts[0].length(); i++) {

                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(2);
                // Even positions are white on black and odd ones black on white, which gives each
                // row a checkered look.
                if(i % 2 == 0){
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));}
                else{
                    myButton.setTextColor(getResources().getColor(R.color.black));
                    myButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
                answer_buttons.add(myButton);
                LinearLayout ll = (LinearLayout) findViewById(R.id.linear1);
                LinearLayout.LayoutParams lp;
                // Levels.width of 720 or less gives 110 by 100 params, a wider value 110 by 140;
                // every button gets weight 10, so a row's spare room is split equally.
                if (Levels.width <= 720) {
                    lp = new LinearLayout.LayoutParams(110, 100);
                } else {
                    lp = new LinearLayout.LayoutParams(110, 140);
                }

                lp.weight = 10.0f;
                ll.addView(myButton, lp);

            }
            for (int i = 0; i < parts[1].length(); i++) {

                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(2);
                if(i % 2 == 0){
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));
                }else{
                    myButton.setTextColor(getResources().getColor(R.color.black));
                    myButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
                answer_buttons.add(myButton);

                LinearLayout ll = (LinearLayout) findViewById(R.id.linear2);

                LinearLayout.LayoutParams lp;
                if (Levels.width <= 720) {
                    lp = new LinearLayout.LayoutParams(110, 100);
                } else {
                    lp = new LinearLayout.LayoutParams(110, 140);
                }
                lp.weight = 10.0f;
                ll.addView(myButton, lp);

            }


        }
        else{
            // A one-word name gets a single row in linear1 with one slot per character.
            for (int i = 0; i < club.get(index).answers.length(); i++) {

                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(2);
                if(i % 2 == 0){
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));}
                else{
                    myButton.setTextColor(getResources().getColor(R.color.black));
                    myButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
                myButton.setHeight((int) convertPixelsToDp(35, this));
                myButton.setWidth((int) convertPixelsToDp(35, this));
                answer_buttons.add(myButton);
                LinearLayout ll = (LinearLayout) findViewById(R.id.linear1);
                LinearLayout.LayoutParams lp;
                if (Levels.width <= 720) {
                    lp = new LinearLayout.LayoutParams(110, 100);
                } else {
                    lp = new LinearLayout.LayoutParams(110, 140);
                }

                lp.weight = 10.0f;
                ll.addView(myButton, lp);
            }

        }
        // shuffle drops the space, so OLYMPIQUE LYONNAIS, 18 characters, becomes 17 scrambled
        // letters, which also equals the slot count.
        shufflewords = shuffle(club.get(index).answers); // put all the words into shuffle
        shuffle_without_space = shufflewords;
        // Pads to exactly 20 characters to fill both rows of 10 tiles and shuffles again so the
        // filler mixes with the name's letters; e.g. 17 letters get 3 random ones and ZENIT gets
        // 15.
        if (shufflewords.length() < 20){
            int remaining_words = 20-(shufflewords.length());
            String random = getRandomString(remaining_words);
            String concat = shufflewords + random;
            shufflewords = shuffle(concat);
            Log.e("16 digits words", shufflewords);
        }
        // The tiles must exist before AssignWordsBottom, which looks them up by position.
        bottomlayout();
        AssignWordsBottom();
    }

    public void bottomlayout(){             // making of the layout (bottom)
        bottom_buttons = new ArrayList<>();
        // First row of 10 tiles in bottom_linear1, positions 0 to 9; the loop below adds positions
        // 10 to 19 to bottom_linear2.
        for (int i = 0; i < 10; i++) {

            Button myButton = new Button(this);
            myButton.setOnClickListener(this);
            myButton.setTag(1);
            myButton.setText("");
            if(i % 2 == 0){
                myButton.setTextColor(getResources().getColor(R.color.white));
                myButton.setBackgroundColor(getResources().getColor(R.color.black));}
            else{

                myButton.setTextColor(getResources().getColor(R.color.black));
                myButton.setBackgroundColor(getResources().getColor(R.color.white));
            }
            myButton.setHeight((int) convertPixelsToDp(35, this));
            myButton.setWidth((int) convertPixelsToDp(35, this));
            bottom_buttons.add(myButton);
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
            LinearLayout.LayoutParams lp;
            if (Levels.width <= 720) {
                lp = new LinearLayout.LayoutParams(110, 100);
            } else {
                lp = new LinearLayout.LayoutParams(110, 140);
            }

            lp.weight = 10.0f;
            ll.addView(myButton, lp);


        }

        for (int i = 0; i < 10; i++) {
            Button myButton = new Button(this);
            myButton.setOnClickListener(this);
            myButton.setTag(1);
            myButton.setText("");
            if(i % 2 == 0){
                myButton.setTextColor(getResources().getColor(R.color.white));
                myButton.setBackgroundColor(getResources().getColor(R.color.black));
            }else{

                myButton.setTextColor(getResources().getColor(R.color.black));
                myButton.setBackgroundColor(getResources().getColor(R.color.white));
            }
            myButton.setHeight((int) convertPixelsToDp(35, this));
            myButton.setWidth((int) convertPixelsToDp(35, this));
            bottom_buttons.add(myButton);
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear2);
            LinearLayout.LayoutParams lp;
            if (Levels.width <= 720) {
                lp = new LinearLayout.LayoutParams(110, 100);
            } else {
                lp = new LinearLayout.LayoutParams(110, 140);
            }

            lp.weight = 10.0f;
            ll.addView(myButton, lp);

        }


    }

    public void AssignWordsBottom() {
        char[] characters = shufflewords.toCharArray();

        int j = 0;
        // Character j goes on tile j, so shufflewords may hold at most 20 characters; after
        // padding a short name fills all 20.
        for (char c : characters) {
            bottom_buttons.get(j).setText(String.valueOf(c));
            j++;
        }
    }
    /**
     * Repeatedly removes a randomly chosen remaining character and appends it, giving a random
     * order of all input characters; spaces are stripped only afterwards, so the result is shorter
     * than the input by its number of spaces.
     */
    public String shuffle(String input) {
        List<Character> characters = new ArrayList<Character>();
        for (char c : input.toCharArray()) {
            characters.add(c);
        }
        StringBuilder output = new StringBuilder(input.length());
        while (characters.size() != 0) {
            // Math.random() is in [0, 1), so scaling by the size and truncating picks a position
            // from 0 to size - 1.
            int randPicker = (int) (Math.random() * characters.size());
            output.append(characters.remove(randPicker));
        }
        Log.e("outpiut", output.toString().replace(" ", ""));
        return output.toString().replace(" ", "");
    }

    @Override
    public void onClick(View v) {
        // Tags are compared by reference; this holds because setTag(1) boxes through
        // Integer.valueOf, which returns the cached instance for small values. Only a visible tile
        // reacts, so one tile cannot be placed twice.
        if (v.getTag() == Integer.valueOf(1) && v.getVisibility() == View.VISIBLE) {
            AlphaAnimation animation;
            animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);    // animation
            animation.setStartOffset(0);
            Button b = (Button) v;

            get_text_button = (String) b.getText();
            // answerbox runs first: it places the letter and sets complete, so when all slots were
            // already full the tile is not hidden.
            answerbox(get_text_button);
            if(!complete) {
                v.startAnimation(animation);
                // Local player that shadows the tick field; it plays the click once and releases
                // itself when playback ends.
                MediaPlayer tick = MediaPlayer.create(this, R.raw.button);
                tick.setOnCompletionListener(MediaPlayer::release);


                // Hidden as soon as the fade starts; it stays hidden until the slot branch below
                // or a rebuild of the rows shows it again.
                v.setVisibility(View.INVISIBLE);

                tick.start();
            }
        }

        if (v.getTag() == Integer.valueOf(2)) {

            Button b = (Button) v;
            String buttonText = b.getText().toString();
            // Tapping an empty slot does nothing; a filled one fades in, plays the click and is
            // emptied.
            if (!buttonText.isEmpty()) {
                AlphaAnimation animation;
                animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500); //half a second duration for each animation cycle
                animation.setStartOffset(0);

                b.startAnimation(animation);
                MediaPlayer tick = MediaPlayer.create(this, R.raw.button);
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
        if (v.getTag() == Integer.valueOf(5)){
            // A hint needs a positive balance. The 10-coin charge is taken after the loop, once
            // per press that places a letter.
            if(Integer.parseInt(coins)>0){
                // Records whether a slot got a letter, so a press with every slot already filled
                // costs nothing.
                boolean placed = false;
                // Fills the first empty slot with the correct character for that position; e.g.
                // for CLUB BRUGGE with slots 0 to 2 filled, slot 3 gets B, whatever the earlier
                // slots hold.
                for (int i = 0; i < shuffle_without_space.length(); i++) {
                    Button b = answer_buttons.get(i);
                    String text = (String) b.getText();
                    // The name without its space, indexed the same way as the slots.
                    char[] characters = (club.get(index).answers).replaceAll(" ", "").toCharArray();

                    if (!text.isEmpty()) {

                    } else {
                        Log.e("characters[i]", String.valueOf(characters[i]));
                        b.setText(String.valueOf(characters[i]));
                        String name = "";
                        // Same check as in answerbox: the slot texts are joined and compared with
                        // the name without its space, and a match opens the win dialogs.
                        for (int j = 0; j < shuffle_without_space.length(); j++) {
                            Button b1 = answer_buttons.get(j);
                            String text1 = (String) b1.getText();
                            name += text1;
                            if (name.equals(club.get(index).answers.replace(" ", ""))) {
                                if (index == lastIndex) {
                                    roundclear = true;
                                    // Only the sound stops here; the countdown keeps running and
                                    // roundclear stops its onFinish from charging an attempt.
                                    tick.stop();

                                    final Dialog d = new Dialog(this);
                                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    d.setContentView(R.layout.level_clear);

                                    Button yes = d.findViewById(R.id.yes);
                                    d.setCancelable(false);
                                    d.show();

                                    yes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Adds 10 to this screen's balance, which counts the
                                            // hints paid here, and records 4 under "levels" before
                                            // showing the coins dialog.
                                            int add = Integer.parseInt(coins) + 10;
                                            Log.e("precoin", String.valueOf(add));
                                            String precoin = String.valueOf(add);
                                            SharedPreferences prefs = Level3.this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                            prefs.edit().putString("precoin", precoin).commit();
                                            prefs = Level3.this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                            prefs.edit().putInt("levels", 4).commit();

                                            final Dialog d = new Dialog(Level3.this);
                                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            d.setContentView(R.layout.coins);

                                            Button yes = d.findViewById(R.id.yes);
                                            d.setCancelable(false);
                                            d.show();

                                            yes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    finish();
                                                }
                                            });
                                        }
                                    });

                                } else {
                                    roundclear = true;
                                    tick.stop();

                                    final Dialog d = new Dialog(this);
                                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    d.setContentView(R.layout.proceed);

                                    Button yes = d.findViewById(R.id.yes);
                                    d.setCancelable(false);
                                    d.show();

                                    yes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            d.dismiss();
                                            if (index < lastIndex) {

                                                // Moves to the next club, empties all four rows so
                                                // createLayout does not append to old buttons,
                                                // cancels the old countdown and clears roundclear
                                                // before the new round is built.
                                                index++;
                                                LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
                                                ll.removeAllViewsInLayout();
                                                LinearLayout ll2 = (LinearLayout) findViewById(R.id.bottom_linear2);
                                                ll2.removeAllViewsInLayout();

                                                LinearLayout linear1 = (LinearLayout)findViewById(R.id.linear1);
                                                linear1.removeAllViewsInLayout();
                                                linear1.removeAllViews();
                                                LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
                                                linear2.removeAllViewsInLayout();
                                                linear2.removeAllViews();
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
                        // An interstitial follows each hint that placed a letter, if one has
                        // finished loading.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        placed = true;
                        break;
                    }


                }int coin = Integer.parseInt(coins) - (placed ? 10 : 0);
                // The charge is saved with commit, read back into coins and shown; e.g. 30 becomes
                // 20, and 5 becomes -5, since only a balance above zero is checked.
                SharedPreferences prefs = Level3.this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                prefs.edit().putString("precoin", String.valueOf(coin)).commit();
                coins = prefs.getString("precoin", "0");
                total_coin.setText(coins);

            }else{
                // Reached for any balance of 0 or less, and no slot is changed.
                Toast.makeText(this,"You have 0 coins ",Toast.LENGTH_SHORT).show();
            }


        }

    }

    /**
     * Walks the slots in order, counting filled ones, and puts word into the first empty slot,
     * then joins all slot texts and compares them with the name. A match opens the win dialogs, a
     * full but wrong set calls choice, and if no slot is empty only complete is set.
     */
    public void answerbox(String word) {
        String name="";
        int count=0;
        complete = false;
        for (int i = 0; i < shuffle_without_space.length(); i++) {
            Button b = answer_buttons.get(i);
            String text = (String) b.getText();

            if (!text.isEmpty()) {
                count++;
                Log.e("count++;", String.valueOf(count));
                // The count reaches the slot count only if every slot was filled before this tap;
                // e.g. with 5 slots all full it reaches 5 and complete becomes true.
                if (count == shuffle_without_space.length()){
                    Log.e("done", "done");
                    complete = true;
                }else{
                    complete = false;
                }

            } else {
                b.setText(word);
                name = "";
                // Each slot holds one character or none, so name reaches the name's length only on
                // the last pass with all slots full; both checks below can therefore fire only
                // there.
                for (int j = 0; j < shuffle_without_space.length(); j++) {
                    Button b1 = answer_buttons.get(j);
                    String text1 = (String) b1.getText();
                    name += text1;
                    // e.g. slots holding C, V and F join to CVF, which equals the name, so the
                    // round is won.
                    if (name.equals(club.get(index).answers.replace(" ", ""))) {
                        Log.e("index", String.valueOf(index));
                        Log.e("lastIndex", String.valueOf(lastIndex));
                        if (index == lastIndex) {
                            roundclear = true;
                            tick.stop();

                            final Dialog d = new Dialog(this);
                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            d.setContentView(R.layout.level_clear);

                            Button yes = d.findViewById(R.id.yes);
                            d.setCancelable(false);
                            d.show();

                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Adds 10 to the balance and saves it, then stores 4 under
                                    // "levels"; commit writes to disk before returning, so both
                                    // values are saved before the coins dialog, whose button ends
                                    // the activity.
                                    int add = Integer.parseInt(coins) + 10;
                                    Log.e("precoin", String.valueOf(add));
                                    String precoin = String.valueOf(add);
                                    SharedPreferences prefs = Level3.this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                    prefs.edit().putString("precoin", precoin).commit();
                                    prefs = Level3.this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                    prefs.edit().putInt("levels", 4).commit();

                                    final Dialog d = new Dialog(Level3.this);
                                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    d.setContentView(R.layout.coins);

                                    Button yes = d.findViewById(R.id.yes);
                                    d.setCancelable(false);
                                    d.show();

                                    yes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                }
                            });

                        } else {
                            // Stops only the tick sound; roundclear keeps the still-running
                            // countdown from charging an attempt while the proceed dialog is open.
                            tick.stop();
                            roundclear = true;

                            final Dialog d = new Dialog(this);
                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            d.setContentView(R.layout.proceed);

                            Button yes = d.findViewById(R.id.yes);
                            d.setCancelable(false);
                            d.show();

                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    d.dismiss();
                                    if (index < lastIndex) {

                                        // Same move to the next round as in the hint branch: rows
                                        // emptied, countdown cancelled, roundclear cleared, board
                                        // rebuilt.
                                        index++;
                                        LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
                                        ll.removeAllViewsInLayout();
                                        LinearLayout ll2 = (LinearLayout) findViewById(R.id.bottom_linear2);
                                        ll2.removeAllViewsInLayout();

                                        LinearLayout linear1 = (LinearLayout)findViewById(R.id.linear1);
                                        linear1.removeAllViewsInLayout();
                                        linear1.removeAllViews();
                                        LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
                                        linear2.removeAllViewsInLayout();
                                        linear2.removeAllViews();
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


                    }else if (name.length() == club.get(index).answers.replace(" ", "").length()) {
                        // A full set of letters that does not match costs one attempt.
                        choice();
                    }
                }
                Log.e("logo", name);
                // Only one slot is filled per tap, so the walk stops at the first empty slot.
                break;
            }


        }
    }

    /**
     * Takes one attempt. With attempts left it warns, empties every slot, rebuilds the tiles with
     * the same 20 letters in the same order and restarts the 45-second countdown. At zero it
     * resets the count to 3, stops the sound and countdown, and opens a game-over dialog whose
     * button ends the activity.
     */
    public void choice(){

        // Starting from 3, the first and second misses leave 2 and 1, and the third reaches 0 and
        // ends the game.
        --choice;
        Log.e("choice", String.valueOf(choice));
        if(choice > 0){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.error_e_oh);
            mp.setOnCompletionListener(MediaPlayer::release);
            Toast.makeText(this,"you have remaining "+choice+" choice",Toast.LENGTH_SHORT).show();
            choices.setText(String.valueOf(choice));
            mp.start();



            // Cancelled before startTimer() creates a new countdown, so only one runs.
            cdt.cancel();

            // Every slot is emptied so the next attempt starts from a blank answer.
            for (int i = 0; i < shuffle_without_space.length(); i++) {
                Button b = answer_buttons.get(i);
                b.setText("");
            }
            // Old tiles, some of them hidden, are removed; bottomlayout then adds 20 new visible
            // ones.
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
            ll.removeAllViewsInLayout();
            LinearLayout ll2 = (LinearLayout) findViewById(R.id.bottom_linear2);
            ll2.removeAllViewsInLayout();

            bottomlayout();
            AssignWordsBottom();
            startTimer();
        }else{
            // Reset so the next Level3 starts with 3 attempts, because the field is static.
            choice = 3;
            tick.stop();
            cdt.cancel();


            final Dialog d = new Dialog(this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.dialogue);

            Button yes = d.findViewById(R.id.yes);
            d.setCancelable(false);
            d.show();
            // The interstitial, if already loaded, is shown over the game-over dialog.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   finish();
                }
            });

        }
    }

    /**
     * Creates the interstitial and starts an asynchronous load with a request that marks the
     * emulator as a test device; until that load finishes, isLoaded() returns false and the show
     * calls are skipped.
     */
    public void loadInterstitial(){
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

        mInterstitialAd.loadAd(adRequest);

    }

}
