/*
 * Runs a drag-and-drop puzzle where the child places seven distinct random numbers from 1 to 99
 * into seven slots in ascending order. findingid() inflates the layout and banner ad, findid()
 * wires the header buttons, then GenerateNext() draws a new puzzle or MakeIt() redraws the current
 * one, depending on retryvalue. Two slots start pre-filled with their sorted values and the other
 * five numbers sit in option views; ChoiceDragListener swaps texts on each drop and rebuilds
 * compare from the slots. Submit compares that list with the sorted tocompare and shows a correct
 * or incorrect dialog, whose buttons call findingid() again.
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
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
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

@SuppressLint("NewApi") 
public class AscendingActivity extends Activity implements OnClickListener,OnInitListener {
	/**
	 * Display size in pixels, read once in onCreate; findid() uses the height to tighten the table
	 * margin.
	 */
	int mScreenWidth, mScreenHeight;
	String text_speach;
	AdView adView;
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	Dialog dialog;
	Typeface tf;
	TextToSpeech tts;
	PhoneStateListener teleListener = new TeleListener();
	Button sound, submit, home, skip;
	TextView textimage, text1, text2, text3, text4, text5;
	/**
	 * Five option views holding the numbers still to place; MakeIt() replaces their ids with 0 to
	 * 4, which is how the drag listener tells options from slots.
	 */
	int[] textviews = { R.id.text_opp1, R.id.text_opp2, R.id.text_opp3, R.id.text_opp4, R.id.text_opp5 };
	/**
	 * Seven answer slots, in order; their count sets how many numbers each round draws.
	 */
	int[] text = { R.id.text1, R.id.text2, R.id.text3, R.id.text4,
			R.id.text5,R.id.text6,R.id.text7};
	/**
	 * generated: numbers already drawn this round, so generatenumber() never repeats one. item:
	 * the five numbers left for the option views. originalposition: the two pre-filled slot
	 * indexes. originallist: the draw in its random order. tocompare: the same numbers sorted, the
	 * expected answer. compare: what the slots currently show, blanks as 0.
	 */
	List<Integer> generated = new ArrayList<Integer>();
	List<Integer> item = new ArrayList<Integer>();
	List<Integer> originalposition = new ArrayList<Integer>();
	ArrayList<Integer> originallist = new ArrayList<Integer>();
	List<Integer> tocompare = new ArrayList<Integer>();
	List<Integer> compare = new ArrayList<Integer>();
	boolean playSound = true;
	MediaPlayer player = null;
	int calltts = 0;
	/**
	 * When true, findingid() redraws the current puzzle through MakeIt() instead of drawing a new
	 * one.
	 */
	boolean retryvalue=false;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Call state changes reach TeleListener so speech stops during calls; onDestroy()
		// unregisters it.
		mTelephonyMgr.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		// Speech and analytics start 700 ms later; findingid() below runs first, so textimage
		// already holds the instruction when it is read into text_speach.
		Handler handler = new Handler();		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				// The engine is ready only when onInit() is called back, and onInit() speaks
				// text_speach then if the language is available.
				tts = new TextToSpeech(AscendingActivity.this, AscendingActivity.this);
				try {
					text_speach = textimage.getText().toString();
					speakOut();

				} catch (Exception e) {

				}
				Tracker t = getTracker(TrackerName.APP_TRACKER);

				// Set screen name.
				t.setScreenName(getResources().getString(R.string.app_name));

				// Send a screen view.
				t.send(new HitBuilders.AppViewBuilder().build());

				t.send(new HitBuilders.EventBuilder()
						.setCategory("MathBookGrade2/Ascending").setAction("MathBookGrade2")
						.setLabel("MathBookGrade2").build());
				
			}
		}, 700);	
		findingid();
	}
	/**
	 * Creates each tracker on first request and caches it in mTrackers, so later calls return the
	 * same instance; APP_TRACKER is built from a tracking id, every other name from the
	 * global_tracker XML.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			@SuppressWarnings("deprecation")
			Tracker tracker = (trackerId == TrackerName.APP_TRACKER) ? analytics
					.newTracker("UA-00000000-0")
					: (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics
							.newTracker(R.xml.global_tracker) : analytics
							.newTracker(R.xml.global_tracker);
			mTrackers.put(trackerId, tracker);

		}
		return mTrackers.get(trackerId);
	}
	public void findingid() {
		// Inflating the layout again replaces every view, so the ad, the header buttons and all
		// puzzle views are looked up and wired again on each call.
		setContentView(R.layout.asc_dsc);
		
		
		// The previous AdView is destroyed before a new one is built, so repeated rounds don't
		// leave old ads loaded.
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
		LinearLayout layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
		layout_add.removeAllViews();
		layout_add.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		findid();
		tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		// Retry keeps the lists from the last round; any other path clears them and draws anew.
		if(retryvalue==true){
			MakeIt();
		}else{
			GenerateNext();
		}
	}
	public void GenerateNext(){
		generated.clear();
		item.clear();
		originallist.clear();
		tocompare.clear();
		compare.clear();
		// Draws seven distinct numbers; tocompare is re-sorted after each add, so once the loop
		// ends it holds the whole draw in ascending order, e.g. originallist [42, 7, 88, 15, 3,
		// 60, 21] gives tocompare [3, 7, 15, 21, 42, 60, 88].
		for (int i = 0; i < text.length; i++) {	
			originallist.add(generatenumber());
				Log.i("test", ":: originallist" + originallist.toString());
				tocompare.add(originallist.get(i));
				Collections.sort(tocompare);
				Log.i("test", ":: " + tocompare.toString());	
				}
		tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");	
		originalposition.clear();
		// Pick two distinct slots that are pre-filled with their sorted values
		for (int i = 0; i < 2; i++) {
			Random random = new Random();
			int index1;
			index1 = random.nextInt(text.length);
			if (!originalposition.contains(index1)) {
				originalposition.add(index1);
				Log.i("test", "::originalposition " + originalposition.toString());
				}
			else{
				// Undoing the increment repeats this pass after a duplicate index, so the loop
				// ends only with two distinct slots.
				i--;
				}	
			}
		// item starts as the full draw; MakeIt() takes out the two pre-filled values, leaving
		// exactly five for the five option views.
		item.addAll(originallist);
		MakeIt();
	}
	public void MakeIt() {
		for (int i = 0; i < text.length; i++) {
			TextView txt_check = (TextView) findViewById(text[i]);
			if (originalposition.contains(i)) {			
				Log.i("test", ":tocompare" + String.valueOf(tocompare.get(i)));
				txt_check.setText(String.valueOf(tocompare.get(i)));
				txt_check.setTypeface(tf);
				// tocompare.get(i) is an Integer, so this removes by value, not by index; with
				// slots 2 and 5 in the example, 15 and 60 go and item becomes [42, 7, 88, 3, 21].
				// On a retry those values are already gone, so nothing changes.
				item.remove(tocompare.get(i));	
				Log.i("test", "::item" + item);
			} else {
				txt_check.setText(" ");
			}
			// Every slot, filled or not, can be dragged and accept drops, so pre-filled values can
			// be moved too.
			txt_check.setOnDragListener(new ChoiceDragListener());
			txt_check.setOnTouchListener(new ChoiceTouchListener());

		}
		for (int i = 0; i < textviews.length; i++) {
			TextView txt = (TextView) findViewById(textviews[i]);
			// Overwriting the resource id with 0 to 4 marks the view as an option for
			// ChoiceDragListener; afterwards findViewById(textviews[i]) no longer finds it, so
			// MakeIt() must run on a freshly inflated layout, as findingid() provides.
			txt.setId(i);
			txt.setTypeface(tf);
			txt.setText(String.valueOf(item.get(i)));
			txt.setOnTouchListener(new ChoiceTouchListener());
			txt.setOnDragListener(new ChoiceDragListener());

		}
	}

	/**
	 * Picks from 1 to 99 and retries recursively on a number already in generated; seven picks per
	 * round leave plenty of unused values.
	 */
	public int generatenumber() {
		int number = 0;
		Random rn = new Random();
		int ran_number = rn.nextInt(99) + 1;
		if (!generated.contains(ran_number)) {
			number = ran_number;
			generated.add(ran_number);

		} else {
			number = generatenumber();
		}
		Log.i("test", "::number" + number + "ranno." + ran_number);
		return number;

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (tts != null) {
			tts.stop();
			// Don't forget to shutdown!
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
	 * Leaving the screen shuts speech down, opens MainActivity and finishes this activity, so the
	 * puzzle is not resumed later.
	 */
	protected void onPause() {
		if (tts != null) {
			tts.stop();
			tts.shutdown(); // Don't forget to shutdown!
		}
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
		finish();
		super.onPause();
	}

	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
		finish();
		super.onBackPressed();
	};

	@Override
	public void onInit(int status) {
		// Speaks only when the engine started and US English is usable; otherwise the failure is
		// just logged.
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
	 * Releases the current player and clears the field, so the dialogs can call it before creating
	 * a new one.
	 */
	private void stopPlaying() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * Speech honours the sound toggle; QUEUE_FLUSH drops anything still being spoken.
	 */
	private void speakOut() {

		if (playSound == true) {
			tts.speak(text_speach, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	void findid() {
		textimage = (TextView) findViewById(R.id.text_image);
		TableLayout table = (TableLayout) findViewById(R.id.table_view);
		// On screens 500 to 600 pixels tall the table is pulled up 10 pixels.
		if (mScreenHeight >= 500 && mScreenHeight <= 600) {
			ViewGroup.MarginLayoutParams parms = (MarginLayoutParams) table
					.getLayoutParams();
			parms.setMargins(0, -10, 0, 0);
		}
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
		textimage.setTypeface(tf);
		textimage.setText("   Arrange the numbers in the ascending order.");
		sound = (Button) findViewById(R.id.sound);
		skip = (Button) findViewById(R.id.right);
		home = (Button) findViewById(R.id.home);
		sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The toggle flips playSound, which gates both spoken instructions and the dialog
				// sounds.
				if (playSound) {

					calltts = 0;
					sound.setBackgroundResource(R.drawable.sound_off);
					playSound = false;
				}

				else {

					sound.setBackgroundResource(R.drawable.sound_on);
					playSound = true;
				}
			}
		});

		skip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A skip always draws a new puzzle. findingid() inflates a new skip button, which is
				// hidden for one second so repeated taps cannot start several new rounds at once.
				retryvalue=false;
				findingid();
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

	void randomfunction() {
		Random random = new Random();
		int index1;
		for (int i = 0; i < 2; i++) {
			index1 = random.nextInt(10) + 1;

		}
	}

	/**
	 * Starts a drag on finger down, passing the touched view as local state so the drop handler
	 * knows which view moved.
	 */
	private final class ChoiceTouchListener implements OnTouchListener {
		@SuppressLint("NewApi") 
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
						view);
				view.startDrag(null, shadowBuilder, view, 0);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Attached to every slot and option view; each receives the drag events, with v the view under
	 * the finger and the local state the dragged view.
	 */
	@SuppressLint("NewApi") 
	private class ChoiceDragListener implements OnDragListener {

		@SuppressLint("NewApi") 
		@Override
		public boolean onDrag(View v, DragEvent event) {

			View view = (View) event.getLocalState();
			TextView dropTarget = (TextView) v;
			TextView dropped = (TextView) view;

			// Option views carry ids 0-4, assigned in MakeIt()
			switch (event.getAction()) {

			case DragEvent.ACTION_DRAG_STARTED:
				break;

			case DragEvent.ACTION_DRAG_ENTERED:
				// An option is hidden while it hovers over a target and shown again when it
				// leaves, so it seems lifted out of its place.
				if ((dropped.getId() >= 0) && (dropped.getId() < 5)) {
					dropped.setVisibility(View.INVISIBLE);
				}

				break;

			case DragEvent.ACTION_DRAG_EXITED:
				dropped.setVisibility(View.VISIBLE);

				break;

			case DragEvent.ACTION_DROP:

				// A drop swaps the two texts. An option dropped on a blank slot stays hidden since
				// it now holds the blank; dropped on a filled view it is shown again holding the
				// displaced number.
				if ((dropped.getId() >= 0) && (dropped.getId() < 5)) {

					dropped.setVisibility(View.INVISIBLE);
				} else {
					dropped.setVisibility(View.VISIBLE);
				}
				String temp = dropTarget.getText().toString();

				if (dropTarget.getText().toString() != null) {
					if (dropped.getId() >= 0 && dropped.getId() < 5
							&& !dropTarget.getText().toString().equals(" ")) {
						Log.i("test", dropTarget.getText().toString());
						dropped.setVisibility(View.VISIBLE);

					}

					dropTarget.setText(dropped.getText().toString());
					dropped.setText(temp);
					dropTarget.setVisibility(View.VISIBLE);
					dropTarget.setTag(dropped.getId());
					// compare is rebuilt from all seven slots after each drop, with blanks as 0,
					// so it equals tocompare only when every slot is filled in ascending order.
					compare.clear();
					for (int i = 0; i < text.length; i++) {
						TextView txt = (TextView) findViewById(text[i]);
						txt.setTypeface(tf);
						if (txt.getText().toString().equals(" ")) {
							compare.add(Integer.valueOf(0));
						} else {
							compare.add(Integer.valueOf(txt.getText().toString()));
						}
						Log.i("test", ":: " + compare.toString());
						}
				}
				break;

			case DragEvent.ACTION_DRAG_ENDED:

			default:
				break;
			}
			return true;
		}
	}

	public void nextcall() {
		CountDownTimer timer = new CountDownTimer(2000, 100) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				randomfunction();
			}
		};
		timer.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit: {
			// List equality checks order and values; GenerateNext() empties compare, so submitting
			// a new puzzle before any drop reports incorrect.
			if(compare.equals(tocompare)){
				popup();}
			else{
				popup2();
			}
		
			break;
		}
		
		}

	}
	/**
	 * Shows the incorrect-answer dialog; it cannot be cancelled, so the child must retry the same
	 * puzzle or take a new one.
	 */
	private void popup2() {
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_correct);

		if (playSound) {
			// Stopping first keeps at most one player alive at a time.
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

		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Retry keeps the numbers and pre-filled slots and rebuilds the views through
				// MakeIt().
				retryvalue=true;
				findingid();
			}
		});

		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu button here starts a fresh puzzle rather than leaving the activity.
				retryvalue=false;
				dialog.dismiss();
				findingid();
			}
		});
		dialog.show();
	
}
	/**
	 * Shows the correct-answer dialog; its only button starts a new puzzle.
	 */
	private void popup() {

		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_core);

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

		Button menu = (Button) dialog.findViewById(R.id.btn_menu);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				 retryvalue=false;
				 dialog.dismiss();
				 findingid();
				
			}
		});
		dialog.show();
	
}

	public enum TrackerName {

		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
	/**
	 * Stops speech on every call state change; on ringing the engine is also shut down.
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
	}
}
