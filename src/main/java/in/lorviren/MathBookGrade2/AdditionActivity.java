/*
 * Runs one addition drill screen. Two random operands are shown, and the learner builds an answer
 * by tapping on-screen digit buttons into a field that suppresses the soft keyboard. Check then
 * compares the answer with the stored sum and opens a correct or incorrect dialog. onCreate builds
 * the views and buttons through findid, which also loads the first question via randomfunction;
 * 700 ms later it starts text-to-speech, a banner ad and analytics. The level counter, the sum,
 * the playSound flag, the current dialog and the media player are shared by the click handlers,
 * the dialogs and the lifecycle methods.
 */
package in.lorviren.MathBookGrade2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.widget.TableRow.LayoutParams;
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

@SuppressLint("NewApi")
public class AdditionActivity extends Activity implements OnClickListener,
		OnInitListener {
	TextView textimage, action;
	TextView firstnumber, secnumber;
	EditText thirdnumber;
	Button home, skip, sound;
	private AdView adView;
	Typeface tf;
	LinearLayout linearLayout1;
	TableRow row1, row2, row3, row4;
	TableLayout table_option, table_option1, table_option2, table_option3;
	/**
	 * Option_button holds the eleven keypad buttons: indexes 0 to 9 show their own digit and index
	 * 10 is Clear. Option_button1 holds the single Check button.
	 */
	Button[] Option_button, Option_button1;
	int mScreenWidth;
	int mScreenHeight;
	String text_speach;
	/**
	 * Set by randomfunction to four values around the sum, for example sum + 2 and sum - 1.
	 */
	int[] options;

	/**
	 * Cache filled lazily by getTracker, so each TrackerName gets at most one Tracker instance.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Correct answer for the question on screen; randomfunction writes it and the Check branch of
	 * onClick reads it.
	 */
	int sum;
	/**
	 * Order matters: randomfunction fills index 0 (first_number) and index 1 (second_number), then
	 * reads them back through firstnumber and secnumber to compute sum.
	 */
	final int[] numberViews = { R.id.first_number, R.id.second_number };
	String entervalue = "";
	Dialog dialog;
	/**
	 * Operand tables chosen by level in randomfunction. Each is indexed with a value below
	 * numbers1to20.length, so 20 entries per table are reachable.
	 */
	int[] numbers1to20 = { R.string.one, R.string.two, R.string.three,
			R.string.four, R.string.five, R.string.six, R.string.seven,
			R.string.eight, R.string.nine, R.string.ten, R.string.eleven,
			R.string.twelve, R.string.thirteen, R.string.fourteen,
			R.string.fifteen, R.string.sixteen, R.string.seventeen,
			R.string.eightteen, R.string.nineteen, R.string.twenty };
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
	 * Counts questions loaded so far; every randomfunction call (first load, Skip, or a dialog's
	 * menu button) increments it and moves the operand range up every 20 questions.
	 */
	int level = 0;
	TextToSpeech tts;
	/**
	 * Registered for call-state changes in onCreate and unregistered in onDestroy.
	 */
	PhoneStateListener teleListener = new TeleListener();

	/**
	 * Toggled by the sound button; gates both speech in speakOut and the result music in popup and
	 * popup2.
	 */
	boolean playSound = true;

	/**
	 * At most one MediaPlayer is live, because each popup calls stopPlaying before creating a new
	 * one and onDestroy releases it.
	 */
	MediaPlayer player = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addition);

		// Asks the system to turn the screen on when this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// Pixel sizes read once here drive every size tier in findid: width >= 1000 (split by
		// height at 1000 and 650), width <= 480, or anything in between.
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		mTelephonyMgr.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);

		Handler handler = new Handler();
		// The runnable runs after onCreate has returned, so findid has already assigned textimage
		// by the time it reads the prompt text.
		handler.postDelayed(new Runnable() {

			public void run() {

				// If the activity was left within the 700 ms, nothing is created, so no speech
				// engine, ad or tracker outlives it.
				if (isFinishing()) {
					return;
				}
				// Passing this activity as the OnInitListener means onInit runs once the engine is
				// ready and speaks the prompt if the language is available.
				tts = new TextToSpeech(AdditionActivity.this, AdditionActivity.this);

				try {
					// Any exception from reading the prompt or speaking is swallowed, so the ad
					// and tracker setup below still runs.
					text_speach = textimage.getText().toString();

					speakOut();

				} catch (Exception e) {
				}

				// Banner Add Mob

				adView = new AdView(AdditionActivity.this);
				if (mScreenWidth > 1000 && mScreenHeight < 900) {
					adView.setAdSize(AdSize.SMART_BANNER);
				} else {
					adView.setAdSize(AdSize.SMART_BANNER);
				}
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

				LinearLayout layout_add = (LinearLayout) AdditionActivity.this
						.findViewById(R.id.linearLayout_add);

				// The banner goes into the layout's linearLayout_add container; onDestroy destroys
				// it through the adView field.
				layout_add.addView(adView);

				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				// END; Banner Add Mob

				// tracker
				Tracker t = getTracker(TrackerName.APP_TRACKER);

				// Set screen name.
				t.setScreenName(getResources().getString(R.string.app_name));

				// Send a screen view.
				t.send(new HitBuilders.AppViewBuilder().build());
				t.send(new HitBuilders.EventBuilder()
						.setCategory("MathBookGrade2/Addition")
						.setAction("MathBookGrade2")
						.setLabel("MathBookGrade2")
						.build());

			}

		}, 700);

		findid();

	}

	/**
	 * Synchronized so two callers cannot both see the key missing and create two trackers; the map
	 * entry is created once and then returned on every later call.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			// APP_TRACKER gets a tracker built from a property id string; GLOBAL_TRACKER and every
			// other name fall through to the global_tracker XML configuration.
			Tracker tracker = (trackerId == TrackerName.APP_TRACKER) ? analytics
					.newTracker("UA-00000000-0")
					: (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics
							.newTracker(R.xml.global_tracker) : analytics
							.newTracker(R.xml.global_tracker);

			mTrackers.put(trackerId, tracker);

		}
		return mTrackers.get(trackerId);

	}

	/**
	 * Keys for mTrackers; getTracker decides which configuration each name receives.
	 */
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER, // Tracker used by all the apps from a company.
						// eg:roll-up tracking.
		ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a
							// company.
	}

	@Override
	public void onDestroy() {
		// Releases the ad, speech engine, music and current dialog, and stops call-state callbacks
		// before the framework tears the activity down.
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

	@Override
	protected void onPause() {
		// The engine is shut down here, so any later speech needs a new TextToSpeech instance.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		// Any pause sends the app to MainActivity and finishes this activity, so a drill is not
		// resumed after leaving it.
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
		finish();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
		finish();
		// super.onBackPressed also finishes the activity; finish has already been requested above.
		super.onBackPressed();
	}

	/* TextToSpeech function */
	@Override
	public void onInit(int status) {
		// Speech starts only when initialisation succeeded and US English data is present;
		// otherwise the failure is just logged.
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
	 * Stops and releases the current player and clears the field, so calling it again, or with no
	 * player, does nothing.
	 */
	private void stopPlaying() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * QUEUE_FLUSH drops any speech still queued before saying text_speach; with sound off nothing
	 * is spoken.
	 */
	private void speakOut() {
		if (playSound) {
			tts.speak(text_speach, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	/**
	 * Looks up the views, applies the font, builds the keypad into four table rows sized by screen
	 * tier, wires the sound, skip and home buttons, and finally loads the first question.
	 */
	void findid() {

		textimage = ((TextView) this.findViewById(R.id.text_image));

		action = ((TextView) this.findViewById(R.id.action));
		action.setText("+");

		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);

		firstnumber = ((TextView) this.findViewById(R.id.first_number));

		secnumber = (TextView) this.findViewById(R.id.second_number);
		thirdnumber = (EditText) this.findViewById(R.id.third_number);

		// The answer field takes taps for cursor placement but never opens a keyboard, so digits
		// arrive only through the keypad buttons handled in onClick.
		thirdnumber.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Save current tInputType
				int inType = thirdnumber.getInputType(); // backup the
															// input type

				// Or Disable any type of Input Type
				thirdnumber.setInputType(InputType.TYPE_NULL); // disable
																// soft
																// input
				thirdnumber.onTouchEvent(event); // call native handler
				// Restore to current input type
				thirdnumber.setInputType(inType); // restore input type
				// Returning true consumes the touch, so the EditText's default handling does not
				// run a second time.
				return true;
			}
		});

		tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
		firstnumber.setTypeface(tf);
		secnumber.setTypeface(tf);
		thirdnumber.setTypeface(tf);
		action.setTypeface(tf);
		textimage.setTypeface(tf);
		textimage
				.setText("     What is the addition of these two numbers?   ");

		// Only wide screens (width >= 1000) resize the prompt; tall ones get size 15, shorter ones
		// a fixed 1000x80 box with size 20.
		if (mScreenWidth >= 1000) {
			if (mScreenHeight >= 1000) {
				textimage.setTextSize(15);

			} else {
				LinearLayout.LayoutParams paramsb2;
				paramsb2 = new LinearLayout.LayoutParams(1000, 80);
				textimage.setLayoutParams(paramsb2);
				textimage.requestLayout();
				textimage.setTextSize(20);
			}
		}

		sound = (Button) this.findViewById(R.id.sound);
		skip = (Button) this.findViewById(R.id.right);
		home = (Button) this.findViewById(R.id.home);
		table_option = (TableLayout) this.findViewById(R.id.option_table);
		table_option1 = (TableLayout) this.findViewById(R.id.option_table1);
		table_option2 = (TableLayout) this.findViewById(R.id.option_table2);

		table_option3 = (TableLayout) this.findViewById(R.id.option_table3);

		// Each row sits in its own TableLayout, so the keypad rows can be placed independently by
		// the layout XML.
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

		// Eleven slots: row1 gets indexes 0 to 3, row2 gets 4 to 7, and row3 gets 8, 9 and the
		// Clear button at 10.
		Option_button = new Button[11];

		row4 = new TableRow(getApplicationContext());
		row4.setHorizontalGravity(Gravity.CENTER);
		row4.setWeightSum(1);
		table_option3.addView(row4);

		Option_button1 = new Button[1];

		for (int c1 = 0; c1 < 4; c1++) {

			Option_button[c1] = new Button(getApplicationContext());

			LayoutParams lpb;

			// Example: a 1080x1920 screen takes the first branch and gets 180x155 buttons with 30
			// top and 20 left margin; a 480-wide screen gets 50x50.
			if (mScreenWidth >= 1000) {
				if (mScreenHeight >= 1000) {
					lpb = new LayoutParams(180, 155);
					lpb.topMargin = 30;
					lpb.leftMargin = 20;

				} else if (mScreenHeight >= 650) {
					lpb = new LayoutParams(105, 105);
					lpb.topMargin = 30;
					lpb.leftMargin = 20;

				} else {
					lpb = new LayoutParams(82, 82);
					lpb.leftMargin = 10;
				}

			}

			else if (mScreenWidth <= 480) {
				lpb = new LayoutParams(50, 50);
				lpb.leftMargin = 5;
				lpb.topMargin = 5;

			} else {
				lpb = new LayoutParams(70, 70);
				lpb.leftMargin = 10;
			}

			Option_button[c1].setTypeface(tf, Typeface.BOLD);

			if (c1 < 4) {
				Option_button[c1].setTextSize(30);
				Option_button[c1].setText(String.valueOf(c1));
				Option_button[c1].setBackgroundResource(R.drawable.radiusback);
				Option_button[c1].setTextColor(Color.parseColor("#000066"));
			}

			// onClick identifies keypad buttons by these small ids, so a digit button's id equals
			// the digit it shows.
			Option_button[c1].setId(c1);
			row1.addView(Option_button[c1], lpb);
			Option_button[c1].setOnClickListener(this);
		}

		for (int c1 = 4; c1 < 8; c1++) {

			Option_button[c1] = new Button(getApplicationContext());

			LayoutParams lpb;

			if (mScreenWidth >= 1000) {

				if (mScreenHeight >= 1000) {
					lpb = new LayoutParams(180, 155);
					lpb.topMargin = 30;
					lpb.leftMargin = 20;

				} else if (mScreenHeight >= 650) {
					lpb = new LayoutParams(105, 105);
					lpb.topMargin = 20;
					lpb.leftMargin = 20;

				} else {
					lpb = new LayoutParams(82, 82);
					lpb.topMargin = 10;
					lpb.leftMargin = 10;

				}

			}

			else if (mScreenWidth <= 480) {
				lpb = new LayoutParams(50, 50);
				lpb.leftMargin = 5;
				lpb.topMargin = 5;

			} else {
				lpb = new LayoutParams(70, 70);
				lpb.topMargin = 10;
				lpb.leftMargin = 10;
			}

			Option_button[c1].setTypeface(tf, Typeface.BOLD);

			if (c1 < 8) {

				Option_button[c1].setTextSize(30);
				Option_button[c1].setText(String.valueOf(c1));
				Option_button[c1].setBackgroundResource(R.drawable.radiusback);
				Option_button[c1].setTextColor(Color.parseColor("#000066"));

			}

			Option_button[c1].setId(c1);
			row2.addView(Option_button[c1], lpb);
			Option_button[c1].setOnClickListener(this);
		}

		// The last pass builds 8 and 9, then index 10, which becomes Clear.
		for (int c1 = 8; c1 < 11; c1++) {

			Option_button[c1] = new Button(getApplicationContext());

			LayoutParams lpb;

			if (mScreenWidth >= 1000) {

				if (mScreenHeight >= 1000) {
					lpb = new LayoutParams(180, 155);
					lpb.topMargin = 30;
					lpb.leftMargin = 20;

				} else if (mScreenHeight >= 650) {
					lpb = new LayoutParams(105, 105);
					lpb.topMargin = 20;
					lpb.leftMargin = 20;

				} else {
					lpb = new LayoutParams(82, 82);
					lpb.topMargin = 10;
					lpb.leftMargin = 10;

				}

			}

			else if (mScreenWidth <= 480) {
				lpb = new LayoutParams(50, 50);
				lpb.leftMargin = 5;
				lpb.topMargin = 5;

			} else {
				lpb = new LayoutParams(70, 70);
				lpb.topMargin = 10;
				lpb.leftMargin = 10;
			}

			Option_button[c1].setTypeface(tf, Typeface.BOLD);

			if (c1 < 10) {

				Option_button[c1].setTextSize(30);
				Option_button[c1].setText(String.valueOf(c1));
				Option_button[c1].setBackgroundResource(R.drawable.radiusback);
				Option_button[c1].setTextColor(Color.parseColor("#000066"));

			} else {
				// Clear gets its own wider layout params, replacing the square ones computed above
				// before it is added to row3.
				if (mScreenWidth >= 1000) {

					if (mScreenHeight >= 1000) {
						lpb = new LayoutParams(285, 145);
						lpb.topMargin = 30;
						lpb.leftMargin = 20;

					} else if (mScreenHeight >= 650) {
						lpb = new LayoutParams(155, 100);
						lpb.topMargin = 20;
						lpb.leftMargin = 20;

					} else {
						lpb = new LayoutParams(75, 75);
						lpb.leftMargin = 10;

					}

				}

				else if (mScreenWidth <= 480) {
					lpb = new LayoutParams(100, 45);
					lpb.leftMargin = 5;
					lpb.topMargin = 5;

				} else {
					lpb = new LayoutParams(145, 67);
					lpb.topMargin = 10;
					lpb.leftMargin = 20;
				}
				Option_button[c1].setTextSize(25);
				Option_button[c1].setText("Clear");
				Option_button[c1]
						.setBackgroundResource(R.drawable.radiusback);
				Option_button[c1].setTextColor(Color.BLACK);
				Option_button[c1].setTypeface(tf, Typeface.BOLD);

			}
			Option_button[c1].setId(c1);
			row3.addView(Option_button[c1], lpb);
			Option_button[c1].setOnClickListener(this);
		}

		// Builds the single Check button; its id 100 is what onClick tests to run the answer
		// check.
		for (int c1 = 0; c1 < 1; c1++) {

			Option_button1[c1] = new Button(getApplicationContext());

			LayoutParams lpb;

			if (mScreenWidth >= 1000) {

				if (mScreenHeight >= 1000) {
					lpb = new LayoutParams(285, 145);
					lpb.topMargin = 10;
					lpb.leftMargin = 20;

				} else if (mScreenHeight >= 650) {
					lpb = new LayoutParams(175, 100);
					lpb.topMargin = 20;
					lpb.leftMargin = 20;

				} else {
					lpb = new LayoutParams(82, 82);
					lpb.leftMargin = 5;

				}

			}

			else if (mScreenWidth <= 480) {
				lpb = new LayoutParams(100, 50);
				lpb.leftMargin = 5;
				lpb.topMargin = 5;

			} else {

				lpb = new LayoutParams(135, 70);
				lpb.topMargin = 10;
				lpb.leftMargin = 30;

			}
			Option_button1[c1].setTextSize(25);
			Option_button1[c1].setId(100);
			Option_button1[c1].setText("Check");
			Option_button1[c1]
					.setBackgroundResource(R.drawable.radiuscheckclear);
			Option_button1[c1].setTextColor(Color.BLACK);
			Option_button1[c1].setTypeface(tf, Typeface.BOLD);
			row4.addView(Option_button1[c1], lpb);
			Option_button1[c1].setOnClickListener(this);
		}

		/****************************** play sound ************************/

		sound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flips both the flag and the icon, so the icon always reflects whether speech and
				// music will play.
				if (playSound) {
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

				// Skip stays hidden and unclickable until the delayed runnable restores it after
				// 1000 ms, so a quick double tap loads only one new question.
				skip.setVisibility(View.INVISIBLE);
				skip.setClickable(false);

				thirdnumber.setText("");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						skip.setVisibility(View.VISIBLE);
						skip.setClickable(true);
					}
				}, 1000);
				// Loads a new question at once; the answer field was emptied just above.
				randomfunction();

			}
		});

		home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i);
				finish();
			}
		});

		// First question; after this call level is 1.
		randomfunction();

	}

	/**
	 * Picks two new random numbers for the current level and stores their sum.
	 */
	void randomfunction() {
		// Both operands come from the same table, chosen by level, and the sum is then read back
		// from the two views rather than from the indexes.
		Random random = new Random();
		List<Integer> generated = new ArrayList<Integer>();
		for (int i = 0; i < numberViews.length; i++) {
			// next lies in 0..19 because numbers1to20 has 20 entries; the same index is used for
			// whichever table the level selects.
			int next = random.nextInt(numbers1to20.length);

			generated.add(next);

			TextView iv = (TextView) this.findViewById(numberViews[i]);

			// level counts the questions already loaded, since it is incremented after this loop.
			// Questions 1-20 use numbers1to20, 21-40 use numbers21to40, and so on. From level 60 onward
			// the numbers come from numbers61to90.
			if (level < 20) {
				iv.setText(numbers1to20[next]);
			} else if (level >= 20 && level < 40) {
				iv.setText(numbers21to40[next]);
			} else if (level >= 40 && level < 60) {
				iv.setText(numbers41to60[next]);
			} else if (level >= 60 && level < 80) {
				iv.setText(numbers61to90[next]);
			} else {
				iv.setText(numbers61to90[next]);
			}

			// This local typeface shadows the tf field and is reloaded from the asset on each
			// pass.
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/ARLRDBD.TTF");
			iv.setTypeface(tf);
		}
		// Incremented after both operands are shown, so the first question uses level 0 and the
		// 21st uses level 20.
		level++;

		// parseInt needs the chosen string resources to contain plain decimal digits; any other
		// text throws NumberFormatException here.
		int one = Integer.parseInt(firstnumber.getText().toString());
		int two = Integer.parseInt(secnumber.getText().toString());
		sum = one + two;

		// Example: operands 12 and 7 give sum 19 and options {21, 17, 19, 18}.
		options = new int[] { sum + 2, sum - 2, sum, sum - 1 };

	}

	// loads the next question after a short delay
	public void nextcall() {

		// A one-second timer whose ticks do nothing; only onFinish matters, and it loads the next
		// question.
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
		// Only ids 0 to 9 are digit keys; id 10 (Clear) and 100 (Check) are handled by the
		// separate checks below.
		for (int c = 0; c < 10; c++) {

			if (v.getId() == c) {
				entervalue = Option_button[c].getText().toString();

				// Moving the cursor to 0 makes start and end both 0, so replace inserts the tapped
				// digit before any existing text.
				thirdnumber.setSelection(0);

				int start = Math.max(thirdnumber.getSelectionStart(), 0);
				int end = Math.max(thirdnumber.getSelectionEnd(), 0);
				thirdnumber.setText(thirdnumber
						.getText()
						.replace(Math.min(start, end),
								Math.max(start, end), entervalue, 0,
								entervalue.length()));

			}
		}

		// An empty field only shows a centred toast; otherwise the typed text is compared with
		// sum.
		if (v.getId() == 100) {
			if (thirdnumber.getText().toString().equals("")) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Fill answer", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {

				// BigInteger parses a digit string of any length, so a long entry is compared
				// without the overflow an int parse would hit.
				if (BigInteger.valueOf(sum).equals(new BigInteger(thirdnumber.getText().toString()))) {
					popup();

				} else {
					popup2();

				}

			}
		}

		// Clear deletes one character from the start of the answer.
		if (v.getId() == 10) {

			try {
				thirdnumber.setSelection(0);

				// With the cursor at 0, start becomes 1 and end 0, so replace(0, 1, "") removes
				// the first character; "19" becomes "9".
				int start = Math.max(thirdnumber.getSelectionStart(), 1);
				int end = Math.max(thirdnumber.getSelectionEnd(), 0);
				Log.i("test", Math.min(start, end) + "max"
						+ Math.max(start, end));
				// On an empty field replace(0, 1) throws, and the empty catch turns that into a
				// no-op.
				thirdnumber.setText(thirdnumber.getText().replace(
						Math.min(start, end), Math.max(start, end), ""));
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Shows the incorrect-answer dialog, reusing the dialog_correct layout with red "Incorrect
	 * Answer" text.
	 */
	private void popup2() {

		dialog = new Dialog(AdditionActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Not cancelable, so the dialog closes only through its two buttons.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_correct);

		if (playSound) {
			// Any clip still playing is released before the incorrect sound starts.
			stopPlaying();
			player = MediaPlayer.create(this, R.raw.incorrect_music);
			player.start();

		}

		TextView txt1 = (TextView) dialog.findViewById(R.id.new_text1);
		TextView txt3 = (TextView) dialog.findViewById(R.id.txt_show);

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		txt3.setText("Incorrect Answer");
		txt3.setTextColor(Color.RED);
		txt1.setTypeface(tf);
		txt3.setTypeface(tf);

		Button play = (Button) dialog.findViewById(R.id.btn_play);
		Button menu = (Button) dialog.findViewById(R.id.btn_menu);

		// The play button clears the answer but keeps the same question, so the learner can retry
		// it.
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				thirdnumber.setText("");
				dialog.dismiss();
			}

		});

		// The menu button clears the answer and loads a new question, which also advances level.
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				thirdnumber.setText("");
				randomfunction();
				dialog.dismiss();
			}

		});

		dialog.show();

	}

	/*************
	 * popup correct answer
	 **********************************/

	private void popup() {

		// Shows the correct-answer dialog. The status text keeps whatever the layout defines,
		// because only its colour is set here.
		dialog = new Dialog(AdditionActivity.this,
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

		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				thirdnumber.setText("");
				dialog.dismiss();
			}

		});

		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				thirdnumber.setText("");
				randomfunction();
				dialog.dismiss();
			}

		});

		dialog.show();

	}

	/***********************
	 * Phone state listener
	 ************************************************/
	class TeleListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			super.onCallStateChanged(state, incomingNumber);

			// Idle and off-hook only stop speech; ringing also shuts the engine down, so speakOut
			// has no working engine after a ringing call.
			switch (state)
			{
				case TelephonyManager.CALL_STATE_IDLE:
				if(tts != null){
				tts.stop();
				}				
				break;
				case TelephonyManager.CALL_STATE_RINGING:
				if(tts != null){
					tts.stop();
					tts.shutdown();
				}
				break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
				if(tts != null){
					tts.stop();
				}
				break;
				default:
			}
		}
	}

}
