/*
 * Robolectric tests for behaviour every exercise shares: spoken prompts and praise, the sound
 * toggle, stopping speech on a ringing phone, and returning to the menu by Home, Back or pausing.
 * They also cover About's return to the menu and dropping the call listener once a screen is
 * destroyed. Screens are opened through the menu by Screens.open. setUp lets Robolectric's
 * MediaPlayer accept every sound, so result sounds can actually play.
 */
package in.lorviren.MathBookGrade2;

import static in.lorviren.MathBookGrade2.Screens.background;
import static in.lorviren.MathBookGrade2.Screens.open;
import static in.lorviren.MathBookGrade2.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Method;

/** Speech, sound, phone calls and leaving a screen, shared by every exercise; and About. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	@Before
	public void setUp() {
		Screens.allowSounds();
	}

	/**
	 * Leaving requires both halves: the menu must be started and the screen must finish, otherwise
	 * the exercise would stay on the back stack under the menu.
	 */
	static void assertBackToMenu(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void promptIsSpokenSoundTogglesAndRingingStopsSpeech() {
		compare screen = open(compare.class);
		ShadowTextToSpeech speech = shadowOf(screen.tts);
		// Robolectric does not fire the TextToSpeech init callback itself, so the test calls it
		// with SUCCESS; the prompt in textimage should be spoken at that moment.
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(text(screen.textimage), speech.getLastSpokenText());

		// With sound off, the icon becomes sound_off and a right answer speaks no praise: the last
		// spoken text is still the prompt shown in textimage.
		screen.sound.performClick();
		assertEquals(R.drawable.sound_off, background(screen.sound));
		FactCompareTest.symbol(screen, FactCompareTest.rightSymbol(screen)).performClick();
		assertEquals(text(screen.textimage), speech.getLastSpokenText());

		screen.sound.performClick();
		assertEquals(R.drawable.sound_on, background(screen.sound));
		// Waits out the 2 s pause after the previous answer so the next question is live before it
		// is answered.
		Screens.idle(2000);
		FactCompareTest.symbol(screen, FactCompareTest.rightSymbol(screen)).performClick();
		assertTrue(speech.getLastSpokenText().matches("Good|Excellent|Correct"));

		TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		// Setting the shadow's call state to ringing notifies the screen's PhoneStateListener,
		// which must both stop and shut down speech.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(speech.isStopped());
		assertTrue(speech.isShutdown());
	}

	@Test
	public void soundOffSilencesTheResultSounds() {
		AdditionActivity drill = open(AdditionActivity.class);
		drill.findViewById(R.id.sound).performClick();
		DrillTest.type(drill, 1);
		DrillTest.check(drill);
		assertNull(drill.player);
		drill.findViewById(R.id.sound).performClick();
		DrillTest.check(drill);
		assertNotNull(drill.player);
		assertTrue(drill.player.isPlaying());
	}

	@Test
	public void homeBackAndLeavingReturnToTheMenu() {
		eveodd home = open(eveodd.class);
		home.findViewById(R.id.home).performClick();
		assertBackToMenu(home);

		DivideActivity back = open(DivideActivity.class);
		back.onBackPressed();
		assertBackToMenu(back);

		// Pausing alone, with no Home or Back press, must also send the child back to the menu.
		factfamily left = Robolectric.buildActivity(factfamily.class).setup().pause().get();
		assertBackToMenu(left);
	}

	@Test
	public void aboutBackReturnsToTheMenuAlreadyOpen() {
		AboutActivity about = open(AboutActivity.class);
		about.onBackPressed();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP brings back the menu already on the stack instead of stacking a
		// second one.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(about.isFinishing());
	}

	@Test
	public void leavingAScreenStopsListeningForCalls() throws Exception {
		// getListenersForFlags is not public on ShadowTelephonyManager, so it is reached by
		// reflection.
		Method listeners = ShadowTelephonyManager.class.getDeclaredMethod("getListenersForFlags",
				int.class);
		listeners.setAccessible(true);
		// Walks the menu's own screens array, so every screen the menu can start, About included,
		// is checked after a full pause, stop and destroy.
		for (Class<?> screen : Robolectric.setupActivity(MainActivity.class).screens) {
			Activity left = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup()
					.pause().stop().destroy().get();
			TelephonyManager phone = (TelephonyManager) left.getSystemService(Context.TELEPHONY_SERVICE);
			// The screen's simple name is the failure message, naming which screen still listens
			// for call state.
			assertFalse(screen.getSimpleName(), ((Iterable<?>) listeners.invoke(shadowOf(phone),
					PhoneStateListener.LISTEN_CALL_STATE)).iterator().hasNext());
		}
	}
}
