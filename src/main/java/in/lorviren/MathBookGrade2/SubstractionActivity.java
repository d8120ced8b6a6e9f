/*
 * Runs a subtraction drill on a screen that shows a prompt, two numbers and an answer field filled
 * from an on-screen digit keypad. findid builds the keypad and calls randomfunction, which picks
 * two numbers from string-resource tables chosen by the running question count and stores their
 * difference in subtract. onClick builds the answer digit by digit, and Check compares it with
 * subtract and opens a result dialog whose buttons retry or draw a new question. Speech, a banner
 * ad and analytics start 700 ms after onCreate, and any pause, back press or Home tap returns to
 * MainActivity and finishes this screen.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
 * One instance serves as the click listener for every keypad button and the Check button, and as
 * the text-to-speech init listener, so onClick and onInit dispatch on view id and status.
 */
@SuppressLint("NewApi") @SuppressWarnings("deprecation")
public class SubstractionActivity extends Activity implements OnClickListener, OnInitListener 
{
	/**
	 * Null until the delayed start-up task creates it 700 ms after onCreate, which is why the
	 * lifecycle and call-state handlers test it for null first.
	 */
	TextToSpeech tts;
	/**
	 * Registered for call-state changes in onCreate and unregistered with LISTEN_NONE in
	 * onDestroy.
	 */
	PhoneStateListener teleListener = new TeleListener();
	TableLayout table_option;
	TableLayout table_option1;
	TableLayout table_option2,table_option3;
	TableRow row1,row2,row3,row4;
	Button skip,home;
	/**
	 * Keypad buttons: indices 0 to 9 show their own digit and index 10 is Clear; each button's
	 * view id equals its index, which is what onClick relies on.
	 */
	Button[] Option_button;
	/**
	 * Holds only the Check button, whose view id is 100.
	 */
	Button Option_button1[];
	TextView textimage,action,firstnumber,secnumber;
	EditText thirdnumber;
	/**
	 * Rebuilt by randomfunction as {subtract+2, subtract+1, subtract, subtract+3}; for subtract 8
	 * that is {10, 9, 8, 11}.
	 */
	int[] options;
	Button sound;
	/**
	 * Text that speakOut reads aloud; the start-up task copies it from the prompt view.
	 */
	String text_speach;
	/**
	 * Expected answer to the current question, set by randomfunction and compared with the typed
	 * answer in onClick.
	 */
	int subtract;
    /**
     * Most recent result dialog; each popup overwrites it, and onDestroy dismisses whichever one
     * is left.
     */
    Dialog dialog;
	private AdView adView;
	/**
	 * Pixel size of the display, read in onCreate before findid, which uses it to choose prompt
	 * and button sizes.
	 */
	int mScreenWidth,mScreenHeight;
	
	
	//google analytics 
	
	public enum TrackerName 
	{
		/**
		 * Only APP_TRACKER is requested in this class; getTracker builds it from a property id,
		 * and the other two from the global_tracker XML.
		 */
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	/**
	 * Cache of one tracker per name, filled lazily by getTracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	/**
	 * Its length of two sets how many random indices randomfunction draws per question.
	 */
	final int[] numberViews = new int[] {R.id.first_number, R.id.second_number};
	
	
		
	/**
	 * Each table maps an index from 0 to 19 to a string resource shown as a number; randomfunction
	 * displays the chosen entry and later parses it back as an int.
	 */
	int[] numbers1to20 = new int[]{R.string.one,R.string.two,R.string.three, R.string.four, R.string.five,
			R.string.six, R.string.seven, R.string.eight,R.string.nine,R.string.ten,R.string.eleven,R.string.twelve,
			R.string.thirteen,R.string.fourteen,R.string.fifteen,R.string.sixteen,
			R.string.seventeen,R.string.eightteen,R.string.nineteen,R.string.twenty};
	int[] numbers21to40 = new int[]{R.string.twentyone,R.string.twentytwo,R.string.twentythree, R.string.twentyfour, R.string.twentyfive,
			R.string.twentysix, R.string.twentyseven, R.string.twentyeight,R.string.twentynine,R.string.thirty,R.string.thirtyone,R.string.thirtytwo,
				R.string.thirtythree,R.string.thirtyfour,R.string.thirtyfive,R.string.thirtysix,
				R.string.thirtyseven,R.string.thirtyeight,R.string.thirtynine,R.string.forty};
	int[] numbers41to60 = new int[]{R.string.fourtyone,R.string.fourtytwo,R.string.fourtythree, R.string.fourtyfour, R.string.fourtyfive,
				R.string.fourtysix, R.string.fourtyseven, R.string.fourtyeight,R.string.fourtynine,R.string.fifty,R.string.fiftyone,R.string.fiftytwo,
				R.string.fiftythree,R.string.fiftyfour,R.string.fiftyfive,R.string.fiftysix,
				R.string.fiftyseven,R.string.fiftyeight,R.string.fiftynine,R.string.sixty};
	int[] numbers61to90 = new int[]{R.string.sixtyone,R.string.sixtytwo,R.string.sixtythree, R.string.sixtyfour, R.string.sixtyfive,
					R.string.sixtysix, R.string.sixtyseven, R.string.sixtyeight,R.string.sixtynine,R.string.seventy,R.string.seventyone,R.string.seventytwo,
					R.string.seventythree,R.string.seventyfour,R.string.seventyfive,R.string.seventysix,
					R.string.seventyseven,R.string.seventyeight,R.string.seventynine,R.string.eighty, 
					R.string.eightyone,R.string.eightytwo,R.string.eightythree,R.string.eightyfour,R.string.eightyfive,
					R.string.eightysix,R.string.eightyseven,R.string.eightyeight,R.string.eightynine,R.string.ninty};
		/**
		 * Counts the questions drawn so far; nothing in this class resets it, so it only grows
		 * while the activity lives.
		 */
		int level=0;		
		/**
		 * Text of the last digit button pressed, inserted into the answer field by onClick.
		 */
		String entervalue="";
	/**
	 * Toggled by the sound button; when false, speakOut and both popups stay silent.
	 */
	boolean playSound = true;
	/**
	 * At most one clip plays at a time; stopPlaying releases it before a new one is created.
	 */
	MediaPlayer player =null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		 
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.addition);
		 // Turns the screen on when this window is shown.
		 this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	     this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		 // Display.getWidth and getHeight return pixels, so the size buckets used later are pixel
		 // thresholds.
		 mScreenWidth=this.getWindowManager().getDefaultDisplay().getWidth();
	     mScreenHeight=this.getWindowManager().getDefaultDisplay().getHeight();
			 
		 TelephonyManager mTelephonyMgr;
		 mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		 // Call-state changes go to TeleListener, which stops or shuts down speech.
		 mTelephonyMgr.listen(teleListener,PhoneStateListener.LISTEN_CALL_STATE);

		 
		 // findid on the last line of onCreate runs synchronously first, so textimage is already
		 // bound and holds the prompt when this task reads it.
		 Handler handler = new Handler();
		 handler.postDelayed(new Runnable() 
		 	{
		       public void run() 
		       {
		    	   // If the user left within the 700 ms, the task quits without creating speech,
		    	   // ad or analytics objects.
		    	   if (isFinishing()) {
		    	   	return;
		    	   }
		    	   tts = new TextToSpeech(SubstractionActivity.this,SubstractionActivity.this);  
				   
		    	   // The try block keeps a failure here from skipping the ad and analytics setup
		    	   // below; onInit calls speakOut again with the same text once the engine reports
		    	   // success.
		    	   try
					{
		    		   text_speach=textimage.getText().toString();
			    	   speakOut();
				    }
					catch (Exception e) {
					}
		    	   
		    	   //banner ad
		    	 	adView = new AdView(SubstractionActivity.this);
					if(mScreenWidth>1000 && mScreenHeight<900)
					{
						adView.setAdSize(AdSize.SMART_BANNER);
					}
					else
					{
						adView.setAdSize(AdSize.SMART_BANNER);
					}
					 adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					// The banner is added to the layout's linearLayout_add container before the
					// request is made.
					LinearLayout layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
					layout_add.addView(adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);
		    	
					// Get tracker.
					Tracker t = getTracker(TrackerName.APP_TRACKER);
					// Set screen name.
					t.setScreenName(getResources().getString(R.string.app_name));
					// Send a screen view.
					t.send(new HitBuilders.AppViewBuilder().build());
					t.send(new HitBuilders.EventBuilder().setCategory("MathBookGrade2/Addition").setAction("MathBookGrade2").setLabel("MathBookGrade2").build());

			}
		}, 700);
		// Binds the views, builds the keypad and draws the first question before the delayed task
		// runs.
		findid();
	}
	
	//analytics
	synchronized Tracker getTracker(TrackerName trackerId) 
	{

	    // Creates each tracker once and stores it, so later calls with the same name return the
	    // same instance.
	    if (!mTrackers.containsKey(trackerId)) 
	    {
	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      Tracker tracker;
	      if(trackerId == TrackerName.APP_TRACKER)
	      {
	    	  tracker = analytics.newTracker("UA-00000000-0");
	      }
	      else if(trackerId == TrackerName.GLOBAL_TRACKER)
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
	
	public void onDestroy() 
	{
		// Tears down in this order: ad, speech, media player, dialog, then the call-state
		// listener, before the superclass call.
		if (adView != null)
		{
			adView.destroy();
		}
		
		//stop speech and release resources
		if (tts != null) 
		{
			tts.stop();
			tts.shutdown();
		}
		stopPlaying();
		// Dismissed so the dialog window does not outlive the activity.
		if (dialog != null) {
			dialog.dismiss();
		}
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(teleListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	protected void onPause() 
	{
		// Any pause, including Home or another screen coming forward, ends this screen: speech
		// stops, MainActivity starts and this activity finishes, so the current question and level
		// are lost.
		if (tts != null)
		{
			tts.stop();
			tts.shutdown();
		}
		Intent i = new Intent(getApplicationContext(),MainActivity.class);
		startActivity(i); 
		finish();
		super.onPause();
	}
	
	class TeleListener extends PhoneStateListener
	{
		/**
		 * Idle and off-hook only cut off the current utterance; ringing also shuts the engine
		 * down, but the tts field keeps its reference, so later null checks still pass.
		 */
		public void onCallStateChanged(int state,String incomingNumber)
		{
			super.onCallStateChanged(state, incomingNumber);
			switch(state)
			{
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
				if (tts != null) 
				{
					tts.stop();
					tts.shutdown();
				}
				break;
			}
		}
	}

	@Override
	public void onInit(int status)
    {      
		// Only a successful init with US English available leads to speech; every other outcome is
		// just logged.
		if (status == TextToSpeech.SUCCESS)
        {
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
	
	private void stopPlaying() {
		// Setting player to null after release makes a second call a no-op, so popups and
		// onDestroy may both call this.
		if (player != null) 
		{
			player.stop();
			player.release();
			player = null;
		}
		
	}
	private void speakOut() 
	{
		String text =text_speach;
		if(playSound)
		{
			// QUEUE_FLUSH drops any utterance still queued or playing and speaks this one at once.
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
	
	
	@Override
	public void onBackPressed() 
	{
		// Back always returns to MainActivity and finishes this screen rather than falling back to
		// an earlier activity.
		Intent i = new Intent(getApplicationContext(),MainActivity.class);
		startActivity(i); 
		finish();
		super.onBackPressed();
	}


	void findid() 
	{			
		textimage  =(TextView)findViewById(R.id.text_image);
		action  =(TextView)findViewById(R.id.action);
		// The screen uses the addition layout, so the operator sign is set to a minus here.
		action.setText("-");
		firstnumber  =(TextView)findViewById(R.id.first_number);
		secnumber  =(TextView)findViewById(R.id.second_number);
		thirdnumber  =(EditText)findViewById(R.id.third_number);
	        
		// Digits come only from the keypad: the listener hides the soft keyboard but still lets
		// the field handle the touch.
		thirdnumber.setOnTouchListener(new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event)  {
            final int inType = thirdnumber.getInputType(); // backup the input type
            // With input type TYPE_NULL during the touch, the field does not raise the soft
            // keyboard; the saved type is put back right after.
            thirdnumber.setInputType(InputType.TYPE_NULL); // disable soft input
            thirdnumber.onTouchEvent(event);               // call native handler
            thirdnumber.setInputType(inType);              // restore input type
            // Returning true stops the default handler from running a second time and opening the
            // keyboard.
            return true; // consume touch event
        	}
		});
				
		// The same asset font is loaded again in randomfunction for the two number views.
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/ARLRDBD.TTF");
		thirdnumber.setTypeface(tf);
		action.setTypeface(tf);
		textimage.setTypeface(tf);
		textimage.setText("     What is the subtraction of these two numbers?   ");
		// Displays at least 1000 pixels wide and tall use text size 15; wide but shorter ones get
		// a fixed 1000x80 box at size 20; narrower displays keep the layout's own settings.
		if(mScreenWidth>=1000)
		{
			if(mScreenHeight>=1000)
			{
				textimage.setTextSize(15);
			}
			else
			{
				LayoutParams paramsb2 = new LayoutParams(1000,80);
				textimage.setLayoutParams(paramsb2);
				textimage.requestLayout();
				textimage.setTextSize(20);
			}
		}
		sound  =(Button)findViewById(R.id.sound);
		skip  =(Button)findViewById(R.id.right);
		
		home  =(Button)findViewById(R.id.home);
		//option tables
		table_option=(TableLayout)findViewById(R.id.option_table);
		table_option1=(TableLayout)findViewById(R.id.option_table1);
		table_option2=(TableLayout)findViewById(R.id.option_table2);
		table_option3=(TableLayout)findViewById(R.id.option_table3);
		
		// Each of the four option tables gets one centred row: digits 0 to 3, digits 4 to 7,
		// digits 8 and 9 with Clear, and Check.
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
		
		// Eleven slots: ten digits plus Clear at index 10.
		Option_button = new Button[11];
		row4 = new TableRow(getApplicationContext());
		row4.setHorizontalGravity(Gravity.CENTER);
		row4.setWeightSum(1);		
		table_option3.addView(row4);
		
		Option_button1 = new Button[1];
		
		// Button size comes from the screen bucket; for example a 720x1280 display is under 1000
		// wide and over 480, so each button is 70x70 with a left margin of 10.
		for(int j=0;j<4;j++)
		{				
			Option_button[j] = new Button(getApplicationContext());
			LayoutParams lp = null;
			if(mScreenWidth>=1000)
			{
				if(mScreenHeight>=1000)
				{
					lp = new TableRow.LayoutParams(180,155);
					lp.topMargin=30;
					lp.leftMargin=20;
				}
				else if(mScreenHeight>=650)
				{
					lp = new TableRow.LayoutParams(105,105);
					lp.topMargin=30;
					lp.leftMargin=20;
				}
				else
				{
					lp = new TableRow.LayoutParams(82,82);
					lp.leftMargin=10;
				}	
			}	
			else
			{
				// Below 1000 pixels wide the height is not consulted, only whether the width is at
				// most 480.
				if(mScreenWidth<=480)
				{
					lp = new TableRow.LayoutParams(50,50);
					lp.leftMargin=5;
					lp.topMargin=5;
				}
				else
				{
					lp = new TableRow.LayoutParams(70,70);
					lp.leftMargin=10;
				}
			}
			Option_button[j].setTypeface(tf,Typeface.BOLD);
			if(j<4)
			{
			Option_button[j].setTextSize(30);
			Option_button[j].setText(String.valueOf(j)); 
			Option_button[j].setBackgroundResource(R.drawable.radiusback);
			Option_button[j].setTextColor(Color.parseColor("#000066")); 
			}
			// View ids 0 to 10 match array indices, so onClick can map a clicked view back to its
			// button.
			Option_button[j].setId(j);
			row1.addView(Option_button[j],lp);
			Option_button[j].setOnClickListener(this);
		}					
		// Second row: digits 4 to 7, with the same size buckets as the first row apart from some
		// top margins.
		for(int j=4;j<8;j++)
		{				
			Option_button[j] = new Button(getApplicationContext());
			LayoutParams lp = null;
			if(mScreenWidth>=1000)
			{
				if(mScreenHeight>=1000)
				{
					lp = new TableRow.LayoutParams(180,155);
					lp.topMargin=30;
					lp.leftMargin=20;
				}
				else if(mScreenHeight>=650)
				{
					lp = new TableRow.LayoutParams(105,105);
					lp.topMargin=20;
					lp.leftMargin=20;
				}
				else
				{
					lp = new TableRow.LayoutParams(82,82);
					lp.topMargin=10;
					lp.leftMargin=10;
				}	
			}	
			else
			{
				if(mScreenWidth<=480)
				{
					lp = new TableRow.LayoutParams(50,50);
					lp.leftMargin=5;
					lp.topMargin=5;
				}
				else
				{
					lp = new TableRow.LayoutParams(70,70);
					lp.topMargin=10;
					lp.leftMargin=10;
				}
			}
			Option_button[j].setTypeface(tf,Typeface.BOLD);
			if(j<8)
			{
			Option_button[j].setTextSize(30);
			Option_button[j].setText(String.valueOf(j)); 
			Option_button[j].setBackgroundResource(R.drawable.radiusback);
			Option_button[j].setTextColor(Color.parseColor("#000066")); 
			}
			Option_button[j].setId(j);
			row2.addView(Option_button[j],lp);
			Option_button[j].setOnClickListener(this);
		}		
		//row3
		for(int j=8;j<11;j++)
		{				
			Option_button[j] = new Button(getApplicationContext());
			LayoutParams lp = null;
			if(mScreenWidth>=1000)
			{
				if(mScreenHeight>=1000)
				{
					lp = new TableRow.LayoutParams(180,155);
					lp.topMargin=30;
					lp.leftMargin=20;
				}
				else if(mScreenHeight>=650)
				{
					lp = new TableRow.LayoutParams(105,105);
					lp.topMargin=20;
					lp.leftMargin=20;
				}
				else
				{
					lp = new TableRow.LayoutParams(82,82);
					lp.topMargin=10;
					lp.leftMargin=10;
				}
			}			
			else
			{
				if(mScreenWidth<=480)
				{
					lp = new TableRow.LayoutParams(50,50);
					lp.leftMargin=5;
					lp.topMargin=5;
				}
				else
				{
					lp = new TableRow.LayoutParams(70,70);
					lp.topMargin=10;
					lp.leftMargin=10;
				}
			}
			Option_button[j].setTypeface(tf,Typeface.BOLD);
			if(j<10)
			{
			Option_button[j].setTextSize(30);
			Option_button[j].setText(String.valueOf(j)); 
			Option_button[j].setBackgroundResource(R.drawable.radiusback);
			Option_button[j].setTextColor(Color.parseColor("#000066"));
			}
			else
			{
				// Clear is wider than the digit buttons, so its layout params replace the ones
				// computed above; for example 145x67 on a 720-pixel-wide display.
				if(mScreenWidth>=1000)
				{
					if(mScreenHeight>=1000)
					{
						lp = new TableRow.LayoutParams(285,145);
						lp.topMargin=30;
						lp.leftMargin=20;
					}
					else if(mScreenHeight>=650)
					{
						lp = new TableRow.LayoutParams(155,100);
						lp.topMargin=20;
						lp.leftMargin=20;
					}
					else
					{
						lp = new TableRow.LayoutParams(70,70);
						lp.leftMargin=10;
					}	
				}	
				else
				{
					if(mScreenWidth<=480)
					{
						lp = new TableRow.LayoutParams(100,45);
						lp.leftMargin=5;
						lp.topMargin=5;
					}
					else
					{
						lp = new TableRow.LayoutParams(145,67);
						lp.topMargin=10;
						lp.leftMargin=20;
					}
				}			
				Option_button[j].setTextSize(25);
				Option_button[j].setText("Clear"); 
				Option_button[j].setBackgroundResource(R.drawable.radiusback);
				Option_button[j].setTextColor(Color.BLACK);
				Option_button[j].setTypeface(tf,Typeface.BOLD);				
			}
			Option_button[j].setId(j);
			row3.addView(Option_button[j],lp);
			Option_button[j].setOnClickListener(this);
		}		
		// Builds the single Check button in the fourth row, with its own size buckets.
		for(int j=0;j<1;j++)
		{
			
			Option_button1[j] = new Button(getApplicationContext());
			LayoutParams lp = null;			
			if(mScreenWidth>=1000)
			{
				if(mScreenHeight>=1000)
				{
					lp = new TableRow.LayoutParams(285,145);
					lp.topMargin=10;
					lp.leftMargin=20;
				}
				else if(mScreenHeight>=650)
				{
					lp = new TableRow.LayoutParams(175,100);
					lp.topMargin=20;
					lp.leftMargin=20;
				}
				else
				{
					lp = new TableRow.LayoutParams(82,82);
					lp.leftMargin=5;
				}
			}			
			else
			{
				if(mScreenWidth<=480)
				{
					lp = new TableRow.LayoutParams(100,50);
					lp.leftMargin=5;
					lp.topMargin=5;
				}
				else
				{
					lp = new TableRow.LayoutParams(135,70);
					lp.topMargin=10;
					lp.leftMargin=30;
				}
			}
			Option_button1[j].setTextSize(25);
			// Id 100 lies outside the keypad ids 0 to 10, so onClick can tell Check apart from
			// digits and Clear.
			Option_button1[j].setId(100);
			Option_button1[j].setText("Check"); 
			Option_button1[j].setBackgroundResource(R.drawable.radiuscheckclear);
			Option_button1[j].setTextColor(Color.BLACK);
			Option_button1[j].setTypeface(tf,Typeface.BOLD);
			row4.addView(Option_button1[j],lp);
			Option_button1[j].setOnClickListener(this);
		}		
		
		sound.setOnClickListener(new OnClickListener() 
		{				
			@Override
			public void onClick(View arg0) 
			{
				// Only flips the flag and icon; speech or a clip already playing is not stopped.
				if(playSound)
				{
					sound.setBackgroundResource(R.drawable.sound_off);
					playSound=false;
				}
				else
				{
					sound.setBackgroundResource(R.drawable.sound_on);
					playSound=true;
				}
			}
		});
		home.setOnClickListener(new OnClickListener() 
		{				
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(getApplicationContext(),MainActivity.class);
				startActivity(i); 
				finish();
			}
		});
		// Skip draws a new question without checking the answer.
		skip.setOnClickListener(new OnClickListener() 
		{				
			@Override
			public void onClick(View v) 
			{
				// Skip stays hidden and unclickable for one second, which stops rapid repeat taps
				// from drawing several questions.
				skip.setVisibility(View.INVISIBLE);
				skip.setClickable(false);
				thirdnumber.setText("");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() 
				{
				    public void run() 
				    {
				    	skip.setVisibility(View.VISIBLE);
				    	skip.setClickable(true);   
				    }
				}, 1000);
				randomfunction();
			}
		});
		// First question, drawn as soon as the keypad exists.
		randomfunction();
	}
	/**
	 * Draws two random indices, fills both number views from the table chosen by level, then
	 * parses the shown values back into subtract.
	 */
	void randomfunction() 
	{
		Random random = new Random();
		List<Integer> generated = new ArrayList<Integer>();
		
		// Runs twice; the first pass only records an index, and the views are filled on the second
		// pass once both indices exist.
		for (int i=0; i<numberViews.length; i++) 
		{ 
			  // nextInt(20) gives 0..19, matching the 20 entries of numbers1to20, numbers21to40 and
			  // numbers41to60. Only the first 20 of the 30 entries in numbers61to90 can ever be
			  // chosen.
			  int next = random.nextInt(20); 
			  generated.add(next);
			  
			  // Both views are looked up on every pass, and the font is set on them each time as
			  // well.
			  TextView iv  = (TextView)findViewById(numberViews[0]);
			
			  TextView iv1  = (TextView)findViewById(numberViews[1]);
			  
			  // both numbers are drawn once the second one is generated; the larger goes first
			  if(generated.size()>1)
			  {
				  Log.i("test", generated.toString());
					 // level counts questions drawn so far and is raised only after drawing.
					 // Questions 1 to 20 use numbers1to20 for both numbers. From level 30 to 49 the top
					 // number comes from a later table and the bottom one from numbers1to20.
					 if(level<20)
					 {
						 // The larger index goes on top so that, with each table ordered like its
						 // indices, one - two below is not negative. Equal indices give a - a = 0.
						 if(generated.get(0)> generated.get(1))
						 {
							 iv.setText(numbers1to20[generated.get(0)]);
							 iv1.setText(numbers1to20[generated.get(1)]);
						 }
						 else
						 {
							 iv.setText(numbers1to20[generated.get(1)]);
							 iv1.setText(numbers1to20[generated.get(0)]);
						 }
			  
					 }
					 else if(level>=20 && level<30)
					 {	
						 // Questions 21 to 30 draw both numbers from numbers21to40.
						 if(generated.get(0)> generated.get(1))
						 {
							 iv.setText(numbers21to40[generated.get(0)]);
							 iv1.setText(numbers21to40[generated.get(1)]);
							 
						 }
						 else
						 {
							 iv.setText(numbers21to40[generated.get(1)]);
							 iv1.setText(numbers21to40[generated.get(0)]);
						 }
					 }
					 else if(level>=30 && level<40)
					 {	
						 if(generated.get(0)> generated.get(1))
						 {
							 iv.setText(numbers21to40[generated.get(0)]);
							 iv1.setText(numbers1to20[generated.get(1)]);
						 }
						 else
						 {
							 iv.setText(numbers21to40[generated.get(1)]);
							 iv1.setText(numbers1to20[generated.get(0)]);
						 }
					 }
					 else if(level>=40 && level<50)
					 {	
						 if(generated.get(0)> generated.get(1))
						 {
							 iv.setText(numbers41to60[generated.get(0)]);
							 iv1.setText(numbers1to20[generated.get(1)]);
						 }
						 else
						 {
							 iv.setText(numbers41to60[generated.get(1)]);
							 iv1.setText(numbers1to20[generated.get(0)]);
						 }
					 }
					 else if(level>=50 && level<60)
					 {	
						 // Questions 51 to 60 draw both numbers from numbers41to60.
						 if(generated.get(0)> generated.get(1))
						 {
							 iv.setText(numbers41to60[generated.get(0)]);
							 iv1.setText(numbers41to60[generated.get(1)]);
						 }
						 else
						 {
							 iv.setText(numbers41to60[generated.get(1)]);
							 iv1.setText(numbers41to60[generated.get(0)]);
						 }
					 }
					 else if(level>=60 && level<80)
					 {	
						 // From question 61 on, this branch and the final else both draw the two
						 // numbers from numbers61to90, and since level is never reset every later
						 // question stays in that table.
						 if(generated.get(0)> generated.get(1))
						 {
							 iv.setText(numbers61to90[generated.get(0)]);
							 iv1.setText(numbers61to90[generated.get(1)]);
						 }
						 else
						 {
							 iv.setText(numbers61to90[generated.get(1)]);
							 iv1.setText(numbers61to90[generated.get(0)]);
						 }
					 }
					 else 
					 {	
						 if(generated.get(0)> generated.get(1))
						 {
							 iv.setText(numbers61to90[generated.get(0)]);
							 iv1.setText(numbers61to90[generated.get(1)]);
						 }
						 else
						 {
							 iv.setText(numbers61to90[generated.get(1)]);
							 iv1.setText(numbers61to90[generated.get(0)]);
						 }
					 }
			  }
						Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/ARLRDBD.TTF");
					  iv.setTypeface(tf);
					  iv1.setTypeface(tf);
		   
		}
		
		// Level rises only after the draw, so the first question is drawn with level 0.
		level +=1;
		generated.clear();
		// Integer.parseInt needs each table entry to be a plain decimal numeral; any other text
		// would throw NumberFormatException here.
		int one= Integer.parseInt(firstnumber.getText().toString());
		int two= Integer.parseInt(secnumber.getText().toString());
		// For example, a top number of 15 and a bottom number of 7 give subtract 8, which Check
		// later compares with the typed answer.
		subtract = one-two;

		
		options = new int[]{subtract+2,subtract+1,subtract,subtract+3};
	}
	
	/**
	 * Waits one second with a CountDownTimer, whose ticks every 100 ms do nothing, then draws a
	 * new question.
	 */
	public void nextcall() 
	{

		new CountDownTimer(1000, 100) 
		{
			public void onTick(long millisUntilFinished) 
			{
				
			}
			public void onFinish() 
			{	
				randomfunction();
			}			
		}.start();
	}
	
	@Override
	public void onClick(View v) 
	{
		// Only ids 0 to 9 insert digits; Clear (10) and Check (100) are handled below.
		for(int c=0;c<10;c++)
		{
		if(v.getId()==c)
			{
			entervalue = Option_button[c].getText().toString();
			
			// The cursor is moved to position 0 and start and end both become 0, so each digit is
			// inserted at the front: tapping 1 then 2 gives 21.
			thirdnumber.setSelection(0);
		    // Math.max with 0 turns a -1 selection, meaning none, into a valid position.
		    int start = Math.max(thirdnumber.getSelectionStart(), 0);  
		    int end = Math.max(thirdnumber.getSelectionEnd(), 0);  
		    thirdnumber.setText(  thirdnumber.getText().replace(Math.min(start, end), Math.max(start, end),  
		            entervalue, 0,  
		            entervalue.length()));  
			}
		}
		if(v.getId()==100)
		{
			// An empty answer only shows a centred toast and opens no dialog.
			if(thirdnumber.getText().toString().equals(""))
			{
				Toast toast = Toast.makeText(getApplicationContext(), "Fill answer", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else
			{
			// Comparing as BigInteger lets a long string of digits be parsed without int overflow.
			if(BigInteger.valueOf(subtract).equals(new BigInteger(thirdnumber.getText().toString())))
			{
				popup();
			}
			else
			{
				popup2();
			}
			}
		}
		//use below code if request is for clear
		if(v.getId()==10)
			{
				try
				{
				thirdnumber.setSelection(0);
			    // Start becomes 1 and end 0, so the replace removes the first character, the digit
			    // entered last: 21 becomes 1. On an empty field the replace throws, and the catch
			    // ignores it.
			    int start = Math.max(thirdnumber.getSelectionStart(), 1);  
			    int end = Math.max(thirdnumber.getSelectionEnd(), 0);  
			    Log.i("test",Math.min(start,end)+"max"+Math.max(start, end));
			    thirdnumber.setText(thirdnumber.getText().replace(Math.min(start, end), Math.max(start, end), ""));  
				}
				catch (Exception e) {
				}
			}
	
	}
	/**
	 * Shows the wrong-answer dialog; it uses the same layout as popup, with the message text and
	 * colour set here.
	 */
	private void popup2()
	{
		
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The dialog cannot be dismissed with Back, so one of its two buttons must be chosen.
		dialog.setCancelable(false);
		// The no-title feature must be requested before setContentView, or the window rejects it.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_correct);

		if (playSound) 
		{
			// Any clip still playing is released before the new one starts, so only one player
			// exists.
			stopPlaying();
			player = MediaPlayer.create(this, R.raw.incorrect_music);
			player.start();
		}

		TextView txt1 = (TextView) dialog.findViewById(R.id.new_text1);
		TextView txt3 = (TextView) dialog.findViewById(R.id.txt_show);
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/arial.ttf");
		txt3.setText("Incorrect Answer");
		txt3.setTextColor(Color.RED);
		txt1.setTypeface(tf);
		txt3.setTypeface(tf);
		Button play = (Button) dialog.findViewById(R.id.btn_play);
		Button menu = (Button) dialog.findViewById(R.id.btn_menu);

		// Clears the answer and keeps the same question, so subtract is unchanged for the retry.
		play.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				thirdnumber.setText("");
				dialog.dismiss();				
			}
		});
		
		// Clears the answer, draws a new question, then closes the dialog.
		menu.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				thirdnumber.setText("");
				randomfunction();
				dialog.dismiss();				
			}
		});

		dialog.show();
	
	}
	
	/**
	 * Shows the correct-answer dialog; only the message colour is set here, and the message text
	 * comes from the layout.
	 */
	private void popup()
	{
		
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_correct);

		if (playSound) 
		{
			stopPlaying();
			player = MediaPlayer.create(this, R.raw.correct_music);
			player.start();
		}

		TextView txt1 = (TextView) dialog.findViewById(R.id.new_text1);
		TextView txt3 = (TextView) dialog.findViewById(R.id.txt_show);
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/arial.ttf");
		txt3.setTextColor(Color.parseColor("#4BA028"));
		txt1.setTypeface(tf);
		txt3.setTypeface(tf);
		Button play = (Button) dialog.findViewById(R.id.btn_play);
		Button menu = (Button) dialog.findViewById(R.id.btn_menu);

		play.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//retry the same question
				thirdnumber.setText("");
				dialog.dismiss();
			}
		});
		
		// Moves on to a new question, the same way the menu button in popup2 does.
		menu.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				thirdnumber.setText("");
				randomfunction();
				dialog.dismiss();				
			}
		});

		dialog.show();
	
	}

}
