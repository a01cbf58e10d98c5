/*
 * Runs one level of a picture-guessing word game. Each round shows an image, a set of empty answer
 * slots and a 20-button pool of the answer's shuffled letters padded with random ones, and the
 * player fills the slots by tapping pool letters. onCreate pairs the answer strings with
 * drawables, shuffles them and starts at the position passed in the intent; createLayout then
 * builds the slots and the pool through setLevelView and starts a 45-second countdown with a
 * looping tick sound. onClick routes each tap by view tag, either into answerbox or into the
 * coin-paid hint path, and both paths open a dialog when the answer is complete. A completed wrong
 * answer or an expired timer calls choice(), which spends one of three static lives and then
 * either resets the round or ends the activity.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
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
 * Implements OnClickListener so that one onClick method serves every generated letter and slot
 * button, the hint image and the two arrow images, telling them apart by the Integer tag each one
 * is given.
 */
public class Level2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * The countdown for the current round. startTimer replaces it, so every path that starts a new
     * timer cancels this one first.
     */
    CountDownTimer cdt;
    /**
     * The last position in the 20-entry club list. Solving that position grants the level reward
     * instead of advancing to the next image.
     */
    public int lastIndex = 19;
    public static int num;
    /**
     * Shows the remaining lives held in the static choice counter.
     */
    TextView choices;
    /**
     * Parallel to images: answer i belongs to drawable i, so both arrays must keep the same length
     * and order. A space splits an answer into two rows of slots.
     */
    static String[] answers = {"JUVENTUS", "MANCHESTER UNITED", "LIVERPOOL","REAL MADRID","DORTMUND","BENFICA", "INTER MILAN","NAPOLI","EVERTON","PORTO","SEVILLA","RIVER PLATE","BAYER LEVERKUSEN","SHAKHTAR DONETSK","MONACO","VALENCIA","CORINTHIANS","ROMA","TOTTENHAM HOTSPUR","ATLETICO MADRID"};
    int [] images = {R.drawable.a11,R.drawable.a12,R.drawable.a13,R.drawable.a14,R.drawable.a15,R.drawable.a16,R.drawable.a17,R.drawable.a18,R.drawable.a19,R.drawable.a20,R.drawable.a21,R.drawable.a22,R.drawable.a23,R.drawable.a24,R.drawable.a25,R.drawable.a26,R.drawable.a27,R.drawable.a28,R.drawable.a29,R.drawable.a30};
    /**
     * Shuffled in onCreate, so index selects a position in a fresh random order on each launch
     * rather than a fixed answer.
     */
    List<Club> club = new ArrayList<>();
    MediaPlayer timeplay;
    /**
     * Set to true once the current answer is solved, so the countdown's onFinish does not take a
     * life afterwards. It is reset to false only when the next round is built.
     */
    boolean roundclear=false;
    ImageView image,hint;
    /**
     * Pool buttons in creation order: indices 0-9 form the first bottom row and 10-19 the second,
     * and AssignWordsBottom fills them in that order.
     */
    List<Button> bottom_buttons = new ArrayList<>();
    /**
     * Answer slots in order: the first word's slots, then the second word's. This matches the
     * answer with its space removed, position for position.
     */
    List<Button> answer_buttons = new ArrayList<>();
    /**
     * shufflewords holds the padded 20-letter pool text. get_text_button holds the letter of the
     * pool button tapped last.
     */
    String shufflewords,get_text_button;
    MediaPlayer tick;
    public static final String MyPREFERENCES ="Prefs" ;
    TextView total_coin;
    /**
     * Despite the name, this is the shuffled answer letters before padding, so its length equals
     * the number of answer slots. Every slot loop uses it as its bound.
     */
    String shuffle_without_space;
    /**
     * The coin balance as text, mirrored from the "precoin" preference. It must parse as an
     * integer, because Integer.parseInt throws NumberFormatException otherwise.
     */
    public static String coins;
    InterstitialAd mInterstitialAd;
    TextView timerTextView;
    long startTime = 0;
    /**
     * Static, so the current position is shared across Level2 instances and survives until the
     * next onCreate reads it from the intent.
     */
    public static int index;

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by the density scale. At 480 dpi that is 480/160 = 3, so 35 px gives 11.67,
        // which the callers' int cast turns into 11.
        return px / (metrics.densityDpi / 160f);
    }

    // Random filler letters to pad the letter pool
    public static String getRandomString(int remaining_words) {
        // Each character is drawn uniformly from the 26 uppercase letters, so filler letters may
        // repeat or duplicate answer letters.
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        // A count of zero or less skips the loop and returns an empty string.
        for(int i = 0; i < remaining_words; i++)
        {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }

    public void displayInterstitial(){
        // Shows the ad only once it has finished loading; otherwise the call does nothing.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from calling choice() on a destroyed screen, and
        // releasing frees the looping tick player. Both objects are created by startTimer during
        // onCreate.
        cdt.cancel();
        tick.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onResume() {
        super.onResume();


        Log.i("analytics", "Setting screen name: Level2");
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeplay.start();
        }
    };
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reuses the activity_level1 layout, so every view id looked up below comes from that
        // layout.
        setContentView(R.layout.activity_level1);

        // Builds one Club per answer, pairing answers[i] with images[i] by index.
        for (int i=0;i<answers.length;i++) {
            Club c = new Club(answers[i],images[i]);
            club.add(c);
        }
        Collections.shuffle(club);
        loadInterstitial();
        AdView mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        AdRequest Request = new AdRequest.Builder()
                .build();
        mAdView.loadAd(Request);
        mAdView.bringToFront();

        total_coin = (TextView) findViewById(R.id.total_coin);
        // Defaults to "0" when no balance has been saved yet, so a first-time player cannot buy
        // hints.
        coins = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).getString("precoin", "0");
        Log.e("coinss", coins);
        total_coin.setText(coins);

        choices = (TextView) findViewById(R.id.choice);
        // choice is static, so a count left over from an earlier Level2 instance in the same
        // process is shown here rather than always 3.
        choices.setText(String.valueOf(choice));
        timerTextView = (TextView) findViewById(R.id.timer);
        hint = (ImageView) findViewById(R.id.hint);
        hint.setOnClickListener(this);
        // Tag 5 routes hint taps to the coin-paid letter reveal in onClick.
        hint.setTag(5);

        image=(ImageView)findViewById(R.id.imageView);
        // The launching intent must carry an "index" extra. A missing extras bundle makes
        // getExtras() return null and this line throws.
        index = getIntent().getExtras().getInt("index");

        ImageView forward = (ImageView)findViewById(R.id.rigth_arrow);
        forward.setOnClickListener(this);
        forward.setTag(3);

        ImageView backward = (ImageView)findViewById(R.id.left_arrow);
        backward.setOnClickListener(this);
        backward.setTag(4);
        // Called last, because setLevelView and startTimer use the views and the index bound
        // above.
        createLayout();
    }
    public void createLayout(){
        // Builds the image, slots and pool before the timer starts, so the first tick and onFinish
        // always find a round on screen.
        setLevelView(index);
        startTimer();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the countdown so that onFinish cannot call choice() and open a dialog after the
        // screen is left.
        cdt.cancel();
    }
    public void startTimer(){
        // The previous tick player is released before a new one replaces it.
        if (tick != null) tick.release();
         tick = MediaPlayer.create(this, R.raw.tick);
        tick.start();
        tick.setLooping(true);
        // A 45000 ms countdown with a 1000 ms interval gives about 45 ticks, and onFinish then
        // fires once unless the timer was cancelled.
        cdt = new CountDownTimer(45000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds, for example 44999
                // becomes 44.
                timerTextView.setText(String.valueOf(millisUntilFinished / 1000));

            }

            public void onFinish() {
                timerTextView.setText("Over!");
                tick.stop();
                // A timeout costs a life only while the answer is unsolved, and choice() then
                // either restarts the round or ends the game.
                if(!roundclear){
                    choice();
                }




            }
        }.start();
    }
    public void setLevelView(int index) {
        // Starts a new slot list for this round. The old slot views must already have been removed
        // by the caller, because this method only appends to linear1 and linear2.
        answer_buttons = new ArrayList<>();
        // Loads the club's drawable resource into the main image asynchronously.
        Picasso.with(this)
                .load(club.get(index).imageId)
                .into(image);

        // Every shown answer has at most one space, so a split of length 2 means two words, each
        // laid out on its own row.
        if(club.get(index).answers.split(" ").length > 1){
            String[] parts = club.get(index).answers.split(" ");
            // One empty slot per letter of the first word goes into linear1. For example, a 4+6
            // letter answer gives 4 slots here and 6 in linear2.
            for(int i=0;i<parts[0].length();i++){
                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(2);
                // Even positions are white on black and odd positions black on white, which makes
                // adjacent slots alternate.
                if(i%2==0){
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));
                } else{
                    myButton.setTextColor(getResources().getColor(R.color.black));
                    myButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
                answer_buttons.add(myButton);
                LinearLayout ll = (LinearLayout)findViewById(R.id.linear1);
                LinearLayout.LayoutParams lp;
                // LayoutParams take pixels: a width of 110 and a height of 100 when Levels.width
                // is 720 or less, and 140 otherwise.
                if(Levels.width<=720){
                    lp = new LinearLayout.LayoutParams(110,100);

                }else{
                    lp = new LinearLayout.LayoutParams(110,140);
                }

                // Every button gets the same weight, so each row's width is shared equally among
                // its buttons.
                lp.weight = 10.0f;

                ll.addView(myButton, lp);
            }

            // The second word's slots go into linear2 and are appended to answer_buttons after the
            // first word's slots, which keeps slot order equal to the answer's letter order.
            for(int i=0;i<parts[1].length();i++){
                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(2);
                if(i%2==0){
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));
                } else{
                    myButton.setTextColor(getResources().getColor(R.color.black));
                    myButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
                answer_buttons.add(myButton);
                LinearLayout ll = (LinearLayout)findViewById(R.id.linear2);
                LinearLayout.LayoutParams lp;
                if(Levels.width<=720){
                    lp = new LinearLayout.LayoutParams(110,100);

                }else{
                    lp = new LinearLayout.LayoutParams(110,140);
                }

                lp.weight = 10.0f;

                ll.addView(myButton, lp);
            }

        }
        else{
            // A one-word answer puts all of its slots in linear1 and leaves linear2 empty.
            for(int i=0;i<club.get(index).answers.length();i++){
                Button myButton = new Button(this);
                myButton.setOnClickListener(this);
                myButton.setText("");
                myButton.setTag(2);
                if(i%2==0){
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundColor(getResources().getColor(R.color.black));
                } else{
                    myButton.setTextColor(getResources().getColor(R.color.black));
                    myButton.setBackgroundColor(getResources().getColor(R.color.white));
                }
                myButton.setHeight((int)convertPixelsToDp(35, Level2.this));
                myButton.setWidth((int)convertPixelsToDp(35, Level2.this));
                answer_buttons.add(myButton);
                LinearLayout ll = (LinearLayout)findViewById(R.id.linear1);
                LinearLayout.LayoutParams lp;
                if(Levels.width<=720){
                    lp = new LinearLayout.LayoutParams(110,100);

                }else{
                    lp = new LinearLayout.LayoutParams(110,140);
                }

                lp.weight = 10.0f;

                ll.addView(myButton, lp);
            }

        }
        // shuffle strips spaces, so a 4+6 letter answer yields 10 shuffled letters. These are kept
        // as shuffle_without_space, whose length of 10 sets the slot count.
        shufflewords=shuffle(club.get(index).answers);
        shuffle_without_space = shufflewords;
        // Pads the pool to exactly 20 letters. For example, 10 answer letters get 10 random
        // letters, and the 20 are then shuffled again so the answer letters are mixed in. An
        // answer of 20 or more letters is used unpadded.
        if(shufflewords.length()<20){
            int remaining_words = 20 - shufflewords.length();
            String random = getRandomString(remaining_words);
            String concat = shufflewords + random;
            shufflewords = shuffle(concat);
            Log.e("16 digits words",shufflewords);
        }
        bottomlayout();
        AssignWordsBottom();

    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void bottomlayout() {
        // Starts a new list each time. choice() and the next-round path clear both bottom rows
        // before calling this, because the method only appends.
        bottom_buttons = new ArrayList<>();
        // The first 10 pool buttons go into bottom_linear1, tagged 1 for onClick.
        for (int i = 0; i < 10; i++) {
            Button myButton = new Button(this);
            myButton.setOnClickListener(this);
            myButton.setTag(1);
            myButton.setText("");

            if(i%2==0){
                myButton.setTextColor(getResources().getColor(R.color.white));
                myButton.setBackgroundColor(getResources().getColor(R.color.black));
            } else{
                myButton.setTextColor(getResources().getColor(R.color.black));
                myButton.setBackgroundColor(getResources().getColor(R.color.white));
            }
            myButton.setHeight((int)convertPixelsToDp(35, Level2.this));
            myButton.setWidth((int)convertPixelsToDp(35, Level2.this));
            bottom_buttons.add(myButton);
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear1);
            LinearLayout.LayoutParams lp;
            if(Levels.width<=720){
                lp = new LinearLayout.LayoutParams(110,100);

            }else{
                lp = new LinearLayout.LayoutParams(110,140);
            }
            lp.weight = 10.0f;
            ll.addView(myButton, lp);
        }
        // Pool buttons 10-19 go into bottom_linear2, giving 20 buttons in total, one for each pool
        // letter.
        for (int i = 0; i < 10; i++) {
            Button myButton = new Button(this);
            myButton.setOnClickListener(this);
            myButton.setTag(1);
            myButton.setText("");
            if(i%2==0){
                myButton.setTextColor(getResources().getColor(R.color.white));
                myButton.setBackgroundColor(getResources().getColor(R.color.black));
            } else{
                myButton.setTextColor(getResources().getColor(R.color.black));
                myButton.setBackgroundColor(getResources().getColor(R.color.white));
            }
            myButton.setHeight((int)convertPixelsToDp(35, Level2.this));
            myButton.setWidth((int)convertPixelsToDp(35, Level2.this));
            bottom_buttons.add(myButton);
            LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_linear2);
            LinearLayout.LayoutParams lp;
            if(Levels.width<=720){
                lp = new LinearLayout.LayoutParams(110,100);

            }else{
                lp = new LinearLayout.LayoutParams(110,140);
            }
            lp.weight = 10.0f;
            ll.addView(myButton, lp);
        }


    }
    public void AssignWordsBottom(){
        int j=0;
        // shufflewords must not be longer than 20 characters, because bottom_buttons holds exactly
        // 20 buttons and index j runs up to the string's length.
        for(char ch : shufflewords.toCharArray() ){
            bottom_buttons.get(j).setText(String.valueOf(ch));
            j++;
        }
    }
    /**
     * Builds a random permutation by repeatedly removing a character at a random index. Each
     * character is used exactly once, so letter counts are preserved.
     */
    public String shuffle(String input){
        List<Character> characters = new ArrayList<Character>();
        for(char c:input.toCharArray()){
            characters.add(c);
        }
        StringBuilder output = new StringBuilder(input.length());
        while(characters.size()!=0){
            // Math.random() is in [0,1), so randPicker always lands between 0 and size-1.
            int randPicker = (int)(Math.random()*characters.size());
            output.append(characters.remove(randPicker));
        }
        Log.e("outpiut",output.toString().replace(" ", ""));
        // Spaces are dropped after shuffling. For example, "AB CD" might come out as "C BAD" and
        // be returned as "CBAD".
        return output.toString().replace(" ", "");
    }
    // Tags: 1 = letter in the pool, 2 = answer slot, 5 = hint
    @Override
    public void onClick(View v) {
        // setTag(1) autoboxes through Integer.valueOf, which caches small values, so reference
        // comparison with Integer.valueOf(1) matches the same instance. The visibility check
        // ignores taps on letters that are already used.
        if(v.getTag()==Integer.valueOf(1) && v.getVisibility() == v.VISIBLE){
            AlphaAnimation animation;
            animation = new AlphaAnimation(1 , 0);
            animation.setDuration(500);
            animation.setStartOffset(0);
            Button b = (Button)v;
            get_text_button = (String) b.getText();
            // answerbox places the letter before the button is hidden. If every slot was already
            // filled it sets complete to true, and the letter then stays visible in the pool.
            answerbox(get_text_button);
            if(!complete) {
                v.startAnimation(animation);
                final MediaPlayer tick = MediaPlayer.create(this, R.raw.button);
                // Each tap gets its own player, which releases itself when playback ends.
                tick.setOnCompletionListener(MediaPlayer::release);
                v.setVisibility(View.INVISIBLE);
                tick.start();
            }
        }

        // Tapping a filled slot takes its letter back. An empty slot does nothing.
        if(v.getTag()==Integer.valueOf(2)){
            final Button b = (Button)v;
            String buttonText = b.getText().toString();
            if (!buttonText.isEmpty()) {
                AlphaAnimation animation1 = new AlphaAnimation(0 , 1);
                animation1.setDuration(500);
                animation1.setStartOffset(0);
                b.startAnimation(animation1);
                final MediaPlayer tick = MediaPlayer.create(this, R.raw.button);
                tick.setOnCompletionListener(MediaPlayer::release);
                tick.start();
                // Clears the slot before re-showing the pool letter, so answerbox will fill this
                // slot again on the next letter tap, since it fills the first empty slot.
                b.setText("");

                // Scans all 20 pool buttons and makes visible again those matched against the
                // cleared letter.
                for (int i = 0; i < bottom_buttons.size(); i++) {
                    Log.e("bottom_buttons.size()", String.valueOf(bottom_buttons.size()));
                    if (bottom_buttons.get(i).getText() == buttonText) {
                        bottom_buttons.get(i).setVisibility(View.VISIBLE);

                    }

                }
            }
        }

        if(v.getTag()==Integer.valueOf(5)){
            // The hint runs only when the parsed balance is above zero. Otherwise the toast below
            // explains why.
            if(Integer.parseInt(coins)>0){
                boolean placed = false;
                // Walks the slots in order and fills only the first empty one, so each paid hint
                // reveals exactly one letter.
                for(int i=0;i<shuffle_without_space.length();i++){
                    final Button b = answer_buttons.get(i);
                    String text = (String) b.getText();
                    // The answer with its space removed lines up with answer_buttons, so
                    // characters[i] is the correct letter for slot i.
                    final char[] characters = club.get(index).answers.replaceAll(" ", "").toCharArray();
                    // Filled slots are skipped as they are, even if they hold a wrong letter.
                    if (!text.isEmpty()) {
                    }
                    else{
                        Log.e("characters[i]",String.valueOf(characters[i]));
                        // Writes the correct letter directly. No pool button is hidden, so that
                        // letter stays tappable in the pool.
                        b.setText(String.valueOf(characters[i]));
                        String name="";
                        // Rebuilds the slot text after the reveal and checks it against the
                        // answer, so a hint that completes the answer opens the same dialogs as
                        // answerbox does.
                        for(int k=0;k<shuffle_without_space.length();k++){
                            final Button b1 = answer_buttons.get(k);
                            String text1 = (String) b1.getText();
                            name+=text1;
                            if(name.equals(club.get(index).answers.replace(" ", ""))) {
                                // At the last position the level is over, and the level_clear
                                // dialog leads to the coin reward and the end of the activity.
                                if (index==lastIndex){
                                    roundclear = true;
                                    tick.stop();
                                    final Dialog d = new Dialog(this);
                                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    d.setContentView(R.layout.level_clear);
                                    Button yes =d.findViewById(R.id.yes);
                                    d.setCancelable(false);
                                    d.show();
                                    yes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The reward is 10 coins added to this screen's coins.
                                            // It is saved under "precoin", together with 3 under
                                            // "levels", before the final dialog closes the
                                            // activity.
                                            int add = Integer.parseInt(coins) + 10;
                                            Log.e("precoin", String.valueOf(add));
                                            String precoin = String.valueOf(add);
                                            getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().putString("precoin", precoin).commit();

                                            getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().putInt("levels",3).commit();
                                            final Dialog d = new Dialog(Level2.this);
                                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            d.setContentView(R.layout.coins);
                                            Button  yes =d.findViewById(R.id.yes);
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

                                }
                                else{
                                    // Before the last position, the proceed dialog leads to the
                                    // next image. roundclear keeps the still-running timer from
                                    // taking a life meanwhile.
                                    tick.stop();
                                    roundclear = true;
                                    final Dialog d = new Dialog(this);
                                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    d.setContentView(R.layout.proceed);
                                    Button yes =d.findViewById(R.id.yes);
                                    d.setCancelable(false);
                                    d.show();
                                    yes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            d.dismiss();
                                            // Guards against advancing past the last position of
                                            // the 20-entry list.
                                            if (index < lastIndex) {
                                                index++;

                                                // All four containers are emptied before
                                                // createLayout, because setLevelView and
                                                // bottomlayout only append. Without this, the new
                                                // round's buttons would sit beside the old ones.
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
                                                // Cancelling the old countdown and stopping its tick
                                                // before startTimer leaves only one timer and one
                                                // tick player active.
                                                cdt.cancel();
                                                tick.stop();
                                                roundclear = false;
                                                createLayout();
                                            } else
                                            Log.e("Level","Complete");
                                        }
                                    });
                                }

                            }
                        }
                        // An interstitial is shown after every successful hint, once it has
                        // loaded.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        // placed tells the code after the loop whether a slot was filled. When
                        // every slot was already full, no coins are taken.
                        placed = true;
                        break;
                    }
                }
                // The 10-coin charge is applied after the loop, only when a slot was filled.
                int subtract = Integer.parseInt(coins) - (placed ? 10 : 0);
                // For example, a balance of "30" with a filled slot is saved as "20". The value is
                // saved with commit, so the write completes before the next line reads it back.
                getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().putString("precoin", String.valueOf(subtract)).commit();
                // Reads the saved value back, so the static coins field and the on-screen counter
                // match what is stored.
                coins = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).getString("precoin", "0");
                total_coin.setText(coins);
            }
            else{
                Toast.makeText(this,"You have 0 coins ",Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Set by answerbox when all slots were already filled at the time of a tap. onClick then keeps
     * the tapped pool letter visible.
     */
    boolean complete = false;
    public void answerbox(String word){
        int count =0;
        // Reset on every call, so only the current tap decides whether the slots were full.
        complete = false;
        for(int i =0;i<shuffle_without_space.length();i++){
            final Button b = answer_buttons.get(i);
            String text = (String) b.getText();
            if(!text.isEmpty()){
                count++;
                Log.e("count++;",String.valueOf(count));
                // complete becomes true only when every slot, counted in order, is filled. Any
                // empty slot instead receives the letter and ends the loop.
                if(count==shuffle_without_space.length()){
                    Log.e("done","done");
                    complete=true;
                }
                else
                    complete=false;

            }
            else{
                // The letter goes into the first empty slot, so slots fill left to right, across
                // the first row and then the second.
                b.setText(word);
                String name="";
                // Concatenates all slot texts (empty slots add nothing) and checks the answer
                // after each addition. A match appears once the last letter is in place.
                for(int k=0;k<shuffle_without_space.length();k++){
                    final Button b1 = answer_buttons.get(k);
                    String text1 = (String) b1.getText();
                    name+=text1;
                    Log.e("name",String.valueOf(name));
                    Log.e("name",String.valueOf(club.get(index).answers));
                    // Compares with the answer with its space removed, because slot order follows
                    // the answer's letters without the space.
                    if(name.equals(club.get(index).answers.replace(" ", ""))) {
                        Log.e("index",String.valueOf(index));
                        Log.e("lastIndex",String.valueOf(lastIndex));
                        // Solving the last position opens the level_clear dialog, whose button
                        // grants the reward and closes the activity.
                        if (index==lastIndex){
                            roundclear = true;
                            tick.stop();
                            final Dialog d = new Dialog(this);
                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            d.setContentView(R.layout.level_clear);
                            Button yes =d.findViewById(R.id.yes);
                            d.setCancelable(false);
                            d.show();
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The reward is 10 coins added to this screen's coins. It is
                                    // saved under "precoin", together with 3 under "levels",
                                    // before the final dialog closes the activity.
                                    int add = Integer.parseInt(coins) + 10;
                                    Log.e("precoin", String.valueOf(add));
                                    String precoin = String.valueOf(add);
                                    getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().putString("precoin", precoin).commit();

                                    getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().putInt("levels",3).commit();
                                    final Dialog d = new Dialog(Level2.this);
                                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    d.setContentView(R.layout.coins);
                                    Button  yes =d.findViewById(R.id.yes);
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

                        }
                        else{
                            // Any other solved position stops the tick and marks the round clear
                            // before the proceed dialog, so a timeout while the dialog is open
                            // costs no life.
                            tick.stop();
                            roundclear = true;
                            final Dialog d = new Dialog(this);
                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            d.setContentView(R.layout.proceed);
                            Button yes =d.findViewById(R.id.yes);
                            d.setCancelable(false);
                            d.show();
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    d.dismiss();
                                    // Advances only while below lastIndex. Otherwise the tap only
                                    // logs and leaves the dialog dismissed.
                                    if (index < lastIndex) {
                                        index++;

                                        // The old slot and pool views are removed before
                                        // createLayout rebuilds them, since the builders only add
                                        // views.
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
                                    } else
                                        Log.e("Level","Complete") ;
                                }
                            });
                        }

                    }
                    else if(name.length()==club.get(index).answers.replace(" ", "").length() && name!=club.get(index).answers.replace(" ", "")){
                        // Reached only when the equals check above failed: a full-length set of
                        // letters that is not the answer costs a life through choice().
                        choice();
                    }
                }
                Log.e("logo",name);
                // Stops after filling one slot, so each tapped letter fills at most one slot.
                break;
            }
        }
    }
    /**
     * Static, so lives are shared across Level2 instances in the process. It is reset to 3 only
     * when the last life is lost.
     */
    static int choice = 3;
    public void choice(){
        // Decrements first. Starting from 3, the first loss leaves 2 and a restart, the second
        // leaves 1 and a restart, and the third reaches 0 and ends the game.
        choice--;
        Log.e("choice",String.valueOf(choice));
        if(choice>0){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.error_e_oh);
            mp.setOnCompletionListener(MediaPlayer::release);
            Toast.makeText(this,"you have remaining "+choice + " choice",Toast.LENGTH_SHORT).show();
            choices.setText(String.valueOf(choice));
            mp.start();
            // Cancel the timer before startTimer() creates a fresh 45-second one, so only one
            // countdown drives onFinish.
            cdt.cancel();
            // Empties every answer slot, so the player starts the word over.
            for(int i =0;i<shuffle_without_space.length();i++){
                final Button b = answer_buttons.get(i);
                b.setText("");
            }
            // The pool is rebuilt from the same shufflewords, so the letters return in their
            // earlier order, all visible again.
            LinearLayout ll = (LinearLayout)findViewById(R.id.bottom_linear1);
            ll.removeAllViewsInLayout();
            LinearLayout l2 = (LinearLayout)findViewById(R.id.bottom_linear2);
            l2.removeAllViewsInLayout();
            bottomlayout();
            AssignWordsBottom();
            // A fresh 45-second timer starts. The old one was cancelled above, so only the new one
            // can reach onFinish.
            startTimer();
        }

        else{
            // Restores three lives for the next launch, since the counter is static and would
            // otherwise stay at zero.
            choice=3;
            tick.stop();
            cdt.cancel();
            final Dialog d = new Dialog(this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.dialogue);
            Button yes =d.findViewById(R.id.yes);
            d.setCancelable(false);
            d.show();
            // Shows the interstitial, if loaded, on top of the game-over dialog.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog cannot be cancelled, so this button is the only way it closes,
                    // and it finishes the activity.
                    finish();
                }
            });

        }

    }
    public void loadInterstitial(){
        // Creates and starts loading one interstitial. onCreate calls this once, and every show
        // site checks isLoaded before showing it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Marks the emulator as a test device in the ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(adRequest);

    }

}
