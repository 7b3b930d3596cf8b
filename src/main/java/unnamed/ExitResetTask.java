package unnamed;

import android.os.Handler;

import su.am.am.additivesfood.MainActivity;

/** Run 2 s after the first back press: the next press asks again instead of exiting. */
public class ExitResetTask implements Runnable {
	private final MainActivity activity;

	public ExitResetTask(MainActivity activity, Handler handler) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
