package cc.qualevex.fotang.fragment;

import android.os.AsyncTask;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.fotang.cache.BackStatePrefs;
import cc.qualevex.fotang.cache.DatabaseEntryCache;
import cc.qualevex.fotang.cache.IntegerStringCache;
import cc.qualevex.fotang.database.TempleEntity;

/**
 * Saves the temple entry off the UI thread and then refreshes the main fragment on the UI thread.
 */
class SaveFoTangTask extends AsyncTask<Void, Void, Void> {
    final GongPinClickListener listener;

    SaveFoTangTask(GongPinClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params /* unused */) {

        // The entry to save is looked up by the stored back state. Category 1 is saved as mi zong
        // and every other category as xian zong.
        TempleEntity entry = DatabaseEntryCache.getEntry(BackStatePrefs.getBackState(listener.fragment.context));
        Logger.debug("FoTangChildFragment", " fotangId x" + listener.fragment.entryId);
        if (entry.getCategory() == FoTangMainFragment.MI_ZONG_TYPE) {
            listener.fragment.saveMiZongSource(entry);
        } else {
            listener.fragment.saveXianZongSource(entry);
        }
        IntegerStringCache.clearStrings();
        return null;
    }

    /**
     * Runs on the UI thread. FoTangMainFragment.instance must be set, or this call throws.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.dialog.dismiss();
        FoTangMainFragment.instance.onResume();
    }

}
