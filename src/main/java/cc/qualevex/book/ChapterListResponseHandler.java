/*
 * Processes the ApiClient result for a course's chapter list in CourseChapterActivity. A code of
 * 0, which is also the default when code is absent, sets chapterCount and rebuilds two activity
 * maps. chapterIndexByName maps each link suffix to its id, and nameById maps each id to its full
 * link. Any other code is parsed into a UserException whose text is toasted. Either way it then
 * calls startAddToCourseTask, so the next step runs even after an error reply.
 */
package cc.qualevex.book;

import android.util.Log;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChapterListResponseHandler implements ApiClient.ResultCallback {


    final CourseChapterActivity activity;
    final int courseId;
    final String courseTitle;

    ChapterListResponseHandler(CourseChapterActivity activity, int bookId, String chapterTitle) {
        this.activity = activity;
        this.courseId = bookId;
        this.courseTitle = chapterTitle;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Log.d(CourseChapterActivity.TAG, "getChapterDowninfo  response" + response.toString());
        int code = response.optInt("code", 0);

        Gson gson = new Gson();
        if (code == 0) {
            // Both maps are cleared only on the success path; after an error reply they keep their
            // previous contents.
            activity.chapterIndexByName.clear();

            activity.nameById.clear();
            try {

                // count and list are read through toString and reparsed, so count may arrive as a
                // JSON number or as a numeric string.
                activity.chapterCount = Integer.parseInt(response.get("count").toString());

                JSONArray links = new JSONArray(response.get("list").toString());

                for (int i = 0; i < links.length(); i++) {
                    String id = links.getJSONObject(i).getString("id");
                    String item = links.getJSONObject(i).getString("link");
                    // the last 17 characters of the link identify the chapter
                    String key = item.substring(item.length() - 17);
                    // Example: id "42" with a link whose last 17 characters are k gives
                    // chapterIndexByName k→42 and nameById 42→link. Only JSONException is caught
                    // here, so a non-numeric id or a link shorter than 17 characters throws past
                    // this block.
                    activity.chapterIndexByName.put(key, Integer.parseInt(id));
                    activity.nameById.put(Integer.parseInt(id), item);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            UserException ue = gson.fromJson(response.toString(), UserException.class);
            CommonUtils.showCenterToast(activity.context, ue.getText().toString());

        }
        activity.startAddToCourseTask(courseId, courseTitle);
        return false;
    }
}
