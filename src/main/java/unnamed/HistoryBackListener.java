/*
 * Cancels the dialog whose button it serves, via LevelBackListener's onClick.
 */
package unnamed;

import su.am.am.additivesfood.MainActivity;

public class HistoryBackListener extends LevelBackListener {
	public HistoryBackListener(MainActivity activity) {
		super(activity);
	}
}
