/*
 * Robolectric tests for the screens answered by dragging: division apples, the ascending and
 * descending order puzzles, and the even/odd baskets. Screens.drop sends one ACTION_DROP to the
 * target carrying the dragged view as local state, with no drag start or end. Results are read
 * back from text and background resource ids. apples and apple locate the division options.
 * numbers and inOrder compute the expected order of a puzzle, and fill drops options into empty
 * slots and returns the text of the result dialog.
 */
package in.lorviren.MathBookGrade2;

import static in.lorviren.MathBookGrade2.Screens.background;
import static in.lorviren.MathBookGrade2.Screens.drop;
import static in.lorviren.MathBookGrade2.Screens.idle;
import static in.lorviren.MathBookGrade2.Screens.number;
import static in.lorviren.MathBookGrade2.Screens.open;
import static in.lorviren.MathBookGrade2.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Division, Ascending, Descending and Even/Odd, played by dragging. */
@RunWith(RobolectricTestRunner.class)
public class DragTest {
	/**
	 * The seven slots of an order puzzle, left to right; an empty slot shows a single space.
	 */
	static final int[] SLOTS = { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5,
			R.id.text6, R.id.text7 };

	@Before
	public void setUp() {
		Screens.allowSounds();
	}

	/** The four option apples, in their positions 0-3. */
	static TextView[] apples(DivideActivity divide) {
		return new TextView[] { divide.first_op, divide.second_op, divide.third_op, divide.four_op };
	}

	/** The option apple holding value; the drop target is the answer apple. */
	static TextView apple(DivideActivity divide, int value) {
		for (TextView option : apples(divide)) {
			if (number(option) == value) {
				return option;
			}
		}
		// Fails the test instead of returning null when no option shows the value.
		throw new AssertionError("no apple holds " + value);
	}

	/**
	 * Integer division, e.g. 12 and 3 give 4; apple() then throws if no option holds that result.
	 */
	static int quotient(DivideActivity divide) {
		return number(divide.findViewById(R.id.first_number))
				/ number(divide.findViewById(R.id.second_number));
	}

	@Test
	public void divisionRightAppleLeadsToTheNextQuestion() {
		DivideActivity divide = open(DivideActivity.class);
		TextView answer = (TextView) divide.findViewById(R.id.third_number);
		int quotient = quotient(divide);
		drop(apple(divide, quotient), answer);
		assertEquals(String.valueOf(quotient), text(answer));
		// A right drop copies the number into the answer apple and swaps its background to the
		// filled apple.
		assertEquals(R.drawable.apple, background(answer));
		idle(2000);
		// After 2 s a new question rebuilds the views, so third_number is a different object, back
		// on the empty apple_shadow.
		assertNotSame(answer, divide.findViewById(R.id.third_number));
		assertEquals(R.drawable.apple_shadow, background(divide.findViewById(R.id.third_number)));
	}

	@Test
	public void divisionWrongAppleHidesAndTheQuestionStays() {
		DivideActivity divide = open(DivideActivity.class);
		TextView answer = (TextView) divide.findViewById(R.id.third_number);
		int quotient = quotient(divide);
		// Picks a wrong value expected among the options: quotient - 1, or 0 when the quotient is
		// 1.
		TextView wrong = apple(divide, quotient == 1 ? 0 : quotient - 1);
		drop(wrong, answer);
		assertEquals(View.INVISIBLE, wrong.getVisibility());
		idle(2000);
		// A wrong drop keeps the same question views and leaves the answer empty.
		assertSame(answer, divide.findViewById(R.id.third_number));
		assertEquals("", text(answer));
		drop(apple(divide, quotient), answer);
		idle(2000);
		assertNotSame(answer, divide.findViewById(R.id.third_number));
	}

	/**
	 * A wrong try hides the apple at position wrong; the right apple, at position right, then
	 * loads one new question, which stays.
	 */
	static void rightAfterWrong(int wrong, int right) {
		DivideActivity divide = open(DivideActivity.class);
		// Skips questions until position wrong holds a wrong value and position right holds the
		// quotient, e.g. for rightAfterWrong(3, 0) the fourth apple must be wrong and the first
		// right.
		while (number(apples(divide)[wrong]) == quotient(divide)
				|| number(apples(divide)[right]) != quotient(divide)) {
			divide.findViewById(R.id.right).performClick();
		}
		TextView[] options = apples(divide);
		TextView answer = (TextView) divide.findViewById(R.id.third_number);
		drop(options[wrong], answer);
		idle(1000);
		drop(options[right], answer);
		// The 1600 ms after the right drop must already bring the new question; by then 2600 ms
		// have passed since the wrong drop.
		idle(1600);
		View next = divide.findViewById(R.id.third_number);
		assertNotSame(answer, next);
		// Another 2 s must pass without a second replacement, so exactly one new question is
		// loaded.
		idle(2000);
		assertSame(next, divide.findViewById(R.id.third_number));
	}

	@Test
	public void divisionRightAppleAfterAHiddenOneLoadsOneQuestion() {
		// Tries the hidden apple at the last position and at the first, with the right apple on
		// the other end.
		rightAfterWrong(3, 0);
		rightAfterWrong(0, 3);
	}

	/** The seven numbers of an order puzzle: pre-filled slots and the five options (ids 0-4). */
	static List<Integer> numbers(Activity puzzle) {
		List<Integer> numbers = new ArrayList<Integer>();
		for (int slot : SLOTS) {
			String shown = text(puzzle.findViewById(slot));
			// Empty slots are skipped, so only pre-filled numbers join the five options.
			if (!shown.equals(" ")) {
				numbers.add(Integer.valueOf(shown));
			}
		}
		// findViewById with plain 0-4 depends on the puzzle assigning those ids to its options at
		// runtime.
		for (int option = 0; option < 5; option++) {
			numbers.add(Integer.valueOf(text(puzzle.findViewById(option))));
		}
		// Sorting gives ascending order, e.g. pre-filled 3 and 9 with options 1, 5, 7, 12, 20 give
		// 1, 3, 5, 7, 9, 12, 20.
		Collections.sort(numbers);
		return numbers;
	}

	/** Drops into each empty slot the option holding order.get(slot), then presses Submit. */
	static String fill(Activity puzzle, List<Integer> order) {
		for (int slot = 0; slot < SLOTS.length; slot++) {
			View target = puzzle.findViewById(SLOTS[slot]);
			// Only empty slots are filled, so a pre-filled slot must already hold order.get(slot)
			// for the whole order to match.
			if (text(target).equals(" ")) {
				for (int option = 0; option < 5; option++) {
					View dragged = puzzle.findViewById(option);
					if (text(dragged).equals(String.valueOf(order.get(slot)))) {
						drop(dragged, target);
					}
				}
			}
		}
		puzzle.findViewById(R.id.submit).performClick();
		// The outcome is read from the latest dialog's txt_show.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return text(dialog.findViewById(R.id.txt_show));
	}

	/** The seven numbers in the order the puzzle asks for. */
	static List<Integer> inOrder(Activity puzzle, boolean descending) {
		List<Integer> numbers = numbers(puzzle);
		if (descending) {
			Collections.reverse(numbers);
		}
		return numbers;
	}

	static void orderPuzzle(Activity puzzle, boolean descending) {
		// First solve correctly, then close the result dialog with btn_menu before trying a wrong
		// order.
		assertEquals("Correct Answer", fill(puzzle, inOrder(puzzle, descending)));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_menu).performClick();

		// Out of order: the right numbers, two empty slots swapped.
		List<Integer> order = inOrder(puzzle, descending);
		List<Integer> empty = new ArrayList<Integer>();
		for (int slot = 0; slot < SLOTS.length; slot++) {
			if (text(puzzle.findViewById(SLOTS[slot])).equals(" ")) {
				empty.add(slot);
			}
		}
		List<Integer> swapped = new ArrayList<Integer>(order);
		// Swapping two empty positions keeps the same seven numbers but breaks the order; with
		// fewer than two empty slots, empty.get(1) throws.
		Collections.swap(swapped, empty.get(0), empty.get(1));
		assertEquals("Incorrect Answer", fill(puzzle, swapped));

		// Retry rebuilds the same puzzle, which can then be solved.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_play).performClick();
		// Retry must restore the same numbers, so the order computed before the wrong try still
		// fits.
		assertEquals(order, inOrder(puzzle, descending));
		assertEquals("Correct Answer", fill(puzzle, order));
	}

	@Test
	public void ascendingAcceptsOnlyNumbersInAscendingOrder() {
		orderPuzzle(open(AscendingActivity.class), false);
	}

	@Test
	public void descendingAcceptsOnlyNumbersInDescendingOrder() {
		orderPuzzle(open(DscendingActivity.class), true);
	}

	@Test
	public void evenOddBasketsTakeOnlyTheirOwnApplesAndTenCompleteTheLevel() {
		eveodd game = open(eveodd.class);
		View odd = game.findViewById(R.id.view_odd), even = game.findViewById(R.id.view_even);
		// Each apple is dropped first on the wrong basket, which must leave it visible, then on
		// its own, which hides it and shows that basket filled.
		for (TextView apple : game.image_show1) {
			boolean isEven = number(apple) % 2 == 0;
			drop(apple, isEven ? odd : even);
			assertEquals(View.VISIBLE, apple.getVisibility());
			drop(apple, isEven ? even : odd);
			assertEquals(View.INVISIBLE, apple.getVisibility());
			assertEquals(R.drawable.basket_fill, background(isEven ? even : odd));
		}
		// Placing every apple ends the level with this dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Level complete", text(dialog.findViewById(R.id.txt_show)));
		dialog.findViewById(R.id.btn_menu).performClick();
		assertEquals(R.drawable.basket, background(odd));
		assertEquals(R.drawable.basket, background(even));
		// After Next, the level again deals ten apples, five in each table row.
		assertEquals(10, game.image_show1.length);
		assertEquals(5, ((android.view.ViewGroup) game.findViewById(R.id.tablerow_image1)).getChildCount());
		assertEquals(5, ((android.view.ViewGroup) game.findViewById(R.id.tablerow_image2)).getChildCount());
	}

	@Test
	public void evenOddSkipCountsTenNewApples() {
		eveodd game = open(eveodd.class);
		View odd = game.findViewById(R.id.view_odd), even = game.findViewById(R.id.view_even);
		// One apple is sorted before Skip, so the loop below shows Skip restarts the count at ten
		// instead of carrying it on.
		drop(game.image_show1[0], number(game.image_show1[0]) % 2 == 0 ? even : odd);
		game.findViewById(R.id.right).performClick();
		for (TextView apple : game.image_show1) {
			// No dialog may appear before the last of the ten new apples is sorted.
			assertEquals(null, ShadowDialog.getLatestDialog());
			drop(apple, number(apple) % 2 == 0 ? even : odd);
		}
		assertEquals("Level complete", text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_show)));
	}
}
