/*
 * Works out which chapters still need downloading for DownloadActivity. In the background it loads
 * the url and chapter_title of every stored chapter into existUrls, keyed by the trimmed last 17
 * characters of the URL. On the main thread it then fills unfinishedTasks with the finishedTasks
 * entries whose key is not in existUrls, and calls showStorageWarning.
 */
package cc.qualevex.book;

import android.database.Cursor;
import android.os.AsyncTask;

import cc.qualevex.library.db.DBHelper;

import java.util.Iterator;
import java.util.Map;

class LoadDownloadedChaptersTask extends AsyncTask<Void, Void, Void>
{
    final DownloadActivity activity;

    LoadDownloadedChaptersTask(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void[] params)
    {
        DBHelper dbHelper = new DBHelper(this.activity);
        Cursor cursor = dbHelper.rawQuery("select url,chapter_title from chapter");
        // existUrls is cleared before the query runs, so it reflects only the current chapter
        // table.
        this.activity.existUrls.clear();
        if (cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                String url = cursor.getString(0);
                // Keys match the 17-character link suffix used for finishedTasks. A stored URL
                // shorter than 17 characters throws StringIndexOutOfBoundsException.
                String key = url.substring(-17 + url.length());
                String chapterTitle = cursor.getString(1);
                this.activity.existUrls.put(key.trim(), chapterTitle.trim());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        // unfinishedTasks is rebuilt from scratch, so it depends on finishedTasks having been
        // filled beforehand.
        this.activity.unfinishedTasks.clear();
        Iterator iterator = this.activity.finishedTasks.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            if (!this.activity.existUrls.containsKey(key))
                this.activity.unfinishedTasks.put(key, (Integer)entry.getValue());
        }
        this.activity.showStorageWarning();
        super.onPostExecute(result);
    }
}
