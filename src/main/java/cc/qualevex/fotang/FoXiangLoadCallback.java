/*
 * Turns an online picture result into ImageFileInfo rows for SelectFoXiangActivity's list, either
 * replacing or extending what is shown. On a non-null result it ends the pull-to-refresh and
 * copies each item's title, image and thumb into name, url and remark. It then clears foXiangList
 * if clearFirst is set, appends the new rows and notifies the adapter. On a null result it ends
 * the refresh and calls showState(false, true).
 */
package cc.qualevex.fotang;

import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.fotang.entity.ImageFileInfo;
import cc.qualevex.fotang.entity.OnlinePictureEntity;
import cc.qualevex.fotang.picture.OnlinePictureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载佛像的回调，追加或者重置佛像
 * 
 */
class FoXiangLoadCallback implements OnlinePictureCallback {

	final boolean clearFirst;

	final SelectFoXiangActivity activity;
	
	FoXiangLoadCallback(SelectFoXiangActivity activity, boolean clearFirst) {
		this.activity = activity;
		this.clearFirst = clearFirst;
	}

	@Override
	public void onOnlinePictureResult(OnlinePictureEntity result, FoTangException e) {
		// 需要时先清空原来已有的数据，再加入新的数据

		if (result != null) {
			activity.showState(false,false);
			activity.listView.onRefreshComplete();
			activity.foXiangChildren = result.getLists();
			List<ImageFileInfo> entitys = new ArrayList<ImageFileInfo>();

			for (int i = 0; i < activity.foXiangChildren.size(); i++) {
				ImageFileInfo child = new ImageFileInfo();
				child.name = activity.foXiangChildren.get(i).getTitle();
				child.url = activity.foXiangChildren.get(i).getImage();
				child.remark = activity.foXiangChildren.get(i).getThumb();

				entitys.add(child);
			}

			// With clearFirst set, the old rows are removed before the append, so 10 existing rows
			// and 5 results leave 5 rows; without it they leave 15.
			if (clearFirst == true) {
				activity.foXiangList.clear();
				activity.adapter.notifyDataSetChanged();
			}

			if (entitys.size() > 0) {
				activity.foXiangList.addAll(entitys);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.showState(false,true);
			activity.listView.onRefreshComplete();
		}
	}
}
