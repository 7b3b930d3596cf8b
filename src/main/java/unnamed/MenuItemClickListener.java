package unnamed;

import android.view.View;
import android.widget.AdapterView;

import su.am.am.additivesfood.MainActivity;

/** A menu row opens its group; while search results fill the list, a row opens its article. */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
	private final MainActivity activity;

	public MenuItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getAdapter() instanceof MenuSimpleAdapter) activity.showLevelDialog(position);
		else activity.showArticle((String) parent.getItemAtPosition(position));
	}
}
