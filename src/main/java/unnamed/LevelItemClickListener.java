package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

import su.am.am.additivesfood.MainActivity;

/** Opens the article of the chosen title in a dialog's list. */
public class LevelItemClickListener implements DialogInterface.OnClickListener {
	private final MainActivity activity;
	private final ArrayList items;

	public LevelItemClickListener(MainActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showArticle((String) items.get(which));
	}
}
