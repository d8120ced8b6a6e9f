package in.lorviren.MathBookGrade2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Test helper: opens screens from the menu as a child would, and drives time and drags. */
final class Screens {
	private Screens() {
	}

	/** Host setup: tells Robolectric's MediaPlayer that every sound in res/raw can be played. */
	static void allowSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** Taps the menu button that starts screen and returns that screen, past its 700 ms start. */
	static <T extends Activity> T open(Class<T> screen) {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		int button = -1;
		for (int i = 0; i < menu.screens.length; i++) {
			if (menu.screens[i] == screen) {
				button = menu.buttons[i];
			}
		}
		menu.findViewById(button).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle(700);
		return activity;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void drop(View dragged, View target) {
		DragEvent event = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
				.setLocalState(dragged).build();
		target.dispatchDragEvent(event);
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String text(View view) {
		return ((android.widget.TextView) view).getText().toString();
	}

	static int number(View view) {
		return Integer.parseInt(text(view));
	}
}
