/*
 * Runs an even/odd sorting game in which ten apple tiles, each labelled with a randomly chosen
 * number string, sit five per table row, and the player drags each one onto an odd or an even
 * basket. onCreate calls findid, which binds the views, sizes them from the screen's pixel
 * dimensions and deals the first round through randomfunction. ChoiceTouchListener starts a drag
 * that carries the apple view, and ChoiceDragListener on each basket compares the apple's parity
 * with the basket's tag, hiding and counting correct apples. After ten correct drops a dialog that
 * cannot be cancelled offers a fresh round. The instruction is spoken 700 ms after creation, ads
 * and analytics load in that same delayed task, and a phone-state listener halts speech during
 * calls.
 */
package in.lorviren.MathBookGrade2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

@SuppressLint("NewApi")
public class eveodd extends Activity implements TextToSpeech.OnInitListener {
    AnimationDrawable frameAnimation1, frameAnimation2;
    /**
     * Raw pixel size of the default display, read once in onCreate; findid and randomfunction
     * branch on these values to pick the view sizes.
     */
    int mScreenHeight, mScreenWidth;
    Button skip, sound, home;
    TextView textimage;
    private AdView adView;
    String text_speach;
    Typeface tf;
    RelativeLayout relay, textrelay;
    /**
     * Level-complete dialog, created fresh by popup each round and dismissed in onDestroy if one
     * exists.
     */
    Dialog dialog;
    ImageView odd_collect, even_collect;
    TableRow row1, row2;
    TextToSpeech tts;
    /**
     * Registered for call-state changes in onCreate and unregistered with LISTEN_NONE in
     * onDestroy, so it only acts while this activity is alive.
     */
    PhoneStateListener teleListener = new TeleListener();
    /**
     * Holds the ten apple views of the current round, indexes 0 to 4 in row1 and 5 to 9 in row2;
     * randomfunction replaces the array on every deal.
     */
    TextView[] image_show1;
    TableLayout table1, table2;

    /**
     * Lazy cache filled by getTracker, so each TrackerName gets at most one Tracker per activity
     * instance.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * String resource ids used as apple labels. randomfunction picks entries at random, and the
     * drop handler runs Integer.parseInt on the displayed text, so each entry must resolve to
     * plain decimal digits or the drop throws NumberFormatException.
     */
    int[] numbers1to90 = {
            R.string.one, R.string.two, R.string.three, R.string.four, R.string.five, R.string.six,
            R.string.seven, R.string.eight, R.string.nine, R.string.ten, R.string.eleven,
            R.string.twelve, R.string.thirteen, R.string.fourteen, R.string.fifteen,
            R.string.sixteen, R.string.seventeen, R.string.eightteen, R.string.nineteen,
            R.string.twenty, R.string.twentyone, R.string.twentytwo, R.string.twentythree,
            R.string.twentyfour, R.string.twentyfive, R.string.twentysix, R.string.twentyseven,
            R.string.twentyeight, R.string.twentynine, R.string.thirty, R.string.thirtyone,
            R.string.thirtytwo, R.string.thirtythree, R.string.thirtyfour, R.string.thirtyfive,
            R.string.thirtysix, R.string.thirtyseven, R.string.thirtyeight, R.string.thirtynine,
            R.string.forty, R.string.fourtyone, R.string.fourtytwo, R.string.fourtythree,
            R.string.fourtyfour, R.string.fourtyfive, R.string.fourtysix, R.string.fourtyseven,
            R.string.fourtyeight, R.string.fourtynine, R.string.fifty, R.string.fiftyone,
            R.string.fiftytwo, R.string.fiftythree, R.string.fiftyfour, R.string.fiftyfive,
            R.string.fiftysix, R.string.fiftyseven, R.string.fiftyeight, R.string.fiftynine,
            R.string.sixty, R.string.sixtyone, R.string.sixtytwo, R.string.sixtythree,
            R.string.sixtyfour, R.string.sixtyfive, R.string.sixtysix, R.string.sixtyseven,
            R.string.sixtyeight, R.string.sixtynine, R.string.seventy, R.string.seventyone,
            R.string.seventytwo, R.string.seventythree, R.string.seventyfour, R.string.seventyfive,
            R.string.seventysix, R.string.seventyseven, R.string.seventyeight, R.string.seventynine,
            R.string.eighty, R.string.eightyone, R.string.eightytwo, R.string.eightythree,
            R.string.eightyfour, R.string.eightyfive, R.string.eightysix, R.string.eightyseven,
            R.string.eightyeight, R.string.eightynine, R.string.ninty};

    /**
     * counter counts correct drops in the current round and reaches 10 when the round ends.
     * counter1 and counter2 count correct drops into the even and odd baskets, and each basket's
     * image changes when its count first hits 1.
     */
    private int counter = 0,counter1=0,counter2=0;
    int calltts = 0;
    /**
     * Gates both the spoken instruction in speakOut and the completion music in popup; the sound
     * button flips it.
     */
    boolean playSound = true;
    MediaPlayer player = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eveodd);

        // Keeps the screen turned on when this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        // Starts call-state callbacks into TeleListener so speech is halted while the phone rings
        // or a call is active.
        mTelephonyMgr.listen(teleListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        Handler handler = new Handler();
        // The delay lets the layout settle before speech, ads and analytics start. The isFinishing
        // check skips all of it if the activity is already closing within those 700 ms.
        handler.postDelayed(new Runnable() {
            public void run() {

                if (isFinishing()) {
                    return;
                }
                // The activity is also the init listener, so onInit runs once the engine is ready
                // and speaks the same text again.
                tts = new TextToSpeech(eveodd.this, eveodd.this);

                // Any exception from this early speak attempt is discarded, so the ad and
                // analytics setup below still runs.
                try {
                    text_speach = textimage.getText().toString();
                    speakOut();
                } catch (Exception e) {

                }
                adView = new AdView(eveodd.this);
                // Both branches set the same size, so screen size has no effect on the banner.
                if (mScreenWidth > 1000 && mScreenHeight < 900)
                    adView.setAdSize(AdSize.SMART_BANNER);
                else
                    adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                LinearLayout layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
                // The banner goes into the linearLayout_add container; findid anchors the text box
                // above that container on wide screens.
                layout_add.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                // Sends one screen view and one event per visit, both through the cached app
                // tracker.
                Tracker t = getTracker(TrackerName.APP_TRACKER);

                // Set screen name.
                t.setScreenName(getResources().getString(R.string.app_name));

                // Send a screen view.
                t.send(new HitBuilders.AppViewBuilder().build());

                // Build and send an Event.
                t.send(new HitBuilders.EventBuilder().setCategory("MathBookGrade2/evenodd")
                        .setAction("MathBookGrade2").setLabel("MathBookGrade2").build());
            }
        }, 700);

        // Runs right away, before the delayed task, so textimage is already set when that task
        // reads its text.
        findid();
    }

    /**
     * Creates a tracker for an enum value on first request and returns the cached one afterwards.
     * APP_TRACKER is built from a property id string, and the other two values share the
     * global_tracker XML configuration. Synchronized so concurrent first calls cannot build two
     * trackers for one key.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;

            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker("UA-00000000-0");
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.global_tracker);
            }
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }

    @Override
    public void onDestroy() {
        // Tears down every resource this screen owns: the banner, the speech engine, the music
        // player and any open dialog, and it stops call-state callbacks before handing off to the
        // superclass.
        if (adView != null)
            adView.destroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        stopPlaying();
        if (dialog != null) {
            dialog.dismiss();
        }
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(teleListener,
                PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Pausing for any reason stops speech, opens MainActivity and finishes this activity, so
     * returning later starts a fresh game rather than resuming this one.
     */
    @Override
    protected void onPause() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);

        finish();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Intent i;
        i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onInit(int status) {
        // Speaks only when the engine started and US English is usable; in every other case it
        // just logs, and the game stays playable without speech.
        if (status == TextToSpeech.SUCCESS) {

            // Set preferred language to US english.
            // Note that a language may not be available, and the result will
            // indicate this.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // Language data is missing or the language is not supported.
                Log.e("TTS", "Language is not supported");
            } else {
                // The TTS engine has been successfully initialized.
                speakOut();
            }
        } else {
            // Initialization failed.
            Log.e("TTS", "Initilization Failed");
        }
    }


    /**
     * Stops and frees the current player and clears the field, so a later call does nothing and
     * popup can always start from a null player.
     */
    private void stopPlaying() {

        if (player != null) {

            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Needs tts to be non-null. With sound off nothing is queued, and QUEUE_FLUSH drops any speech
     * still pending.
     */
    private void speakOut() {

        if (playSound) {
            tts.speak(text_speach, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Binds the views and applies screen-size overrides to the layout from XML. It then wires the
     * buttons and deals the first round. The overrides are chosen by pixel thresholds: width at
     * least 1000 with height at least 1000, width at least 1000 with a smaller height, and width
     * up to 480.
     */
    void findid() {
        textimage = (TextView) findViewById(R.id.text_image);
        relay = (RelativeLayout) findViewById(R.id.realativeapple);
        textrelay = (RelativeLayout) findViewById(R.id.texteveodd);
        tf = Typeface.createFromAsset(this.getAssets(), "fonts/ARLRDBD.TTF");
        textimage.setTypeface(tf);
        TableLayout table = (TableLayout) findViewById(R.id.table_view);
        // On displays 500 to 600 pixels tall, the apple table is pulled up 10 pixels by a negative
        // top margin.
        if (mScreenHeight >= 500 && mScreenHeight <= 600) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) table.getLayoutParams();
            margin.setMargins(0, -10, 0, 0);
        }
        textimage.setText("    Collect the even odd apples in basket");
        odd_collect = (ImageView) findViewById(R.id.view_odd);
        even_collect = (ImageView) findViewById(R.id.view_even);
        // The baskets' tags are the values the drop handler compares against the apple's parity
        // tag, so they must stay exactly "odd" and "even".
        odd_collect.setTag("odd");
        even_collect.setTag("even");
        odd_collect.setOnDragListener(new ChoiceDragListener());
        even_collect.setOnDragListener(new ChoiceDragListener());
        sound = (Button) findViewById(R.id.sound);
        skip = (Button) findViewById(R.id.right);
        home = (Button) findViewById(R.id.home);

        // Wide screens set explicit sizes. For example, a 1080 by 1920 display takes the first
        // branch: a 150-pixel text box above the ad, and baskets 250 by 170 inset 190 pixels from
        // each side. A 1280 by 800 display gets 200 by 120 baskets inset 100 pixels and also
        // repositions the odd and even label views.
        if (mScreenWidth >= 1000) {
            if (mScreenHeight >= 1000) {
                RelativeLayout.LayoutParams paramsb2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                         150);
                paramsb2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                paramsb2.addRule(RelativeLayout.ABOVE, R.id.linearLayout_add);
                textrelay.setLayoutParams(paramsb2);
                textrelay.requestLayout();

                RelativeLayout.LayoutParams paramsb21 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsb21.addRule(RelativeLayout.CENTER_HORIZONTAL);
                paramsb21.addRule(RelativeLayout.ABOVE, R.id.texteveodd);
                relay.setLayoutParams(paramsb21);
                relay.requestLayout();

                RelativeLayout.LayoutParams paramsb = new RelativeLayout.LayoutParams(
                        250,170);
                paramsb.setMargins(190, 0, 0, 0);
                paramsb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                paramsb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                odd_collect.setLayoutParams(paramsb);
                odd_collect.requestLayout();

                RelativeLayout.LayoutParams paramsb1 = new RelativeLayout.LayoutParams(
                        250, 170);
                paramsb1.setMargins(0, 0, 190, 0);
                paramsb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                paramsb1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                even_collect.setLayoutParams(paramsb1);
                even_collect.requestLayout();
            } else {
                RelativeLayout.LayoutParams paramsb2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        90);
                paramsb2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                paramsb2.addRule(RelativeLayout.ABOVE, R.id.linearLayout_add);
                textrelay.setLayoutParams(paramsb2);
                textrelay.requestLayout();

                RelativeLayout.LayoutParams paramsb21 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsb21.addRule(RelativeLayout.CENTER_HORIZONTAL);
                paramsb21.addRule(RelativeLayout.ABOVE, R.id.texteveodd);
                relay.setLayoutParams(paramsb21);
                relay.requestLayout();

                RelativeLayout.LayoutParams paramsb = new RelativeLayout.LayoutParams(
                        200, 120);
                paramsb.setMargins(100, 0, 0, 0);
                paramsb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                paramsb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                odd_collect.setLayoutParams(paramsb);
                odd_collect.requestLayout();

                RelativeLayout.LayoutParams paramsb1 = new RelativeLayout.LayoutParams(
                        200, 120);
                paramsb1.setMargins(0, 0, 100, 0);
                paramsb1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                paramsb1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                even_collect.setLayoutParams(paramsb1);
                even_collect.requestLayout();

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        150,60);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.setMargins(120, 0, 0, 0);
                TextView textv = (TextView) findViewById(R.id.view_oddtxt);
                textv.setLayoutParams(params);
                textv.requestLayout();

                RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(
                        150,60);
                paramss.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                paramss.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                paramss.setMargins(0, 0, 120, 0);
                TextView textv1 = (TextView) findViewById(R.id.view_eventxt);
                textv1.setLayoutParams(paramss);
                textv1.requestLayout();

            }
        }
        // On narrow screens, such as 480 pixels wide, the basket area fills the width with
        // 20-pixel side margins and sits below the apple table, not above the text box.
        if (mScreenWidth <= 480) {
            RelativeLayout.LayoutParams paramsb21 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsb21.setMargins(20, 20, 20, 0);
            paramsb21.addRule(RelativeLayout.CENTER_HORIZONTAL);
            paramsb21.addRule(RelativeLayout.BELOW, R.id.table_view);
            relay.setLayoutParams(paramsb21);
            relay.requestLayout();
        }

        sound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Turning sound off only stops future speech and music; speech already playing
                // keeps going.
                if (playSound == true) {
                    calltts = 0;
                    sound.setBackgroundResource(R.drawable.sound_off);
                    playSound = false;
                } else {
                    sound.setBackgroundResource(R.drawable.sound_on);
                    playSound = true;
                }
            }
        });
        skip.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Hides and disables the skip button for one second so repeated taps cannot deal
                // several rounds at once.
                skip.setVisibility(View.INVISIBLE);
                skip.setClickable(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        skip.setVisibility(View.VISIBLE);
                        skip.setClickable(true);
                    }
                }, 1000);


                // The rows must be emptied first, since randomfunction only appends. counter1 and
                // counter2 are not reset here, so the basket images stay as they were.
                row1.removeAllViews();
                row2.removeAllViews();
                counter = 0;
                randomfunction();
            }
        });

        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i;
                i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();

            }
        });

        randomfunction();

    }

    /**
     * Deals a round of ten apples into the two rows. It appends and never clears, so callers empty
     * the rows first, or the new apples would sit beside the old ones.
     */
    void randomfunction() {
        row1 = (TableRow) findViewById(R.id.tablerow_image1);
        row2 = (TableRow) findViewById(R.id.tablerow_image2);
        image_show1 = new TextView[10];

        for (int k = 0; k < 10; k++) {
            // A new Random is made for each apple.
            Random random = new Random();
            // The index ranges from 0 to numbers1to90.length - 1, which is 0 to 89 for the 90 entries,
            // and each apple draws on its own, so numbers may repeat within a round.
            int next = random.nextInt(numbers1to90.length);

            image_show1[k] = new TextView(getApplicationContext());

            image_show1[k].setText(numbers1to90[next]);
            image_show1[k].setTextSize(25);
            image_show1[k].setGravity(Gravity.CENTER);
            image_show1[k].setTypeface(tf, Typeface.BOLD);
            // Each apple is a TextView with the apple image as its background and a bold white
            // number on top.
            image_show1[k].setBackgroundResource(R.drawable.apple);

            image_show1[k].setTextColor(Color.parseColor("#ffffff"));
            image_show1[k].setVisibility(View.VISIBLE);

            TableRow.LayoutParams lp;
            // Chooses the apple size in pixels. For example, 1080 by 1920 gives 180 by 175, 1280
            // by 800 gives 105 by 105, and 1024 by 600 gives 82 by 82. Widths up to 480 give 50 by
            // 50, and widths from 481 to 999 give 90 by 90.
            if (mScreenWidth >= 1000) {

                if (mScreenHeight >= 1000) {
                    lp = new TableRow.LayoutParams( 180,175);
                    lp.topMargin = 30;
                    lp.leftMargin = 20;
                } else if (mScreenHeight >= 650) {
                    lp = new TableRow.LayoutParams( 105,105);
                } else {
                    lp = new TableRow.LayoutParams( 82,82);
                }
            } else if (mScreenWidth <= 480) {
                lp = new TableRow.LayoutParams( 50,50);
                lp.leftMargin = 5;
                lp.topMargin = 5;
            } else {
                lp = new TableRow.LayoutParams( 90,90);
            }
            // These assignments replace any margins set in the branches above, so every apple ends
            // with a 15-pixel left margin and a top margin of 10 in row1 or 5 in row2.
            lp.leftMargin = 15;
            lp.topMargin = 5;
            if (k < 5) {
                lp.topMargin = 10;
                row1.addView(image_show1[k], lp);
            } else {
                row2.addView(image_show1[k], lp);
            }

            // This tag lasts only until the apple is dropped on a basket, when the drop handler
            // replaces it with its parity.
            image_show1[k].setTag("show1" + k);


            // The apples are the only drag sources; the baskets are the only drop targets.
            image_show1[k].setOnTouchListener(new ChoiceTouchListener());

        }

    }

    @SuppressLint("NewApi")
    private final class ChoiceTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Consuming ACTION_DOWN and starting the drag there means a single touch picks the
            // apple up. The view itself travels as the drag's local state, so the drop handler can
            // find out which apple was dropped without any ClipData.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // setup drag
                DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        view);

                view.startDrag(null, shadowBuilder, view, 0);
                return true;
            } else {
                return false;
            }
        }
    }

    @SuppressLint("NewApi")
    private class ChoiceDragListener implements OnDragListener {
        @Override
        @SuppressLint("NewApi")
        public boolean onDrag(View v, DragEvent event) {
            // Returning true for every event, including the drag-start event, keeps the basket
            // receiving events until the drop. Only ACTION_DROP is acted on; the other actions
            // fall through.
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    View view = (View) event.getLocalState();
                    ImageView dropTarget = (ImageView) v;
                    // The local state is always an apple TextView, because ChoiceTouchListener is
                    // the only code that starts drags.
                    TextView dropped = (TextView) view;
                    // the apple's tag becomes the parity of its number, matched against the basket's tag
                    int temp = Integer.parseInt(dropped.getText().toString());
                    if (temp % 2 == 0)
                        dropped.setTag("even");
                    else
                        dropped.setTag("odd");

                    dropTarget.getBackground();
                    dropped.getBackground();

                    // A wrong basket leaves the apple visible and counted nowhere, so it can be
                    // dragged again. A correct one is hidden and counted.
                    if (dropped.getTag().equals(dropTarget.getTag())) {
                        Log.i("test", dropped.getTag() + "droptarget"
                                + dropTarget.getTag());
                        dropped.setVisibility(View.INVISIBLE);

                        counter++;
                        // Ends the round on the tenth correct drop: clears both rows, resets the
                        // per-basket counts and opens the dialog. Execution then continues below.
                        // For example, if the tenth drop lands in the even basket, counter1 goes
                        // from 0 back to 1 and the even basket is shown full again.
                        if(counter==10){
                        	
           				 	row1.removeAllViews();
             				row2.removeAllViews();
             				counter2=0;
             				counter1=0;
                        	even_collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.basket));
                        	odd_collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.basket));
                            popup();
                        	
                        	
                        }

                        if (dropTarget.getTag().equals("even")) {
                            counter1++;

                        }
                        if (dropTarget.getTag().equals("odd")) {
                            counter2++;

                        }

                        // The full-basket image is set only on the first correct drop into each
                        // basket; later drops leave it unchanged.
                        if (counter1 == 1) {
                            even_collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.basket_fill));

                        }
                        if (counter2 == 1) {
                            odd_collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.basket_fill));

                        }

                    }

                    break;
            }
            return true;
        }

        /**
         * Shows both baskets full and resets counter. It then opens a full-screen translucent
         * dialog that cannot be cancelled, so its menu button is the only way back into play.
         */
        private void popup() {
        	even_collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.basket_fill));
        	odd_collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.basket_fill));
        	counter=0;
            dialog = new Dialog(eveodd.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_core);
            // Stops any earlier player before creating a new one, so at most one completion tune
            // is held at a time.
            if (playSound) {
                stopPlaying();
                player = MediaPlayer.create(eveodd.this, R.raw.correct_music);
                player.start();
            }
            TextView txt1 = (TextView) dialog.findViewById(R.id.new_text1);
            TextView txt3 = (TextView) dialog.findViewById(R.id.txt_show);

            // Uses a separate Arial typeface for the dialog text, not the rounded font loaded into
            // the activity's tf field.
            Typeface tf = Typeface.createFromAsset(eveodd.this.getAssets(), "fonts/arial.ttf");
            txt3.setText("Level complete");
            txt3.setTextColor(Color.parseColor("#4BA028"));
            txt1.setTypeface(tf);
            txt3.setTypeface(tf);
            Button menu = (Button) dialog.findViewById(R.id.btn_menu);

            menu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                	// Resets all three counters and both baskets before dealing, because the next
                	// round starts scoring from zero. The rows were already emptied when the round
                	// ended, so randomfunction starts with empty rows.
                	counter1=0;
                	counter2=0;
                	counter=0;
                	even_collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.basket));
                	odd_collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.basket));
                    randomfunction();
                    dialog.dismiss();

                }
            });


            dialog.show();

        }
    }

    /**
     * Stops speech when the call state becomes idle or off-hook, and also shuts the engine down
     * when the phone rings. After that, only a new TextToSpeech instance can speak.
     */
    class TeleListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {

                case TelephonyManager.CALL_STATE_IDLE:
                    if (tts != null) {
                        tts.stop();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:

                    if (tts != null) {
                        tts.stop();
                        tts.shutdown();
                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (tts != null) {
                        tts.stop();
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
