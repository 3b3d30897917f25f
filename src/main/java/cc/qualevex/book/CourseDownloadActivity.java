/*
 * Hosts a DownloadFragmentDetail and drives it from the title bar buttons. The fragment is created
 * in preview mode, with empty courseHandle and downloadType arguments and this activity as its
 * callback. Whenever the fragment reports a loading change, a reload of the download records is
 * posted to the main thread. Pause all syncs the fragment's downloads, the check box toggles
 * selection of all rows, and delete removes the selected rows, unchecks the box and reloads the
 * list.
 */
package cc.qualevex.book;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.book.fragment.DownloadFragmentDetail;

/**
 * The download manager, opened from the course tab's download shortcut: the chapters whose
 * download is not finished, with start all, pause all, select all and delete of the selected ones.
 */
public class CourseDownloadActivity extends BaseFragmentActivity implements View.OnClickListener,
		DownloadFragmentDetail.OnLoadingChangedListener {

	DownloadFragmentDetail downloadFragment;
	private final Handler handler = new Handler();
	/**
	 * A single Runnable instance is reused, so repeated posts all run the same reload.
	 */
	private final Runnable reload = new Runnable() {
		@Override
		public void run() {
			downloadFragment.reloadDownloads();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_download_layout);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.start_all_btn).setOnClickListener(new CourseDownloadClickListener(this));
		findViewById(R.id.pause_all_btn).setOnClickListener(this);
		findViewById(R.id.select_check_box).setOnClickListener(this);
		findViewById(R.id.delete_btn).setOnClickListener(this);
		downloadFragment = new DownloadFragmentDetail();
		downloadFragment.setItemType(DownloadFragmentDetail.MODE_PREVIEW);
		Bundle bundle = new Bundle();
		bundle.putString("courseHandle", "");
		bundle.putString("downloadType", "");
		downloadFragment.setArguments(bundle);
		downloadFragment.setCallback(this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_download_list, downloadFragment).commit();
	}

	/** Once the fragment has loaded, its list is filled with the download manager's records. */
	@Override
	public void onLoadingChanged(boolean isLoading) {
		// The reload is posted rather than called directly, so it runs after the fragment's
		// current callback has returned. The isLoading value is not used.
		handler.post(reload);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.pause_all_btn) {
			downloadFragment.syncDownloads();
		} else if (id == R.id.select_check_box) {
			downloadFragment.toggleSelectAll();
		} else if (id == R.id.delete_btn) {
			downloadFragment.deleteSelected();
			((CheckBox) findViewById(R.id.select_check_box)).setChecked(false);
			downloadFragment.reloadDownloads();
		}
	}
}
