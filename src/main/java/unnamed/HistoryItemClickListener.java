/*
 * Through LevelItemClickListener, opens the article of the title at the tapped index of items.
 */
package unnamed;

import java.util.ArrayList;

import su.am.am.additivesfood.MainActivity;

public class HistoryItemClickListener extends LevelItemClickListener {
	public HistoryItemClickListener(MainActivity activity, ArrayList items) {
		super(activity, items);
	}
}
