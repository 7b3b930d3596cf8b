/*
 * Cancels the dialog whose button it serves, via LevelBackListener's onClick.
 */
package unnamed;

import su.am.am.additivesfood.MainActivity;

public class FavoriteBackListener extends LevelBackListener {
	public FavoriteBackListener(MainActivity activity) {
		super(activity);
	}
}
