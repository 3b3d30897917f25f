/*
 * Click handler for grid items whose type does not match the adapter's bookType. It opens nothing
 * and only shows a fixed centered toast on the adapter's context.
 */
package cc.qualevex.book.widget;

import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class TextNotAllowedClickListener implements View.OnClickListener {
    final BookGridAdapter adapter;

    TextNotAllowedClickListener(BookGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.showCenterToast(this.adapter.context, "音频仪轨不能添加文本");
    }
}
