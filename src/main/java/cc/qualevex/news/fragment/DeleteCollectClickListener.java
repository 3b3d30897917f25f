/*
 * Dialog button handler that passes the item captured at construction, with the dialog that was
 * clicked, to the fragment's deleteCollection.
 */
package cc.qualevex.news.fragment;

import android.content.DialogInterface;

import cc.qualevex.news.entity.InfoItem;

class DeleteCollectClickListener implements DialogInterface.OnClickListener {
    final InfoListFragment mFragment;
    final InfoItem mItem;

    DeleteCollectClickListener(InfoListFragment fragment, InfoItem item) {
        mFragment = fragment;
        mItem = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so every button wired to this listener triggers the
        // delete.
        mFragment.deleteCollection(mItem, dialog);
    }
}
