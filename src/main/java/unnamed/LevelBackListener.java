package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the dialog whose button it serves. */
public class LevelBackListener implements DialogInterface.OnClickListener {
	public LevelBackListener(Activity activity) {}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
