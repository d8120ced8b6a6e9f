/*
 * Runs a drag-and-drop exercise in which a child puts seven distinct numbers from 1 to 99 in order
 * from largest to smallest. GenerateNext draws the numbers and keeps the descending answer in
 * tocompare. It then shows two of the seven slots as hints, and MakeIt puts the other five numbers
 * on choice tiles. Each drop swaps the texts of two views and rebuilds compare from the slots, and
 * Submit checks compare against tocompare to choose the correct or incorrect dialog. findingid
 * rebuilds the whole screen and either draws a new puzzle or, when retryvalue is set, shows the
 * last one again; speech, sounds, a banner ad and an analytics tracker run alongside.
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
public class DscendingActivity extends Activity implements OnClickListener,TextToSpeech.OnInitListener{

	/**
	 * Trackers created so far, one per TrackerName, filled lazily by getTracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	Button submit;
	Dialog dialog;
	int mScreenWidth;
	int mScreenHeight;
	Button sound,skip,home;
	/**
	 * Resource ids of the five choice tiles; MakeIt replaces their ids with 0 to 4, which the drag
	 * listener uses to tell tiles from slots.
	 */
	int textviews[]={R.id.text_opp1,R.id.text_opp2,R.id.text_opp3,R.id.text_opp4,R.id.text_opp5};
	/**
	 * Resource ids of the seven answer slots; slot i must end up holding tocompare.get(i).
	 */
	int text[]={R.id.text1,R.id.text2,R.id.text3,R.id.text4,R.id.text5,R.id.text6,R.id.text7};
	TextView textimage;
	TextView text1,text2,text3,text4,text5;
	String text_speach;
	Typeface tf;
	TextToSpeech tts;
	PhoneStateListener teleListener = new TeleListener();
	/**
	 * Numbers already drawn for the current puzzle, so generatenumber can reject repeats; cleared
	 * by GenerateNext.
	 */
	List<Integer> generated =new ArrayList<Integer>();
	/**
	 * Numbers for the five choice tiles: the seven drawn numbers minus the two shown as hints.
	 */
	List<Integer> item =new ArrayList<Integer>();
	/**
	 * Indices, 0 to 6, of the two slots that start filled with their correct value.
	 */
	List<Integer> originalposition = new ArrayList<Integer>();
	ArrayList<Integer> originallist =new ArrayList<Integer>();
	/**
	 * The correct answer: the seven drawn numbers in descending order.
	 */
	List<Integer>tocompare =new ArrayList<Integer>();
	/**
	 * What the slots currently hold, in slot order, with 0 for a blank slot; rebuilt after every
	 * drop and compared with tocompare on Submit.
	 */
	List<Integer> compare = new ArrayList<Integer>();
	boolean playSound=true;
	MediaPlayer player = null;
	int calltts=0;
	/**
	 * When true, findingid shows the previous puzzle again instead of drawing a new one.
	 */
	boolean retryvalue=false;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// Call state is watched so speech can be stopped during phone calls; onDestroy stops the
		// listening.
		mTelephonyMgr.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);

		Handler handler = new Handler();
		// Speech and analytics start 700 ms later; findingid below runs first, so textimage
		// already holds the instruction by then.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				tts = new TextToSpeech(DscendingActivity.this,DscendingActivity.this);
				// TextToSpeech initializes asynchronously, so this immediate attempt may have no
				// effect and any exception is ignored; onInit speaks the instruction again once
				// the engine is ready.
				try{
					text_speach= textimage.getText().toString();
					speakOut();
				}catch(Exception e){}
				Tracker t = getTracker(TrackerName.APP_TRACKER);
				// Set screen name.
				t.setScreenName(getResources().getString(R.string.app_name));

				// Send a screen view.
				t.send(new HitBuilders.AppViewBuilder().build());

				t.send(new HitBuilders.EventBuilder()
				.setCategory("MathBookGrade2/Descending")
						.setAction("MathBookGrade2")
						.setLabel("MathBookGrade2")
						.build());
			}

			
		}, 700);
		findingid();
	}

	/**
	 * Returns the cached tracker for the name, creating it on first use: APP_TRACKER is built from
	 * a property id, the other two names from the global_tracker XML config. Synchronized so two
	 * callers cannot both create and store a tracker for the same name.
	 */
	synchronized Tracker getTracker(TrackerName trackerId)
	{
		if (!mTrackers.containsKey(trackerId))
		{

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker = trackerId==TrackerName.APP_TRACKER ? analytics.newTracker("UA-00000000-0")
					: trackerId == TrackerName.GLOBAL_TRACKER ? analytics.newTracker(R.xml.global_tracker)
							: analytics.newTracker(R.xml.global_tracker);
							mTrackers.put(trackerId, tracker);

		}
		return mTrackers.get(trackerId);
	}
	
	/**
	 * Rebuilds the entire screen: inflates the layout, replaces the banner ad, rewires the buttons
	 * through findid, then fills the board. Called on start, on skip and from both result dialogs;
	 * each call inflates a fresh layout, so every view reference and listener is renewed.
	 */
	public void findingid(){
		setContentView(R.layout.asc_dsc);

		// The previous ad view is destroyed before the new layout replaces it.
		if (adView != null) {
			adView.destroy();
		}
		adView = new AdView(this);
		if (mScreenWidth>1000&&mScreenHeight<900) {
			adView.setAdSize(AdSize.SMART_BANNER);
		}else{
			adView.setAdSize(AdSize.SMART_BANNER);
		}
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout layout_add=(LinearLayout) findViewById(R.id.linearLayout_add);
		layout_add.removeAllViews();
		layout_add.addView(adView);
		AdRequest adRequest;
		adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		findid();

		tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
		submit=(Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);

		// A retry keeps the previous numbers and hint positions, so MakeIt alone refills the
		// board; otherwise GenerateNext draws a fresh puzzle.
		if (retryvalue) {
			MakeIt();
		}else{
			GenerateNext();
		}

	}
	
	/**
	 * Draws a new puzzle. Example: drawing 40, 8, 91, 23, 77, 3, 52 leaves tocompare as [91, 77,
	 * 52, 40, 23, 8, 3]; with hint indices 0 and 4, slots 0 and 4 show 91 and 23 and the tiles get
	 * 40, 8, 77, 3, 52.
	 */
	public void GenerateNext(){
		generated.clear();
		item.clear();
		originallist.clear();
		tocompare.clear();
		compare.clear();

		/** Write the random numbers into the arraylist **/
		for(int i=0;i<text.length;i++){
			originallist.add(generatenumber());
			Log.i("test", ":: originallist"+originallist.toString());

			//to get the correct answer position.
			tocompare.add(originallist.get(i)); //numbers are not sorted here.it's in random only !
			// tocompare is sorted again after each addition, so after the last pass it holds all
			// seven numbers in descending order.
			Collections.sort(tocompare);//sorting 
			Log.i("test", ":: "+tocompare.toString());
			Collections.sort(tocompare, Collections.reverseOrder());//use Reversesorting to make it descending order. now the list is sorted. the correct answer has to be in tocompare !
			Log.i("test", ":: "+tocompare.toString());
		}

		tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
		originalposition.clear();



		// Picks two distinct slot indices in 0..6; on a duplicate, i-- repeats the pass.
		for(int i=0; i<2; i++){

			Random random=new Random();
			int randomNumber = random.nextInt(text.length);
			if(!originalposition.contains(randomNumber)){
				originalposition.add(randomNumber);
				Log.i("test", "::originalposition "+originalposition.toString());
			}else{
				i--;
			}
		}
		item.addAll(originallist);//all the number written to another list !!
		MakeIt();
	
		
		
		
		
	}
	
	/**
	 * Fills the seven slots and five tiles from the current puzzle state. Hint slots get their
	 * correct value, which is then removed from item by value, because remove receives an Integer
	 * and not an index. Other slots show a single space, which the drop handler treats as blank.
	 * On a retry the hint values are already gone from item, so the removals change nothing and
	 * the same five tiles return.
	 */
	public void MakeIt(){
		for (int i = 0; i < text.length; i++) {
			TextView txt_check = (TextView)findViewById(text[i]);
			if(originalposition.contains(i)){
				Log.i("test", ":tocompare"+tocompare.get(i));
				txt_check.setText(String.valueOf(tocompare.get(i)));
				txt_check.setTypeface(tf);
				item.remove(tocompare.get(i));
				Log.i("test", "::item"+item);
			}else{
				txt_check.setText(" ");
			}
			txt_check.setOnDragListener(new ChoiceDragListener());
			txt_check.setOnTouchListener(new ChoiceTouchListener());
		}

		for(int x=0;x<textviews.length;x++){
			TextView txt=(TextView)findViewById(textviews[x]);
			// Giving each tile an id from 0 to 4 lets ChoiceDragListener recognize it;
			// findViewById with the resource id works again only after findingid inflates a fresh
			// layout.
			txt.setId(x);
			txt.setTypeface(tf);
			txt.setText(String.valueOf(item.get(x)));
			txt.setOnTouchListener(new ChoiceTouchListener());
			txt.setOnDragListener(new ChoiceDragListener());
		}
		
	}
	
	
	/**
	 * Returns a number from 1 to 99 not yet in generated and records it there; on a repeat it
	 * recurses and draws again.
	 */
	public int generatenumber(){
		Random r=new Random();
		int number=0;
		int ran_number=r.nextInt(99)+1;
		if(!generated.contains(ran_number)){
			generated.add(ran_number);
			number=ran_number;
		}else{
			number=generatenumber();
		}
		Log.i("test", "::number"+number+"ranno."+ran_number);
		return number;
	}
	
	
	/**
	 * Releases the ad, speech engine, media player and dialog, and stops listening for call state.
	 */
	@Override
	public void onDestroy()
	{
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
	protected void onPause(){
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		// Any pause, such as the screen turning off or another app coming forward, opens
		// MainActivity and closes this screen, so an unfinished puzzle is lost.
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
	}
	/**
	 * Called when the TTS engine finishes initializing; the instruction is spoken only if US
	 * English is available.
	 */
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
	 * Stops and releases the current sound; the null check and the reset to null let it be called
	 * when nothing is playing.
	 */
	private void stopPlaying() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * Reads text_speach aloud, replacing anything queued, unless sound is switched off.
	 */
	private void speakOut() {

		if(playSound){
			tts.speak(text_speach, TextToSpeech.QUEUE_FLUSH, null);
		}

	}

	/**
	 * Looks up the instruction text and the toolbar buttons in the freshly inflated layout and
	 * attaches their handlers. On screens 500 to 600 pixels tall, the table's top margin is set to
	 * -10 to pull it up.
	 */
	void findid(){
		textimage=(TextView)findViewById(R.id.text_image);
		TableLayout table=(TableLayout)findViewById(R.id.table_view);
		if(mScreenHeight>=500&&mScreenHeight<=600){
			ViewGroup.MarginLayoutParams lParam = (ViewGroup.MarginLayoutParams) table.getLayoutParams();
			lParam.setMargins(0, -10, 0, 0);
		}
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");  
		textimage.setTypeface(tf);
		textimage.setText("   Arrange the numbers in the descending order.");

		sound=(Button)findViewById(R.id.sound);
		skip=(Button)findViewById(R.id.right);
		home=(Button)findViewById(R.id.home);
		sound.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				
				
				
				// The sound button only flips playSound and its icon; speech and the result sounds
				// check playSound before playing.
				if(playSound)
				{
					calltts=0;
					sound.setBackgroundResource(R.drawable.sound_off);
					playSound=false;
				}else{

					sound.setBackgroundResource(R.drawable.sound_on);
					playSound=true;
					
				}

			}
		});
		
		skip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A skip always draws a new puzzle. findingid inflates a new skip button, which is
				// hidden and disabled for 1 s so repeated taps cannot rebuild the screen several
				// times.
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
	
	/**
	 *  draws 2 random numbers between 1 and 10; the results are not used.
	**/
	void randomfunction(){
		Random random=new Random();
		int number;
		for(int b=0;b<2;b++){
			number=random.nextInt(10)+1;

		}
		
	} 

	/**
	 * Waits 2 s, ticking every 100 ms with no action, then calls randomfunction.
	 */
	public void nextcall(){
		/** timer for next function */
		@SuppressWarnings("unused")
		final CountDownTimer countdown = new CountDownTimer(2000, 100) {
			public void onTick(long millisUntilFinished) {
			}
			public void onFinish() {
				randomfunction();
			}
		}.start();
	}

	/**
	 * With tocompare [91, 77, 52, 40, 23, 8, 3], only a compare holding those same numbers in that
	 * order opens the correct dialog. A blank slot adds 0, which no drawn number equals, and
	 * compare stays empty until the first drop.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			if (compare.equals(tocompare)) {
				popup();
			} else {
				popup2();
			}
		}
	}
	/**
	 * Shows the full-screen incorrect-answer dialog, which the back button cannot close. Play sets
	 * retryvalue to show the same puzzle again, and the other button draws a new one.
	 */
	private void popup2() {
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_correct);

		if(playSound){
			// Any sound still playing is released before the next one is created.
			stopPlaying();
			player = MediaPlayer.create(this, R.raw.incorrect_music);
			player.start();
		}

		TextView txt1=(TextView)dialog.findViewById(R.id.new_text1);
		TextView txt3=(TextView)dialog.findViewById(R.id.txt_show);

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");  
		txt3.setText("Incorrect Answer");
		txt3.setTextColor(Color.RED);
		
		txt1.setTypeface(tf);
		txt3.setTypeface(tf);

		Button play=(Button)dialog.findViewById(R.id.btn_play);
		Button menu=(Button)dialog.findViewById(R.id.btn_menu);

		play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				retryvalue=true;
				findingid();		
			}
		});

		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryvalue=false;
				dialog.dismiss();
				findingid();
			}
		});

		dialog.show();

	}


	/**
	 * Shows the correct-answer dialog; its only button clears retryvalue and rebuilds the screen
	 * with a new puzzle.
	 */
	private void popup() {
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_core);

		if(playSound){
			stopPlaying();
			player = MediaPlayer.create(this, R.raw.correct_music);
			player.start();
		}
		
		TextView txt1=(TextView)dialog.findViewById(R.id.new_text1);
		TextView txt3=(TextView)dialog.findViewById(R.id.txt_show);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");  
		txt3.setTextColor(Color.parseColor("#4BA028"));
		txt1.setTypeface(tf);
		txt3.setTypeface(tf);		
		Button menu=(Button)dialog.findViewById(R.id.btn_menu);
		
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				retryvalue=false;
				dialog.dismiss();
				findingid();

			}
		});
		
		dialog.show();

	}
	
	/**
	 * On press it starts a drag and passes the touched view as local state, so the drop handler
	 * knows which view moved; returning true consumes the press.
	 */
	private final class ChoiceTouchListener implements OnTouchListener {
		

		@SuppressLint("NewApi")
		public boolean onTouch(View view, MotionEvent motionEvent) {

			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
				view.startDrag(null, shadowBuilder, view, 0);

				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Handles drags over every slot and tile. A dragged tile is hidden while it hovers over a view
	 * and shown again when it leaves. A drop swaps the texts of the dragged view and the target,
	 * so a tile dropped on a blank slot now holds a space and stays hidden.
	 */
	@SuppressLint("NewApi")
	private class ChoiceDragListener implements OnDragListener {
		
		@SuppressLint("NewApi")
		@Override
		public boolean onDrag(View v, DragEvent event) {
			View view = (View) event.getLocalState();
			TextView dropTarget = (TextView) v;
			TextView dropped=(TextView)view;
			
			switch (event.getAction()) {
			
			case DragEvent.ACTION_DRAG_ENTERED:

				if (dropped.getId()>=0 &&dropped.getId()<5) {
					dropped.setVisibility(View.INVISIBLE);
				}
				break;

			case DragEvent.ACTION_DRAG_EXITED:

				dropped.setVisibility(View.VISIBLE);
				break;
			
			case DragEvent.ACTION_DROP:

				if (dropped.getId()>=0 &&dropped.getId()<5) {
					dropped.setVisibility(View.INVISIBLE);
				}else{
					dropped.setVisibility(View.VISIBLE);
				}
				String temp= dropTarget.getText().toString();

                if (dropTarget.getText().toString()!=null) {

                    // A tile dropped on a filled view stays visible, since it now shows the number
                    // that was there.
                    if (dropped.getId()>=0&&dropped.getId()<5 &&!dropTarget.getText().toString().equals(" ")) {
                        Log.i("test", dropTarget.getText().toString());
                        dropped.setVisibility(View.VISIBLE);
                    }
                    dropTarget.setText(dropped.getText().toString());
                    dropped.setText(temp);
                    dropTarget.setVisibility(View.VISIBLE);
                    // Records on the target the id of the view last dropped on it.
                    dropTarget.setTag(dropped.getId());

                    compare.clear();
                    // Example: after 77 is dropped on slot 1, with hints 91 and 23 at slots 0 and
                    // 4, compare becomes [91, 77, 0, 0, 23, 0, 0].
                    for(int i = 0; i < text.length; i++){
                        TextView txt =(TextView)findViewById(text[i]);
                        txt.setTypeface(tf);
                        if(txt.getText().toString().equals(" "))
                            compare.add(0);
                        else
                            compare.add(Integer.valueOf(txt.getText().toString()));
                        Log.i("test", ":: "+compare.toString());
                    }
                }
               
				
			} 
			

			// Returning true for every event, including ACTION_DRAG_STARTED, keeps this view
			// receiving the later events of the drag.
			return true;
		}
		
	}
	
	
	/**
	 * Stops speech when a call rings, is answered or ends; ringing also shuts the engine down.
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
	};
	
	/**
	 * Kinds of tracker that getTracker can create; each is created once and cached in mTrackers.
	 */
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}


}
