/*
 * Main screen of a food-additive reference. It offers a menu of nine E-code ranges, a search field
 * that filters every entry, and a WebView that shows one article, with history and favourites
 * lists shown in dialogs. DbHelper supplies the lists, the article text, the favourite flag and
 * the history writes. Shared preferences set the orientation, theme, keyboard type, title bar,
 * zoom and font size; onCreate applies them and onSharedPreferenceChanged applies them all again.
 * The listener classes receive this activity and call back into its public members, such as
 * showArticle, showLevelDialog, menuListView and exitPending.
 */
package su.am.am.additivesfood;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ItemListAdapter;
import unnamed.MenuSimpleAdapter;
import unnamed.KeyboardHelper;
import unnamed.DbHelper;
import unnamed.ConnectivityReceiver;
import unnamed.ExitResetTask;
import unnamed.AboutOkListener;
import unnamed.MenuItemClickListener;
import unnamed.SearchTextWatcher;
import unnamed.LevelItemClickListener;
import unnamed.LevelBackListener;
import unnamed.FavoriteItemClickListener;
import unnamed.FavoriteBackListener;
import unnamed.HistoryItemClickListener;
import unnamed.HistoryBackListener;

public class MainActivity extends Activity 
implements OnSharedPreferenceChangeListener
{
    public ListView menuListView;
    private EditText searchField;
    public WebView articleView;
    private TextView titleText;
    private ImageButton historyButton, favoritesButton, settingsButton, homeButton;
    public CheckBox favoriteCheckBox;
    /**
     * Code of the article now on screen; showArticle sets it, and ImageCheckBoxFavorite writes the
     * favourite flag under it.
     */
    private String currentArticleCode;
    private LinearLayout topLayout, topInnerLayout, titleLayout;
    public LinearLayout adContainer;
    /**
     * Raw list of title/subtitle maps, one per menu row, in the same order as the positions that
     * showLevelDialog maps to groups.
     */
    private List menuItems;

    private AdView adView;
    private AdRequest adRequest;
    
    /**
     * Set on the first back press with an empty search, or when an article has been shown; a back
     * press made while it is true closes the activity.
     */
    public boolean exitPending = false;
    public boolean backEnabled = true;
    /**
     * Null until the first showArticle call, so back presses on the plain menu go through the
     * press-twice-to-exit step instead of relaunching this activity.
     */
    private Intent returnIntent;
    private DbHelper database;
    private SharedPreferences prefs;
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    
    private boolean numericKeyboard;
    private boolean hideUpTitle;
    private String orientationSetting;
    private KeyboardHelper keyboard;
    
    /**
     * Builds a short toast from the custom R.layout.toast layout, so text size and position can be
     * set, which Toast.makeText does not allow.
     */
    private void showToast( String text, float size, int gravity){
    	LayoutInflater inflater = getLayoutInflater();
    	View layout = inflater.inflate(R.layout.toast,
    	(ViewGroup)findViewById(R.id.toast_layout));
    	TextView textToast = (TextView) layout.findViewById(R.id.textToast);
    	textToast.setTextSize(size);
    	textToast.setText(text);
    	Toast toast = new Toast(getApplicationContext());
    	toast.setGravity(gravity, 0, 0);
    	toast.setDuration(Toast.LENGTH_SHORT);
    	toast.setView(layout);
    	toast.show();
    }

    /**
     * Both branches style the same set of views, so a view added to one branch needs its
     * counterpart in the other. The article background is made transparent in either theme.
     */
    private void applyTheme(boolean bw) {
		articleView.setBackgroundColor(Color.TRANSPARENT);
		if (bw) {
			titleText.setTextColor(0xFFF8F8F8);
			topLayout.setBackgroundResource(R.drawable.parent_bg_bw);
			topInnerLayout.setBackgroundResource(R.drawable.top_bg_bw);

			searchField.setBackgroundResource(R.drawable.bw_editbox_big);
			historyButton.setImageResource(R.drawable.btn_history_set_bw);
			favoritesButton.setImageResource(R.drawable.btn_favorites_set_bw);
			settingsButton.setImageResource(R.drawable.btn_setting_set_bw);
			homeButton.setImageResource(R.drawable.btn_home_set_bw);
			favoriteCheckBox.setBackgroundResource(R.drawable.state_list_item_star_big_bw);
		} else {
			titleText.setTextColor(0xFFFFFFCC);
			topLayout.setBackgroundResource(R.drawable.parent_bg_green);
			topInnerLayout.setBackgroundResource(R.drawable.top_bg_green);

			searchField.setBackgroundResource(R.drawable.editbox_big);
			historyButton.setImageResource(R.drawable.btn_history_set);
			favoritesButton.setImageResource(R.drawable.btn_favorites_set);
			settingsButton.setImageResource(R.drawable.btn_setting_set);
			homeButton.setImageResource(R.drawable.btn_home_set);
			favoriteCheckBox.setBackgroundResource(R.drawable.state_list_item_star_big);
		}
    }
    
    /**
     * Public with a View argument so it can act as a click handler; the view is not used. An empty
     * favourites list gives only a toast, and no dialog opens.
     */
    public void ImageBtnFavorites(View v){
    	// The same list instance goes to both the adapter and the click listener, so a tapped
    	// position maps to the row that is displayed.
    	ArrayList items = database.getFavorites();
    	if(items.isEmpty()) showToast("Избранное - список пуст", 18, Gravity.CENTER);
    	else {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("Избранное...");
    		builder.setAdapter(new ItemListAdapter(this,R.layout.row_level_dangerous_listview,items), new FavoriteItemClickListener(this,items)).
    		setNeutralButton("НАЗАД", new FavoriteBackListener(this));
    		builder.setCancelable(true);
    		builder.create();
    		builder.show();
    	}
    }
    
    /**
     * Works like ImageBtnFavorites but reads the history list, and an empty list likewise gives
     * only a toast.
     */
    public void ImageBtnHistory(View v){
    	ArrayList items = database.getHistory();
    	if(items.isEmpty()) showToast("История - список пуст", 18, Gravity.CENTER);
    	else {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("История...");
    		builder.setAdapter(new ItemListAdapter(this,R.layout.row_level_dangerous_listview,items), new HistoryItemClickListener(this,items)).
    		setNeutralButton("НАЗАД", new HistoryBackListener(this));
    		builder.setCancelable(true);
    		builder.create();
    		builder.show();
    	}
    }
    
    public void ImageBtnHome(View v){
    	// The home button follows the full back-press sequence: hide the keyboard, clear the
    	// search, relaunch or exit.
    	this.onBackPressed();
    }
    
    public void ImageBtnSetting(View v){
    	startActivity(new Intent(this, SettingsToPrefs.class));
    }
    
    public void ImageCheckBoxFavorite(View v){
    	// Runs after the checkbox has toggled, so isChecked is the new state; "1" or "0" is stored
    	// for the article shown now.
    	boolean on = ((CheckBox) v).isChecked();
    	if (on) showToast("Добавлена в избранное",20, Gravity.CENTER);
    	else showToast("Удалена из избранного", 20, Gravity.CENTER);
    	database.favoriteFlag(currentArticleCode, on ? "1" : "0");
    }
    
    /**
     * Maps a menu position to the group number passed to getByLevel. For example, position 7, the
     * "Е900 - Е999" row, gives level 9. A position outside 0–8 keeps the default level 1.
     */
    public final void showLevelDialog(int id){
    	// menu position -> additive group (group 8 is skipped)
    	int level = 1;
    	switch (id) {
		case 0: level = 1; break;
		case 1: level = 2; break;
		case 2: level = 3; break;
		case 3: level = 4; break;
		case 4: level = 5; break;
		case 5: level = 6; break;
		case 6: level = 7; break;
		case 7: level = 9; break;
		case 8: level = 10; break;
		}
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	ArrayList items = database.getByLevel(level);
    	builder.setAdapter(new ItemListAdapter(this,R.layout.row_level_dangerous_listview, items), new LevelItemClickListener(this,items))
    	.setNeutralButton("НАЗАД", new LevelBackListener(this));
    	builder.setCancelable(true);
    	builder.create();
    	builder.show();
    }

    /**
     * Switches the screen from menu mode to article mode. It hides the menu, history and
     * favourites buttons, shows home and the star, then loads the article and records it in
     * history.
     */
    public final void showArticle(String code){
    	currentArticleCode = code;
    	searchField.getText().clear();
    	searchField.clearFocus();
    	menuListView.setVisibility(View.GONE);
    	historyButton.setVisibility(View.GONE);
    	favoritesButton.setVisibility(View.GONE);
    	homeButton.setVisibility(View.VISIBLE);
    	favoriteCheckBox.setVisibility(View.VISIBLE);
    	int len = code.length();
    	// The title shrinks for long codes: 40 characters gives (40-30)/10 = 1.0, so size 21; 10
    	// characters gives -2.0, so size 24. The subtraction is done on ints before the division
    	// by 10.0.
    	float top_size = (len - 30) / 10.0F;
    	titleText.setTextSize(22.0F - top_size);
    	titleText.setText(code+" ");
    	//скрываем клавиатуру
    	InputMethodManager mgr = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
    	View fv = getCurrentFocus();
    	// With nothing focused, the search field's window token is used, so there is always a
    	// token from which to hide the soft keyboard.
    	IBinder wtoken = (fv != null ? fv : searchField).getWindowToken();
    	mgr.hideSoftInputFromWindow(wtoken, InputMethodManager.HIDE_NOT_ALWAYS);
    	// Called with "3" only to read the stored flag; only "1" counts as a favourite, and any
    	// other result leaves the star unchecked.
    	String flag = database.favoriteFlag(code,"3");
    	boolean is_favorite = flag.equals("1");
    	if (is_favorite) favoriteCheckBox.setChecked(true);
    	else favoriteCheckBox.setChecked(false);
    	// Once set, this intent makes the next back press relaunch MainActivity instead of asking
    	// for a second press.
    	returnIntent = new Intent(this,MainActivity.class);
    	articleView.setVisibility(View.VISIBLE);
    	articleView.getSettings().setBuiltInZoomControls(prefs.getBoolean("item_zoom_ui", false));
    	// The text-size preference is stored as a string; a value that is not numeric makes
    	// parseInt throw NumberFormatException.
    	articleView.getSettings().setDefaultFontSize(Integer.parseInt(prefs.getString("item_text_size", "16")));
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
    		articleView.getSettings().setDisplayZoomControls(prefs.getBoolean("item_zoom_ui", false));
    	}
    	// The DB article is wrapped in a minimal UTF-8 HTML page with a source line appended. It
    	// is loaded with a null base URL, so the page has no origin of its own.
    	String article = "<!Doctype html><html><head><meta charset=utf-8></head><body>"+
    	database.getArticle(code)+"<br>Источник и правообладатель: <a href=\"http://foodref.example/\">FoodRef.example</a></body></html>";
    	articleView.loadDataWithBaseURL(null, article, "text/html", "utf-8", null);
    	articleView.setBackgroundColor(Color.TRANSPARENT);
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
    		// Software layering on Honeycomb and later, together with the transparent background
    		// set just before, lets the theme background show through the WebView.
    		articleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    	}
    	// Each view of an article is recorded, including repeat views of the same code.
    	database.addToHistory(code);
    }

    public final boolean isNetworkAvailable() {
    	ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
    	// getActiveNetworkInfo returns null when no network is active, so a null counts as
    	// offline.
    	return ((activeNetwork != null) && (activeNetwork.isConnected()));
    }
     
    /**
     * Each call adds one more AdView to the container. Banner height is 50dp by default, 60dp on
     * large screens and 90dp on xlarge, and the ad size matches the height. The two checks cannot
     * both match, because the masked size equals a single constant.
     */
    public final void setupAds(){
    	adContainer.setVisibility(View.VISIBLE);
    	ViewGroup.LayoutParams params = adContainer.getLayoutParams();
    	params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    	AdSize adSize = AdSize.BANNER;
    	if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==
    			Configuration.SCREENLAYOUT_SIZE_LARGE){
    		params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    		adSize = AdSize.IAB_BANNER;
    	}
    	if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==
    			Configuration.SCREENLAYOUT_SIZE_XLARGE){
    		params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
    		adSize = AdSize.IAB_LEADERBOARD;
    	}
    	adView = new AdView(this, adSize, "YOUR_AD_UNIT_ID");
    	adContainer.addView(adView);
    	adRequest = new AdRequest();
    	adView.loadAd(adRequest);
    }
    
    @Override
    public void onBackPressed() {
    	// Each back press handles one step: a visible custom keyboard is hidden first, then
    	// non-empty search text is cleared, and only then does the press move toward leaving.
    	boolean keyboardVisible = (keyboard.keyboardView.getVisibility() == View.VISIBLE);
    	if (keyboardVisible) keyboard.hideKeyboard();
    	else {
    		int len = searchField.getText().length();
    		if (len > 0) {
    			searchField.getText().clear();
    			searchField.clearFocus();
    		} else {if (returnIntent != null) {
    			exitPending = true;
    			startActivity(returnIntent);
    		}
    		if (exitPending)super.onBackPressed();
    		else {exitPending = true;
    		Toast.makeText(this, "Нажмите ещё раз для выхода", Toast.LENGTH_SHORT).show();
    		// Without a prior article, the first press only warns and schedules ExitResetTask
    		// after 2000 ms. A second press before then finishes the activity.
    		final Handler handler = new Handler(); handler.postDelayed(new ExitResetTask(this,handler), 2000);
    		}
    		}
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	boolean is_port = (newConfig.orientation ==Configuration.ORIENTATION_PORTRAIT);
    	boolean is_land = (newConfig.orientation ==Configuration.ORIENTATION_LANDSCAPE);
    	// Only portrait and landscape rebuild the keyboard. A new KeyboardHelper replaces the old
    	// one, and the search field is registered with it again while the numeric keyboard is on.
    	if (is_port || is_land) {
	    	keyboard = new KeyboardHelper(this,  R.id.keyboardview);
	    	if (prefs.getBoolean("item_numeric_keyboard", true)) keyboard.registerEditText(R.id.searchText);
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are read before setContentView, so the requested orientation is set before
        // the layout is inflated.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.registerOnSharedPreferenceChangeListener(this);       
        orientationSetting = prefs.getString("item_display_orientation", "SCREEN_ORIENTATION_PORTRAIT");
        if (orientationSetting.contentEquals("SCREEN_ORIENTATION_SENSOR"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else if(orientationSetting.contentEquals("SCREEN_ORIENTATION_PORTRAIT"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if(orientationSetting.contentEquals("SCREEN_ORIENTATION_LANDSCAPE"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_main);
        
        titleLayout = (LinearLayout) findViewById(R.id.main_topLinearLayoutTitle);
        searchField = (EditText) findViewById(R.id.searchText);
        hideUpTitle = prefs.getBoolean("item_hide_up_title", true);
        if (hideUpTitle) titleLayout.setVisibility(View.GONE);
        else titleLayout.setVisibility(View.VISIBLE);
        
        // The helper is built only after searchField is found, and it binds to the search field
        // only when the numeric keyboard preference is on, which is the default. When it is off,
        // the field uses the system keyboard with suggestions disabled.
        keyboard = new KeyboardHelper(this, R.id.keyboardview);
    	numericKeyboard = prefs.getBoolean("item_numeric_keyboard", true);
        if (numericKeyboard) keyboard.registerEditText(R.id.searchText);
        else searchField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        
        topLayout = (LinearLayout) findViewById(R.id.main_top);
        topInnerLayout = (LinearLayout) findViewById(R.id.main_topLinearLayout);
        titleText = (TextView) findViewById(R.id.textTopTitle);
        titleText.setShadowLayer(1, 2, -2, 0xFF555555);
        articleView = (WebView) findViewById(R.id.WebViewArticle);
        historyButton = (ImageButton) findViewById(R.id.imageBtnHistory);
        favoritesButton = (ImageButton) findViewById(R.id.imageBtnFavorites);
        settingsButton = (ImageButton) findViewById(R.id.imageBtnSetting);
        homeButton = (ImageButton) findViewById(R.id.imageBtnHome);
        favoriteCheckBox = (CheckBox) findViewById(R.id.imageCheckBoxFavorite);
        articleView.setVisibility(View.GONE);
        // Runs after every themed view has been looked up; applyTheme dereferences each of them.
        applyTheme(prefs.getBoolean("black_white_theme", false));
        adContainer = (LinearLayout) findViewById(R.id.mAds); 

        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        database = new DbHelper(this);

        menuListView = (ListView) findViewById(R.id.main_Menu_ListAdditive);

        // titles and sub are parallel arrays of nine entries each; the loop runs over
        // titles.length, so sub must be at least as long. Positions 0–8 match the cases in
        // showLevelDialog.
        String[] titles = new String[] {"Е100 - Е199", "Е200 - Е299", "Е300 - Е399", "Е400 - Е499",
    	    "Е500 - Е599", "Е600 - Е699", "Е700 - Е799", "Е900 - Е999", "Е1000 - Е1999"};
        String[] sub = new String[] {"красители", "консерванты", "антиоксиданты", "стабилизаторы", 
    	    "эмульгаторы", "усилители вкуса", "антибиотики", "антифламинги", "дополнительные"};
        menuItems = new ArrayList();
        for (int i=0; i< titles.length; i++) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("title",titles[i]);
            m.put("subtitle",sub[i]);
            menuItems.add(m);
        }
		MenuSimpleAdapter menuAdapter = new MenuSimpleAdapter(this, menuItems, R.layout.row_main_menu_listview, 
	            new String[] {"title", "subtitle"}, 
	            new int[] {R.id.main_menu_title,R.id.main_menu_subtitle});
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(new MenuItemClickListener(this));

        // The full list is loaded once here. filteredList starts empty, and the same instance is
        // given to both the list adapter and the watcher, so the adapter displays whatever the
        // watcher puts in it.
        ArrayList dataList = database.getAll();
        ArrayList filteredList = new ArrayList();
        ItemListAdapter listAdapter =  new ItemListAdapter(this, R.layout.row_level_dangerous_listview, filteredList);
        searchField.addTextChangedListener(new SearchTextWatcher(this,menuAdapter,listAdapter, 
        		filteredList, dataList));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
    protected void onDestroy(){
    	// adView exists only if setupAds has run. The DB, receiver and preference listener
    	// registered in onCreate are all released here.
    	if (adView!=null) adView.destroy();
    	database.close();    	
    	unregisterReceiver(connectivityReceiver);
    	prefs.unregisterOnSharedPreferenceChangeListener(this);
    	super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case R.id.item_settings:
	        	startActivity(new Intent(this, SettingsToPrefs.class));
	            return true;
	        case R.id.item_help:
	            startActivity(new Intent(this,HelpScreen.class));
	            return true;
	            case R.id.item_about:
	            // Stays null if the package lookup fails, and string concatenation then shows the
	            // word "null" as the version.
	            String app_version = null;
	    		try {
	    			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	    			app_version = packageInfo.versionName;
	    		} catch (PackageManager.NameNotFoundException e) {
	    			e.printStackTrace();
	    		}
	              String notify_msg = (
	            		  "Справочник по пищевым добавкам (Коды: Е-ххх)\n\n"+
	            		  "Версия программы: " +  app_version +"\n\n"+
	            		  "Авторские права принадлежат сайту: FoodRef.example");
	              AlertDialog.Builder notify_builder = new AlertDialog.Builder(this);
	              notify_builder.setTitle("О программе ...");
	              notify_builder.setMessage(notify_msg);
	              notify_builder.setPositiveButton("ЗАКРЫТЬ", new AboutOkListener(this));
	              notify_builder.setCancelable(true);
	              notify_builder.show();
	            return true;
            default:return super.onOptionsItemSelected(item);
        }
	}

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
        // The changed key is ignored; every change reapplies orientation, theme, keyboard, title
        // visibility, zoom and font size from the current values.
        orientationSetting = sharedPref.getString("item_display_orientation", "SCREEN_ORIENTATION_PORTRAIT");
        if (orientationSetting.contentEquals("SCREEN_ORIENTATION_SENSOR"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else if(orientationSetting.contentEquals("SCREEN_ORIENTATION_PORTRAIT"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if(orientationSetting.contentEquals("SCREEN_ORIENTATION_LANDSCAPE"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        applyTheme(sharedPref.getBoolean("black_white_theme", false));
        boolean newNum = sharedPref.getBoolean("item_numeric_keyboard", true);
        // Turning the numeric keyboard on only registers the field again. Turning it off removes
        // the field's focus, click and touch listeners, hides the custom keyboard, and lets the
        // system soft keyboard show with plain text input.
        if (newNum) keyboard.registerEditText(R.id.searchText);
        else {
        	searchField.setOnFocusChangeListener(null);
        	searchField.setOnClickListener(null);
        	searchField.setOnTouchListener(null);
        	keyboard.hideKeyboard();
        	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        	searchField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        if (sharedPref.getBoolean("item_hide_up_title", true)) titleLayout.setVisibility(View.GONE);
        else  titleLayout.setVisibility(View.VISIBLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
        	articleView.getSettings().setDisplayZoomControls(sharedPref.getBoolean("item_zoom_ui", false));
        }
        articleView.getSettings().setBuiltInZoomControls(sharedPref.getBoolean("item_zoom_ui", false));
        // Same string-to-int parse as in showArticle, so a non-numeric text size would throw here
        // as well.
        articleView.getSettings().setDefaultFontSize(Integer.parseInt(sharedPref.getString("item_text_size", "16")));
    }
}
