package unnamed;

import android.preference.Preference;

import su.am.am.additivesfood.SettingsToPrefs;

/** The clear entries ask for a confirmation; the save entry closes the screen. */
public class SettingsClickListener implements Preference.OnPreferenceClickListener {
	private final SettingsToPrefs settings;

	public SettingsClickListener(SettingsToPrefs settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if (key.equals("item_history_clear")) settings.showClearHistoryDialog();
		else if (key.equals("item_favorites_clear")) settings.showClearFavoritesDialog();
		else settings.finish();
		return true;
	}
}
