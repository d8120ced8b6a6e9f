/*
 * Shows a static about screen and, on back, returns to MainActivity before closing itself.
 */
package in.lorviren.MathBookGrade2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class AboutActivity extends Activity {
	private ImageView aboutimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutscrren);
		aboutimage = (ImageView) findViewById(R.id.sound);
	}

	public void onBackPressed() {

		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		// CLEAR_TOP reuses an existing MainActivity on the stack, dropping activities above it,
		// instead of stacking a copy.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		super.onBackPressed();
	};
}
