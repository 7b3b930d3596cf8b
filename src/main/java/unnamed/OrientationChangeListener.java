package unnamed;

import android.preference.Preference;

import su.am.am.additivesfood.SettingsToPrefs;

/** Applies a newly chosen orientation to the settings screen at once and lets it be saved. */
public class OrientationChangeListener implements Preference.OnPreferenceChangeListener {
	private final SettingsToPrefs settings;

	public OrientationChangeListener(SettingsToPrefs settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		settings.orientation = (String) newValue;
		settings.applyOrientation();
		return true;
	}
}
