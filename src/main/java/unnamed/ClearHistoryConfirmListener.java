/*
 * On its dialog button, deletes every history row through the settings screen's database helper;
 * the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import su.am.am.additivesfood.SettingsToPrefs;

public class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
	private final SettingsToPrefs settings;

	public ClearHistoryConfirmListener(SettingsToPrefs settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		settings.database.clearHistory();
	}
}
