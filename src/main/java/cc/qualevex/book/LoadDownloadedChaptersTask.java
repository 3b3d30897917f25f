package cc.qualevex.book;

import android.database.Cursor;
import android.os.AsyncTask;

import cc.qualevex.library.db.DBHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * Reads the downloaded chapter rows off the UI thread, then works out which listed chapters are
 * not yet downloaded.
 */
class LoadDownloadedChaptersTask extends AsyncTask<Void, Void, Void>
{
    final DownloadActivity activity;

    LoadDownloadedChaptersTask(DownloadActivity paramDownloadActivity)
    {
        this.activity = paramDownloadActivity;
    }

    @Override
    protected Void doInBackground(Void[] paramArrayOfVoid)
    {
        DBHelper localDBHelper = new DBHelper(this.activity);
        Cursor localCursor = localDBHelper.rawQuery("select url,chapter_title from chapter");
        this.activity.existUrls.clear();
        if (localCursor.getCount() > 0)
        {
            while (localCursor.moveToNext())
            {
                String str1 = localCursor.getString(0);
                // Uses the same 17-character suffix key as finishedTasks, trimmed here. A url
                // shorter than 17 characters throws.
                String str2 = str1.substring(-17 + str1.length());
                String str3 = localCursor.getString(1);
                this.activity.existUrls.put(str2.trim(), str3.trim());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void paramVoid)
    {
        // Runs on the UI thread. unfinishedTasks becomes every finishedTasks entry whose key is
        // absent from existUrls.
        this.activity.unfinishedTasks.clear();
        Iterator localIterator = this.activity.finishedTasks.entrySet().iterator();
        while (localIterator.hasNext())
        {
            Map.Entry localEntry = (Map.Entry)localIterator.next();
            String str = (String)localEntry.getKey();
            if (!this.activity.existUrls.containsKey(str))
                this.activity.unfinishedTasks.put(str, (Integer)localEntry.getValue());
        }
        this.activity.showStorageWarning();
        super.onPostExecute(paramVoid);
    }
}
