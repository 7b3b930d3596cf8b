/*
 * On its dialog button, resets every additive's favorite flag to "0" through the settings screen's
 * database helper; the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import su.am.am.additivesfood.SettingsToPrefs;

public class ClearFavoritesConfirmListener implements DialogInterface.OnClickListener {
	private final SettingsToPrefs settings;

	public ClearFavoritesConfirmListener(SettingsToPrefs settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		settings.database.clearFavorites();
	}
}
