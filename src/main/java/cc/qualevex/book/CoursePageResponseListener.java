/*
 * Handles one page of the course list for OnlineCourseActivity, paged by lastId. It ends the
 * pull-to-refresh first, then stops if lastId is -1. On code 200 it stores the next lastId from
 * the reply and builds one BookMeta per result. It appends them to courses, clearing the list
 * first when reset is true, and then notifies the adapter.
 */
package cc.qualevex.book;

import cc.qualevex.book.entity.BookMeta;
import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CoursePageResponseListener implements Response.Listener<JSONObject> {

    final OnlineCourseActivity activity;
    /**
     * true replaces the current course list with this page; false appends the page to it.
     */
    final boolean reset;


    CoursePageResponseListener(OnlineCourseActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.listView.onRefreshComplete();
        Logger.debug(OnlineCourseActivity.TAG, "response.toString() = " + response.toString());

        // Once a reply has set lastId to -1, every later reply returns here before any parsing, so
        // no further page is added.
        if (activity.lastId == -1) {
            Logger.error(OnlineCourseActivity.TAG, "json results is empty");
            return;
        }

        try {
            int code = response.getInt("code");
            if (code != 200) {
                Logger.error(OnlineCourseActivity.TAG, "error: code = " + code);
            } else {

                activity.showLoadingOrError(false, false);

                activity.lastId = response.getInt("lastId");
                Logger.info(OnlineCourseActivity.TAG, "mLastId = " + activity.lastId);

                JSONArray results = response.getJSONArray("results");

                String jsonStr = results.toString();

                Logger.info(OnlineCourseActivity.TAG, "jsonStr = " + jsonStr);

                Logger.debug(OnlineCourseActivity.TAG, "查询到" + results.length() + " 条符合条件的数据");
                // Courses are collected in a local list first, so a JSONException part-way through
                // leaves courses and the adapter untouched.
                List<BookMeta> moreCourses = new ArrayList<BookMeta>();
                for (int i = 0; i < results.length(); i++) {

                    JSONObject jsonObject = results.getJSONObject(i);
                    BookMeta course = new BookMeta();
                    course.bookId = jsonObject.getInt("id");
                    course.title = jsonObject.getString("title");
                    course.imageUrl = jsonObject.getString("img");
                    course.author = jsonObject.getString("author");
                    String text = jsonObject.getString("description");
                    // A JSON null read through getString comes back as the text "null", so it is
                    // mapped to an empty description.
                    if (text.equals("null")) text = "";
                    course.description = text;
                    Logger.debug(OnlineCourseActivity.TAG, course.toString());
                    moreCourses.add(course);
                }
                if (reset) activity.courses.clear();
                activity.courses.addAll(moreCourses);
                activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
