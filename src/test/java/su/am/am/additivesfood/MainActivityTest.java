/*
 * Drives the main screen under Robolectric through its public fields, views and dialogs. It checks
 * the group menu, search with both keyboards, articles, favorites, history, settings,
 * back-to-exit, the options menu, the network banner and rotation. Each test gets a freshly
 * created activity from start and has it destroyed in stop. Dialogs only come out after the main
 * looper is idled, so helpers idle it before reading the latest dialog. Keys reach the custom
 * keyboard through its listener, fetched by reflection. The data assertions depend on the contents
 * of the bundled additives asset.
 */
package su.am.am.additivesfood;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// setup runs create, start and resume, so views, adapters and listeners exist before each
		// test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stop() {
		// Ends each test's activity lifecycle, so the next test starts from a new instance.
		controller.destroy();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private AlertDialog dialog() {
		// Runs pending main-looper tasks first, so a dialog opened by them is the one returned.
		shadowOf(getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private String items(ListAdapter adapter) {
		// Joins every entry with a trailing semicolon: two titles a and b give "a;b;", none gives
		// "".
		String out = "";
		for (int i = 0; i < adapter.getCount(); i++) out += adapter.getItem(i) + ";";
		return out;
	}

	private String toast() {
		// Reads the text view of the custom toast layout, since this toast is built with its own
		// view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToast)).getText().toString();
	}

	private String title() {
		return ((TextView) view(R.id.textTopTitle)).getText().toString().trim();
	}

	private int drawable(int id) {
		// Compares by the resource id the button's current drawable was created from, which is how
		// theme switches are checked.
		return shadowOf(((ImageButton) view(id)).getDrawable()).getCreatedFromResId();
	}

	private void press(int... codes) throws Exception {
		// The listener getter is not public, so reflection fetches the KeyboardHelper the view was
		// given.
		Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		listener.setAccessible(true);
		// Each code goes to onKey with no key-code array; a char such as '1' passes its code,
		// which onKey inserts as that character.
		for (int code : codes) ((KeyboardView.OnKeyboardActionListener) listener.invoke(view(R.id.keyboardview))).onKey(code, null);
	}

	private void openFromGroup(int row, int item) {
		// A click on a menu row opens that group's dialog; the idle inside dialog lets the item be
		// picked.
		activity.menuListView.performItemClick(null, row, row);
		shadowOf(dialog()).clickOnItem(item);
	}

	@Test
	public void startShowsNineGroupsSearchButtonsAndGreenTheme() {
		ListAdapter menu = activity.menuListView.getAdapter();
		// Nine group rows; index 8 is the last one.
		assertEquals(9, menu.getCount());
		assertTrue(menu.getItem(8).toString().contains("title=Е1000 - Е1999"));
		assertTrue(menu.getItem(8).toString().contains("subtitle=дополнительные"));
		assertEquals(View.VISIBLE, view(R.id.searchText).getVisibility());
		assertEquals(View.GONE, view(R.id.imageBtnHome).getVisibility());
		assertEquals(View.GONE, view(R.id.main_topLinearLayoutTitle).getVisibility());
		assertEquals(R.drawable.btn_history_set, drawable(R.id.imageBtnHistory));
		assertEquals(R.drawable.btn_setting_set, drawable(R.id.imageBtnSetting));
	}

	@Test
	public void groupRowListsItsAdditivesAndOpensTheArticle() {
		activity.menuListView.performItemClick(null, 7, 7);
		AlertDialog dialog = dialog();
		assertEquals("Е900 - Диметилполисилоксан;Е901 - Пчелиный воск;", items(dialog.getListView().getAdapter()));
		// The neutral button closes the group dialog without opening anything.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		openFromGroup(8, 1);
		// The title bar shows the chosen article, here row 8's second entry.
		assertEquals("Е1520 - Пропиленгликоль", title());
	}

	@Test
	public void articleShowsTextWithSettingsAndHomeReturnsToMenu() {
		openFromGroup(0, 0);
		assertEquals("Е100 - Куркумин", title());
		WebView article = activity.articleView;
		// The article is loaded as HTML with a base URL; both text fragments must be in that data.
		String html = shadowOf(article).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Жёлтый краситель из корня куркумы") && html.contains("Источник и правообладатель"));
		// Defaults with no preference set: text size 16, zoom controls off, star unchecked, menu
		// list hidden.
		assertEquals(16, article.getSettings().getDefaultFontSize());
		assertFalse(article.getSettings().getBuiltInZoomControls());
		assertFalse(activity.favoriteCheckBox.isChecked());
		assertEquals(View.GONE, activity.menuListView.getVisibility());
		view(R.id.imageBtnHome).performClick();
		// Home restarts MainActivity and finishes the current instance.
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void numericKeyboardSearchFiltersAndBackHidesThenClears() throws Exception {
		EditText search = (EditText) view(R.id.searchText);
		search.performClick();
		assertEquals(View.VISIBLE, view(R.id.keyboardview).getVisibility());
		// Typing 1, 0, 0 gives "100", which only one title contains.
		press('1', '0', '0');
		assertEquals("Е100 - Куркумин;", items(activity.menuListView.getAdapter()));
		press(Keyboard.KEYCODE_DELETE);
		// Delete leaves "10", which three titles contain.
		assertEquals("Е100 - Куркумин;Е102 - Тартразин;Е710 - Спирамицины;", items(activity.menuListView.getAdapter()));
		// The first back only hides the keyboard; the second clears the search, and the empty text
		// puts the nine-row menu back.
		activity.onBackPressed();
		assertEquals(View.GONE, view(R.id.keyboardview).getVisibility());
		activity.onBackPressed();
		assertEquals("", search.getText().toString());
		assertEquals(9, activity.menuListView.getAdapter().getCount());
	}

	@Test
	public void systemKeyboardSearchIgnoresCaseAndTapOpensMatch() {
		// With the numeric keyboard preference off, the field is expected to take a plain text
		// input type with no suggestions.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean("item_numeric_keyboard", false).commit();
		EditText search = (EditText) view(R.id.searchText);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, search.getInputType());
		// setText triggers the watcher directly; the lower-case query still finds the capitalised
		// title, so matching ignores case.
		search.setText("пект");
		assertEquals("Е440 - Пектины;", items(activity.menuListView.getAdapter()));
		// With search results in the list, a row tap opens the article rather than a group dialog.
		activity.menuListView.performItemClick(null, 0, 0);
		assertEquals("Е440 - Пектины", title());
	}

	@Test
	public void starStoresFavoriteAndFavoritesListOpensIt() {
		// With no favorites a toast comes up instead of a dialog.
		view(R.id.imageBtnFavorites).performClick();
		assertEquals("Избранное - список пуст", toast());
		openFromGroup(2, 1);
		// The star stores the flag and toasts the change.
		activity.favoriteCheckBox.performClick();
		assertEquals("Добавлена в избранное", toast());
		activity.showArticle("Е100 - Куркумин");
		// Another article shows the star unchecked, so the box follows each title's stored flag.
		assertFalse(activity.favoriteCheckBox.isChecked());
		view(R.id.imageBtnFavorites).performClick();
		// The favorites dialog now holds just the starred title; picking it reopens it with the
		// star set.
		assertEquals("Е330 - Лимонная кислота;", items(dialog().getListView().getAdapter()));
		shadowOf(dialog()).clickOnItem(0);
		assertTrue(activity.favoriteCheckBox.isChecked());
		activity.favoriteCheckBox.performClick();
		// Unstarring removes it, so the list is empty again.
		assertEquals("Удалена из избранного", toast());
		view(R.id.imageBtnFavorites).performClick();
		assertEquals("Избранное - список пуст", toast());
	}

	@Test
	public void historyListsOpenedArticlesLatestFirst() {
		view(R.id.imageBtnHistory).performClick();
		assertEquals("История - список пуст", toast());
		// Opening 100, 211, then 100 again keeps one row per title; the repeat moves 100 to the
		// top, giving 100 then 211.
		activity.showArticle("Е100 - Куркумин");
		activity.showArticle("Е211 - Бензоат натрия");
		activity.showArticle("Е100 - Куркумин");
		view(R.id.imageBtnHistory).performClick();
		assertEquals("Е100 - Куркумин;Е211 - Бензоат натрия;", items(dialog().getListView().getAdapter()));
		// Index 1 of that order is the older title.
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("Е211 - Бензоат натрия", title());
	}

	@Test
	public void settingsApplyToTheRunningMainScreenAndClearAfterConfirm() {
		view(R.id.imageBtnSetting).performClick();
		// The settings button starts SettingsToPrefs, built here from that intent so both
		// activities run together.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		SettingsToPrefs settings = Robolectric.buildActivity(SettingsToPrefs.class, intent).setup().get();
		ListPreference orientation = (ListPreference) settings.findPreference("item_display_orientation");
		// Calling the change listener directly applies the new orientation to the settings screen
		// at once.
		orientation.getOnPreferenceChangeListener().onPreferenceChange(orientation, "SCREEN_ORIENTATION_LANDSCAPE");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
		// Writing the preference is what the running main screen reacts to, as the next assertion
		// shows.
		orientation.setValue("SCREEN_ORIENTATION_LANDSCAPE");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		((CheckBoxPreference) settings.findPreference("black_white_theme")).setChecked(true);
		// The themed icons switch as soon as the black-and-white box is set.
		assertEquals(R.drawable.btn_history_set_bw, drawable(R.id.imageBtnHistory));
		((CheckBoxPreference) settings.findPreference("item_hide_up_title")).setChecked(false);
		// Unchecking the hide-title box shows the title bar.
		assertEquals(View.VISIBLE, view(R.id.main_topLinearLayoutTitle).getVisibility());
		((CheckBoxPreference) settings.findPreference("item_zoom_ui")).setChecked(true);
		((ListPreference) settings.findPreference("item_text_size")).setValue("20");
		// Zoom and text size reach the article view's settings without a restart.
		assertTrue(activity.articleView.getSettings().getBuiltInZoomControls());
		assertEquals(20, activity.articleView.getSettings().getDefaultFontSize());

		// Leaves one history entry to clear.
		activity.showArticle("Е100 - Куркумин");
		Preference clear = settings.findPreference("item_history_clear");
		clear.getOnPreferenceClickListener().onPreferenceClick(clear);
		// The negative button cancels, so the one entry stays.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, settings.database.getHistory().size());
		clear.getOnPreferenceClickListener().onPreferenceClick(clear);
		// The positive button confirms and empties the history.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(settings.database.getHistory().isEmpty());
		Preference save = settings.findPreference("item_save_setting");
		// The save entry finishes the settings screen.
		save.getOnPreferenceClickListener().onPreferenceClick(save);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void backOnMenuAsksForASecondPressWithinTwoSeconds() {
		// The first press only toasts and marks an exit as pending.
		activity.onBackPressed();
		assertEquals("Нажмите ещё раз для выхода", ShadowToast.getTextOfLatestToast());
		// After 2 s the reset task has run, so the next press toasts again instead of exiting.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		ShadowToast.reset();
		activity.onBackPressed();
		assertEquals("Нажмите ещё раз для выхода", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// A press within 2 s of the last one finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpAndAboutFromTheOptionsMenu() {
		// Help starts HelpScreen, whose visible texts must include the help string.
		shadowOf(activity).clickMenuItem(R.id.item_help);
		Intent help = shadowOf(activity).getNextStartedActivity();
		HelpScreen screen = Robolectric.buildActivity(HelpScreen.class, help).setup().get();
		assertTrue(StartApp.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.help_text)));
		shadowOf(activity).clickMenuItem(R.id.item_about);
		// About opens a dialog whose message carries the version; its positive button closes it.
		AlertDialog about = dialog();
		assertTrue(shadowOf(about).getMessage().toString().contains("Версия программы: 1.0"));
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(about.isShowing());
	}

	@Test
	public void bannerShowsOnceWhenOnlineAndHidesOffline() {
		ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
		// Sets an active, connected Wi-Fi network for the receiver's online branch.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		activity.sendBroadcast(change);
		// Two broadcasts: the first adds the banner, the second finds a child and only shows it,
		// so one child results.
		activity.sendBroadcast(change);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
		assertEquals(1, activity.adContainer.getChildCount());
		assertEquals(50, activity.adContainer.getLayoutParams().height);
		// With no active network, the receiver takes its offline branch, which hides the
		// container.
		shadowOf(manager).setActiveNetworkInfo(null);
		activity.sendBroadcast(change);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, activity.adContainer.getVisibility());
	}

	@Test
	public void rotationRebuildsAWorkingKeyboard() throws Exception {
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Recreates the activity for landscape; the rebuilt keyboard must still show and type.
		controller.configurationChange(landscape);
		view(R.id.searchText).performClick();
		assertEquals(View.VISIBLE, view(R.id.keyboardview).getVisibility());
		press('5', '0', '0');
		// "500" matches a single title.
		assertEquals("Е500 - Карбонаты натрия;", items(activity.menuListView.getAdapter()));
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("item_numeric_keyboard", false).commit();
		// With the numeric keyboard off, another recreation leaves the custom keyboard hidden on
		// click.
		controller.configurationChange(activity.getResources().getConfiguration());
		view(R.id.searchText).performClick();
		assertEquals(View.GONE, view(R.id.keyboardview).getVisibility());
	}
}
