/*
 * Turns FoApp.IS_REFLESH broadcasts into list actions on one Dongtai. An isReflesh extra of 1
 * shows a toast at the top and reloads the first page, and 2 loads the next page. Any other value,
 * including a missing extra, which reads as 0, is only checked and nothing happens.
 */
package cc.qualevex.falv.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import cc.qualevex.app.FoApp;
import cc.qualevex.library.utils.Logger;

class DongtaiReflshReceiver extends BroadcastReceiver {
	final Dongtai dongtai;

	DongtaiReflshReceiver(Dongtai dongtai) {
		this.dongtai = dongtai;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(FoApp.IS_REFLESH)) {
			int refreshSignal = intent.getIntExtra("isReflesh", 0);
			Logger.debug(
					"tag123",
					" BroadcastReceiver 接收自定义动态注册广播消息"
							+ refreshSignal);
			if (refreshSignal == 1) {
				Logger.debug(
						"tag123",
						" BroadcastReceiver 接收自定义动态注册广播消息1"
								+ refreshSignal);
				Toast toast = Toast.makeText(dongtai.context,
						"正在刷新数据！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				dongtai.refresh();
			} else if (refreshSignal == 2) {
				Logger.debug(
						"tag123",
						" BroadcastReceiver 接收自定义动态注册广播消息2"
								+ refreshSignal);
				dongtai.loadMore();
			}
		}
	}
}
