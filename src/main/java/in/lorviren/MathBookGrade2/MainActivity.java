/*
 * Shows the menu layout and turns each of its buttons into a launcher for one exercise screen.
 * onCreate registers this Activity as the click listener for every id in buttons. onClick then
 * searches that array for the tapped view's id and starts the class at the same index in screens.
 */
package in.lorviren.MathBookGrade2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The menu. Each button starts one screen; buttons[i] opens screens[i]. Every screen returns here
 * when it is left.
 */
public class MainActivity extends Activity implements OnClickListener {
	/**
	 * The two arrays are paired only by position, so reordering one without the other sends a
	 * button to the wrong screen; the tests' Screens.open relies on the same pairing to find a
	 * screen's button.
	 */
	int[] buttons = { R.id.btn_addition, R.id.btn_subtraction,
			R.id.btn_multiplication, R.id.btn_division, R.id.btn_ascending,
			R.id.btn_descending, R.id.btn_evenodd, R.id.btn_factfamily,
			R.id.btn_compare, R.id.btn_about };
	Class<?>[] screens = { AdditionActivity.class, SubstractionActivity.class,
			MultiplicationActivity.class, DivideActivity.class,
			AscendingActivity.class, DscendingActivity.class, eveodd.class,
			factfamily.class, compare.class, AboutActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Every id here must exist in the main layout, or findViewById returns null and setting
		// the listener throws.
		for (int i = 0; i < buttons.length; i++) {
			findViewById(buttons[i]).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < buttons.length; i++) {
			if (v.getId() == buttons[i]) {
				// The started class comes from screens at the matched index, and the application
				// context serves as the Intent's package context.
				Intent intent = new Intent(getApplicationContext(), screens[i]);
				startActivity(intent);
			}
		}
	}
}
