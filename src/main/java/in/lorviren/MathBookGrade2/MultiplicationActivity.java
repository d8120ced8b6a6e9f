/*
 * Runs a multiplication quiz screen. randomfunction draws one index and shows two factors from
 * string-resource tables, storing their product in sum; the player builds an answer with on-screen
 * digit buttons, and onClick compares it with sum when Check is pressed. findid has to run before
 * the first question, because it looks up the views and builds the keypad that randomfunction and
 * onClick use; onCreate calls it last, after scheduling a 700 ms task that speaks the prompt,
 * loads a banner ad and sends analytics hits. A right or wrong answer opens a full-screen dialog
 * whose buttons either retry or draw the next question, and the level counter shifts which table
 * supplies the first factor. Pausing, back and home all start MainActivity and finish this screen.
 */
package in.lorviren.MathBookGrade2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Implements OnClickListener for the keypad, Clear and Check buttons, and OnInitListener for the
 * text-to-speech engine it creates.
 */
@SuppressLint("NewApi")
public class MultiplicationActivity extends Activity 
implements OnClickListener, OnInitListener {
	/**
	 * Prompt view; its text is what the delayed task in onCreate hands to the speech engine.
	 */
	TextView textimage;

	/**
	 * Holds one lazily built tracker per TrackerName, filled by getTracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();	
	TextView firstnumber;
	TextView secnumber;
	/**
	 * The answer field; its text is built only by onClick, since the touch listener in findid
	 * keeps the soft keyboard hidden.
	 */
	EditText thirdnumber;
	TextView action;
	LinearLayout linearLayout1;
	/**
	 * Same two views as firstnumber and secnumber; randomfunction looks them up again through
	 * these ids.
	 */
	final int[] numberViews = { R.id.first_number, R.id.second_number };
	TableLayout table_option, table_option1, table_option2, table_option3;
	TableRow row1, row2, row3, row4;
	Typeface tf;
	Button home, sound;
	/**
	 * Index equals view id: slots 0–9 are digit buttons and slot 10 is Clear, so onClick can map
	 * an id straight back to a button.
	 */
	Button[] Option_button;
	/**
	 * Holds only the Check button, whose id is 100.
	 */
	Button[] Option_button1;
	/**
	 * Text of the last digit button pressed, inserted into the answer field.
	 */
	String entervalue = "";
	String text_speach;
	Dialog dialog;
	Button skip;
	/**
	 * Display size in pixels, read once in onCreate and used by findid to pick text and button
	 * sizes.
	 */
	int mScreenWidth, mScreenHeight;
	private AdView adView;
	
	/**
	 * Ten ids repeated twice, so any index 0–19 drawn from numbers1to20.length also has an entry
	 * here for the second factor.
	 */
	int[] numbers = { R.string.first, R.string.second, R.string.third, 
			R.string.fourth, R.string.fivth, R.string.sixth, R.string.seventh,
			R.string.eighth, R.string.nineth, R.string.tenth, 
			R.string.first, R.string.second,
			R.string.third, R.string.fourth, R.string.fivth, 
			R.string.sixth, R.string.seventh, R.string.eighth,
			R.string.nineth, R.string.tenth };
	/**
	 * First-factor table while level is below 20; its length also sets the range of every index
	 * randomfunction draws.
	 */
	int[] numbers1to20 = { R.string.one, R.string.two, R.string.three, R.string.four,
			R.string.five, R.string.six, R.string.seven, R.string.eight,
			R.string.nine, R.string.ten, R.string.eleven, R.string.twelve,
			R.string.thirteen, R.string.fourteen, R.string.fifteen,
			R.string.sixteen, R.string.seventeen, R.string.eightteen,
			R.string.nineteen, R.string.twenty };
	/**
	 * Each of these tables has 20 entries indexed like numbers1to20, and replaces numbers1to20 as the first
	 * factor once level passes a band of 20.
	 */
	int[] numbers21to40 = { R.string.twentyone, R.string.twentytwo,
			R.string.twentythree, R.string.twentyfour, R.string.twentyfive,
			R.string.twentysix, R.string.twentyseven, R.string.twentyeight,
			R.string.twentynine, R.string.thirty, R.string.thirtyone,
			R.string.thirtytwo, R.string.thirtythree, R.string.thirtyfour,
			R.string.thirtyfive, R.string.thirtysix, R.string.thirtyseven,
			R.string.thirtyeight, R.string.thirtynine, R.string.forty };
	int[] numbers41to60 = { R.string.fourtyone, R.string.fourtytwo,
			R.string.fourtythree, R.string.fourtyfour, R.string.fourtyfive,
			R.string.fourtysix, R.string.fourtyseven, R.string.fourtyeight,
			R.string.fourtynine, R.string.fifty, R.string.fiftyone,
			R.string.fiftytwo, R.string.fiftythree, R.string.fiftyfour,
			R.string.fiftyfive, R.string.fiftysix, R.string.fiftyseven,
			R.string.fiftyeight, R.string.fiftynine, R.string.sixty };
	/**
	 * Only indices 0..19 are ever drawn, because the index comes from numbers1to20.length.
	 */
	int[] numbers61to90 = { R.string.sixtyone, R.string.sixtytwo,
			R.string.sixtythree, R.string.sixtyfour, R.string.sixtyfive,
			R.string.sixtysix, R.string.sixtyseven, R.string.sixtyeight,
			R.string.sixtynine, R.string.seventy, R.string.seventyone,
			R.string.seventytwo, R.string.seventythree, R.string.seventyfour,
			R.string.seventyfive, R.string.seventysix, R.string.seventyseven,
			R.string.seventyeight, R.string.seventynine, R.string.eighty,
			R.string.eightyone, R.string.eightytwo, R.string.eightythree,
			R.string.eightyfour, R.string.eightyfive, R.string.eightysix,
			R.string.eightyseven, R.string.eightyeight, R.string.eightynine,
			R.string.ninty };
	/**
	 * Counts questions shown, including the first one. It picks the band of first factors: 0–19
	 * numbers1to20, 20–39 numbers21to40, 40–59 numbers41to60, 60 and up numbers61to90.
	 */
	int level = 0;
	/**
	 * Toggled by the sound button; it gates both the spoken prompt and the dialog music.
	 */
	boolean playSound = true;
	/**
	 * The dialog sound currently playing; stopPlaying releases it before it is replaced and when
	 * the activity is destroyed.
	 */
	MediaPlayer player = null;
	TextToSpeech tts;
	/**
	 * Registered for call-state changes in onCreate and unregistered in onDestroy.
	 */
	PhoneStateListener teleListener = new TeleListener();
	/**
	 * Product of the two factors shown on screen, recomputed by randomfunction and compared with
	 * the answer on Check.
	 */
	int sum;
	int[] options;

	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiply);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		// Call-state events go to TeleListener, which stops speech while the phone rings or a call
		// is active.
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyMgr.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		Handler handler = new Handler();
		// The task runs 700 ms later, after findid below has run synchronously, so textimage is
		// already set when the task reads it.
		handler.postDelayed((new Runnable() {
			
			@Override
			public void run() {
		// onPause finishes the activity, so the screen may already be closing when the delay ends;
		// the guard skips creating the speech engine, ad and hits in that case.
		if (isFinishing()) {
			return;
		}
		// The engine starts up asynchronously and calls onInit when ready, which speaks the
		// prompt. This immediate speakOut sits in a try, so any exception from the not-yet-ready
		// engine is ignored.
		tts = new TextToSpeech(MultiplicationActivity.this, MultiplicationActivity.this);
		try {
			text_speach = textimage.getText().toString();
			
			speakOut();
		} catch (Exception ex) {

		}
		adView = new AdView(MultiplicationActivity.this);		
		
		// Both branches choose SMART_BANNER, so screen size does not change the ad size.
		if(mScreenWidth > 1000 && mScreenHeight < 900){
			adView.setAdSize(AdSize.SMART_BANNER);
		}else{
			adView.setAdSize(AdSize.SMART_BANNER);
		}	

		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The banner goes into the linearLayout_add container of the multiply layout.
		LinearLayout layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
        layout_add.addView(adView);
        
		AdRequest adRequest = new AdRequest.Builder().build();	    	
		adView.loadAd(adRequest);
		// Sends one screen-view hit under the app name and one event hit with a fixed category,
		// action and label.
		Tracker t = getTracker(
                TrackerName.APP_TRACKER);

        t.setScreenName(getResources().getString(R.string.app_name));
        t.send(new HitBuilders.AppViewBuilder().build());
        
        t.send(new HitBuilders.EventBuilder()
        .setCategory("MathBookGrade2/Multiply")
        .setAction("MathBookGrade2")
        .setLabel("MathBookGrade2")
        .build());
	}
  
		}),700);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		this.findid();
	}

	/**
	 * Builds a tracker the first time each name is asked for and caches it in mTrackers, so later
	 * calls return the same instance; it is synchronized because it checks the map and then puts
	 * into it.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker("UA-00000000-0");
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else{
                t = analytics.newTracker(R.xml.global_tracker );
            }
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
	/**
	 * APP_TRACKER gets a tracker built from a property id string; GLOBAL_TRACKER and
	 * ECOMMERCE_TRACKER are both built from the global_tracker XML config.
	 */
	public enum TrackerName {
        APP_TRACKER,GLOBAL_TRACKER,ECOMMERCE_TRACKER, 
    }
	/**
	 * Releases the ad, the speech engine, the media player and any open dialog, then stops
	 * call-state listening before super.onDestroy.
	 */
	@Override
	public void onDestroy(){
		if (adView != null) {
	adView.destroy();
		}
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
	 * Shuts down speech, then starts MainActivity and finishes, so leaving this screen in any way
	 * ends the quiz and the next visit starts at level 0.
	 */
	@Override
	protected void onPause() {
		if (tts != null) {
	        tts.stop();
	        tts.shutdown();
	    }
		Intent i = new Intent(getApplicationContext(),MainActivity.class);
    	startActivity(i);
    	finish();
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(),MainActivity.class);
    	startActivity(i);
    	finish();
		super.onBackPressed();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported");
            } else {
                speakOut();
            }

        } else {
            Log.e("TTS", "Initilization Failed");
        }
	}
	/**
	 * Nulls player after releasing it, so repeated calls, such as from onDestroy after a dialog,
	 * do nothing.
	 */
	private void stopPlaying() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * QUEUE_FLUSH drops any speech still queued, so repeated prompts do not pile up. With sound
	 * off nothing is spoken.
	 */
	private void speakOut() {
		if(playSound)
		tts.speak(text_speach, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Looks up the views, sizes the prompt, builds the keypad in four single-row tables, wires the
	 * sound, skip and home buttons, and shows the first question.
	 */
	void findid() {
		
		textimage = (TextView) findViewById(R.id.text_image);
		action = (TextView) findViewById(R.id.action);	
		action.setText("x");
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		firstnumber = (TextView) findViewById(R.id.first_number);
		secnumber = (TextView) findViewById(R.id.second_number);
		thirdnumber = (EditText) findViewById(R.id.third_number); 
		// Digits come only from the keypad, so the touch briefly switches the input type to
		// TYPE_NULL, letting the field handle focus and cursor without raising the keyboard.
		thirdnumber.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
		         int inType = thirdnumber.getInputType(); // backup the input type
		         thirdnumber.setInputType(InputType.TYPE_NULL); // disable soft input
		         thirdnumber.onTouchEvent(event); // call native handler
		         thirdnumber.setInputType(inType); // restore input type
		         return true; // consume touch event
		     }
		 });
		tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
		firstnumber.setTypeface(tf);
		secnumber.setTypeface(tf);
		thirdnumber.setTypeface(tf);
		action.setTypeface(tf);
		textimage.setTypeface(tf);
		textimage.setText("     What is the multiplication of these two numbers?   ");
		// Large widths get bigger prompt text; widths of 1000 or more with heights under 1000 also
		// get a fixed 1000 by 80 pixel box.
		if(mScreenWidth>=1000){
			if(mScreenHeight>=1000){
				textimage.setTextSize(15);
			}else{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1000, 80);
				textimage.setLayoutParams(params);
				textimage.requestLayout();
				textimage.setTextSize(20);
			}
			
		}
		
		sound = (Button) findViewById(R.id.sound);
		skip = (Button) findViewById(R.id.right);
		home = (Button) findViewById(R.id.home);
		table_option = (TableLayout) findViewById(R.id.option_table);
		table_option1 = (TableLayout) findViewById(R.id.option_table1);
		table_option2 = (TableLayout) findViewById(R.id.option_table2);
		table_option3 = (TableLayout) findViewById(R.id.option_table3);
		// Each row lives in its own TableLayout: row1 holds digits 0–3, row2 4–7, row3 8, 9 and
		// Clear, and row4 Check.
		row1 = new TableRow(getApplicationContext());
		
		
		row1.setHorizontalGravity(Gravity.CENTER);
		row1.setWeightSum(1);
		table_option.addView(row1);
		row2 = new TableRow(getApplicationContext());
		
		
		row2.setHorizontalGravity(Gravity.CENTER);
		row2.setWeightSum(1);
		table_option1.addView(row2);
		row3 = new TableRow(getApplicationContext());
		
		row3.setHorizontalGravity(Gravity.CENTER);
		row3.setWeightSum(1);
		table_option2.addView(row3);
		Option_button = new Button[11];
		row4 = new TableRow(getApplicationContext());
		
		
		row4.setHorizontalGravity(Gravity.CENTER);
		row4.setWeightSum(1);
		table_option3.addView(row4);
		
		Option_button1 = new Button[1];
		// Button size tiers: width ≥1000 and height ≥1000 gives 180 by 155, width ≥1000 and height
		// ≥650 gives 105, other widths ≥1000 give 82, widths ≤480 give 50, and the rest give 70.
		for (int i = 0; i < 4; i++) {
			Option_button[i] = new Button(getApplicationContext());
			TableRow.LayoutParams lp;
			if (mScreenWidth >= 1000) {
				if (mScreenHeight >= 1000) {
					lp = new TableRow.LayoutParams(180, 155);

					lp.topMargin = 30;
					lp.leftMargin = 20;

				} else if (mScreenHeight >= 650) {
					lp = new TableRow.LayoutParams(105, 105);
					lp.topMargin = 30;
					lp.leftMargin = 20;
				} else {
					lp = new TableRow.LayoutParams(82, 82);
					lp.leftMargin = 10;
				}
			} else if (mScreenWidth <= 480) {
				lp = new TableRow.LayoutParams(50, 50);
				lp.leftMargin = 5;
				lp.topMargin = 5;			
			} else {
				lp = new TableRow.LayoutParams(70, 70);
				lp.leftMargin = 10;
			}

			Option_button[i].setTypeface(tf, Typeface.BOLD);
			if (i < 4) {
				Option_button[i].setTextSize(30);
				// The label is the digit i, and onClick inserts this label text into the answer.
				Option_button[i].setText("" + i);
				Option_button[i].setBackgroundResource(R.drawable.radiusback);
				Option_button[i].setTextColor(Color.parseColor("#000066"));
			}
			// Setting the id to the array index is what lets onClick find the button from
			// v.getId().
			Option_button[i].setId(i);

			row1.addView(Option_button[i], lp);

			Option_button[i].setOnClickListener(this);
		}
		for (int i = 4; i < 8; i++) {
			Option_button[i] = new Button(getApplicationContext());
			TableRow.LayoutParams lp;
			if (mScreenWidth >= 1000) {
				if (mScreenHeight >= 1000) {
					lp = new TableRow.LayoutParams(180, 155);

					lp.topMargin = 30;
					lp.leftMargin = 20;

				} else if (mScreenHeight >= 650) {
					lp = new TableRow.LayoutParams(105, 105);
					lp.topMargin = 20;
					lp.leftMargin = 20;
				} else {
					lp = new TableRow.LayoutParams(82, 82);
					lp.topMargin = 10;
					lp.leftMargin = 10;
				}
			} else if (mScreenWidth <= 480) {
				lp = new TableRow.LayoutParams(50, 50);
				lp.leftMargin = 5;
				lp.topMargin = 5;	
			} else {
				lp = new TableRow.LayoutParams(70, 70);
				lp.topMargin = 10;
				lp.leftMargin = 10;
			}

			Option_button[i].setTypeface(tf, Typeface.BOLD);
			if (i < 8) {
				Option_button[i].setTextSize(30);
				Option_button[i].setText("" + i);
				Option_button[i].setBackgroundResource(R.drawable.radiusback);
				Option_button[i].setTextColor(Color.parseColor("#000066"));
			}
			Option_button[i].setId(i);

			row2.addView(Option_button[i], lp);

			Option_button[i].setOnClickListener(this);
		}
		for (int i = 8; i < 11; i++) {
			Option_button[i] = new Button(getApplicationContext());
			TableRow.LayoutParams lp;
			if (mScreenWidth >= 1000) {
				if (mScreenHeight >= 1000) {
					lp = new TableRow.LayoutParams(180, 155);

					lp.topMargin = 30;
					lp.leftMargin = 20;

				} else if (mScreenHeight >= 650) {
					lp = new TableRow.LayoutParams(105, 105);
					lp.topMargin = 20;
					lp.leftMargin = 20;
				} else {
					lp = new TableRow.LayoutParams(82, 82);

					lp.topMargin = 10;
					lp.leftMargin = 10;
				}
			} else if (mScreenWidth <= 480) {
				lp = new TableRow.LayoutParams(50, 50);
				lp.leftMargin = 5;
				lp.topMargin = 5;	
			} else {
				lp = new TableRow.LayoutParams(70, 70);

				lp.topMargin = 10;
				lp.leftMargin = 10;
			}

			Option_button[i].setTypeface(tf, Typeface.BOLD);
			if (i < 10) {
				Option_button[i].setTextSize(30);
				Option_button[i].setText("" + i);
				Option_button[i].setBackgroundResource(R.drawable.radiusback);
				Option_button[i].setTextColor(Color.parseColor("#000066"));
			} else {
				// Slot 10 carries the word Clear, so it gets wider params than the digit squares.
				if (mScreenWidth >= 1000) {
					if (mScreenHeight >= 1000) {
						lp = new TableRow.LayoutParams(285, 145);

						lp.topMargin = 30;
						lp.leftMargin = 20;

					} else if (mScreenHeight >= 650) {
						lp = new TableRow.LayoutParams(155, 100);
						lp.topMargin = 20;
						lp.leftMargin = 20;
					} else {
						lp = new TableRow.LayoutParams(70, 70);
						lp.leftMargin = 10;
					}
				} else if (mScreenWidth <= 480) {
					lp = new TableRow.LayoutParams(100, 45);
					lp.leftMargin = 5;
					lp.topMargin = 5;	
				} else {
					lp = new TableRow.LayoutParams(145, 67);
					lp.topMargin = 10;
					lp.leftMargin = 20;
				}
				Option_button[i].setTextSize(25);
				Option_button[i].setText("Clear");
				Option_button[i].setBackgroundResource(R.drawable.radiusback);
				Option_button[i].setTextColor(Color.BLACK);
				Option_button[i].setTypeface(tf, Typeface.BOLD);
			}
			Option_button[i].setId(i);

			row3.addView(Option_button[i], lp);

			Option_button[i].setOnClickListener(this);
		}
		for (int i = 0; i < 1; i++) {
			Option_button1[i] = new Button(getApplicationContext());
			TableRow.LayoutParams lp;
			if (mScreenWidth >= 1000) {
				if (mScreenHeight >= 1000) {
					lp = new TableRow.LayoutParams(285, 145);
					lp.topMargin = 10;
					lp.leftMargin = 20;
				} else if (mScreenHeight >= 650) {
					lp = new TableRow.LayoutParams(175, 100);
					lp.topMargin = 20;
					lp.leftMargin = 20;
				} else {
					lp = new TableRow.LayoutParams(82, 82);
					lp.leftMargin = 5;
				}
			} else if (mScreenWidth <= 480) {
				lp = new TableRow.LayoutParams(100, 50);
				lp.leftMargin = 5;
				lp.topMargin = 5;				
			} else {
				lp = new TableRow.LayoutParams(135, 70);
				lp.topMargin = 10;
				lp.leftMargin = 30;
			}

			Option_button1[i].setTextSize(25);
			// Id 100 sits outside the keypad range 0–10, so onClick can tell Check apart from the
			// digits and Clear.
			Option_button1[i].setId(i + 100);
			Option_button1[i].setText("Check");
			Option_button1[i].setBackgroundResource(R.drawable.radiuscheckclear);
			Option_button1[i].setTextColor(Color.BLACK);
			Option_button1[i].setTypeface(tf, Typeface.BOLD);
			row4.addView(Option_button1[i], lp);
			Option_button1[i].setOnClickListener(this);
		}		
		// Changes only future speech and music; speech or sound already playing is not stopped.
		sound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (playSound) {
					sound.setBackgroundResource(R.drawable.sound_off);
					playSound = false;
				} else {
					sound.setBackgroundResource(R.drawable.sound_on);

					playSound = true;
				}
			}
		});
		// Skip draws a new question without checking the answer and clears the field. Hiding the
		// button for one second stops rapid taps from drawing several questions.
		skip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				skip.setVisibility(View.INVISIBLE);
				skip.setClickable(false);
				thirdnumber.setText("");
				Handler handler = new Handler();
				handler.postDelayed((new Runnable() {
					
					@Override
					public void run() {
						skip.setVisibility(View.VISIBLE);
						skip.setClickable(true);
					}
				}),1000);
				
				randomfunction();
			}
		});
		// Returns to MainActivity and finishes this screen, as onBackPressed does.
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),MainActivity.class);
		    	startActivity(i);
		    	finish();
			}
		});
		randomfunction();

	}

	/**
	 * Draws one index in 0–19 and uses it in two tables: numbers for the second factor, and for
	 * the first factor the table chosen by level. It then reads both factors back from the views
	 * and stores their product in sum.
	 */
	void randomfunction() {
		Random random = new Random();
		List<Integer> generated = new ArrayList<Integer>();
		while (true) {
			int next = random.nextInt(numbers1to20.length);
			generated.add(next);

			TextView iv = (TextView) findViewById(numberViews[0]);
			TextView iv1 = (TextView) findViewById(numberViews[1]);
			// The band is chosen before level++ below, so the first question uses level 0. For
			// example, at level 25 an index of 3 shows numbers21to40[3] next to numbers[3].
			if (level < 20) {
				iv1.setText(numbers[generated.get(0)]);
				iv.setText(numbers1to20[generated.get(0)]);
			} else if (level >= 20 && level < 40) {
				iv.setText(numbers21to40[generated.get(0)]);
				iv1.setText(numbers[generated.get(0)]);
			} else if (level >= 40 && level < 60) {
				iv.setText(numbers41to60[generated.get(0)]);
				iv1.setText(numbers[generated.get(0)]);
			} else if (level >= 60 && level < 80) {
				iv.setText(numbers61to90[generated.get(0)]);
				iv1.setText(numbers[generated.get(0)]);
			} else {
				iv.setText(numbers61to90[generated.get(0)]);
				iv1.setText(numbers[generated.get(0)]);
			}
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/ARLRDBD.TTF");
			iv.setTypeface(tf);
			// The loop body always runs exactly once because it ends in break, and generated is
			// new on each call, so generated.get(0) is always next.
			break;
		}
		level++;	
		
		// The resource texts must parse as decimal integers, otherwise parseInt throws
		// NumberFormatException. Reading from the views means sum always matches what the player
		// sees.
		int one = Integer.parseInt(firstnumber.getText().toString());
		int two = Integer.parseInt(secnumber.getText().toString());
		sum = one * two;
	}

	/**
	 * Draws the next question one second later; the 100 ms ticks do nothing.
	 */
	public void nextcall() {

		new CountDownTimer(1000, 100) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				randomfunction();
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		for (int c = 0; c < 10; c++) {

			if (v.getId() == c) {
				entervalue = Option_button[c].getText().toString();
				// With the cursor forced to 0, start and end are both 0 and each digit is inserted
				// at the front. Tapping 2 and then 1 builds "12", so the answer is entered from
				// its last digit backward.
				thirdnumber.setSelection(0);
				int start = Math.max(thirdnumber.getSelectionStart(), 0);
				int end = Math.max(thirdnumber.getSelectionEnd(), 0); 				
				thirdnumber.setText( thirdnumber.getText().replace(Math.min(start, end), 
						Math.max(start, end), entervalue, 0,entervalue.length()));		
			}
		}
		if (v.getId() == 100) {
			// An empty answer only shows a toast, so BigInteger is never built from "".
			if (thirdnumber.getText().toString().equals("")) {
				Toast toast = Toast.makeText(getApplicationContext(), "Fill answer", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER,0,0);
				toast.show();	
			}
			else {				
				// Comparing as BigInteger lets an entry too long for an int, such as eleven
				// digits, be compared without a parse overflow; equal values open the success
				// dialog, others the failure dialog.
				if(BigInteger.valueOf(sum).equals(new BigInteger(thirdnumber.getText().toString()))) {
					popup();
				}
				else {
					popup2();
				}
			}
		}
		// The cursor is at 0, so start becomes 1 and end 0, and replace(0, 1, "") removes the
		// first character, which is the digit entered most recently. On an empty field the range
		// is out of bounds, and the exception is swallowed.
		if (v.getId() == 10) {
			try {
				thirdnumber.setSelection(0);
				int start = Math.max(thirdnumber.getSelectionStart(), 1);
				int end = Math.max(thirdnumber.getSelectionEnd(), 0); 
				Log.i("test", Math.min(start, end)+ "max" +Math.max(start, end));
				thirdnumber.setText(thirdnumber.getText().replace(Math.min(start, end), Math.max(start, end),""));
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Failure dialog: plays the incorrect sound if sound is on and sets the message to "Incorrect
	 * Answer" in red on the same layout as the success dialog.
	 */
	private void popup2() {
		dialog = new Dialog(MultiplicationActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_correct);
		if (playSound) {
			stopPlaying();
			player = MediaPlayer.create(this, R.raw.incorrect_music);
			player.start();
		}
		TextView txt1 = (TextView) dialog.findViewById(R.id.new_text1);
		TextView txt3 = (TextView) dialog.findViewById(R.id.txt_show);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		txt3.setText("Incorrect Answer");
		txt1.setTypeface(tf);
		txt3.setTextColor(Color.RED);
		txt3.setTypeface(tf);
		Button play = (Button) dialog.findViewById(R.id.btn_play);
		Button menu = (Button) dialog.findViewById(R.id.btn_menu);
		// btn_play clears the answer but keeps the current factors, so the player can try the same
		// question again.
		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				thirdnumber.setText("");
				dialog.dismiss();

			}
		});
		// btn_menu clears the answer and draws a new question before closing.
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				thirdnumber.setText("");
				randomfunction();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Success dialog: plays the correct sound if sound is on; txt_show keeps its text from the
	 * layout and is only colored green here.
	 */
	private void popup() {
		dialog = new Dialog(MultiplicationActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_correct);
		if (playSound) {
			stopPlaying();
			player = MediaPlayer.create(this, R.raw.correct_music);
			player.start();
		}
		TextView txt1 = (TextView) dialog.findViewById(R.id.new_text1);
		TextView txt3 = (TextView) dialog.findViewById(R.id.txt_show);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		txt3.setTextColor(Color.parseColor("#4BA028"));
		txt1.setTypeface(tf);
		txt3.setTypeface(tf);
		Button play = (Button) dialog.findViewById(R.id.btn_play);
		Button menu = (Button) dialog.findViewById(R.id.btn_menu);
		// As in the failure dialog, btn_play keeps the question and btn_menu draws the next one.
		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				thirdnumber.setText("");
				dialog.dismiss();
			}
		});
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				thirdnumber.setText("");
				randomfunction();
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * Reacts to call-state changes: idle and off-hook only stop the current speech, while ringing
	 * also shuts the engine down.
	 */
	class TeleListener extends PhoneStateListener 
	{
	public void onCallStateChanged(int state, String incomingNumber)
	{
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
