/*
 * Runs off the main thread to grant daily coins. It reads the last grant time and the pending
 * coins from the "Prefs" preferences, then asks an NTP server for the current time. When more than
 * a day has passed since the stored timestamp, it sets the pending coins to 100 and saves the new
 * timestamp. Levels reads and clears that pending value on its next onCreate.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

public class Time extends AsyncTask<String,Void,Boolean> {
    Context c;
    public static long CurrentTime;
    public static long elapsed;
    /**
     * Last grant time in milliseconds, as a string. The default "0" makes the first successful
     * check grant coins, because elapsed then equals the whole current time.
     */
    public static String timestamp = "0";
    public static String coins = "0";
    public static final String MyPREFERENCES = "Prefs";

    public Time(Context c) {
        this.c = c;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        Log.e("result", String.valueOf(aBoolean));
    }

    @Override
    protected Boolean doInBackground(String... params) {

        timestamp = c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString("timestamp", "0");
        Log.e("shared pref timestamp", timestamp);
        coins = c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString("coins", "0");

        SntpClient sntpClient = new SntpClient();
        if (sntpClient.requestTime("pk.pool.ntp.org", 30000)) {
            // Adds the time passed on the elapsedRealtime clock since the client's reference value
            // to the server time, giving the current time in milliseconds.
            long now = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
            CurrentTime = now;
            Log.e("now", String.valueOf(now));
            Log.e("Time.CurrentTim", String.valueOf(Time.CurrentTime));
            Log.e("timestamp", String.valueOf(timestamp));

            elapsed = now - Long.valueOf(timestamp);

            Log.e("elapsed", String.valueOf(elapsed));

            // grant the daily coins once more than 24 hours have passed
            if (elapsed > 86400000L) {
                Log.e("if elapsed ", "24");
                coins = "100";
                timestamp = String.valueOf(now);
                c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().putString("timestamp", timestamp).commit();

            } else {
                // No new grant; a grant that Levels has not merged yet stays in "coins".
                Log.e("else elapsed ", "!24");
            }

            // Written only when the server answered; without a response, preferences stay
            // untouched and no grant happens.
            c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().putString("coins", coins).commit();
        }
        // The result handed to onPostExecute comes from a second server request, and onPostExecute
        // only logs it.
        return sntpClient.requestTime("pk.pool.ntp.org", 30000);
    }
}
