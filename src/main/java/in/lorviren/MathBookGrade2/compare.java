/*
 * Runs a quiz screen in which the child picks the symbol that relates two random numbers from 1 to
 * 50. In onCreate, findid binds the views, draws the first question through generate and
 * generatenumber, and wires the sound, skip and home buttons. A runnable posted 700 ms later
 * creates the TextToSpeech engine, which calls back into onInit, and then loads a banner ad and
 * sends analytics. Each tap on one of the three symbol views goes to onClick, which checks the
 * symbol against the two numbers, speaks feedback through speakOut and then either draws a new
 * question or lets the child try again. Leaving the screen by pause, back or home opens
 * MainActivity and finishes this activity.
 */
package in.lorviren.MathBookGrade2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as its own TextToSpeech init listener and as the click listener for the three symbol views,
 * so onInit and onClick both reach this class's fields directly.
 */
@SuppressLint("NewApi") public class compare extends Activity implements
        TextToSpeech.OnInitListener, View.OnClickListener
{
    TableLayout table1, table2, table3, table4, table_option;
    private AdView adView;
    String[] symbols;
    TableRow row1;
    Button sound, skip, home;
    Button[] Option_button;
    /**
     * Cache filled lazily by getTracker, so each TrackerName gets at most one Tracker per activity
     * instance.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Read by speakOut before every utterance and flipped by the sound button, so muting takes
     * effect from the next utterance on.
     */
    boolean playSound = true;
    /**
     * Released and cleared by stopPlaying when it is non-null.
     */
    MediaPlayer player = null;

    /**
     * Shared by every question on this screen, not reset per question, so no number repeats
     * until all fifty have been shown.
     */
    List<Integer> generated = new ArrayList<Integer>(); //stores generated numbers inorder to check existence
    TextToSpeech tts;
    /**
     * Registered for call-state changes in onCreate and unregistered in onDestroy, so speech is
     * stopped while the phone is in use.
     */
    PhoneStateListener teleListener = new TeleListener();
    TextView firstnumber, secnumber, thirdnumber;
    TextView first_op, second_op, third_op;
    TextView question1, question2;
    TextView operator3;
    TextView textimage;
    ImageView im1;
    /**
     * Text that speakOut sends to the engine: the on-screen instruction at start, then the
     * feedback word chosen in onClick.
     */
    String text_speach;
    /**
     * Raw display size in pixels, read in onCreate and used for the ad size choice and the table
     * margin tweak in findid.
     */
    int mScreenHeight, mScreenWidth;
    TextView[] image_show1;
    /**
     * Holds the three symbols after shuffling; positions 0, 1 and 2 go to first_op, second_op and
     * third_op.
     */
    List<String> options = new ArrayList<String>();
    /**
     * Set to 0 when sound is switched off.
     */
    int calltts = 0;

    /**
     * The order here matters: the screen size is read before findid runs because findid uses the
     * height, and findid runs synchronously, so the views and the instruction text are ready
     * before the delayed runnable reads textimage.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comapre);
        // Asks the window to turn the screen on when this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Lets TeleListener stop speech when a call comes in or is in progress.
        mTelephonyMgr.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);
        final Handler handler = new Handler();

        // The Handler is created on the main thread, so the posted work runs there and may touch
        // views.
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                // called after 700 milliseconds(delay)
                if (isFinishing()) {
                    return;
                }
                // Engine start-up is asynchronous; onInit is called on this activity once it
                // succeeds or fails.
                tts = new TextToSpeech(compare.this, compare.this);
                try
                {
                    // This first speak may run before the engine has finished starting; any
                    // exception is swallowed so the ad and analytics setup below still runs, and
                    // onInit speaks the same text_speach once the engine reports success.
                    text_speach = textimage.getText().toString();
                    speakOut();
                }
                catch (Exception ex)
                {
                }
                adView = new AdView(compare.this);
                // Both branches choose the same size, so the ad size does not depend on the screen
                // dimensions.
                if (mScreenWidth > 1000 && mScreenHeight < 900)
                {
                    adView.setAdSize(AdSize.SMART_BANNER);
                }
                else
                {
                    adView.setAdSize(AdSize.SMART_BANNER);
                }
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                LinearLayout layout_add = (LinearLayout)
                        findViewById(R.id.linearLayout_add);
                // The ad view is added to the layout container before the request is sent, so it
                // has a place on screen when the ad arrives.
                layout_add.addView(adView);
                // Initiate a generic request to load it with an ad
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                // Fetched through getTracker so repeated use shares one cached tracker.
                Tracker t = getTracker(
                        in.lorviren.MathBookGrade2.compare.TrackerName.APP_TRACKER);
                // Set screen name.
                t.setScreenName(getResources().getString(R.string.app_name));

                // Send a screen view.
                t.send(new HitBuilders.AppViewBuilder().build());
                t.send(new HitBuilders.EventBuilder().setCategory(
                        "MathBookGrade2/Compare").setAction(
                        "MathBookGrade2").setLabel("MathBookGrade2").build());

            }
        }, 700);
        findid();
    }


    /**
     * Creates a tracker on first request for a given name and stores it in mTrackers; later calls
     * return the cached one, and synchronized keeps two threads from creating duplicates for the
     * same key.
     */
    synchronized Tracker getTracker(TrackerName trackerId)
    {
        if (!mTrackers.containsKey(trackerId))
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;
            // APP_TRACKER is configured from a property id string; every other name,
            // ECOMMERCE_TRACKER included, uses the XML tracker configuration.
            if (trackerId == in.lorviren.MathBookGrade2.compare.TrackerName.APP_TRACKER)
            {
                tracker = analytics.newTracker("UA-00000000-0");

            }
            else if (trackerId == in.lorviren.MathBookGrade2.compare.TrackerName.GLOBAL_TRACKER)
            {
                tracker = analytics.newTracker(R.xml.global_tracker);
            }
            else
            {
                tracker = analytics.newTracker(R.xml.global_tracker);
            }
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }

    /**
     * Releases the ad view, the speech engine and the media player, then turns off call-state
     * callbacks with LISTEN_NONE, all before the superclass teardown.
     */
    @Override public void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        if (tts != null)
        {
            tts.stop();
            tts.shutdown();
        }

        stopPlaying();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(teleListener,
                PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Any pause, such as the screen turning off or another app coming forward, shuts the speech
     * engine down and replaces this screen with MainActivity, so a quiz is never resumed after a
     * pause.
     */
    @Override protected void onPause()
    {
        if (tts != null)
        {
            tts.stop();
            tts.shutdown();
        }

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);

        finish();
        super.onPause();
    }

    /**
     * Opens MainActivity and finishes this screen, and the superclass call then does its normal
     * back handling.
     */
    @Override public void onBackPressed()
    {

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();

        super.onBackPressed();
    }

    /**
     * Called by the engine after the TextToSpeech constructor in onCreate's delayed runnable; on
     * success it sets US English and speaks whatever text_speach holds at that moment.
     */
    @Override public void onInit(int status)
    {
        if (status == TextToSpeech.SUCCESS)
        {
            // LANG_MISSING_DATA and LANG_NOT_SUPPORTED mean the voice cannot be used, so only the
            // error is logged and nothing is spoken.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED)
            {
                Log.e("TTS", "Language is not supported");
            }
            else
            {
                speakOut();
            }
        }
        else
        {
            Log.e("TTS", "Initilization Failed");
        }
    }

    /**
     * Stops and releases the player and sets the field to null, so a second call does nothing.
     */
    private void stopPlaying()
    {
        if (player != null)
        {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Callers rely on tts having been created by the delayed runnable in onCreate. QUEUE_FLUSH
     * drops anything still queued, so new feedback cuts off an earlier phrase instead of waiting
     * behind it.
     */
    private void speakOut()
    {
        if (playSound)
        {
            tts.speak(text_speach, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Binds the views, sets the font, draws a new question and wires the buttons. The skip button
     * calls it again; each call rebinds the same views and replaces their listeners, since
     * setOnClickListener keeps only one listener per view.
     */
    void findid()
    {
        table1 = (TableLayout) findViewById(R.id.first_table);
        table2 = (TableLayout) findViewById(R.id.second_table);
        table3 = (TableLayout) findViewById(R.id.third_table);


        first_op = (TextView) findViewById(R.id.first);
        second_op = (TextView) findViewById(R.id.second);
        third_op = (TextView) findViewById(R.id.third);

        question1 = (TextView) findViewById(R.id.text1);
        question2 = (TextView) findViewById(R.id.text2);
        operator3 = (TextView) findViewById(R.id.box);

        im1 = (ImageView) findViewById(R.id.image4);
        textimage = (TextView) findViewById(R.id.text_image);
        first_op.setOnClickListener(compare.this);
        second_op.setOnClickListener(compare.this);
        third_op.setOnClickListener(compare.this);

        // The font is loaded from assets on every call, once at start and again on each skip.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        textimage.setTypeface(tf);
        first_op.setTypeface(tf);
        second_op.setTypeface(tf);
        third_op.setTypeface(tf);
        question1.setTypeface(tf);
        question2.setTypeface(tf);
        operator3.setTypeface(tf);

        // Runs after the option views are bound, because generate writes into them.
        generate();
        TableLayout table = (TableLayout) findViewById(R.id.table_view);
        // On screens from 500 to 600 pixels tall, the table is pulled up by 10 pixels by changing
        // its existing margin params in place.
        if ((mScreenHeight >= 500) && (mScreenHeight <= 600))
        {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) table.getLayoutParams();
            marginLayoutParams.setMargins(0, -10, 0, 0);
        }
        // The delayed runnable in onCreate reads this text and speaks it.
        textimage.setText("Compare the lesser or greater number. ");
        sound = (Button) findViewById(R.id.sound);
        skip = (Button) findViewById(R.id.right);
        home = (Button) findViewById(R.id.home);

        sound.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {

                // Only the icon and the flag change; speech already playing is not stopped.
                if (playSound)
                {
                    calltts = 0;
                    sound.setBackgroundResource(R.drawable.sound_off);
                    playSound = false;
                }
                else
                {
                    sound.setBackgroundResource(R.drawable.sound_on);
                    playSound = true;
                }
            }
        });

        skip.setOnClickListener(new View.OnClickListener()
        {

            @Override public void onClick(View v)
            {
                // Hiding and disabling the button for 1 second keeps rapid taps from drawing
                // several questions in a row.
                skip.setVisibility(View.INVISIBLE);
                skip.setClickable(false);
                Handler handler = new Handler();

                handler.postDelayed(new Runnable()
                {

                    @Override public void run()
                    {
                        skip.setVisibility(View.VISIBLE);
                        skip.setClickable(true);

                    }
                }, 1000);
                // Calling findid draws a fresh question through generate and sets up the screen
                // again.
                findid();
            }
        });

        // Goes straight to MainActivity and finishes this screen.
        home.setOnClickListener(new View.OnClickListener()
        {

            @Override public void onClick(View v)
            {
                Intent i = new Intent(getApplicationContext(),
                        MainActivity.class);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Resets the three option views, which onClick may have left disabled, deals the three symbols
     * in a new random order and draws two new numbers.
     */
    private void generate()
    {

        first_op.setEnabled(true);
        second_op.setEnabled(true);
        third_op.setEnabled(true);

        // The list is cleared first so it always holds exactly the three symbols and positions 0
        // to 2 stay valid.
        options.clear();
        symbols = new String[3];
        symbols[0] = ">";
        symbols[1] = "<";
        symbols[2] = "=";
        for (int i = 0; i < symbols.length; i++)
        {
            options.add(symbols[i]);
        }
        // Shuffling moves which view shows each symbol, so onClick has to read the symbol from the
        // view's text instead of assuming a fixed one.
        Collections.shuffle(options); //shuffles options in list
        //set options
        first_op.setText(options.get(0));
        second_op.setText(options.get(1));
        third_op.setText(options.get(2));
        first_op.setVisibility(View.VISIBLE);
        second_op.setVisibility(View.VISIBLE);
        third_op.setVisibility(View.VISIBLE);
        first_op.setClickable(true);
        second_op.setClickable(true);
        third_op.setClickable(true);

        //generate separately in textviews

        question1.setText(String.valueOf(generatenumber()));
        // Because generatenumber refuses values already in generated, the two numbers differ
        // except when the first draw fills the fiftieth slot: the second call then clears the list
        // and may draw the same value again, the only case in which "=" is the right answer.
        question2.setText(String.valueOf(generatenumber()));
        // The middle box is blanked with a white background until a symbol is picked.
        operator3.setText("   ");
        operator3.setBackgroundResource(R.drawable.whiteback);


    }

    /**
     * Returns a value from 1 to 50 that is not in generated at the time of the call and records it
     * there; a new Random is made on each call, including each retry.
     */
    private int generatenumber()
    {
        // Once all fifty numbers have been handed out, they start over.
        if (generated.size() == 50)
        {
            generated.clear();
        }
        Random rand = new Random(); //object of random class
        int ran_number = rand.nextInt(50) + 1; //generates number between 1 and 50 inclusive
        if (!generated.contains(ran_number))
        {
            //insert in list and return that number
            generated.add(ran_number);
        }
        else //regenerate a number
        {
            // Retries recursively until it draws a value not yet in generated, so each number
            // from 1 to 50 is handed out once before any repeats. For example, if generated
            // already holds 1 to 49, only a draw of 50 is accepted.
            ran_number = generatenumber();
        }
        // On a retry the value comes from the inner call, which has already added it to generated,
        // so it is not added twice.
        return ran_number;
    }
    /**
     * Controls speech while the phone is in use; it reads the activity's tts field directly.
     */
    class TeleListener extends PhoneStateListener
    {

        @Override public void onCallStateChanged(int state, String incomingNumber)
        {
            super.onCallStateChanged(state, incomingNumber);
            switch (state)
            {
                // Idle and off-hook only stop the current speech, so the engine can still be used
                // afterwards.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (tts != null)
                    {
                        tts.stop();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (tts != null)
                    {
                        tts.stop();
                    }
                    break;
                // While the phone is ringing, the engine is shut down as well as stopped.
                case TelephonyManager.CALL_STATE_RINGING:
                    if (tts != null)
                    {
                        tts.stop();
                        tts.shutdown();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keys for mTrackers; getTracker is called only with APP_TRACKER here.
     */
    public enum TrackerName
    {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg:
        // roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a
        // company.
    }


    /**
     * Handles a tap on any of the three symbol views. The chosen symbol is copied into the middle
     * box, the other two options are disabled, and the symbol is checked against the two numbers.
     * A correct pick speaks praise, shows the correct image and draws a new question after 2
     * seconds; a wrong pick shows the wrong image and, after a delay, enables the other two again
     * and blanks the box. For example, with 12 and 30 on screen, picking "<" is correct and
     * picking ">" or "=" is not.
     */
    @Override public void onClick(View v)
    {


        // Each of the three blocks reads the symbol from the tapped view's text, because generate
        // shuffles which view shows which symbol.
        if (v.getId() == R.id.first)
        {
            operator3.setText(first_op.getText().toString());
            second_op.setEnabled(false);
            third_op.setEnabled(false);
            if (first_op.getText().toString().equals(">"))
            {

                // The numbers are parsed back from the question views, so these views must hold
                // only the digits that generate wrote.
                if (Integer.valueOf(question1.getText().toString()) > Integer
                        .valueOf(question2.getText().toString()))
                {
                    text_speach = "Good";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.correct);
                    Handler handler = new Handler();

                    // After 2 seconds the image is cleared and generate draws the next question,
                    // which also enables all three options again.
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            generate();
                        }
                    }, 2000);
                }
                else
                {

                    // A wrong pick on the first view is spoken as "not correct." and is undone
                    // after 1 second, while wrong picks on the other two views wait 2 seconds.
                    text_speach = "not correct.";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.wrong_image1);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            second_op.setEnabled(true);
                            third_op.setEnabled(true);
                            operator3.setText("");
                        }
                    }, 1000);
                }
            }
            else if (first_op.getText().toString().equals("<"))
            {
                if (Integer.valueOf(question1.getText().toString()) < Integer
                        .valueOf(question2.getText().toString()))
                {
                    text_speach = "Excellent";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.correct);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            generate();
                        }
                    }, 2000);
                }
                else
                {
                    text_speach = "not correct.";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.wrong_image1);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            second_op.setEnabled(true);
                            third_op.setEnabled(true);
                            operator3.setText("");
                        }
                    }, 1000);
                }
            }
            else if (first_op.getText().toString().equals("="))
            {
                // Boxed Integers are compared with ==, which matches equal values here only
                // because numbers from 1 to 50 fall in the Integer.valueOf cache range of -128 to
                // 127; a range reaching past 127 would make equal numbers compare as different.
                if (Integer.valueOf(question1.getText().toString()) == Integer
                        .valueOf(question2.getText().toString()))
                {
                    text_speach = "Correct";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.correct);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            generate();
                        }
                    }, 2000);
                }
                else
                {
                    text_speach = "not correct.";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.wrong_image1);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            second_op.setEnabled(true);
                            third_op.setEnabled(true);
                            operator3.setText("");
                        }
                    }, 1000);
                }
            }

        }
        // Same checks as for the first view, with first_op and third_op disabled while the answer
        // is judged.
        if (v.getId() == R.id.second)
        {
            operator3.setText(second_op.getText().toString());
            first_op.setEnabled(false);
            third_op.setEnabled(false);
            if (second_op.getText().toString().equals("<"))
            {
                if (Integer.valueOf(question1.getText().toString()) < Integer
                        .valueOf(question2.getText().toString()))
                {
                    text_speach = "Good";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.correct);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            generate();
                        }
                    }, 2000);
                }
                else
                {
                    // A wrong pick on the second view is spoken as "Try Again".
                    text_speach = "Try Again";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.wrong_image1);
                    Handler handler = new Handler();

                    // After 2 seconds the other two options are enabled again and the middle box
                    // goes back to blank spaces.
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            first_op.setEnabled(true);
                            third_op.setEnabled(true);
                            operator3.setText("  ");
                        }
                    }, 2000);
                }
            }
            else if (second_op.getText().toString().equals(">"))
            {
                if (Integer.valueOf(question1.getText().toString()) > Integer
                        .valueOf(question2.getText().toString()))
                {
                    text_speach = "Excellent";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.correct);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            generate();
                        }
                    }, 2000);
                }
                else
                {
                    text_speach = "Try Again";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.wrong_image1);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            first_op.setEnabled(true);
                            third_op.setEnabled(true);
                            operator3.setText("  ");
                        }
                    }, 2000);
                }
            }
            else if (second_op.getText().toString().equals("="))
            {
                if (Integer.valueOf(question1.getText().toString()) == Integer
                        .valueOf(question2.getText().toString()))
                {
                    text_speach = "Correct";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.correct);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            generate();
                        }
                    }, 2000);
                }
                else
                {
                    text_speach = "Try Again";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.wrong_image1);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            first_op.setEnabled(true);
                            third_op.setEnabled(true);
                            operator3.setText("  ");
                        }
                    }, 2000);
                }
            }
        }
        // Same checks as for the other two views, with first_op and second_op disabled while the
        // answer is judged.
        if (v.getId() == R.id.third)
        {

            operator3.setText(third_op.getText().toString());
            first_op.setEnabled(false);
            second_op.setEnabled(false);
            if (third_op.getText().toString().equals("="))
            {
                if (Integer.valueOf(question1.getText().toString()) == Integer
                        .valueOf(question2.getText().toString()))
                {
                    text_speach = "Correct";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.correct);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            generate();
                        }
                    }, 2000);
                }
                else
                {
                    // A wrong pick on the third view is spoken as "Not Correct".
                    text_speach = "Not Correct";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.wrong_image1);
                    Handler handler = new Handler();

                    // After 2 seconds the image is cleared, the other two options are enabled
                    // again and the middle box is blanked, so the child can try another symbol on
                    // the same numbers.
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            first_op.setEnabled(true);
                            second_op.setEnabled(true);
                            operator3.setText("  ");
                        }
                    }, 2000);
                }
            }
            else if (third_op.getText().toString().equals(">"))
            {
                if (Integer.valueOf(question1.getText().toString()) > Integer
                        .valueOf(question2.getText().toString()))
                {
                    text_speach = "Correct";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.correct);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            generate();
                        }
                    }, 2000);
                }
                else
                {
                    text_speach = "Not Correct";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.wrong_image1);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            first_op.setEnabled(true);
                            second_op.setEnabled(true);
                            operator3.setText("  ");
                        }
                    }, 2000);
                }
            }
            else if (third_op.getText().toString().equals("<"))
            {
                if (Integer.valueOf(question1.getText().toString()) < Integer
                        .valueOf(question2.getText().toString()))
                {
                    text_speach = "Excellent";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.correct);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            generate();
                        }
                    }, 2000);
                }
                else
                {
                    text_speach = "Not Correct";
                    speakOut();
                    im1.setBackgroundResource(R.drawable.wrong_image1);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            im1.setBackgroundResource(0);
                            first_op.setEnabled(true);
                            second_op.setEnabled(true);
                            operator3.setText("  ");

                        }
                    }, 2000);
                }
            }
        }

    }
}
