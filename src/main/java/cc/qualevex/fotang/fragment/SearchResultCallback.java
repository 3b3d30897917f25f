/*
 * Receives the outcome of an online picture request and copies it into the fragment's list. The
 * pull-to-refresh spinner is stopped first in every case. A null result switches the fragment to
 * its error state. Otherwise the fragment's pictures are replaced, each one is turned into an
 * ImageFileRecord row, and the rows are appended to the shared items list behind the adapter. With
 * clearExisting set, the old rows are dropped before the new ones are added.
 */
package cc.qualevex.fotang.fragment;

import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.fotang.entity.ImageFileRecord;
import cc.qualevex.fotang.entity.OnlinePictureEntity;
import cc.qualevex.fotang.picture.OnlinePictureCallback;

import java.util.ArrayList;
import java.util.List;

class SearchResultCallback implements OnlinePictureCallback {

    final TangKaSearchResultFragment fragment;
    /**
     * Set by the caller for each request; when true, the list is emptied before this result's rows
     * are added.
     */
    final boolean clearExisting;

    SearchResultCallback(TangKaSearchResultFragment fragment, boolean clearExisting) {
        this.fragment = fragment;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onOnlinePictureResult(OnlinePictureEntity result, FoTangException exception) {
        fragment.pullRefreshList.onRefreshComplete();
        // A null result leaves the loading view for the error view, whose tap retries; the
        // exception itself is not shown.
        if (result == null) {
            fragment.updateViewState(false, true);
        }
        if (result != null) {
            fragment.updateViewState(false, false);
            // Overwrites the fragment's previous pictures; only items builds up across calls.
            fragment.pictures = result.getLists();

            List<ImageFileRecord> items = new ArrayList<ImageFileRecord>();
            // The title becomes the name, the image becomes the url and the thumb becomes the remark.
            for (int i = 0; i < fragment.pictures.size(); i++) {
                ImageFileRecord record = new ImageFileRecord();
                record.name = fragment.pictures.get(i).getTitle();
                record.url = fragment.pictures.get(i).getImage();
                record.remark = fragment.pictures.get(i).getThumb();
                items.add(record);
            }

            // Clearing and notifying happen even when the new result is empty, so a cleared load
            // that returns nothing leaves an empty list.
            if (clearExisting) {
                fragment.items.clear();
                fragment.adapter.notifyDataSetChanged();
            }
            if (items.size() > 0) {
                fragment.items.addAll(items);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
