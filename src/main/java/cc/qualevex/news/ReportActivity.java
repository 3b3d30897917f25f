/*
 * Lets the user report a post. The user picks one of the fixed reasons from a single-choice list
 * and can type text in an edit field. The post id comes from the "info_id" intent extra. `report`
 * sends the user id, the post id and any typed text in one POST request. The activity finishes on
 * a success or "already reported" reply and stays open otherwise.
 */
package cc.qualevex.news;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.news.view.CustomListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonPostRequest;
import com.avos.avoscloud.AVUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 举报界面
 */
public class ReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    static final String TAG = ReportActivity.class.getSimpleName();

    private CustomListView reasonList;
    private EditText reasonEdit;

    /**
     * Post id read from the launching intent; -1 is sent when the extra is missing.
     */
    private int infoId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_layout);
        final FoApp app = FoApp.getInstance();
        app.addActivity(this);
        infoId = getIntent().getIntExtra("info_id", -1);
        // Must be set before `initViews`, because the adapter reads `reasons` as soon as it is
        // attached.
        reasons = getResources().getStringArray(R.array.report_item);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(R.string.report);
    }

    private String[] reasons;

    private void initViews() {
        reasonEdit = (EditText) findViewById(R.id.report_reason_et);
        reasonList = (CustomListView) findViewById(R.id.list_view);
        reasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reasonList.setAdapter(new ReasonAdapter(this));
        reasonList.setOnItemClickListener(this);
        // Preselecting the first reason means a position is normally checked.
        reasonList.setItemChecked(0, true);
        // Prefills the text field with a fixed default reason, so "content" is sent unless the
        // user clears it.
        reasonEdit.setText("包含反共言论");
    }

    public void report(View view) {
        int pos = reasonList.getCheckedItemPosition();
        String text = reasonEdit.getText().toString();
        // The prompt appears only when both no reason is checked and the text is empty.
        if (pos == AdapterView.INVALID_POSITION && TextUtils.isEmpty(text)) {
            AppUtils.showToastResId(this, R.string.select_report_content);
        } else {
            // The checked reason is only logged; the request carries the typed text as "content".
            String checkedReason = (String) reasonList.getItemAtPosition(pos);
            String userObjId = AVUser.getCurrentUser().getObjectId();
            Logger.debug(TAG, "pos=" + pos + "report reason1=" + checkedReason + " reason2=" + text);
            Map<String, String> params = new HashMap<String, String>();
            params.put("userObjId", userObjId);
            params.put("faxunId", String.valueOf(infoId));
            params.put("type", String.valueOf(0));
            // "content" is left out entirely when the text is empty.
            if (!TextUtils.isEmpty(text))
                params.put("content", text);
            JsonPostRequest request = new JsonPostRequest(Request.Method.POST, "http://api.example/api.php/Faxun/report", params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (response != null)
                    {
                        final int state = response.optInt("status");
                        // Status 1 returns `RESULT_OK` to the caller; status 2 means the post was
                        // already reported, so a toast is shown and the activity closes.
                        switch (state) {
                            case 1:
                                setResult(RESULT_OK);
                                finish();
                                break;
                            case 2:
                                AppUtils.showToastResId(ReportActivity.this, R.string.report_repeat);
                                finish();
                                break;
                            // Any other status leaves the screen open with no message.
                            default:
                                break;
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            FoApp.getInstance().addToRequestQueue(request);
        }
    }

    public void onBackButtonClick(View view) {
        // Tells the caller that no report was sent.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single-choice mode updates the checked position itself; this only logs.
        Logger.debug(TAG, "onItemClick" + reasonList.getSelectedItem());

    }

    /**
     * Shows the `reasons` array one title per row, reusing rows through a holder stored in the
     * view tag.
     */
    class ReasonAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ReasonAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return reasons.length;
        }

        @Override
        public Object getItem(int position) {
            return reasons[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReasonHolder holder = null;
            if (convertView == null) {
                holder = new ReasonHolder();
                convertView = inflater.inflate(R.layout.report_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ReasonHolder) convertView.getTag();
            }
            holder.titleView.setText(reasons[position]);
            return convertView;
        }

        class ReasonHolder {
            public TextView titleView;
        }


    }
}
