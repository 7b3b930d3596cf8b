package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import su.am.am.additivesfood.MainActivity;

/**
 * Fills filtered with the titles of all that contain the search text, ignoring case, and shows
 * them in the menu's list; an empty text puts the menu back.
 */
public class SearchTextWatcher implements TextWatcher {
	private final MainActivity activity;
	private final MenuSimpleAdapter menuAdapter;
	private final ItemListAdapter listAdapter;
	private final ArrayList filtered;
	private final ArrayList all;

	public SearchTextWatcher(MainActivity activity, MenuSimpleAdapter menuAdapter,
			ItemListAdapter listAdapter, ArrayList filtered, ArrayList all) {
		this.activity = activity;
		this.menuAdapter = menuAdapter;
		this.listAdapter = listAdapter;
		this.filtered = filtered;
		this.all = all;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			activity.menuListView.setAdapter(menuAdapter);
			return;
		}
		String text = s.toString().toLowerCase();
		filtered.clear();
		for (Object title : all) {
			if (((String) title).toLowerCase().contains(text)) filtered.add(title);
		}
		listAdapter.notifyDataSetChanged();
		if (activity.menuListView.getAdapter() != listAdapter) activity.menuListView.setAdapter(listAdapter);
	}
}
