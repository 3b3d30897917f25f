/*
 * Background loader for the dice-run screen. doInBackground decodes the yellow and white dice
 * sheets, splits each into a frame list unless the activity already holds frames, and builds an
 * idle animation from each list. onPostExecute then runs on the UI thread to hide the waiting
 * views, show one or two dice, and start the spin. startSpin is reached only after the animations
 * exist, because it runs after the background step.
 */
package cc.qualevex.destiny;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import cc.qualevex.destiny.util.BitmapLoader;

class DiceRunLoadTask extends AsyncTask<Void, Integer, Void> {

	final DestinyDiceRunActivity activity;

	DiceRunLoadTask(DestinyDiceRunActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {

		activity.yellowBitmap = BitmapFactory.decodeResource(activity.context.getResources(),
				R.drawable.dice_y);
		activity.whiteBitmap = BitmapFactory.decodeResource(activity.context.getResources(),
				R.drawable.dice_w);

		// Splitting happens only when a list is empty, so frames from an earlier load are reused,
		// while the sheet bitmaps are still decoded on every run.
		if (activity.yellowBitmaps.size() == 0) {
			activity.yellowBitmaps = BitmapLoader.splitBitmap(activity.yellowBitmap);
		}
		if (activity.whiteBitmaps.size() == 0) {
			activity.whiteBitmaps = BitmapLoader.splitBitmap(activity.whiteBitmap);
		}

		activity.yellowAnim = activity.createIdleDrawable(activity.yellowBitmaps);
		activity.whiteAnim = activity.createIdleDrawable(activity.whiteBitmaps);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onImagesLoaded(result);
	}

	protected void onImagesLoaded(Void results) {
		activity.waitLayout.setVisibility(View.GONE);
		activity.findViewById(R.id.fl_popup).setVisibility(View.GONE);
		// zhanId 1 shows both dice, and any other value shows only the yellow one.
		if (activity.zhanId == 1) {
			activity.whiteImage.setVisibility(View.VISIBLE);
			activity.yellowImage.setVisibility(View.VISIBLE);
		} else {
			activity.yellowImage.setVisibility(View.VISIBLE);
		}

		activity.startSpin();

		super.onPostExecute(results);
	}
}
