/*
 * Ends the refresh state of the NewsMainFragment_back list for every result. When a result
 * arrives, it hides the loading and error views and reads each entry's fields.
 */
package cc.qualevex.news.fragment;

import cc.qualevex.common.entity.FaXunListEntity;
import cc.qualevex.news.api.FaXunListCallback;
import cc.qualevex.falvsdk.user.UserException;

class NewsListFragmentCallback implements FaXunListCallback {

    final NewsMainFragment_back fragment;

    NewsListFragmentCallback(NewsMainFragment_back fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(FaXunListEntity result, UserException e) {

        // This runs before the null check, so the refresh indicator stops on failure as well as on
        // success. The exception e is never read.
        fragment.mListView.onRefreshComplete();
        if (result != null) {
            fragment.showLoadingOrError(false, false);
            for (int i = 0; i < result.getLists().size(); i++) {
                result.getLists().get(i).getUser_id();
                // Takes the text after the first '=' in the link and parses it as an int. A link
                // with no '=' throws ArrayIndexOutOfBoundsException, and non-numeric text throws
                // NumberFormatException.
                Integer.parseInt(result.getLists().get(i).getLink().split("=")[1]);
                result.getLists().get(i).getIs_cert();
                result.getLists().get(i).getTitle();
                result.getLists().get(i).getImage().toString();
                result.getLists().get(i).getIs_hot();
                result.getLists().get(i).getIs_top();
                result.getLists().get(i).getView_times();
                result.getLists().get(i).getLink();
            }
        }

    }
}
