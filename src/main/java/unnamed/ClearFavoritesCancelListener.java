/*
 * Cancels its dialog through LevelBackListener, leaving every favorite flag as it was.
 */
package unnamed;

import su.am.am.additivesfood.SettingsToPrefs;

public class ClearFavoritesCancelListener extends LevelBackListener {
	public ClearFavoritesCancelListener(SettingsToPrefs activity) {
		super(activity);
	}
}
