/*
 * Cancels the dialog whose button it serves, through LevelBackListener's onClick.
 */
package unnamed;

import su.am.am.additivesfood.MainActivity;

public class AboutOkListener extends LevelBackListener {
	public AboutOkListener(MainActivity activity) {
		super(activity);
	}
}
