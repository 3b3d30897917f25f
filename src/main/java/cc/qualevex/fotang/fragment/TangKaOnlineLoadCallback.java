package cc.qualevex.fotang.fragment;

import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.fotang.entity.FoXiangChildEntity;
import cc.qualevex.fotang.entity.ImageFileRecord;
import cc.qualevex.fotang.entity.OnlinePictureEntity;
import cc.qualevex.fotang.picture.OnlinePictureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a page of online pictures into list rows. It either replaces or appends them, depending on
 * the refresh flag.
 */
class TangKaOnlineLoadCallback implements OnlinePictureCallback {
    final TangKaOnlineFragment fragment;
    final boolean refresh;

    TangKaOnlineLoadCallback(TangKaOnlineFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onOnlinePictureResult(OnlinePictureEntity entity,
                                      FoTangException exception) {

        // Rows are updated only when an entity arrives; otherwise the error view is shown.
        if (entity != null) {
            fragment.updateViewState(false, false);
            fragment.pullRefreshList.onRefreshComplete();

            fragment.pictures = entity.getLists();

            List<ImageFileRecord> kas = new ArrayList<ImageFileRecord>();

            for (int i = 0; i < fragment.pictures.size(); i++) {
                ImageFileRecord ka = new ImageFileRecord();
                // The title becomes the name, the full image becomes the url and the thumbnail
                // goes into remark.
                FoXiangChildEntity picture = fragment.pictures.get(i);
                ka.name = picture.getTitle();
                ka.url = picture.getImage();
                ka.remark = picture.getThumb();
                kas.add(ka);
            }

            // On refresh the old rows are cleared first, so the new batch replaces them instead of
            // following them.
            if (refresh) {
                fragment.items.clear();
                fragment.adapter.notifyDataSetChanged();
            }

            // An empty batch leaves the rows unchanged. A pull-up past the last page therefore
            // adds nothing.
            if (kas.size() > 0) {
                fragment.items.addAll(kas);
                fragment.adapter.notifyDataSetChanged();
            }

        } else {
            fragment.updateViewState(false, true);
            fragment.pullRefreshList.onRefreshComplete();
        }
    }
}
