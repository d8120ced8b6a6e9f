/*
 * Runs a fact-family drill. Two random numbers from 1 to 10 and their sum are placed on three
 * option buttons, and four rows get a shuffled mix of plus and minus signs. The child taps numbers
 * to fill each row's two operands and its result. onCreate builds the screen through find(), which
 * lays out the buttons and calls findid() to deal the numbers and operators. onClick fills the
 * twelve entry cells in a fixed order tracked by counter, and check() marks each row right or
 * wrong; skipping runs check(), then after one second clear() resets the shared lists and cells
 * and deals a new puzzle. A delayed task starts text-to-speech for the title and sends an
 * analytics hit, while a phone-state listener stops speech when the call state changes.
 */
package in.lorviren.MathBookGrade2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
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

@SuppressLint("NewApi")
public class factfamily extends Activity implements TextToSpeech.OnInitListener,android.view.View.OnClickListener {
	/**
	 * Banner created in find(), replaced there on every rebuild and destroyed in onDestroy().
	 */
	private AdView adView;
	public enum TrackerName {
		APP_TRACKER,  GLOBAL_TRACKER,  ECOMMERCE_TRACKER, }
	/**
	 * Cache filled lazily by getTracker(), holding at most one tracker per TrackerName.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	Typeface tf;
	TextToSpeech tts;
	PhoneStateListener teleListener = new TeleListener();
	String text_speach;
	 /**
	  * The layout has four rows of cells. In row r (0 to 3), cells txt(5r+1), txt(5r+3) and
	  * txt(5r+5) hold the typed operands and result, and txt(5r+2) holds the operator that
	  * findid() sets.
	  */
	 TextView textimage,txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,txt9,txt10,txt11,txt12,txt13,txt14,txt15,txt16,txt17,txt18,txt19,txt20
		,fact1,fact2,fact3,fact4;
	int[] numbers1to9={R.string.one,R.string.two,R.string.three,R.string.four,R.string.five,R.string.six,R.string.seven,R.string.eight,R.string.nine};
	 TextView[] image_show1;
	String entervalue="";
	/**
	 * Index from 0 to 11 of the entry cell that gets the next tapped number, in the order txt1,
	 * txt3, txt5, txt6, txt8, txt10 and so on. onClick raises it, Back lowers it and clear() sets
	 * it to 0.
	 */
	int counter=0;
	int calltts=0;
	int mScreenWidth,mScreenHeight;
	/**
	 * Toggled by the sound button; speakOut() does nothing while it is false.
	 */
	boolean playSound = true;
	MediaPlayer player=null;
	ImageView im1,im2,im3,im4;
	 Button sound,skip,home, Option_button[];
	
	 /**
	  * Indexes (0 to 2) of the option buttons that get random numbers. findid() fills it with two
	  * distinct entries and clear() empties it.
	  */
	 List<Integer> generated=new ArrayList<Integer>();
	 /**
	  * Row numbers 1 to 4, appended by check() for each row whose arithmetic is right.
	  */
	 List<Integer> ADD=new ArrayList<Integer>();
	 /**
	  * The four operators in shuffled order. findid() appends to this list, so it must be empty
	  * first; check() empties it.
	  */
	 List<String> shuff=new ArrayList<String>();
	 /**
	  * Random values kept parallel to generated: generated1.get(i) is shown on button
	  * generated.get(i).
	  */
	 List<Integer> generated1=new ArrayList<Integer>();
	 TableLayout table_option;
	 TableRow row1;
	 String[] operater;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		// The screen size is read before find() because the banner, the option button sizes, the
		// table margin and clear()'s rebuild choice all depend on it.
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        // Registered here and unregistered in onDestroy() with LISTEN_NONE.
        mTelephonyMgr.listen(teleListener,
                PhoneStateListener.LISTEN_CALL_STATE);
        
        Handler handler = new Handler();
		// Deferred by 700 ms. find() below runs first, so textimage exists when the task reads it.
		// isFinishing() skips the work if the screen is already closing.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (isFinishing()) {
					return;
				}
				// onInit() speaks text_speach, so it is set in the same task. Any exception from
				// the direct speakOut() call here is ignored.
				tts = new TextToSpeech(factfamily.this, factfamily.this);
				try {
					text_speach = textimage.getText().toString();
					speakOut();

				} catch (Exception e) {

				}
				// Sends a screen view and an event hit through the cached app tracker.
				Tracker t = getTracker(TrackerName.APP_TRACKER);
				t.setScreenName(getResources().getString(R.string.app_name));
				t.send(new HitBuilders.AppViewBuilder().build());
				t.send(new HitBuilders.EventBuilder()
						.setCategory("MathBookGrade2/FactFamily")
						.setAction("MathBookGrade2")
						.setLabel("MathBookGrade2").build());
			}
		}, 700);
		find();
	
}
/**
 * Returns the cached tracker for trackerId, creating it on first request: APP_TRACKER from a
 * property id, every other value from the global_tracker XML. synchronized stops two callers from
 * creating and storing separate trackers for the same key.
 */
synchronized Tracker getTracker(TrackerName trackerId) {
	if (!mTrackers.containsKey(trackerId)) {

		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		Tracker tracker = trackerId == TrackerName.APP_TRACKER ? analytics
				.newTracker("UA-XXXXXXXX-X")
				: trackerId == TrackerName.GLOBAL_TRACKER ? analytics
						.newTracker(R.xml.global_tracker) : analytics
						.newTracker(R.xml.global_tracker);
		mTrackers.put(trackerId, tracker);

	}
	return mTrackers.get(trackerId);
}
/**
 * Releases the banner, the speech engine and the media player, and removes the call-state listener
 * registered in onCreate().
 */
public void onDestroy() {
    if (adView != null) {
      adView.destroy();
    }
    if (tts!=null){
	    	tts.stop();
			tts.shutdown();
		}
    stopPlaying();
    ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(teleListener,
            PhoneStateListener.LISTEN_NONE);
    super.onDestroy();
}
/**
 * Any pause ends the drill: speech is shut down, MainActivity is started and this screen is
 * finished, so the puzzle is not kept in the background.
 */
protected void onPause() {
	if (tts!=null){
    	tts.stop();
		tts.shutdown();
	}
	Intent i=new Intent(getApplicationContext(), MainActivity.class);
	startActivity(i);
	finish();
	super.onPause();
}
/**
 * Back leaves for MainActivity the same way, finishing this screen.
 */
public void onBackPressed() {
	Intent i=new Intent(getApplicationContext(), MainActivity.class);
	startActivity(i);
	finish();
	super.onBackPressed();
}
/**
 * Called when the engine created in onCreate()'s delayed task has started. If that works and US
 * English is available, it speaks the title; otherwise it only logs.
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
 * Stops and releases the player if there is one, then nulls it so later calls do nothing.
 */
private void stopPlaying() {
	if (player != null) {
		player.stop();
		player.release();
		player = null;
		}
	}

/**
 * QUEUE_FLUSH drops anything still queued, so the new text replaces earlier speech. tts must be
 * non-null here.
 */
private void speakOut() {

	if(playSound){
		tts.speak(text_speach, TextToSpeech.QUEUE_FLUSH, null);
	}

	};
	
	
	/**
	 * Builds the whole screen: sets the layout, replaces the banner, binds and styles the views,
	 * creates the five option buttons sized from the screen dimensions, then calls findid() to
	 * deal a puzzle. clear() can run it again, so any earlier banner is destroyed before a new one
	 * is made.
	 */
	void find()
	{
		setContentView(R.layout.factfamily);
		
		 if (adView != null) {
			 adView.destroy();
		 }
		 adView = new AdView(this);
		 if(mScreenWidth >1000 &&mScreenHeight < 900){
			 adView.setAdSize(AdSize.SMART_BANNER);
			} else{
				 adView.setAdSize(AdSize.SMART_BANNER);
			}
		 adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		 LinearLayout layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
		 // Removes any views already in the container before the new banner is added.
		 layout_add.removeAllViews();
	     layout_add.addView(adView);
	     AdRequest adRequest = new AdRequest.Builder().build();
	     adView.loadAd(adRequest);
		 
		 fact1=(TextView) findViewById(R.id.textView1);
		  fact2=(TextView) findViewById(R.id.textView2);
		  fact3=(TextView) findViewById(R.id.textView3);
		  fact4=(TextView) findViewById(R.id.textView4);
	
		 Typeface tf1 = Typeface.createFromAsset(this.getAssets(),"fonts/ARLRDBD.TTF");
		 fact1.setTypeface(tf1);
		 fact2.setTypeface(tf1);
		 fact3.setTypeface(tf1);
		 fact4.setTypeface(tf1);
		 
		 textimage=(TextView) findViewById(R.id.text_image);
		 textimage.setText("Learn about fact family");
		 
		 	txt1=(TextView) findViewById(R.id.one);
		 	txt2=(TextView) findViewById(R.id.two);
		 	txt3=(TextView) findViewById(R.id.three);
		 	txt4=(TextView) findViewById(R.id.four);
		 	txt5=(TextView) findViewById(R.id.five);
		 	txt6=(TextView) findViewById(R.id.one1);
		 	txt7=(TextView) findViewById(R.id.two1);
		 	txt8=(TextView) findViewById(R.id.three1);
		 	txt9=(TextView) findViewById(R.id.four1);
		 	txt10=(TextView) findViewById(R.id.five1);
		 	txt11=(TextView) findViewById(R.id.one2);
		 	txt12=(TextView) findViewById(R.id.two2);
		 	txt13=(TextView) findViewById(R.id.three2);
		 	txt14=(TextView) findViewById(R.id.four2);
		 	txt15=(TextView) findViewById(R.id.five2);
		 	txt16=(TextView) findViewById(R.id.one3);
		 	txt17=(TextView) findViewById(R.id.two3);
		 	txt18=(TextView) findViewById(R.id.three3);
		 	txt19=(TextView) findViewById(R.id.four3);
		 	txt20=(TextView) findViewById(R.id.five3);
		 	
		 	im1=(ImageView) findViewById(R.id.image1);
		 	im2=(ImageView) findViewById(R.id.image2);
		 	im3=(ImageView) findViewById(R.id.image3);
		 	im4=(ImageView) findViewById(R.id.image4);
		 	
		 	// The first entry cell starts with the focus background, matching counter 0.
		 	txt1.setBackgroundResource(R.drawable.radiusfocus);
		 	
		 	sound=(Button) findViewById(R.id.sound);
		 	skip=(Button) findViewById(R.id.right);
		 	home=(Button) findViewById(R.id.home);
		 	
		 	tf = Typeface.createFromAsset(this.getAssets(),"fonts/ARLRDBD.TTF");

			textimage.setTypeface(tf);
			txt1.setTypeface(tf);txt2.setTypeface(tf);txt3.setTypeface(tf);txt4.setTypeface(tf);txt5.setTypeface(tf);
			txt6.setTypeface(tf);txt7.setTypeface(tf);txt8.setTypeface(tf);txt9.setTypeface(tf);txt10.setTypeface(tf);
			txt11.setTypeface(tf);txt12.setTypeface(tf);txt13.setTypeface(tf);txt14.setTypeface(tf);txt15.setTypeface(tf);
			txt16.setTypeface(tf);txt17.setTypeface(tf);txt18.setTypeface(tf);txt19.setTypeface(tf);txt20.setTypeface(tf);

			
			table_option=(TableLayout) findViewById(R.id.option_table);
			// All five option buttons sit in this one centred row.
			row1=new TableRow(getApplicationContext());
			row1.setHorizontalGravity(Gravity.CENTER);

			table_option.addView(row1);

			// Buttons 0 to 2 carry numbers, 3 is Back and 4 is Check. setId(i) below gives each
			// one the id that onClick() tests.
			Option_button=new Button[5];
			for(int i=0;i<5;i++)
			{TableRow.LayoutParams lp=null;
			Option_button[i]=new Button(getApplicationContext());

				// Number buttons are sized in pixels by screen. Width of at least 1000 picks by
				// height: 280×145, 90×90 or 80×80. Width up to 480 gives 60×50, and any width
				// between gives 80×70; for example, a 720-wide screen gets 80×70 with a 10 px left
				// margin.
				if(i<3)
				{
					if( mScreenWidth>=1000)
					{
					if(mScreenHeight>=1000){
						 lp = new TableRow.LayoutParams(280, 145);
						lp.leftMargin=20;
					}else if(mScreenHeight>=650){
						lp = new TableRow.LayoutParams(90, 90);
						lp.leftMargin=20;
					}else{
						lp = new TableRow.LayoutParams(80, 80);
						lp.leftMargin=10;
					}
			
				
						
					}
				
				else  if( mScreenWidth<=480)
				{
					 lp = new TableRow.LayoutParams(60, 50);
					lp.leftMargin=5;					
				}
				else
				{
					 lp = new TableRow.LayoutParams(80, 70);
					lp.leftMargin=10;					
				}
					
				Option_button[i].setTextSize(20);
				Option_button[i].setTextSize(20);
				Option_button[i].setTypeface(tf);
				Option_button[i].setTextColor(Color.parseColor("#000066"));
				Option_button[i].setBackgroundResource(R.drawable.radiusback);
				
					
				}
				else if(i==3)
				{
					
					// The Back button uses the same width and height tests with its own sizes.
					if( mScreenWidth>=1000)
					{
					if(mScreenHeight>=1000){
						 lp = new TableRow.LayoutParams(255, 145);
						lp.leftMargin=20;
					}else if(mScreenHeight>=650){
						lp = new TableRow.LayoutParams(135, 100);
						lp.leftMargin=20;
					}else{
						lp = new TableRow.LayoutParams(182, 100);
						lp.leftMargin=10;
					}
						
					}
					else  if( mScreenWidth<=480)
					{
						 lp = new TableRow.LayoutParams(70, 50);
							lp.leftMargin=5;					
						}
					else
					{
						 lp = new TableRow.LayoutParams(90, 70);
						lp.leftMargin=10;					
					}
				
							Option_button[i].setTextSize(20);
							Option_button[i].setTextSize(20);
							Option_button[i].setTypeface(tf);
							Option_button[i].setTextColor(Color.parseColor("#000066"));
							Option_button[i].setBackgroundResource(R.drawable.radiusback);

							
					
				}
				else if(i==4)
				{
					
					// The Check button also uses the same tests, but gets a black label and a
					// different background.
					if( mScreenWidth>=1000)
					{
					if(mScreenHeight>=1000){
						 lp = new TableRow.LayoutParams(250, 155);
						lp.leftMargin=20;
					}else if(mScreenHeight>=650){
						lp = new TableRow.LayoutParams(145, 100);
						lp.leftMargin=20;
					}else{
						lp = new TableRow.LayoutParams(82, 82);
						lp.leftMargin=10;
					}

					}
					else  if( mScreenWidth<=480)
					{
						 lp = new TableRow.LayoutParams(100, 50);
						 lp.leftMargin=5;					 
					}
					else
					{
						 lp = new TableRow.LayoutParams(140, 80);
					  lp.leftMargin=10;		
					}
				
									Option_button[i].setTextSize(20);
									Option_button[i].setTypeface(tf);
									Option_button[i].setTextColor(Color.BLACK);
									Option_button[i].setBackgroundResource(R.drawable.radiuscheckclear);
				
									
				}

		
									
											// Every button shares this activity as its click
											// listener, and the id picks the action.
											Option_button[i].setId(i);
											Option_button[i].setGravity(Gravity.CENTER);
											row1.addView(Option_button[i],lp);
											Option_button[i].setOnClickListener(this);
			}
			
			findid();
		
		
	}
			
		/**
		 * Deals a new puzzle into the existing views. It shuffles the four operators into the
		 * operator cells, picks two option buttons and two distinct numbers for them, and writes
		 * their sum on the third button. It also attaches the sound, skip and home listeners each
		 * time it runs.
		 */
		void findid(){
			
    		operater=new String[]{"+","-","+","-"};

			for(int i=0;i<operater.length;i++){
				shuff.add(operater[i]);
			}
			// Shuffling {+,-,+,-} means every puzzle has two plus rows and two minus rows, in
			// random order.
			Collections.shuffle(shuff);

			txt2.setText(shuff.get(0));
			txt7.setText(shuff.get(1));
			txt12.setText(shuff.get(2));
			txt17.setText(shuff.get(3));

	TableLayout table = (TableLayout) findViewById(R.id.table_view);
	
	 // Screens from 500 to 600 pixels tall pull the table up by 10 px.
	 if(mScreenHeight >= 500 & mScreenHeight<=600){
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) table.getLayoutParams();
		p.setMargins(0, -10, 0, 0);

				}
	 
	
	// Two calls leave generated with two distinct button indexes, because generatenumber() retries
	// by recursion on a repeat.
	for (int i=0;i<2;i++){
		int d=generatenumber();
		Log.i("test", "gene"+d);
	}
	// One call per chosen index, so generated1 ends with two distinct values from 1 to 10.
	for (int i=0;i<generated.size();i++){
		int d1=generatenumber1();
		Log.i("test", "gene1"+d1);
	}
	
	// For example, generated [2, 0] with generated1 [4, 7] puts 4 on button 2 and 7 on button 0.
	// The step below then writes 7 + 4 = 11 on button 1.
	for (int i=0;i<generated.size();i++){
		Option_button[generated.get(i)].setText(String.valueOf(generated1.get(i)));	
	}
	
	// the remaining option button gets the sum of the other two
	if (!generated.contains(0)){
		int k=Integer.parseInt(Option_button[1].getText().toString())+Integer.parseInt(Option_button[2].getText().toString());
		Option_button[0].setText(String.valueOf(k));
	}else if (!generated.contains(1)){
		int k=Integer.parseInt(Option_button[0].getText().toString())+Integer.parseInt(Option_button[2].getText().toString());
		Option_button[1].setText(String.valueOf(k));
	}else if (!generated.contains(2)){
		int k=Integer.parseInt(Option_button[0].getText().toString())+Integer.parseInt(Option_button[1].getText().toString());
		Option_button[2].setText(String.valueOf(k));
	}
	   
	// Labels for the two fixed buttons; their ids, 4 and 3, drive onClick().
	Option_button[4].setText("Check");
	Option_button[3].setText("Back");
	

	
	
	// Switches speech on or off and shows the matching icon.
	sound.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {

			if (playSound) {
				calltts = 0;
				sound.setBackgroundResource(R.drawable.sound_off);
				playSound = false;

			} else {

				sound.setBackgroundResource(R.drawable.sound_on);
				playSound = true;
			}
		}
	});
	// Grades the current answers so the marks show. It then hides and disables the skip button for
	// one second so it cannot be pressed again, and after that clear() deals the next puzzle.
	skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				shuff.clear();
				
				check();
				
				skip.setVisibility(View.INVISIBLE);
				skip.setClickable(false);
				
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					public void run() {
						skip.setVisibility(View.VISIBLE);
						skip.setClickable(true);
						clear();
					}
				}, 1000);
			}
	   });
	// Returns to MainActivity and finishes this screen.
	home.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i=new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
	 		finish();
		}
	});
	
	
		}
	/**
	 * Resets the puzzle state shared with onClick() and check(). It empties generated and
	 * generated1, sets counter to 0, removes the row marks, blanks the twelve entry cells and the
	 * option buttons, and resets the cell backgrounds. Operator cells are left alone because
	 * findid() overwrites them.
	 */
	void clear(){
		
		
		generated.clear();
		generated1.clear();
		counter=0;
		im1.setBackgroundResource(0);im2.setBackgroundResource(0);im3.setBackgroundResource(0);im4.setBackgroundResource(0);
		txt1.setText("");txt3.setText("");txt5.setText("");txt6.setText("");txt8.setText("");txt10.setText("");txt11.setText("");txt13.setText("");
		txt15.setText("");txt16.setText("");txt18.setText("");txt20.setText("");
		
		txt1.setText("");
		
		// Focus returns to the first cell to match counter 0.
		txt1.setBackgroundResource(R.drawable.radiusfocus);
		txt3.setBackgroundResource(R.drawable.radius_);
		txt5.setBackgroundResource(R.drawable.radius_);
		txt6.setBackgroundResource(R.drawable.radius_);
		txt8.setBackgroundResource(R.drawable.radius_);
		txt10.setBackgroundResource(R.drawable.radius_);
		txt11.setBackgroundResource(R.drawable.radius_);
		txt13.setBackgroundResource(R.drawable.radius_);
		txt15.setBackgroundResource(R.drawable.radius_);
		txt16.setBackgroundResource(R.drawable.radius_);
		txt18.setBackgroundResource(R.drawable.radius_);
		txt20.setBackgroundResource(R.drawable.radius_);
		for(int i=0;i<5;i++){
			
			Option_button[i].setText("");
		}

		// On screens at least 1000×1000 the whole layout is rebuilt by find(), which ends by
		// calling findid(). Other screens keep their views and only refill them.
		if (mScreenWidth >= 1000 && mScreenHeight >= 1000) {
			find();
		} else {
			findid();
		}
	
		
	}
	
	
	/**
	 * Adds one random button index from 0 to 2 that is not yet in generated; on a repeat it
	 * recurses until a new index is added. It returns the index drawn at this level, or 0 when
	 * this level drew a repeat, and findid() only logs that value.
	 */
	private int generatenumber()
	{
		Random random = new Random();
		int rand=random.nextInt(3);
		int c=0;
		if(!generated.contains(rand))
		{
			generated.add(rand);
			Log.i("test", "generated"+generated.toString());
			c=rand;
		}
		else
		{
			generatenumber();
		}
		return c;
	}
	/**
	 * Adds one value from 1 to 10 that is not yet in generated1, recursing on a repeat, so each
	 * call adds exactly one new value. findid() only logs the returned value.
	 */
	private int generatenumber1()
	{
		Random random = new Random();
		int ran_number=random.nextInt(10)+1;
		if(ran_number==0){
			generatenumber1();
		}
		
		if(!generated1.contains(ran_number))
		{
			generated1.add(ran_number);
		}
		else
		{
			generatenumber1();
		}
		Log.i("test", "generated1"+generated1.toString()+ran_number);
		return ran_number;
	}

	/**
	 * Number buttons (ids 0 to 2) copy their label into the cell for counter and move the focus
	 * on; at counter 11 the last cell, txt20, is overwritten without advancing. Back (id 3) blanks
	 * the cell at counter and moves counter and focus one cell back, and at 0 it blanks txt1.
	 * Check (id 4) grades the rows.
	 */
	@Override
	public void onClick(View v) {

		for(int c=0; c<3;c++)
		{
			if (v.getId() == c) {
				
				entervalue=Option_button[c].getText().toString();            
				
				if(counter==0)
				{
					counter++;
					txt1.setText(entervalue);
					txt1.setBackgroundResource(R.drawable.radius_);
					txt3.setBackgroundResource(R.drawable.radiusfocus);	
				}
				else if(counter==1)
				{
						counter++;
						txt3.setText(entervalue);
						txt3.setBackgroundResource(R.drawable.radius_);
						txt5.setBackgroundResource(R.drawable.radiusfocus);	
				}
				
				else if(counter==2)
				{
						counter++;
						txt5.setText(entervalue);
						txt5.setBackgroundResource(R.drawable.radius_);
						txt6.setBackgroundResource(R.drawable.radiusfocus);
				}
				else if(counter==3)
				{
						counter++;
						txt6.setText(entervalue);
						txt6.setBackgroundResource(R.drawable.radius_);
						txt8.setBackgroundResource(R.drawable.radiusfocus);	
				}
				else if(counter==4)
				{
						counter++;
						txt8.setText(entervalue);
						txt8.setBackgroundResource(R.drawable.radius_);
						txt10.setBackgroundResource(R.drawable.radiusfocus);	
				}
				else if(counter==5)
				{
						counter++;
						txt10.setText(entervalue);
						txt10.setBackgroundResource(R.drawable.radius_);
						txt11.setBackgroundResource(R.drawable.radiusfocus);	
				}
				else if(counter==6)
				{
						counter++;
						txt11.setText(entervalue);
						txt11.setBackgroundResource(R.drawable.radius_);
						txt13.setBackgroundResource(R.drawable.radiusfocus);	
				}
				else if(counter==7)
				{
						counter++;
						txt13.setText(entervalue);
						txt13.setBackgroundResource(R.drawable.radius_);
						txt15.setBackgroundResource(R.drawable.radiusfocus);	
				}
				else if(counter==8)
				{
						counter++;
						txt15.setText(entervalue);
						txt15.setBackgroundResource(R.drawable.radius_);
						txt16.setBackgroundResource(R.drawable.radiusfocus);	
				}
				else if(counter==9)
				{
						counter++;
						txt16.setText(entervalue);
						txt16.setBackgroundResource(R.drawable.radius_);
						txt18.setBackgroundResource(R.drawable.radiusfocus);	
				}
				else if(counter==10)
				{
						counter++;
						txt18.setText(entervalue);
						txt18.setBackgroundResource(R.drawable.radius_);
						txt20.setBackgroundResource(R.drawable.radiusfocus);	
				}
				else if(counter==11)
				{
						txt20.setText(entervalue);
				}
			}				
		}				
				// For example, after 4 is tapped into txt1, counter is 1 and the focus is on txt3.
				// Back blanks txt3 and returns the focus to txt1 with counter 0, and the next tap
				// overwrites the 4.
				if (v.getId() == 3) {
							

					if(counter==0){
						txt1.setText("");
						
					}
					
					else if(counter==1)
					{
						txt3.setText("");
						counter--;
					    txt3.setBackgroundResource(R.drawable.radius_);
					    txt1.setBackgroundResource(R.drawable.radiusfocus);	
					}
					else if(counter==2)
					{
						txt5.setText("");
						counter--;
					    txt5.setBackgroundResource(R.drawable.radius_);
					    txt3.setBackgroundResource(R.drawable.radiusfocus);	
					}
					else if(counter==3)
					{
						txt6.setText("");
						counter--;
					    txt6.setBackgroundResource(R.drawable.radius_);
					    txt5.setBackgroundResource(R.drawable.radiusfocus);	
					}
					else if(counter==4)
					{
						txt8.setText("");
						counter--;
					    txt8.setBackgroundResource(R.drawable.radius_);
					    txt6.setBackgroundResource(R.drawable.radiusfocus);	
					}
					else if(counter==5)
					{
						txt10.setText("");
						counter--;
					    txt8.setBackgroundResource(R.drawable.radiusfocus);	
					    txt10.setBackgroundResource(R.drawable.radius_);
					}
					else if(counter==6)
					{
						txt11.setText("");
						counter--;
						txt10.setBackgroundResource(R.drawable.radiusfocus);	
					    txt11.setBackgroundResource(R.drawable.radius_);
					}
					else if(counter==7)
					{
						txt13.setText("");
						counter--;
						txt11.setBackgroundResource(R.drawable.radiusfocus);	
					    txt13.setBackgroundResource(R.drawable.radius_);
					}
					else if(counter==8)
					{
						txt15.setText("");
						counter--;
						txt13.setBackgroundResource(R.drawable.radiusfocus);	
					    txt15.setBackgroundResource(R.drawable.radius_);
					}
					else if(counter==9)
					{
						txt16.setText("");
						counter--;
						
				         txt16.setBackgroundResource(R.drawable.radius_);
				         txt15.setBackgroundResource(R.drawable.radiusfocus);
					}
					else if(counter==10)
					{
						txt18.setText("");
						counter--;
						txt16.setBackgroundResource(R.drawable.radiusfocus);	
					    txt18.setBackgroundResource(R.drawable.radius_);
					}
					else if(counter==11)
					{
						txt20.setText("");
						counter--;
						txt18.setBackgroundResource(R.drawable.radiusfocus);	
					    txt20.setBackgroundResource(R.drawable.radius_);
					}

				}
				if (v.getId() == 4) {
					check();
				}
		
	}
	/**
	 * Marks each row with im1 to im4 in three passes. First, any row with an empty cell is marked
	 * wrong. Next, each row with + or - has its two operands combined and compared with its
	 * result. Last, rows that repeat an earlier row are marked wrong, which overrides a correct
	 * mark.
	 */
	private void check() {
		shuff.clear();
		
		if(txt1.getText().toString().equals("") || txt3.getText().toString().equals("") || txt5.getText().toString().equals("")){
			im1.setBackgroundResource(R.drawable.wrong_image1);
		}
		if(txt6.getText().toString().equals("") || txt8.getText().toString().equals("") || txt10.getText().toString().equals("")){
			im2.setBackgroundResource(R.drawable.wrong_image1);
		}
		if(txt11.getText().toString().equals("") || txt13.getText().toString().equals("") || txt15.getText().toString().equals("")){
			im3.setBackgroundResource(R.drawable.wrong_image1);
		}
		if(txt16.getText().toString().equals("") || txt18.getText().toString().equals("") || txt20.getText().toString().equals("")){
			im4.setBackgroundResource(R.drawable.wrong_image1);
		}
		
		try{
			
		
		
		// For example, + with 4, 7, 11 gives 4 + 7 = 11, so the row is correct; - with 11, 4, 7
		// gives 11 - 4 = 7, also correct. Integer.valueOf throws on an empty cell, and the catch
		// below stops grading the remaining rows at that point.
		if(txt2.getText().toString().equals("+"))
		{
			int c=Integer.valueOf(txt1.getText().toString())+Integer.valueOf(txt3.getText().toString());
			
			if(c==Integer.valueOf(txt5.getText().toString()))
			{
				im1.setBackgroundResource(R.drawable.correct);
				ADD.add(1);
				
			}
			else{
				im1.setBackgroundResource(R.drawable.wrong_image1);
			}
			
		}
		else if(txt2.getText().toString().equals("-"))
		{
			int c=Integer.valueOf(txt1.getText().toString())-Integer.valueOf(txt3.getText().toString());
			if(c==Integer.valueOf(txt5.getText().toString()))
			{
				im1.setBackgroundResource(R.drawable.correct);
				ADD.add(1);
			}
			else{
				im1.setBackgroundResource(R.drawable.wrong_image1);
			}
			
			
			
		}
		
		if(txt7.getText().toString().equals("+"))
		{int c=Integer.valueOf(txt6.getText().toString())+Integer.valueOf(txt8.getText().toString());
			if(c==Integer.valueOf(txt10.getText().toString()))
			{
				im2.setBackgroundResource(R.drawable.correct);
				ADD.add(2);
			}
			else{
				im2.setBackgroundResource(R.drawable.wrong_image1);
			}
		}
		else if(txt7.getText().toString().equals("-"))
		{int c=Integer.valueOf(txt6.getText().toString())-Integer.valueOf(txt8.getText().toString());
			if(c==Integer.valueOf(txt10.getText().toString()))
			{
				im2.setBackgroundResource(R.drawable.correct);
				ADD.add(2);
			}
			else{
				im2.setBackgroundResource(R.drawable.wrong_image1);
			}
			
		}
		if(txt12.getText().toString().equals("+"))
		{int c=Integer.valueOf(txt11.getText().toString())+Integer.valueOf(txt13.getText().toString());
			if(c==Integer.valueOf(txt15.getText().toString()))
			{
				im3.setBackgroundResource(R.drawable.correct);	
				ADD.add(3);
			}
			else{
				im3.setBackgroundResource(R.drawable.wrong_image1);
			}
		}
		else if(txt12.getText().toString().equals("-"))
		{int c=Integer.valueOf(txt11.getText().toString())-Integer.valueOf(txt13.getText().toString());
			if(c==Integer.valueOf(txt15.getText().toString()))
			{
				ADD.add(3);
				im3.setBackgroundResource(R.drawable.correct);	
			}
			else{
				im3.setBackgroundResource(R.drawable.wrong_image1);
			}
			
		}
		if(txt17.getText().toString().equals("+"))
		{int c=Integer.valueOf(txt16.getText().toString())+Integer.valueOf(txt18.getText().toString());
			if(c==Integer.valueOf(txt20.getText().toString()))
			{
				im4.setBackgroundResource(R.drawable.correct);
				ADD.add(4);	
				}
			else{
				im4.setBackgroundResource(R.drawable.wrong_image1);
			}
		}
		else if(txt17.getText().toString().equals("-"))
		{int c=Integer.valueOf(txt16.getText().toString())-Integer.valueOf(txt18.getText().toString());
			if(c==Integer.valueOf(txt20.getText().toString()))
			{
				ADD.add(4);
				im4.setBackgroundResource(R.drawable.correct);	
			}
			else{
				im4.setBackgroundResource(R.drawable.wrong_image1);
			}
			
		}
		}catch( Exception e){
	    	
	    }
		// a fact that repeats an earlier row is marked wrong
		if(((txt2.getText().toString().equals("+") && txt7.getText().toString().equals("+")) || (txt2.getText().toString().equals("-") && txt7.getText().toString().equals("-"))) && (txt1.getText().toString().equals(txt6.getText().toString()) && txt3.getText().toString().equals(txt8.getText().toString()))){
			im2.setBackgroundResource(R.drawable.wrong_image1);
		}
		if(((txt2.getText().toString().equals("+") && txt12.getText().toString().equals("+")) || (txt2.getText().toString().equals("-") && txt12.getText().toString().equals("-"))) && (txt1.getText().toString().equals(txt11.getText().toString()) && txt3.getText().toString().equals(txt13.getText().toString()))){
			im3.setBackgroundResource(R.drawable.wrong_image1);
			
		}
		if(((txt2.getText().toString().equals("+") && txt17.getText().toString().equals("+")) || (txt2.getText().toString().equals("-") && txt17.getText().toString().equals("-"))) && (txt1.getText().toString().equals(txt16.getText().toString()) && txt3.getText().toString().equals(txt18.getText().toString()))){
			im4.setBackgroundResource(R.drawable.wrong_image1);
		}
		
		// Together with the checks above, this compares all six pairs of rows, and only the later
		// row of a match is marked. For example, rows 2 and 4 both - with 11 and 4 mark im4 wrong,
		// but 4 + 7 and 7 + 4 differ in operand order and are not flagged.
		if(((txt7.getText().toString().equals("+") && txt12.getText().toString().equals("+")) || (txt7.getText().toString().equals("-") && txt12.getText().toString().equals("-"))) && (txt6.getText().toString().equals(txt11.getText().toString()) && txt8.getText().toString().equals(txt13.getText().toString()))){
			im3.setBackgroundResource(R.drawable.wrong_image1);
		}
		if(((txt7.getText().toString().equals("+") && txt17.getText().toString().equals("+")) || (txt7.getText().toString().equals("-") && txt17.getText().toString().equals("-"))) && (txt6.getText().toString().equals(txt16.getText().toString()) && txt8.getText().toString().equals(txt18.getText().toString()))){
			im4.setBackgroundResource(R.drawable.wrong_image1);
		}
		if(((txt12.getText().toString().equals("+") && txt17.getText().toString().equals("+")) || (txt12.getText().toString().equals("-") && txt17.getText().toString().equals("-"))) && (txt11.getText().toString().equals(txt16.getText().toString()) && txt13.getText().toString().equals(txt18.getText().toString()))){
			im4.setBackgroundResource(R.drawable.wrong_image1);
		}
		
	}
	/**
	 * Stops speech when the call state is idle, ringing or off-hook; a ringing call also shuts the
	 * engine down.
	 */
	class TeleListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
            	if(tts!=null){
        			tts.stop();
        		}
                break;

            case TelephonyManager.CALL_STATE_RINGING:
            	if(tts!=null){
        			tts.stop();
        			tts.shutdown();
        		}
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
            	if(tts!=null){
        			tts.stop();	
        		}
                break;

            default:
                break;
            }
        }
    };
}
