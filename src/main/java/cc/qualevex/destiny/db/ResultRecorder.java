/*
 * Turns a result map of strings into a SaveRecord stamped with the current local time, stores it
 * through SaveDao, and shows a short success toast. record expects "zhanId" and "codeId" to hold
 * integer text, and "toolId" to be present but possibly empty.
 */
package cc.qualevex.destiny.db;

import cc.qualevex.destiny.R;
import android.content.Context;
import android.text.format.Time;
import android.widget.Toast;

import cc.qualevex.destiny.model.SaveRecord;

import java.util.HashMap;

public class ResultRecorder {
    
    /**
     * Time.month counts from 0, so 1 is added. No field is zero-padded, so minute 5 appears as "5"
     * rather than "05".
     */
    public String currentTime(){
        final Time time =new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month +1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        return Integer.toString(year)+"-"+Integer.toString(month)+"-"+Integer.toString(day)+" "+Integer.toString(hour)+":"+Integer.toString(minute);
            
    }
    
    public void record(HashMap<String, String> aResult,Context context){
        SaveRecord destanyResult =new SaveRecord();
        String date = currentTime();
        destanyResult.setZhanId(Integer.parseInt(aResult.get("zhanId")));
        destanyResult.setGuaValue(Integer.parseInt(aResult.get("codeId")));
        // An empty toolId string is stored as 0 rather than parsed.
        if(aResult.get("toolId").length() > 0){
            destanyResult.setToolId(Integer.parseInt(aResult.get("toolId")));
        }else{
            destanyResult.setToolId(0);
        }
        destanyResult.setTitle(aResult.get("title"));
        destanyResult.setAddTime(date);
        final SaveDao rDao = new SaveDao(context);
        rDao.save(destanyResult);
        // save already closes the database it opened; this call also closes the helper.
        rDao.close();
        Toast.makeText(context, R.string.record_success, Toast.LENGTH_SHORT).show();
    }
}
