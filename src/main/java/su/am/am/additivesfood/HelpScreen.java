package su.am.am.additivesfood;

import android.app.Activity;
import android.os.Bundle;

/** How the app is used, as a plain text. */
public class HelpScreen extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_screen);
	}
}
