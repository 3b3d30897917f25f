/*
 * Loads the current user's shared items from a remote API and lets the user open one in a detail
 * screen or delete one after confirming in a dialog. Request results come back through callback
 * classes built with this activity. shares, sharesEntity and shareAdapter are not assigned here,
 * yet removeShare and updateEmptyView read shares and the adapter, so those must be set first.
 */
package cc.qualevex.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.book.datebase.CourseShareEntity;
import cc.qualevex.book.datebase.CourseSharesEntity;
import cc.qualevex.book.widget.CourseMyShareAdapter;
import cc.qualevex.book.widget.CourseShareDeleteDialog;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class CourseMyShareActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	ListView listView;
	private TextView emptyView;

	CourseSharesEntity sharesEntity;
	ArrayList<CourseShareEntity> shares;
	Gson gson;
	CourseMyShareAdapter shareAdapter;
	private ApiClient apiClient;
	Context context;
	String logTag = CourseMyShareActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_my_share_layout);
		context = this;
		TextView textTextView = (TextView) findViewById(R.id.title_tv);
		textTextView.setText(R.string.my_share_book);
        apiClient = new ApiClient(context);
        gson = new Gson();
		listView = (ListView) findViewById(R.id.listView);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		loadShares();
	}

	public void onBackButtonClick(View view) {
		finish();
	}

	/**
	 * The user id from UserPrefs is appended as a query parameter, so a stored user is needed
	 * before loading.
	 */
	public void loadShares() {
		String url = "http://api.example/kesong/v1/rituals"
				+ "?user_id=" + UserPrefs.getUser(context).getUser_id();
		apiClient.sendRequest(0, url, null,
				new CourseMyShareListCallback(CourseMyShareActivity.this),
				new CourseMyShareErrorCallback(CourseMyShareActivity.this));
	}

	final void updateEmptyView() {
		// An empty list hides the ListView and shows the empty text; any other size does the
		// reverse.
		if (shares.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		final CourseShareEntity courseShareEntity = (CourseShareEntity) parent
				.getItemAtPosition(position);
		final CourseShareDeleteDialog dialog = new CourseShareDeleteDialog(
				context, R.style.ScheduleExitDialog);
		// The dialog is shown before its views are looked up, because a Dialog builds its content
		// view when first shown and findViewById returns null before that.
		dialog.show();

		TextView submit = (TextView) dialog.findViewById(R.id.submit);
		submit.setOnClickListener(new CourseMyShareDeleteClickListener(CourseMyShareActivity.this, courseShareEntity, position, view, dialog));
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new CourseMyShareCancelListener(CourseMyShareActivity.this, dialog));
		return true;
	}

	/**
	 * Sends user_id and the id with the session token as a signed request. It then removes the row
	 * locally straight away, not in the delete callback.
	 */
	final void deleteShare(int ids, final int position, View view) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", UserPrefs
					.getUser(context).getUser_id());
			jsonObject.put("ids", ids);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.debug(logTag, "deleteMyShareCourse  jsonObject" + jsonObject);
		String session = UserPrefs.getUser(context)
				.getSession_token();
		apiClient.sendSignedRequest(1,
				"http://api.example/kesong/v1/delete_ritual", jsonObject,
				session, new CourseMyShareDeleteCallback(
						CourseMyShareActivity.this),
				new CourseMyShareErrorListener(CourseMyShareActivity.this));
		removeShare(position, view);
	}

	private void removeShare(int position, View view) {
		// position comes from the long press and indexes shares directly, so the list must match
		// the adapter's order.
		shares.remove(position);
		shareAdapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug(logTag, "courseShareEntity courseShareEntity= ");
		CourseShareEntity courseShareEntity = (CourseShareEntity) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(context, CourseShareDetailActivity.class);
		// The entity travels as an intent extra, so it must be Serializable or Parcelable.
		intent.putExtra("courseShareEntity", courseShareEntity);
		intent.putExtra("type", "per");
		startActivity(intent);
	}

}
