/*
 * Runs one division quiz screen. Each question shows a dividend that is a whole multiple of the
 * divisor, plus four apple options that the child drags onto a target apple. findid rebuilds the
 * layout, ad banner and button handlers, then calls randomfunction, which picks the numbers,
 * builds the options and attaches ChoiceTouchListener to each option and ChoiceDragListener to the
 * target. The drag listener compares the dropped value with the shared field sum. A right answer
 * sets last and animates the other options away, and onAnimationEnd or a 2000 ms timer then calls
 * findid for the next question; a wrong answer hides that option and locks the rest until the
 * target's animation ends. Speech and clapping both obey playSound, and pausing or pressing back
 * always ends the screen and starts MainActivity.
 */
package in.lorviren.MathBookGrade2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The activity is its own TextToSpeech init callback and the listener for every option and target
 * animation, so onAnimationEnd tells those animations apart by comparing them with the two
 * Animation fields.
 */
@SuppressLint("NewApi")
public class DivideActivity extends Activity implements TextToSpeech.OnInitListener,AnimationListener{
	AnimationDrawable frameAnimation1;
	AnimationDrawable frameAnimation2;
	AnimationDrawable frameAnimation3;
	AnimationDrawable frameAnimation4;
	TextView iv;
	TextView iv1;
	TableLayout table1;
	TableLayout table2;
	TableLayout table3;
	TableLayout table4;
	/**
	 * The correct quotient of the current question, set by randomfunction and compared with the
	 * dropped option's number in ChoiceDragListener.
	 */
	int sum;
	TextView thirdnumber;
	int mScreenWidth;
	int mScreenHeight;
	TextView firstnumber;
	/**
	 * Drop-target animation started only when a right answer leaves no other option to animate in
	 * the position-3 case; onAnimationEnd matches against this field.
	 */
	Animation logoMoveAnimation;
	/**
	 * One shared slide-down animation, started on every still-visible option after a right answer;
	 * its end loads the next question while last is true.
	 */
	Animation logoMoveAnimation1;
	TextView textimage;
	TextView secnumber;
	TextView action;
	Dialog dialog;

	/**
	 * Keys for the tracker cache in getTracker.
	 */
	public static enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	String text_speach;

	/**
	 * These are the same ids as first_number and second_number, so iv and firstnumber refer to one
	 * TextView, and iv1 and secnumber to another.
	 */
	final int[] numberViews = { R.id.first_number, R.id.second_number };
	/**
	 * Entry i holds the string resource for the number i + 1, in order.
	 */
	int[] numbers1to20 = { R.string.one, R.string.two, R.string.three, R.string.four,
			R.string.five, R.string.six, R.string.seven, R.string.eight,
			R.string.nine, R.string.ten, R.string.eleven, R.string.twelve,
			R.string.thirteen, R.string.fourteen, R.string.fifteen,
			R.string.sixteen, R.string.seventeen, R.string.eightteen,
			R.string.nineteen, R.string.twenty };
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
	 * Creates a tracker for each key on first request and caches it in mTrackers, so later calls
	 * with the same key return the same instance; synchronized keeps two callers from both
	 * creating one.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			// APP_TRACKER is built from an inline tracking id, while GLOBAL_TRACKER and any other
			// key are both built from the R.xml.global_tracker configuration.
			Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics
					.newTracker("UA-00000000-0")
					: (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics
							.newTracker(R.xml.global_tracker) : analytics
							.newTracker(R.xml.global_tracker);
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}

	int level = 0;
	TextView first_op, second_op, third_op, four_op;

	
	TextToSpeech tts;
	/**
	 * Registered for call-state changes in onCreate and unregistered in onDestroy.
	 */
	PhoneStateListener teleListener = new TeleListener();

	/**
	 * The four candidate answers for the current question, one of which equals sum; randomfunction
	 * shows them in shuffled order.
	 */
	int[] options;

	/**
	 * Layout ids of the four option views, in the same order as first_op to four_op;
	 * randomfunction replaces each view's id with its index.
	 */
	int[] optionviews = { R.id.first, R.id.second, R.id.third, R.id.fourth };
	int calltts = 0;

	Button skip;
	Button home;

	/**
	 * Gates both speakOut and the clapping sound; toggled by the sound button.
	 */
	boolean playSound = true;
	Button sound;
	MediaPlayer player = null;

	/**
	 * True from a correct drop until findid resets it; every delayed or animation-driven reload
	 * checks it, so only the first one loads a question.
	 */
	Boolean last = false;
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);
		// Pixel sizes are read once here and used by findid to choose text size and layout.
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyMgr
				.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);
		// findid below runs before this delayed task, so textimage already holds the prompt when
		// it runs 700 ms later; a closing activity skips it.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				if (isFinishing()) {
					return;
				}
				tts = new TextToSpeech(DivideActivity.this, DivideActivity.this);
				// The engine starts asynchronously and onInit speaks the prompt once it is ready,
				// so any exception from this early attempt is ignored.
				try {
					text_speach = textimage.getText().toString();
					speakOut();
				} catch (Exception e) {

				}

				// [START screen_view_hit]
				Tracker t = getTracker(TrackerName.APP_TRACKER);
				// Sends one screen view under the app name, then one event with a fixed category,
				// action and label.
				t.setScreenName(getResources()
						.getString(R.string.app_name));
				t.send(new HitBuilders.AppViewBuilder().build());
				// [END screen_view_hit]
				t.send(new HitBuilders.EventBuilder()
						.setCategory("MathBookGrade2/Divide")
						.setAction("MathBookGrade2")
						.setLabel("MathBookGrade2").build());
			}
		}, 700);

		
		findid();

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}

		stopPlaying();
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(teleListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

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
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		
		startActivity(i);
		
		finish();
		
		super.onBackPressed();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			// set US English as language for tts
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
	 * Nulling the field lets the next correct answer create a new player, and a call with no
	 * player does nothing.
	 */
	private void stopPlaying() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
	/**
	 * QUEUE_FLUSH drops any speech still pending, so each new message replaces the one before it.
	 */
	private void speakOut() {
		if (playSound == true) {

			tts.speak(text_speach, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	/**
	 * Builds a whole new question by inflating the layout again, so every view field is reassigned
	 * to the new views. Clearing last first is what makes the pending reload timers and later
	 * animation ends do nothing.
	 */
	void findid() {
		last = false;
		setContentView(R.layout.divide);
		// The previous banner belonged to the discarded layout and is destroyed before a new one
		// is added to the new layout.
		if (adView != null) {
			adView.destroy();
		}
		adView = new AdView(this);
		if (mScreenWidth > 1000 && mScreenHeight < 900) {

			adView.setAdSize(AdSize.SMART_BANNER);
		} else {
			adView.setAdSize(AdSize.SMART_BANNER);
		}

		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout layout_add;
		layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
		layout_add.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// turn screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		textimage = (TextView) findViewById(R.id.text_image);
		action = (TextView) findViewById(R.id.action);
		action.setBackgroundResource(R.drawable.divi);
		table1 = (TableLayout) findViewById(R.id.first_table);
		table2 = (TableLayout) findViewById(R.id.second_table);
		table3 = (TableLayout) findViewById(R.id.third_table);
		table4 = (TableLayout) findViewById(R.id.fourth_table);
		iv = (TextView) findViewById(numberViews[0]);
		iv1 = (TextView) findViewById(numberViews[1]);
		firstnumber = (TextView) findViewById(R.id.first_number);
		secnumber = (TextView) findViewById(R.id.second_number);
		thirdnumber = (TextView) findViewById(R.id.third_number);

		// Assign fonts to TextViews
		Typeface tf1 = Typeface.createFromAsset(getAssets(),
				"fonts/ARLRDBD.TTF");
		thirdnumber.setTypeface(tf1);
		firstnumber.setTypeface(tf1);
		secnumber.setTypeface(tf1);

		iv.setTypeface(tf1);

		iv1.setTypeface(tf1);

		textimage.setTypeface(tf1);

		
		textimage
				.setText("     What is the division of these two numbers?   ");

		// Example: a 1080 x 1920 screen takes the first branch and uses text size 15; a 1280 x 800
		// screen moves the apple table to the right of tablemain, widens the prompt to 1000 x 80
		// and uses size 20. Screens narrower than 1000 keep the layout's own sizes.
		if (mScreenWidth >= 1000) {
			if (mScreenHeight >= 1000) {
				textimage.setTextSize(15);
			} else {

				RelativeLayout.LayoutParams paramsb21 =

				new RelativeLayout.LayoutParams(150, 400);

				paramsb21.setMargins(0, 200, 10, 0);
				paramsb21.addRule(RelativeLayout.RIGHT_OF, R.id.tablemain);
				TableLayout tableapple = (TableLayout) findViewById(R.id.tableapple);
				tableapple.setLayoutParams(paramsb21);
				tableapple.requestLayout();
				LinearLayout.LayoutParams paramsb2 = new LinearLayout.LayoutParams(
						1000, 80);

				textimage.setLayoutParams(paramsb2); // causes layout
														// update
				textimage.requestLayout();
				textimage.setTextSize(20);
			}
		}

		TextView equal = (TextView) findViewById(R.id.equal);
		equal.setTypeface(tf1);
		first_op = (TextView) findViewById(R.id.first);
		second_op = (TextView) findViewById(R.id.second);
		third_op = (TextView) findViewById(R.id.third);
		four_op = (TextView) findViewById(R.id.fourth);
		sound = (Button) findViewById(R.id.sound);
		skip = (Button) findViewById(R.id.right);
		home = (Button) findViewById(R.id.home);
		first_op.setTypeface(tf1, Typeface.BOLD);
		second_op.setTypeface(tf1, Typeface.BOLD);
		third_op.setTypeface(tf1, Typeface.BOLD);
		four_op.setTypeface(tf1, Typeface.BOLD);
		// Muting only affects later speech and clapping; anything already playing is not stopped
		// here.
		sound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
			@Override
			public void onClick(View v) {

				// findid inflates a new skip button first; that button is hidden for 1000 ms.
				findid();
				skip.setVisibility(View.INVISIBLE);
				skip.setClickable(false);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						skip.setVisibility(View.VISIBLE);
						skip.setClickable(true);
					}
				}, 1000);

			}
		});
		// Goes to MainActivity and closes this screen, leaving the current question unanswered.
		home.setOnClickListener(new OnClickListener() {   
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				
				startActivity(i);
				
				finish();
			}
		});
		randomfunction();
	}

	/**
	 * Sets up one question on the freshly inflated views: resets the options and the empty target,
	 * picks a divisor and a dividend that divides evenly, derives four answer options and shuffles
	 * them onto the option views.
	 */
	void randomfunction() {

		first_op.setVisibility(View.VISIBLE);
		second_op.setVisibility(View.VISIBLE);
		third_op.setVisibility(View.VISIBLE);
		four_op.setVisibility(View.VISIBLE);
		first_op.setClickable(true);
		second_op.setClickable(true);
		third_op.setClickable(true);
		four_op.setClickable(true);

		// The shadow background marks the target as empty, and only this view gets a drag
		// listener.
		thirdnumber.setBackgroundResource(R.drawable.apple_shadow);
		thirdnumber.setOnDragListener(new ChoiceDragListener());

		Random random = new Random();
		List<Integer> generated_sum = new ArrayList<Integer>();
		// Initialize the display numbers
		int operand1Value = (int) ((Math.random() * (10)) + 1);
		int operand2Value = (int) ((Math.random() * (20)) + 1);

		Log.i("test", operand1Value + ":1:" + operand2Value);
		if (operand1Value % operand2Value != 0) {
			operand1Value = operand2Value * (int) ((Math.random() * (10)) + 1);
			Log.i("test", operand1Value + ":2:" + operand2Value);
			iv.setText(String.valueOf(operand1Value));
			iv1.setText(String.valueOf(operand2Value));
		} else {

			operand1Value = operand2Value * (int) ((Math.random() * (10)) + 1);
			Log.i("test", operand1Value + ":3:" + operand2Value);
			iv.setText(String.valueOf(operand1Value));

			iv1.setText(String.valueOf(operand2Value));
		}
		// These views are the ones just filled through iv and iv1, so this reads back the shown
		// numbers; the quotient is exactly k, from 1 to 10.
		int one = Integer.parseInt(firstnumber.getText().toString());
		int two = Integer.parseInt(secnumber.getText().toString());
		Log.i("test", "1");
		sum = one / two;
		// Examples: sum 1 gives {4, 3, 1, 0}, sum 3 gives {1, 5, 3, 2}, and sum 8 gives {5, 10, 8,
		// 7}. For each quotient from 1 to 10 the four values are distinct and none is negative.
		if (sum > 0 && sum < 2) {
			options = new int[] { sum + 3, sum + 2, sum, sum - 1 };

		} else if (sum >= 2 && sum < 4) {
			options = new int[] { sum - 2, sum + 2, sum, sum - 1 };
		} else if (sum >= 4 && sum < 6) {
			options = new int[] { sum - 2, sum + 2, sum, sum - 1 };
		} else if (sum == 0) {
			options = new int[] { sum + 3, sum + 2, sum, sum + 1 };
		} else {
			options = new int[] { sum - 3, sum + 2, sum, sum - 1 };
		}
		Log.i("test", "2");
		// place the options on the option views in random order
		for (int i = 0; i < optionviews.length; i++) {
			int next = random.nextInt(4);
			if (generated_sum.contains(next) == false) {
				Log.i("test", "3");

				generated_sum.add(next);
				TextView iv3 = (TextView) findViewById(optionviews[i]);
				iv3.setBackgroundResource(R.drawable.apple);
				// The drag listener identifies options by these ids, 0 to 3 in first_op to four_op
				// order. Because the original id is overwritten, this lookup only works on a
				// freshly inflated layout, which findid provides before each call.
				iv3.setId(i);
				iv3.setText(String.valueOf(options[next]));
				Typeface tf = Typeface.createFromAsset(getAssets(),
						"fonts/ARLRDBD.TTF");
				iv3.setOnTouchListener(new ChoiceTouchListener());
				iv3.setTypeface(tf, Typeface.BOLD);
			} else {
				i--;
			}
		}
	}

	@SuppressLint("NewApi")
	private final class ChoiceTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				/*
				 * Drag details: we only need default behavior - clip data could
				 * be set to pass data as part of drag - shadow can be tailored
				 */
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
		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		public boolean onDrag(View v, DragEvent event) {
			// handle drag events
			View view = (View) event.getLocalState();
			TextView dropTarget = (TextView) v;
			TextView dropped = (TextView) view;
			switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED:
				// no action necessary
				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				// The option is hidden while it hovers over the target and shown again if it
				// leaves without being dropped.
				dropped.setVisibility(View.INVISIBLE);
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				dropped.setVisibility(View.VISIBLE);
				break;
			case DragEvent.ACTION_DROP:
				// handle the dragged view being dropped over a drop view
				dropped.setVisibility(View.INVISIBLE);

				// The option text is always an integer written by randomfunction, so parseInt
				// succeeds here.
				if (sum == Integer.parseInt(dropped.getText().toString())) {
					// Setting last allows the reload that follows; findid clears it again.
					last = true;
					text_speach = "Keep Going.";
					speakOut();
					if (playSound == true) {
						stopPlaying();
						// Any earlier clapping player is released first, so only one plays at a
						// time.
						player = MediaPlayer.create(DivideActivity.this,
								R.raw.clapping);
						player.start();
					}
					thirdnumber.setBackgroundResource(R.drawable.apple);
					thirdnumber.setText(dropped.getText().toString());
					// The id is the position assigned in randomfunction. The other three options
					// slide down with one shared animation, and its end loads the next question.
					// If the last of them checked is already hidden, the next question is also
					// scheduled after 2000 ms. Only the first of these loads it, while last holds.
					if (dropped.getId() == 0) {
						logoMoveAnimation1 = AnimationUtils.loadAnimation(
								DivideActivity.this, R.anim.otherappledown);
						logoMoveAnimation1
								.setAnimationListener(DivideActivity.this);
						if (second_op.getVisibility() != View.INVISIBLE) {
							second_op.startAnimation(logoMoveAnimation1);
						}
						if (third_op.getVisibility() != View.INVISIBLE) {
							third_op.startAnimation(logoMoveAnimation1);
						}
						if (four_op.getVisibility() != View.INVISIBLE) {
							four_op.startAnimation(logoMoveAnimation1);
						} else {
							thirdnumber
									.setBackgroundResource(R.drawable.apple);
							thirdnumber.setText(dropped.getText().toString());
							text_speach = "Right answer";
							speakOut();
							Handler hand = new Handler();
							hand.postDelayed(new Runnable() {

								@Override
								public void run() {

									if (last == true) {
										findid();
									}

								}
							}, 2000);

						}
					}
					if (dropped.getId() == 1) {
						logoMoveAnimation1 = AnimationUtils.loadAnimation(
								DivideActivity.this, R.anim.otherappledown);
						logoMoveAnimation1
								.setAnimationListener(DivideActivity.this);
						if (first_op.getVisibility() != View.INVISIBLE) {
							first_op.startAnimation(logoMoveAnimation1);
						}
						if (third_op.getVisibility() != View.INVISIBLE) {
							third_op.startAnimation(logoMoveAnimation1);
						}
						if (four_op.getVisibility() != View.INVISIBLE) {
							four_op.startAnimation(logoMoveAnimation1);
						} else {
							thirdnumber
									.setBackgroundResource(R.drawable.apple);
							thirdnumber.setText(dropped.getText().toString());
							text_speach = "Keep Going";
							speakOut();
							Handler hand = new Handler();
								hand.postDelayed(new Runnable() {

									@Override
									public void run() {

										if (last == true) {
											findid();
										}

									}
								}, 2000);

						}
					}
					if (dropped.getId() == 2) {
						logoMoveAnimation1 = AnimationUtils.loadAnimation(
								DivideActivity.this, R.anim.otherappledown);
						logoMoveAnimation1
								.setAnimationListener(DivideActivity.this);
						if (second_op.getVisibility() != View.INVISIBLE) {
							second_op.startAnimation(logoMoveAnimation1);
						}
						if (first_op.getVisibility() != View.INVISIBLE) {
							first_op.startAnimation(logoMoveAnimation1);
						}
						if (four_op.getVisibility() != View.INVISIBLE) {
							four_op.startAnimation(logoMoveAnimation1);
						} else {
							thirdnumber
									.setBackgroundResource(R.drawable.apple);
							thirdnumber.setText(dropped.getText().toString());
							text_speach = "Right answer";
							speakOut();

							Handler hand = new Handler();
								hand.postDelayed(new Runnable() {

									@Override
									public void run() {

										if (last == true) {
											findid();
										}

									}
								}, 2000);

						}
					}
					if (dropped.getId() == 3) {
						logoMoveAnimation1 = AnimationUtils.loadAnimation(
								DivideActivity.this, R.anim.otherappledown);
						logoMoveAnimation1
								.setAnimationListener(DivideActivity.this);
						if (second_op.getVisibility() != View.INVISIBLE) {
							second_op.startAnimation(logoMoveAnimation1);
						}
						if (third_op.getVisibility() != View.INVISIBLE) {
							third_op.startAnimation(logoMoveAnimation1);
						}
						if (first_op.getVisibility() != View.INVISIBLE) {
							first_op.startAnimation(logoMoveAnimation1);
						} else {
							thirdnumber
									.setBackgroundResource(R.drawable.apple);
							thirdnumber.setText(dropped.getText().toString());
							// In this case the target apple is also animated, and its end calls
							// findid through onAnimationEnd while last is still true.
							logoMoveAnimation = AnimationUtils.loadAnimation(
									DivideActivity.this, R.anim.appledown);
							logoMoveAnimation
									.setAnimationListener(DivideActivity.this);
							thirdnumber.startAnimation(logoMoveAnimation);
							text_speach = "Keep Going";
							speakOut();

							Handler hand = new Handler();
								hand.postDelayed(new Runnable() {

									@Override
									public void run() {

										if (last == true) {
											findid();
										}

									}
								}, 2000);

						}
					}

				} else {

					// wrong answer: hide the chosen option and lock the others
					// until the animation ends
					if (dropped.getId() == 0) {
						first_op.setVisibility(View.INVISIBLE);
						second_op.setOnTouchListener(null);
						third_op.setOnTouchListener(null);
						four_op.setOnTouchListener(null);
					}
					if (dropped.getId() == 1) {
						second_op.setVisibility(View.INVISIBLE);
						first_op.setOnTouchListener(null);
						third_op.setOnTouchListener(null);
						four_op.setOnTouchListener(null);

					}
					if (dropped.getId() == 2) {
						third_op.setVisibility(View.INVISIBLE);
						second_op.setOnTouchListener(null);
						first_op.setOnTouchListener(null);
						four_op.setOnTouchListener(null);
					}
					if (dropped.getId() == 3) {
						four_op.setVisibility(View.INVISIBLE);
						second_op.setOnTouchListener(null);
						third_op.setOnTouchListener(null);
						first_op.setOnTouchListener(null);
					}

					// The target briefly shows the wrong number while it animates; onAnimationEnd
					// then empties it and restores touch listeners on all options. last stays
					// false, so no new question loads.
					thirdnumber.setBackgroundResource(R.drawable.apple);
					thirdnumber.setText(dropped.getText().toString());
					// This local shadows the field, so onAnimationEnd does not match it with
					// either field and runs only its reset steps.
					Animation logoMoveAnimation = AnimationUtils
							.loadAnimation(DivideActivity.this,
									R.anim.appledown);
					thirdnumber.startAnimation(logoMoveAnimation);
					logoMoveAnimation.setAnimationListener(DivideActivity.this);
					text_speach = "Callculate again";
					speakOut();

				}
				break;
			default:
				break;
			}
			return true;
		}
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		second_op.setOnTouchListener(new ChoiceTouchListener());
		third_op.setOnTouchListener(new ChoiceTouchListener());
		four_op.setOnTouchListener(new ChoiceTouchListener());
		first_op.setOnTouchListener(new ChoiceTouchListener());
		thirdnumber.setBackgroundResource(0);
		thirdnumber.setBackgroundResource(R.drawable.apple_shadow);
		thirdnumber.setText("");
		if (arg0.equals(logoMoveAnimation1) == true && last == true) {
			thirdnumber.setBackgroundResource(0);
			thirdnumber.setBackgroundResource(R.drawable.apple_shadow);
			thirdnumber.setText("");

			findid();
		}

		else if (arg0.equals(logoMoveAnimation) && last == true) {
			thirdnumber.setBackgroundResource(0);
			thirdnumber.setBackgroundResource(R.drawable.apple_shadow);
			thirdnumber.setText("");
			findid();
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Idle and off-hook states stop current speech, while ringing also shuts the engine down; tts
	 * keeps its reference after shutdown.
	 */
	class TeleListener extends PhoneStateListener {
		
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			super.onCallStateChanged(state, incomingNumber);
			
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				if (tts != null) {
					tts.stop();

				}  
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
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
			default:
				break;
			}
		}
	};
}
