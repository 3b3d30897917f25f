/*
 * Lets the user pick a post category: onCreate sets the title and queues a GET for the category
 * list on the app's shared Volley queue, parsePostTypes turns the JSON results into PostType
 * entries shown in a list, and setResultAndFinish hands the choice back to the caller and closes
 * the screen.
 */
package cc.qualevex.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.entity.PostType;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonPostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsMainSelectActivity extends Activity {

	private List<PostType> postTypes;
	private Context context;
	private PostTypeSelectAdapter adapter;
	
	final String TAG = NewsMainSelectActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posting_select_type);
		initTitle();
		initData();
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_tv)).setText(R.string.select_post_title);
	}

	public void onBackButtonClick(View v) {
		finish();
	}
	
	private void initData(){
		context = this;
		postTypes = new ArrayList<PostType>();
		requestPostTypes();
	}
	
	
	private void requestPostTypes(){
		String url="http://api.newsapp.example/api.php/Faxun/getreleasecategory";
		
		// Responses and errors go to PostTypeResponseListener and PostTypeErrorListener, each
		// given this activity.
		JsonPostRequest postRequest=new JsonPostRequest(Method.GET, url, null, new PostTypeResponseListener(this), new PostTypeErrorListener(this));
		
		FoApp.getInstance().addToRequestQueue(postRequest);
	}
	

	public void setResultAndFinish(int postTypeId,String postTypeTitle){
		// The launching intent is reused as the result, so any extras it came with go back along
		// with postTypeId, which is sent as a string, e.g. 7 becomes "7".
		Intent data = getIntent();
		data.putExtra("postTypeId", Integer.toString(postTypeId));
		data.putExtra("postTypeTitle",postTypeTitle);
		setResult(112,data);
		finish();
	}
	
	final void parsePostTypes(JSONObject response) throws JSONException{
		JSONArray ja = response.getJSONArray("results");
		PostType postType;
		if (ja != null && ja.length() > 0) {
			// Each entry needs classid, classtitle and classDescription; a missing key makes
			// getInt or getString throw JSONException before the list adapter is set.
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo=ja.getJSONObject(i);
				int typeId=jo.getInt("classid");
				String title=jo.getString("classtitle");
				String desc=jo.getString("classDescription");
				postType=new PostType(typeId, title, desc);
				
				postTypes.add(postType);
			}
			adapter=new PostTypeSelectAdapter(this, context, postTypes);
	        ListView lv=(ListView) findViewById(R.id.post_select_list);
	        lv.setAdapter(adapter);
		} else {
			Logger.debug(TAG, "No type.");
		}
	}
}
