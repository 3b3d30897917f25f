/*
 * Static helpers shared by the divination screens: they finish the flow's activities, save a
 * result through ResultRecorder, show the result image and intro text, share a result, and open
 * the result screen. The result map passed around holds string values under keys such as "title"
 * and "intro", as filled by ExplainDao. openResult forwards that map to DestinyShowResultActivity
 * with zhanId and queryId as strings. recordResult turns its numbers into text, which
 * ResultRecorder parses back.
 */
package cc.qualevex.destiny.util;

import cc.qualevex.destiny.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.destiny.DestinyBeadRunActivity;
import cc.qualevex.destiny.DestinyDiceRunActivity;
import cc.qualevex.destiny.DestinyIntroduceActivity;
import cc.qualevex.destiny.DestinyShowResultActivity;
import cc.qualevex.destiny.GalleryFlowActivity;
import cc.qualevex.destiny.GalleryRunActivity;
import cc.qualevex.destiny.db.ResultRecorder;
import cc.qualevex.share.ShareUtil;

import java.util.HashMap;

public class DestinyUtils {

    private static final String TAG = "DestinyCommon";

    /**
     * Finishes each of these activities that still has a static reference and skips the null ones.
     * GalleryRunActivity is reached through instance.
     */
    public static void finishAllActivities(){
        final DestinyIntroduceActivity introduceActivity = DestinyIntroduceActivity.instance;
        final DestinyDiceRunActivity diceAtivity = DestinyDiceRunActivity.instance;
        final DestinyBeadRunActivity beadActivity = DestinyBeadRunActivity.instance;
        final GalleryFlowActivity galleryFlowActivity = GalleryFlowActivity.instance;
        final GalleryRunActivity galleryRunActivity = GalleryRunActivity.instance;
        if(introduceActivity != null){
            introduceActivity.finish();
        }
        if(diceAtivity != null){
            diceAtivity.finish();
        }
        if(beadActivity != null){
            beadActivity.finish();
        }
        if(galleryFlowActivity != null){
            galleryFlowActivity.finish();
        }
        if(galleryRunActivity != null){
            galleryRunActivity.finish();
        }
    }

    /**
     * toolId stays a string so an empty value can reach ResultRecorder, which stores it as 0.
     * zhanId and codeId are converted to decimal text here and parsed again there.
     */
    public static void recordResult(Context context,int zhanId,String toolId,int codeId,String title){
        final HashMap<String, String> result = new HashMap<String, String>();
        result.put("zhanId", Integer.toString(zhanId));
        result.put("codeId", Integer.toString(codeId));
        result.put("toolId", toolId);
        result.put("title", title);
        final ResultRecorder rr = new ResultRecorder();
        rr.record(result, context);
    }

    /**
     * A negative index clears the image. Otherwise index must lie within the list loaded for
     * guaId, and viewId is the view id passed to findViewById.
     */
    public static void setExplainImage(Activity activity,Context  context,int guaId,int viewId,int index){
        final ImageView imageView = (ImageView)activity.findViewById(viewId);
        if(index >= 0){
            imageView.setImageBitmap(BitmapLoader.loadResultBitmaps(context, guaId).get(index));
        }else{
            imageView.setImageBitmap(null);
        }
    }

    /**
     * First removes both parentheses, because the character class below keeps them. It then drops
     * everything except ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5. For
     * example, "(上上) 签!" becomes "上上签".
     */
    public static String stripSymbols(String explain){
        return explain.replace("(","").replace(")","").replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
    }

    /**
     * Trims the text, then replaces each full-width comma and full stop with a newline, which
     * drops that punctuation. "甲，乙。" becomes "甲\n乙\n".
     */
    public static String toLineBreaks(String explain){
        return explain.trim().replace("，", "\n").replace("。", "\n");
    }

    private static String[] cachedStrings;
    private static String[] guaNames;
    public static void shareGua(Activity activity,HashMap<String, String> destinyResult,int guaId,String guaValue,int explainId){
        // Reloads the name array on every call. guaId counts from 1, so guaId 1 selects
        // guaNames[0].
        guaNames = activity.getResources().getStringArray(R.array.guaName);
        // explainId is the code thrown (the result screen's queryId).
        String imageUrl = "http://oss.gua-app.example/gua/"+guaId+"/"+explainId+".jpg";
        String guaName = guaNames[guaId-1];
        String url = "http://m.gua-app.example/gua_guanyin/"+explainId;
        // guaId 1 uses a different link path; every other guaId keeps the default path.
        if(guaId == 1){
            url = "http://m.gua-app.example/gua_wenshu/"+explainId;
        }
        final String[] shareStrings = activity.getResources().getStringArray(R.array.guaShare);
        final ShareUtil su = new ShareUtil();
        // The content is guaShare[0] followed by guaValue. The share title is guaShare[1], then
        // the gua name, a space and the result's "title".
        String content = shareStrings[0] + guaValue;
        su.shareWithImageUrl(activity,shareStrings[1]+guaName+" "+destinyResult.get("title"),url,content,imageUrl);

    }

    public static void showPlainIntro(Activity activity,HashMap<String, String> destinyResult){
        TextView introduce = (TextView) activity.findViewById(R.id.explain_intro);
        introduce.setGravity(Gravity.LEFT);
        // Turns each "</p><p>" into a newline and drops any remaining "<p>" or "</p>", so
        // "<p>a</p><p>b</p>" shows as "a\nb".
        introduce.setText(destinyResult.get("intro").replace("</p><p>", "\n").replace("<p>", "").replace("</p>", ""));
    }

    public static void showCenteredIntro(Activity activity,HashMap<String, String> destinyResult){
        TextView introduce = (TextView) activity.findViewById(R.id.explain_intro);
        introduce.setGravity(Gravity.CENTER_HORIZONTAL);
        // Handles the tags as showPlainIntro does, then adds a newline after each full-width comma
        // and full stop, which stay in the text, to give short centred lines.
        introduce.setText(destinyResult.get("intro").replace("</p><p>", "\n").replace("<p>", "").replace("</p>", "").replace("，", "，\n").replace("。", "。\n"));
    }

    public static void openResult(Activity activity,Context context,int zhanId,String toolId,int explainId,HashMap<String, String> result){
        Intent intent =new Intent();
        intent.setClass(context,DestinyShowResultActivity.class);
        // zhanId and explainId are sent as strings, and the result map is sent as a Serializable
        // extra.
        intent.putExtra("zhanId", Integer.toString(zhanId))
            .putExtra("toolId", toolId)
            .putExtra("queryId", Integer.toString(explainId))
            .putExtra("destinyResult", result);
        activity.startActivity(intent);
        // Plays push_up_in for the new screen and push_up_out for this one. It comes right after
        // startActivity so the transition applies to that launch.
        activity.overridePendingTransition(R.anim.push_up_in,  R.anim.push_up_out);
    }

}
