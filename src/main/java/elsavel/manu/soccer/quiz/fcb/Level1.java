/*
 * Runs one level of a logo quiz. Ten answers are paired with their images, the list is shuffled,
 * and the item at the static index is shown with one empty slot per letter. Twenty pool buttons
 * hold the answer's letters plus random decoys. Tapping a letter fills the first empty slot,
 * tapping a filled slot empties it, and the hint spends coins to write the right letter. A full
 * correct answer opens a dialog that moves to the next item or, on the last one, pays a reward. A
 * wrong full answer or an expired 25-second timer costs one of the tries in the static choice
 * field.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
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

/**
 * The activity is its own click listener; onClick tells views apart by the Integer tag set on each
 * one.
 */
public class Level1 extends AppCompatActivity implements View.OnClickListener {

    public static final String MyPREFERENCES = "Prefs";
    /**
     * Decimal string of the coin total, read from the "Prefs" preferences key "precoin" in
     * onCreate and rewritten after every hint; static, so it outlives this activity instance.
     */
    public static String coins;
    /**
     * Position in the shuffled club list of the item on screen; set from the launching intent's
     * "index" extra and raised by one after each correct answer that is not the last.
     */
    public static int index;
    public static int num;
    /**
     * Tries left, shared by every instance because it is static: it carries over between visits
     * and is set back to 3 only when it reaches zero in choice().
     */
    public static int choice = 3;
    /**
     * Parallel to imageIds: onCreate reads answers[i] and imageIds[i] together, so the two arrays
     * must keep the same order. A space splits an answer over the two slot rows.
     */
    static String[] answers = {"ARSENAL", "CHELSEA",
            "BAYERN MUNICH", "BARCELONA",
            "PSG", "MILAN", "BOCA JUNIORS",
            "AJAX","SAO PAULO","MANCHESTER CITY",
        };
    /**
     * Round countdown; replaced on every startTimer() call and cancelled before a new round starts
     * or the screen closes.
     */
    CountDownTimer cdt;
    TextView choices;
    Context context;
    String get_text_button;
    ImageView hint;
    ImageView image;
    InterstitialAd mInterstitialAd;
    /**
     * The answer's letters, shuffled, without spaces; only its length is used, as the number of
     * answer slots.
     */
    String shuffle_without_space;
    /**
     * Letters shown on the 20 pool buttons: the shuffled answer letters padded with random decoys
     * and shuffled again.
     */
    String shufflewords;

    /**
     * Looping clock sound for the current round; startTimer() releases the old player before
     * creating a new one.
     */
    MediaPlayer tick;

    MediaPlayer timeplay;
    TextView timerTextView;
    TextView total_coin;
    /**
     * Position of the last of the ten items; a correct answer there ends the level instead of
     * advancing.
     */
    public int lastIndex = 9;
    int[] imageIds = {R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5,R.drawable.a6,R.drawable.a7,R.drawable.a8,R.drawable.a9,R.drawable.a10};
    /**
     * Filled and shuffled once in onCreate, so each visit shows the items in a new order while
     * every answer keeps its own image.
     */
    List<Club> club = new ArrayList<Club>();
    /**
     * Set once the current answer is correct so the timer's onFinish does not charge a try;
     * cleared when the next item starts.
     */
    boolean roundclear = false;
    /**
     * The 20 pool buttons (tag 1), ten per row; button k shows character k of shufflewords.
     */
    List<Button> bottom_buttons = new ArrayList<Button>();
    /**
     * Answer slots (tag 2) in reading order: the first word's slots, then the second word's.
     */
    List<Button> answer_buttons = new ArrayList<Button>();
    long startTime = 0;
    /**
     * Set by answerbox when every slot was already filled before the tap, so onClick leaves the
     * tapped pool button visible.
     */
    boolean complete = false;

    /**
     * Returns remaining_words uppercase decoy letters drawn from the whole alphabet. With 0 the
     * loop never runs and "" comes back.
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

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // cdt and tick are created by startTimer() during onCreate, so they are set whenever
        // the activity got that far. Releasing tick also stops its looping sound.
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
        // Back key: stops the sound and cancels the timer before closing, so its onFinish cannot
        // call choice() afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tick.stop();
            cdt.cancel();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume(){
        super.onResume();
        Log.i("analytics", "Setting screen name: " + "Level1");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_level1);

        // Index i reads both arrays, so imageIds needs at least as many entries as answers.
        for(int i=0;i<answers.length;i++){
            Club c=new Club(answers[i], imageIds[i]);
            club.add(c);
        }
        // Shuffles whole Club objects, so each answer stays with its image.
        Collections.shuffle(club);

        loadInterstitial();

        AdView mAdView=(AdView)findViewById(R.id.adView2);

        AdRequest adRequest=new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        AdRequest Request=new AdRequest.Builder().build();

        mAdView.loadAd(Request);
        mAdView.bringToFront();

        total_coin = (TextView) findViewById(R.id.total_coin);
        // The total is stored as a string; with nothing saved it starts at "0".
        coins = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).
                getString("precoin", "0");
        Log.e("coinss", coins);
        total_coin.setText(coins);

        choices = (TextView) findViewById(R.id.choice);
        // Shows the tries left, which can be below 3 when carried over from an earlier visit.
        choices.setText(String.valueOf(choice));

        timerTextView = (TextView) findViewById(R.id.timer);

        // Tags: 1 = letter pool button, 2 = answer slot, 3/4 = arrows, 5 = hint
        hint = (ImageView) findViewById(R.id.hint);
        hint.setOnClickListener(this);
        hint.setTag(5);

        image = (ImageView) findViewById(R.id.imageView);

        // The launching intent must carry extras with an "index" int; it selects the first item
        // shown from the shuffled list.
        index = getIntent().getExtras().getInt("index");

        ImageView forward= (ImageView)findViewById(R.id.rigth_arrow);
        forward.setOnClickListener(this);
        forward.setTag(3);

        ImageView backward= (ImageView)findViewById(R.id.left_arrow);
        backward.setOnClickListener(this);
        backward.setTag(4);


        // Runs last because setLevelView and startTimer use image, choices, timerTextView and
        // index, which are set above.
        createLayout();
    }

    /**
     * Builds the views for the item at the static index and starts its timer; callers that replace
     * an item empty the four rows first.
     */
    public void createLayout() {


        setLevelView(index);
        startTimer();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Cancelling the timer keeps its onFinish from charging a try after the screen is gone.
        cdt.cancel();
    }

    /**
     * Starts the looping tick sound, releasing the previous one, and a 25 s countdown in 1 s
     * steps. Each call makes a new timer, so callers cancel the old one first.
     */
    public void startTimer() {

        if (tick != null) tick.release();
        tick = MediaPlayer.create(this, R.raw.tick);
        tick.start();
        tick.setLooping(true);
        cdt = new CountDownTimer(25000, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down: 24999 ms shows 24.
                timerTextView.setText(String.valueOf(millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                timerTextView.setText("Over!");
                tick.stop();

                // Time ran out before a correct answer, so the round costs a try; choice()
                // restarts the timer while tries remain.
                if (!roundclear) {
                    choice();
                }

            }
        }.start();
    }

    /**
     * Loads the item's image, builds one empty slot per letter of the answer, and fills the letter
     * pool.
     */
    public void setLevelView(int index) {

        // A new list, so the slots of the previous item are not reused.
        answer_buttons = new ArrayList<Button>();
        Picasso.with(this).load(club.get(index).imageId).into(image);
        // Two-word answers put the first word's slots in linear1 and the second's in linear2:
        // "BAYERN MUNICH" gives 6 and 6. Only the first two words are read.
        if (club.get(index).answers.split(" ").length > 1) {
            String[] parts = club.get(index).answers.split(" ");

            for (int i=0;i<parts[0].length();i++) {
                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(2);
                // Cells alternate black and white, starting with black at the first cell of each
                // row.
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
                // Cell height is 100 on screens 720 wide or less and 140 above; width 110, with
                // equal weights sharing the row.
                if (Levels.width <= 720) {
                    lp = new LinearLayout.LayoutParams(110, 100);
                } else {
                    lp = new LinearLayout.LayoutParams(110, 140);
                }
                lp.weight = 10.0f;
                ll.addView(myButton, lp);

            }
            for (int i=0;i<parts[1].length();i++) {
                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(2);
                if (i % 2 == 0) {
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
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
            else {

                // One-word answers use linear1 only: "ARSENAL" gives 7 slots.
                for (int i = 0; i < club.get(index).answers.length(); i++) {
                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setTag(2);
                myButton.setText("");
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
                if (Levels.width <= 720) {
                    lp = new LinearLayout.LayoutParams(110, 100);
                } else {
                    lp = new LinearLayout.LayoutParams(110, 140);
                }
                lp.weight = 10.0f;
                ll.addView(myButton, lp);

            }

        }
        // shuffle drops the space, so the pool and the slot count both hold letters only: "BAYERN
        // MUNICH" yields 12.
        shufflewords = shuffle(club.get(index).answers);
        shuffle_without_space=shufflewords;
        // Pad the letter pool with random letters up to the 20 bottom buttons
        if(shufflewords.length()<20) {
            // Example: 12 letters need 20 - 12 = 8 decoys. The 20 characters are shuffled again so
            // the decoys mix in. Decoys can repeat letters of the answer.
            int remaining_words= 20-shufflewords.length();
            String random = getRandomString(remaining_words);
            String concat = shufflewords+random;
            shufflewords = shuffle(concat);
            Log.e("16 digits words",shufflewords);
        }
        // The pool buttons must exist before AssignWordsBottom writes the letters into them.
        bottomlayout();
        AssignWordsBottom();

    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void bottomlayout() {
        bottom_buttons=new ArrayList<Button>();
        for(int i=0;i<10;i++){

                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setTag(1);
                myButton.setText("");
                if (i % 2 == 0) {
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    myButton.setTextColor(getResources().getColor(R.color.black));
                    myButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
                bottom_buttons.add(myButton);
                LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
                LinearLayout.LayoutParams lp;
                if (Levels.width <= 720) {
                    lp = new LinearLayout.LayoutParams(110, 100);
                } else {
                    lp = new LinearLayout.LayoutParams(110, 140);
                }

                lp.weight = 10.0f;

                ll.addView(myButton,lp);
            }
        for(int i=0;i<10;i++){

            Button myButton = new Button(this);
            myButton.setOnClickListener(this);
            myButton.setTag(1);
            myButton.setText("");
            if (i % 2 == 0) {
                myButton.setTextColor(getResources().getColor(R.color.white));
                myButton.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                myButton.setTextColor(getResources().getColor(R.color.black));
                myButton.setBackgroundColor(getResources().getColor(R.color.white));
            }
            bottom_buttons.add(myButton);
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear2);
            LinearLayout.LayoutParams lp;
            if (Levels.width <= 720) {
                lp = new LinearLayout.LayoutParams(110, 100);
            } else {
                lp = new LinearLayout.LayoutParams(110, 140);
            }

            lp.weight = 10.0f;

            ll.addView(myButton,lp);
        }
        }


    public void AssignWordsBottom() {
        // Writes character k to pool button k; shufflewords must not be longer than the 20
        // buttons.
        char[] characters = shufflewords.toCharArray();
        int j=0;
        for (char c : characters) {
            bottom_buttons.get(j).setText(String.valueOf(c));
            j++;
        }
    }
    /**
     * Builds a random order by repeatedly removing a random remaining character, then strips
     * spaces, so the result can be shorter than the input: "BOCA JUNIORS" gives 11 letters.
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

    @Override
    public void onClick(View v) {


        // Tags are compared as boxed Integers by reference. Values this small come from the
        // Integer cache, so they match the tags set with setTag. Only visible pool buttons react,
        // so a used letter cannot be placed twice.
        if(v.getTag()==(Integer)1 && v.getVisibility()==View.VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(500L);
            animation.setStartOffset(0L);
            Button b = (Button) v;
            get_text_button = (String) b.getText();
            // answerbox runs first because it sets complete, which tells whether the letter was
            // placed.
            answerbox(get_text_button);
            if (!complete) {
                v.startAnimation(animation);
                MediaPlayer tick = MediaPlayer.create(this, R.raw.button);
                // Each click creates its own player, which releases itself when the sound ends.
                tick.setOnCompletionListener(MediaPlayer::release);
                // INVISIBLE keeps the button's space, so the other pool buttons do not shift.
                v.setVisibility(View.INVISIBLE);
                tick.start();
            }

        }
        Button b;
        // Tapping a filled slot empties it; empty slots ignore taps.
        if(v.getTag()==(Integer)2) {

            b = (Button) v;
            String buttonText=b.getText().toString();
            if(!buttonText.isEmpty()) {
                AlphaAnimation animation1 = new AlphaAnimation(0.0F, 1F);
                animation1.setDuration(500L);
                animation1.setStartOffset(0L);
                b.startAnimation(animation1);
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
        // Hint: needs a positive balance, then writes the correct letter into the first empty
        // slot.
        if(v.getTag()==(Integer)5) {
            if (Integer.parseInt(coins) > 0) {
                boolean placed = false;
                // Slot i takes letter i of the answer without spaces, so the letter matches the
                // slot's position.
                for (int i = 0; i < shuffle_without_space.length(); i++) {
                    b = answer_buttons.get(i);
                    String text = (String) b.getText();
                    char[] characters = club.get(index).answers.replaceAll(" ","").toCharArray();
                    // Fill only the first empty answer slot
                    if (!text.isEmpty()) {
                        continue;
                    }
                    Log.e("characters[i]", String.valueOf(characters[i]));
                    b.setText(String.valueOf(characters[i]));
                    String name = "";
                    // Same check as answerbox, but a full wrong answer here does not cost a try.
                    for (int j = 0; j < shuffle_without_space.length(); j++) {

                        b = answer_buttons.get(j);
                        String text1 = (String) b.getText();
                        name = name + text1;
                        if (name.equals(club.get(index).answers.replace(" ", ""))) {
                            Log.e("index", String.valueOf(index));
                            Log.e("lastIndex", String.valueOf(lastIndex));
                            // Last item: the level is cleared. The reward dialog adds 10 coins and
                            // stores 2 under "levels", and its own yes button closes the screen.
                            if (index == lastIndex) {
                                roundclear = true;
                                tick.stop();
                                final Dialog d = new Dialog(this);
                                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                d.setContentView(R.layout.level_clear);
                                Button yes = d.findViewById(R.id.yes);
                                // Not cancelable, so the dialog closes only through its yes
                                // button.
                                d.setCancelable(false);
                                d.show();
                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The reward is added to this screen's coins, which
                                        // already count the hints paid here.
                                        int add = Integer.parseInt(coins) + 10;
                                        Log.e("precoin", String.valueOf(add));
                                        String precoin = String.valueOf(add);
                                        getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).
                                                edit().putString("precoin", precoin).commit();
                                        getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().putInt("levels", 2).commit();
                                        final Dialog d = new Dialog(Level1.this);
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
                                // Any other item: a proceed dialog whose button loads the next
                                // item.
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
                                        // Advances to the next item. The rows are emptied before
                                        // createLayout appends new ones, and the old timer and
                                        // sound stop before startTimer() starts new ones. Tries are
                                        // not reset.
                                        if (index < lastIndex) {
                                            index++;
                                            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
                                            ll.removeAllViewsInLayout();
                                            LinearLayout l2 = (LinearLayout) findViewById(R.id.bottom_linear2);
                                            l2.removeAllViewsInLayout();
                                            LinearLayout l = (LinearLayout) findViewById(R.id.linear1);
                                            l.removeAllViewsInLayout();
                                            l.removeAllViews();
                                            LinearLayout l3 = (LinearLayout) findViewById(R.id.linear2);
                                            l3.removeAllViewsInLayout();
                                            l3.removeAllViews();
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
                    // An interstitial is shown after each placed hint once one has loaded.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    // If every slot is already filled, the loop ends without reaching here, and
                    // nothing is charged.
                    placed = true;
                    break;
                }

                // Each hint that places a letter costs 10 coins. The new total is committed and
                // read back, so coins and the label match storage.
                int subtract = Integer.parseInt(coins) - (placed ? 10 : 0);


                getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit()
                        .putString(
                                "precoin", String.valueOf(subtract)).commit();
                coins = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE)
                        .getString("precoin", "0");
                total_coin.setText(coins);

            } else {
                Toast.makeText(this, "You have 0 coins ", Toast.LENGTH_SHORT).show();
            }
            }
        }


    /**
     * Puts word into the first empty slot and, if that fills the answer, checks it. complete is
     * reset on every call and becomes true only when every slot is counted as filled: with 12
     * slots all filled, count reaches 12 and no letter is placed.
     */
    public void answerbox(String word) {
        int j;
        int count=0;
        complete = false;
        for(int i=0;i<shuffle_without_space.length();i++) {
            Button b = answer_buttons.get(i);
            String text = (String) b.getText();

            if (text.isEmpty()) {
                b.setText(word);
                String name="";
                // Joins the slot texts left to right. Each filled slot holds one letter, so name
                // reaches the answer's length only at the last slot with every slot filled. The
                // match or the wrong-answer branch therefore runs at most once per placement.
                for (j = 0; j < shuffle_without_space.length(); j++) {
                    b = answer_buttons.get(j);
                    String text1 = (String) b.getText();
                    name = name + text1;
                    // The spaces are removed from the answer because the slots hold letters only.
                    if (name.equals(club.get(index).answers.replace(" ", ""))){
                        Log.e("index", String.valueOf(index));
                        Log.e("lastIndex", String.valueOf(lastIndex));
                        // Last item: a correct answer clears the level.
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
                                    // Reward: 10 coins are added to the current total, then 2 is
                                    // stored under "levels".
                                    int add = Integer.parseInt(coins) + 10;
                                    Log.e("precoin", String.valueOf(add));
                                    String precoin = String.valueOf(add);
                                    getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).
                                            edit().putString("precoin", precoin).commit();
                                    getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().putInt("levels", 2).commit();
                                    final Dialog d = new Dialog(Level1.this);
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
                            // The timer keeps running to zero, but roundclear makes its onFinish
                            // skip choice().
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
                                        index++;
                                        LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
                                        ll.removeAllViewsInLayout();
                                        LinearLayout l2 = (LinearLayout) findViewById(R.id.bottom_linear2);
                                        l2.removeAllViewsInLayout();
                                        LinearLayout l = (LinearLayout) findViewById(R.id.linear1);
                                        l.removeAllViewsInLayout();
                                        l.removeAllViews();
                                        LinearLayout l3 = (LinearLayout) findViewById(R.id.linear2);
                                        l3.removeAllViewsInLayout();
                                        l3.removeAllViews();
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
                    else if(name.length()==club.get(index).answers.replace(" ", "").length()){
                        choice();
                    }
                }
                Log.e("logo", name);
                break;
            } else {
                // Count filled slots; the answer is complete when all are filled
                count++;
                Log.e("count++;", String.valueOf(count));
                complete = count == shuffle_without_space.length();
            }
           }
        }

    /**
     * Spends one try. While tries remain, the slots are emptied and the pool is rebuilt from the
     * same shufflewords, so the letters return in the same order, and the timer restarts. At zero
     * the count resets to 3 for the next visit, and a final dialog closes the screen.
     */
    public void choice(){
        choice--;
        Log.e("choice",String.valueOf(choice));

        if(choice>0) {
            MediaPlayer mp = MediaPlayer.create(this, R.raw.error_e_oh);
            mp.setOnCompletionListener(MediaPlayer::release);
            Toast.makeText(this, "you have remaining " + choice + " choice", Toast.LENGTH_SHORT).show();
            choices.setText(String.valueOf(choice));

            mp.start();
             // The old timer is cancelled before startTimer() below creates a new one, so only one
             // countdown runs.
             cdt.cancel();
            for (int i = 0; i < shuffle_without_space.length(); i++) {
                Button b = answer_buttons.get(i);
                b.setText("");
            }

            // Rows are emptied first because bottomlayout appends 20 new buttons; the rebuild also
            // brings back letters that were hidden.
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
            ll.removeAllViewsInLayout();
            LinearLayout l2 = (LinearLayout) findViewById(R.id.bottom_linear2);
            l2.removeAllViewsInLayout();
            bottomlayout();
            AssignWordsBottom();
            startTimer();

        }
        else{
            choice=3;
            tick.stop();
            cdt.cancel();
            final Dialog d = new Dialog(this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.dialogue);
            Button yes = d.findViewById(R.id.yes);
            d.setCancelable(false);
            d.show();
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
     * Creates and starts loading the interstitial that hints and the final dialog show once it has
     * loaded; the request marks the emulator as a test device.
     */
    public void loadInterstitial(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
