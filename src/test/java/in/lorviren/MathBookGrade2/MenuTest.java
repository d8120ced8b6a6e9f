/*
 * Opens the menu, checks it has ten buttons and opens every screen in its screens array through
 * Screens.open, expecting none to be finishing right after start; each screen's simple name labels
 * its failure.
 */
package in.lorviren.MathBookGrade2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void everyMenuButtonOpensItsScreenWithoutACrash() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		assertEquals(10, menu.buttons.length);
		for (Class<?> screen : menu.screens) {
			@SuppressWarnings("unchecked")
			Activity activity = Screens.open((Class<? extends Activity>) screen);
			assertFalse(screen.getSimpleName(), activity.isFinishing());
		}
	}
}
