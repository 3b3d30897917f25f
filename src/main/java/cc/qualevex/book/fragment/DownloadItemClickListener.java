package cc.qualevex.book.fragment;

import android.view.View;
import android.widget.AdapterView;

import cc.qualevex.book.DownloadActivity;
import cc.qualevex.book.LocalChapterActivity;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadFragmentDetail detail;

    DownloadItemClickListener(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // position indexes historyList directly. The keyword is handed to the host activity, and hosts
        // other than these two ignore the click.
        if (detail.historyList != null) {
            String keyword = detail.historyList.get(position);
            if (detail.context instanceof DownloadActivity) {
                ((DownloadActivity) detail.context).setKeywords(keyword);
            } else if (detail.context instanceof LocalChapterActivity) {
                ((LocalChapterActivity) detail.context).setKeyword(keyword);
            }
        }
    }
}
