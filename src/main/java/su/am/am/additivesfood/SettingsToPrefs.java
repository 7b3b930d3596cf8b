/*
 * Settings screen loaded from R.xml.my_settings. It first applies the stored orientation, then
 * attaches an orientation change listener and a single click listener shared by the clear-history,
 * clear-favourites and save entries. The two clear actions each open a yes/no dialog whose buttons
 * are handled by separate listener classes. A DbHelper is opened in onCreate for those listeners
 * and closed in onDestroy.
 */
package su.am.am.additivesfood;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import unnamed.DbHelper;
import unnamed.OrientationChangeListener;
import unnamed.SettingsClickListener;
import unnamed.ClearHistoryConfirmListener;
import unnamed.ClearHistoryCancelListener;
import unnamed.ClearFavoritesConfirmListener;
import unnamed.ClearFavoritesCancelListener;

public class SettingsToPrefs extends PreferenceActivity {
	private SharedPreferences prefs;
	private Preference.OnPreferenceChangeListener orientationChangeListener = new OrientationChangeListener(this);
	private Preference.OnPreferenceClickListener clearClickListener = new SettingsClickListener(this);

	public String orientation;
	public DbHelper database;
	
	/**
	 * orientation must be non-null before this is called. A value matching none of the three names
	 * leaves the requested orientation as it was.
	 */
	public final void applyOrientation(){
		if (orientation.contentEquals("SCREEN_ORIENTATION_SENSOR"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else if(orientation.contentEquals("SCREEN_ORIENTATION_PORTRAIT"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if (orientation.contentEquals("SCREEN_ORIENTATION_LANDSCAPE"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	public final void showClearHistoryDialog(){
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("Очистка истории, подтвердите действие")
		.setPositiveButton("Да, удалить", new ClearHistoryConfirmListener(this)).
		setNegativeButton("НЕТ", new ClearHistoryCancelListener(this));
		dlg.create(); dlg.show();
	}
	
	public final void showClearFavoritesDialog(){
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("Очистка избранного, подтвердите действие")
		.setPositiveButton("Да, удалить", new ClearFavoritesConfirmListener(this)).
		setNegativeButton("НЕТ", new ClearFavoritesCancelListener(this));
		dlg.create(); dlg.show();
	}
	
	@Override
	public void onBackPressed() {super.onBackPressed();}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = new DbHelper(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Uses the same key and default as MainActivity, so both screens agree on the orientation
		// when nothing has been stored yet.
		orientation = prefs.getString("item_display_orientation", "SCREEN_ORIENTATION_PORTRAIT");
		applyOrientation();
		addPreferencesFromResource(R.xml.my_settings);
		findPreference("item_display_orientation").setOnPreferenceChangeListener(orientationChangeListener);
		findPreference("item_history_clear").setOnPreferenceClickListener(clearClickListener);
		findPreference("item_favorites_clear").setOnPreferenceClickListener(clearClickListener);
		findPreference("item_save_setting").setOnPreferenceClickListener(clearClickListener);
	}
	
	@Override
	protected void onDestroy(){database.close();super.onDestroy();}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Releasing the menu key closes the screen as back does; other keys go to the default
		// handling.
		case KeyEvent.KEYCODE_MENU:{onBackPressed(); return true;}
		}
		return super.onKeyUp(keyCode, event);
	}
}
