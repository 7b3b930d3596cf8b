/*
 * Through LevelItemClickListener, opens the article of the title at the tapped index of items.
 */
package unnamed;

import java.util.ArrayList;

import su.am.am.additivesfood.MainActivity;

public class FavoriteItemClickListener extends LevelItemClickListener {
	public FavoriteItemClickListener(MainActivity activity, ArrayList items) {
		super(activity, items);
	}
}
