/*
 * Robolectric tests for the fact-family and compare screens. A fact family deals three numbers
 * whose two smallest add up to the largest, and four rows each show an operator. The tests fill
 * the rows by tapping number buttons, press Check, then read each row's mark. Compare shows two
 * numbers and three symbol buttons. Its tests tap a symbol, then check the mark, the 2 s timing of
 * the next question and the range of numbers dealt.
 */
package in.lorviren.MathBookGrade2;

import static in.lorviren.MathBookGrade2.Screens.background;
import static in.lorviren.MathBookGrade2.Screens.idle;
import static in.lorviren.MathBookGrade2.Screens.number;
import static in.lorviren.MathBookGrade2.Screens.open;
import static in.lorviren.MathBookGrade2.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Fact family and Compare. */
@RunWith(RobolectricTestRunner.class)
public class FactCompareTest {
	/**
	 * Operator views of rows 1-4 in order; any row not showing + is treated as subtraction.
	 */
	static final int[] OPERATORS = { R.id.two, R.id.two1, R.id.two2, R.id.two3 };
	/**
	 * Mark views of rows 1-4: correct or wrong_image1 after Check, no background once a new round
	 * starts.
	 */
	static final int[] MARKS = { R.id.image1, R.id.image2, R.id.image3, R.id.image4 };

	/** The three numbers on the buttons, smallest first: a + b = sum. */
	static int[] numbers(factfamily family) {
		int[] numbers = new int[3];
		for (int i = 0; i < 3; i++) {
			numbers[i] = number(family.Option_button[i]);
		}
		// Sorted so n[0] + n[1] = n[2], e.g. buttons 7, 3, 4 give 3, 4, 7.
		Arrays.sort(numbers);
		return numbers;
	}

	/** Taps the number buttons to fill rows in order; a null row is left blank. */
	static void fill(factfamily family, int[]... rows) {
		for (int[] row : rows) {
			// A null row taps nothing, and taps fill cells in sequence, so only a trailing null
			// leaves its own row blank.
			for (int value : row == null ? new int[0] : row) {
				// Only the number buttons at indices 0-2 are searched; index 3 steps back and
				// index 4 is Check.
				for (Button button : Arrays.copyOf(family.Option_button, 3)) {
					if (text(button).equals(String.valueOf(value))) {
						button.performClick();
						// One tap per value, even if two buttons showed the same number.
						break;
					}
				}
			}
		}
		family.Option_button[4].performClick();
	}

	/** Four different right facts, in the order of the shuffled operators. */
	static int[][] rightFacts(factfamily family) {
		int[] n = numbers(family);
		// For 3, 4, 7 the plus facts are 3 + 4 = 7 and 4 + 3 = 7, the minus facts 7 - 3 = 4 and 7
		// - 4 = 3.
		int[][] plus = { { n[0], n[1], n[2] }, { n[1], n[0], n[2] } };
		int[][] minus = { { n[2], n[0], n[1] }, { n[2], n[1], n[0] } };
		int[][] rows = new int[4][];
		int p = 0, m = 0;
		for (int row = 0; row < 4; row++) {
			// Each + row takes the next unused plus fact and every other row the next minus fact,
			// so all four rows differ; more than two rows of either kind would index past the two
			// facts and throw.
			rows[row] = text(family.findViewById(OPERATORS[row])).equals("+") ? plus[p++] : minus[m++];
		}
		return rows;
	}

	static void assertMarks(factfamily family, int... marks) {
		for (int row = 0; row < 4; row++) {
			// The message names the failing row, counting from 1.
			assertEquals("row " + (row + 1), marks[row], background(family.findViewById(MARKS[row])));
		}
	}

	static void nextRound(factfamily family) {
		family.findViewById(R.id.right).performClick();
		// Marks must be cleared once 1000 ms have passed after Skip.
		idle(1000);
		for (int mark : MARKS) {
			assertNull(family.findViewById(mark).getBackground());
		}
	}

	@Test
	public void factFamilyMarksFourRightDifferentFactsRight() {
		factfamily family = open(factfamily.class);
		// The first cell starts focused.
		assertEquals(R.drawable.radiusfocus, background(family.findViewById(R.id.one)));
		fill(family, rightFacts(family));
		int right = R.drawable.correct;
		assertMarks(family, right, right, right, right);
	}

	@Test
	public void factFamilyMarksBlankWrongAndRepeatedRowsWrong() {
		factfamily family = open(factfamily.class);
		int right = R.drawable.correct, wrong = R.drawable.wrong_image1;

		int[][] rows = rightFacts(family);
		// The null last row leaves row 4 blank, which is marked wrong while the first three stay
		// right.
		fill(family, rows[0], rows[1], rows[2], null);
		assertMarks(family, right, right, right, wrong);

		nextRound(family);
		rows = rightFacts(family);
		int[] n = numbers(family);
		// The smallest number three times, e.g. 3, 3, 3, is not a true fact, so only row 1 is
		// wrong.
		rows[0] = new int[] { n[0], n[0], n[0] };
		fill(family, rows);
		assertMarks(family, wrong, right, right, right);

		nextRound(family);
		rows = rightFacts(family);
		int first = -1, repeat = -1;
		// Finds the two + rows; the second is filled with the first one's fact, so only the repeat
		// is marked wrong.
		for (int row = 0; row < 4; row++) {
			if (text(family.findViewById(OPERATORS[row])).equals("+")) {
				if (first < 0) {
					first = row;
				} else {
					repeat = row;
				}
			}
		}
		rows[repeat] = rows[first];
		fill(family, rows);
		int[] marks = { right, right, right, right };
		marks[repeat] = wrong;
		assertMarks(family, marks);
	}

	@Test
	public void factFamilyBackEmptiesTheCellAndStepsBack() {
		factfamily family = open(factfamily.class);
		// Two taps fill cells one and three and move focus to five; Back then moves focus to three
		// and resets five, and the next tap fills three with its number.
		family.Option_button[0].performClick();
		family.Option_button[1].performClick();
		assertEquals(R.drawable.radiusfocus, background(family.findViewById(R.id.five)));
		family.Option_button[3].performClick();
		assertEquals(R.drawable.radiusfocus, background(family.findViewById(R.id.three)));
		assertEquals(R.drawable.radius_, background(family.findViewById(R.id.five)));
		family.Option_button[2].performClick();
		assertEquals(text(family.Option_button[2]), text(family.findViewById(R.id.three)));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp")
	public void factFamilySkipDealsANewRoundOnAWideScreen() {
		factfamily family = open(factfamily.class);
		nextRound(family);
		int[] n = numbers(family);
		assertEquals(n[0] + n[1], n[2]);
		assertEquals("Check", text(family.Option_button[4]));
	}

	static View symbol(compare screen, String symbol) {
		for (View option : new View[] { screen.first_op, screen.second_op, screen.third_op }) {
			if (text(option).equals(symbol)) {
				return option;
			}
		}
		throw new AssertionError(symbol);
	}

	/** The symbol that fits between the two numbers shown (they always differ). */
	static String rightSymbol(compare screen) {
		// Example: 12 and 7 give >.
		return number(screen.question1) > number(screen.question2) ? ">" : "<";
	}

	@Test
	public void compareAcceptsTheRightSymbolAndRefusesAWrongOne() {
		compare screen = open(compare.class);
		int first = number(screen.question1);
		String right = rightSymbol(screen);

		// = is always wrong because the two numbers differ.
		symbol(screen, "=").performClick();
		assertEquals("=", text(screen.operator3));
		assertEquals(R.drawable.wrong_image1, background(screen.im1));
		// After a wrong tap the symbols stay disabled for 2000 ms, and the same question remains.
		assertFalse(symbol(screen, right).isEnabled());
		idle(2000);
		assertTrue(symbol(screen, right).isEnabled());
		assertEquals(String.valueOf(first), text(screen.question1));

		symbol(screen, right).performClick();
		assertEquals(right, text(screen.operator3));
		assertEquals(R.drawable.correct, background(screen.im1));
		idle(2000);
		// A right tap shows the correct mark; 2000 ms later the mark is cleared, a new first
		// number is dealt and operator3 is reset to three spaces.
		assertNull(screen.im1.getBackground());
		assertNotEquals(String.valueOf(first), text(screen.question1));
		assertEquals("   ", text(screen.operator3));
	}

	@Test
	public void compareKeepsDealingTwoDifferentNumbersAfterAllFiftyAreUsed() {
		compare screen = open(compare.class);
		// Sixty questions outnumber the fifty values 1-50, so dealing must keep giving two
		// different in-range numbers after all fifty are used.
		for (int question = 0; question < 60; question++) {
			int first = number(screen.question1);
			int second = number(screen.question2);
			assertNotEquals(first, second);
			assertTrue(first >= 1 && first <= 50 && second >= 1 && second <= 50);
			screen.findViewById(R.id.right).performClick();
		}
	}
}
