package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import su.am.am.additivesfood.MainActivity;

/** On a connectivity change: the banner is set up once when online, and hidden when offline. */
public class ConnectivityReceiver extends BroadcastReceiver {
	private final MainActivity activity;

	public ConnectivityReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!activity.isNetworkAvailable()) activity.adContainer.setVisibility(View.GONE);
		else if (activity.adContainer.getChildCount() == 0) activity.setupAds();
		else activity.adContainer.setVisibility(View.VISIBLE);
	}
}
