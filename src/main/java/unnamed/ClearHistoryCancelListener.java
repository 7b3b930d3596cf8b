/*
 * Cancels its dialog through LevelBackListener, leaving the stored history untouched.
 */
package unnamed;

import su.am.am.additivesfood.SettingsToPrefs;

public class ClearHistoryCancelListener extends LevelBackListener {
	public ClearHistoryCancelListener(SettingsToPrefs activity) {
		super(activity);
	}
}
