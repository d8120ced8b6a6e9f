/*
 * Robolectric tests for the three digit-pad drills: typing, Check's result dialog and its colours,
 * Clear, Retry, Next, Skip and the range of questions dealt. type taps the pad, and check presses
 * Check and returns the dialog's message. assertRight combines the two to accept a given answer.
 * Expected answers are computed from the two numbers the screen shows, so every test works
 * whatever question is dealt.
 */
package in.lorviren.MathBookGrade2;

import static in.lorviren.MathBookGrade2.Screens.number;
import static in.lorviren.MathBookGrade2.Screens.open;
import static in.lorviren.MathBookGrade2.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Addition, Subtraction and Multiplication, answered on their digit pad. */
@RunWith(RobolectricTestRunner.class)
public class DrillTest {
	/** Ids the drills give their pad: digits 0-9 are their own ids, Clear is 10, Check is 100. */
	static final int CLEAR = 10, CHECK = 100;

	@Before
	public void setUp() {
		Screens.allowSounds();
	}

	static int shown(Activity drill, int id) {
		return number(drill.findViewById(id));
	}

	static String answer(Activity drill) {
		return text(drill.findViewById(R.id.third_number));
	}

	/** Each digit goes in front of the answer, so a number is typed from its last digit. */
	static void type(Activity drill, int value) {
		// Example: for 12 the pad taps 2 then 1, and since each digit is prepended the answer
		// reads 12.
		String digits = String.valueOf(value);
		for (int i = digits.length() - 1; i >= 0; i--) {
			// The character minus '0' is the digit, which is also its button's id.
			drill.findViewById(digits.charAt(i) - '0').performClick();
		}
		assertEquals(digits, answer(drill));
	}

	/** Presses Check and returns the dialog it opened. */
	static TextView check(Activity drill) {
		drill.findViewById(CHECK).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Check must show the result dialog, not just a toast.
		assertTrue(dialog.isShowing());
		return (TextView) dialog.findViewById(R.id.txt_show);
	}

	static void assertRight(Activity drill, int expected) {
		type(drill, expected);
		TextView message = check(drill);
		assertEquals("Correct Answer", text(message));
		// Right answers are shown in green #4BA028; wrong ones, as tested below, in Color.RED.
		assertEquals(Color.parseColor("#4BA028"), message.getCurrentTextColor());
	}

	@Test
	public void additionAcceptsTheSumOfTheNumbersShown() {
		AdditionActivity drill = open(AdditionActivity.class);
		assertRight(drill, shown(drill, R.id.first_number) + shown(drill, R.id.second_number));
	}

	@Test
	public void subtractionAcceptsTheDifferenceOfTheNumbersShown() {
		SubstractionActivity drill = open(SubstractionActivity.class);
		assertRight(drill, shown(drill, R.id.first_number) - shown(drill, R.id.second_number));
	}

	@Test
	public void multiplicationAcceptsTheProductOfTheNumbersShown() {
		MultiplicationActivity drill = open(MultiplicationActivity.class);
		assertRight(drill, shown(drill, R.id.first_number) * shown(drill, R.id.second_number));
	}

	@Test
	public void wrongEmptyAndClearedAnswers() {
		AdditionActivity drill = open(AdditionActivity.class);
		int first = shown(drill, R.id.first_number), second = shown(drill, R.id.second_number);

		// Check with an empty answer only shows a toast and opens no dialog.
		drill.findViewById(CHECK).performClick();
		assertEquals("Fill answer", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());

		type(drill, 12);
		// Clear removes the leading digit, the last one tapped, so 12 becomes 2; two more Clears,
		// one of them on an empty answer, leave it empty.
		drill.findViewById(CLEAR).performClick();
		assertEquals("2", answer(drill));
		drill.findViewById(CLEAR).performClick();
		drill.findViewById(CLEAR).performClick();
		assertEquals("", answer(drill));

		// One more than the sum is a wrong answer for any question.
		type(drill, first + second + 1);
		TextView message = check(drill);
		assertEquals("Incorrect Answer", text(message));
		assertEquals(Color.RED, message.getCurrentTextColor());
		// Retry keeps the question and empties the answer.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_play).performClick();
		assertEquals("", answer(drill));
		assertEquals(first, shown(drill, R.id.first_number));
		assertEquals(second, shown(drill, R.id.second_number));

		// Next, after a right answer, deals a new question.
		assertRight(drill, first + second);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_menu).performClick();
		assertEquals("", answer(drill));
		// One Next after a right answer leaves level at 2.
		assertEquals(2, drill.level);
	}

	@Test
	public void skipDealsANewQuestionAndHidesForASecond() {
		MultiplicationActivity drill = open(MultiplicationActivity.class);
		View skip = drill.findViewById(R.id.right);
		skip.performClick();
		// Skip also advances the level, and the button stays hidden until 1000 ms have passed.
		assertEquals(2, drill.level);
		assertEquals(View.INVISIBLE, skip.getVisibility());
		Screens.idle(1000);
		assertEquals(View.VISIBLE, skip.getVisibility());
		assertRight(drill, shown(drill, R.id.first_number) * shown(drill, R.id.second_number));
	}

	@Test
	public void subtractionNeverPutsTheLargerNumberBelowAndShowsEqualNumbers() {
		SubstractionActivity drill = open(SubstractionActivity.class);
		boolean equalShown = false;
		// Over 400 questions every pair must have top >= below, and at least one must show two
		// equal numbers.
		for (int question = 0; question < 400; question++) {
			int top = shown(drill, R.id.first_number), below = shown(drill, R.id.second_number);
			assertTrue(top + " - " + below, top >= below);
			equalShown |= top == below;
			drill.findViewById(R.id.right).performClick();
		}
		assertTrue("a - a is never asked", equalShown);
	}

	@Test
	public void anAnswerTooLongForAnIntIsWrong() {
		for (Class<? extends Activity> screen : Arrays.asList(AdditionActivity.class,
				SubstractionActivity.class, MultiplicationActivity.class)) {
			Activity drill = open(screen);
			// Ten 9s make 9999999999, past Integer.MAX_VALUE 2147483647, so the answer cannot
			// parse as an int; each drill must report Incorrect Answer rather than crash.
			for (int digit = 0; digit < 10; digit++) {
				drill.findViewById(9).performClick();
			}
			assertEquals("Incorrect Answer", text(check(drill)));
		}
	}
}
