/*
 * Provides static helpers used across the app: image and file size arithmetic, string parsing and
 * keyword highlighting, toasts, soft keyboard control, bitmap decoding and scaling, device,
 * network and package queries, and a repeat-click guard. Most methods keep no state, but three
 * kinds of static state are shared between calls. showToastOnce and ToastTimer2 share toast and
 * lastToastResId. The screen size getters reuse one displayMetrics object, and isFastClick keeps
 * lastClickTime.
 */
package cc.qualevex.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonUtils {
    private final static String TAG = CommonUtils.class.getSimpleName();
    /**
     * Toast last shown by showToastOnce; ToastTimer2 cancels it and sets it back to null when its
     * countdown ends.
     */
    static Toast toast = null;
    /**
     * Resource id of the toast now on screen, or -1 when there is none; showToastOnce ignores a
     * request for this id.
     */
    static int lastToastResId = -1;

    /**
     * Integer division happens before the multiply, so a 1080 px screen gives 360 / 7 = 51, then
     * 51 * 5 = 255, slightly less than 360 * 5 / 7.
     */
    public static int computeImageHeight(int screenWidth) {
        return computeImageWidth(screenWidth) / 7 * 5;
    }

    /**
     * One third of the screen width, truncated: 1080 gives 360 and 1000 gives 333.
     */
    public static int computeImageWidth(int screenWidth) {
        return screenWidth / 3;
    }

    /**
     * Shared object that getScreenHeight and getScreenWidth refill on each call, so its contents
     * reflect the most recent caller.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * 取16进制颜色值，注意前面必须带上#
     *
     * @param colorString
     * @return
     */
    public static int parseColor(String colorString) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, and this
        // wrapper does not catch it.
        return Color.parseColor(colorString);
    }

    public static String stripEscapes(String string) {
        // Removes every backslash and every double-quote character wherever they occur; replaceAll
        // treats the quote as a literal one-character pattern.
        return string.replace("\\", "").replaceAll("\"", "");
    }

    public static long toLongOrZero(String numeric) {
        // Null or empty text gives 0; anything else goes to Long.parseLong, which throws
        // NumberFormatException for non-digits or surrounding spaces.
        return numeric == null || numeric.equals("") ? 0l : Long.parseLong(numeric);
    }

    /**
     * 从URL中取到thread_id
     *
     * @param url
     * @return
     */
    public static String extractThreadId(String url) {
        // Skips the seven letters of the word threads and strips every slash from what follows, so
        // a path ending in threads/123/ gives 123; text without the word gives an empty string.
        int index = url.indexOf("threads");
        return index != -1 ? url.substring(index + 7, url.length()).replace("/", "") : "";
    }

    /**
     * 检查登录，没有登录则打开登录页
     *
     * @param context
     */
    public static void ensureLoggedIn(Context context) {
        UserEntity user = UserPrefs.getUser(context);

        // A missing user or an empty session token counts as logged out, and the login screen is
        // then started by explicit class name with the extra finish_after_login set to true.
        if (user == null || user.getSession_token().length() <= 0) {
            Intent intent = new Intent();
            intent.setClassName("cc.qualevex.falv", "cc.qualevex.falv.user.LoginActivityMain");
            intent.putExtra("finish_after_login", true);
            context.startActivity(intent);
        }

    }

    /**
     * 缩写至xxx...
     *
     * @param string
     * @return
     */
    public static String abbreviate(String string) {
        // Strings of three or more characters become their first three plus an ellipsis, so abcdef
        // and abc both become abc...; shorter strings come back unchanged.
        return string.length() >= 3 ? string.substring(0, 3) + "..." : string;
    }


    /**
     * 高亮显示关键词
     *
     * @param strContent
     * @param strKeysText
     */
    public static SpannableStringBuilder highlightKeyword(String strContent, String strKeysText) {

        Logger.debug(TAG, "setTextColor content" + strContent + "keywords" + strKeysText);
        SpannableStringBuilder builder = new SpannableStringBuilder(strContent);
        // Only the first occurrence is coloured, and the match is case-sensitive, unlike the two
        // HTML variants below.
        int index = strContent.trim().indexOf(strKeysText.trim());
        if (index >= 0) {//如果有此关键字，然后就设置 颜色
            // The span covers the trimmed keyword's length. For keyword "abcd" found at index 2,
            // characters 2 to 6 are coloured.
            int end = index + strKeysText.trim().length();
            Logger.debug(TAG, "setTextColor content start =" + index + "keywords = " + strKeysText.length() + "end=" + end);
            ForegroundColorSpan SPbuilder = new ForegroundColorSpan(parseColor("#ff8800"));
            builder.setSpan(SPbuilder, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 高亮显示关键词
     *
     * @param strContent
     * @param strKeysText
     */
    public static String highlightKeywordHtml(String strContent, String strKeysText) {

        Logger.debug(TAG, "setTextColor content" + strContent + "keywords" + strKeysText);
        String strContentCopy = strContent.toLowerCase();
        strKeysText = strKeysText.toLowerCase().trim();
        int index = strContentCopy.trim().indexOf(strKeysText);
        if (index >= 0) {//如果有此关键字，然后就设置 颜色
            int end = index + strKeysText.length();
            // Both sides are lower-cased only for searching, so the original text keeps its case
            // inside the tag: content Hello World with keyword world gives index 6 and end 11,
            // producing Hello <font color='#ff8800'>World</font>.
            strContent = strContent.substring(0, index) + "<font color='#ff8800'>" + strContent.substring(index, end) + "</font>" + strContent.substring(end, strContentCopy.length());
            Logger.debug(TAG, "setTextColor content start =" + index + "keywords = " + strKeysText.length() + "end=" + end);
        }
        return strContent;
    }

    /**
     * 高亮显示关键词
     *
     * @param strContent
     * @param strKeysText
     */
    public static String highlightKeywordHtmlColor(String strContent, String strKeysText, String color) {

        Logger.debug(TAG, "setTextColor content" + strContent + "keywords" + strKeysText);
        // Concatenating with an empty string turns a null keyword into the text null instead of
        // failing.
        String keywords2 = "" + strKeysText;
        String strContentCopy = strContent.toLowerCase();
        keywords2 = keywords2.toLowerCase().trim();
        int index = strContentCopy.trim().indexOf(keywords2);
        if (index >= 0) {//如果有此关键字，然后就设置 颜色
            int end = index + keywords2.length();

            // The colour is inserted exactly as passed, without quotes, and only the first
            // case-insensitive match is wrapped.
            strContent = strContent.substring(0, index) + "<font color=" + color + ">" + strContent.substring(index, end) + "</font>" + strContent.substring(end, strContentCopy.length());

            Logger.debug(TAG, "setTextColor content start =" + index + "keywords = " + keywords2.length() + "end=" + end);
        }
        return strContent;
    }

    public static boolean isAlphabetic(String string) {
        // True only for one or more ASCII letters; null, empty text, digits, spaces and accented
        // letters give false.
        return string == null ? false : string.matches("[a-zA-Z]+");
    }

    public static int toIntOrZero(String numeric) {
        // Empty text gives 0; anything else, including text with spaces, is handed to
        // Integer.parseInt.
        return numeric.equals("") ? 0 : Integer.parseInt(numeric);
    }

    public static String formatImageSize(int screenWidth) {
        Logger.debug(TAG, "formatImageSize screenWidth" + screenWidth);
        int imagesize = computeImageWidth(screenWidth);
        // Uses the same width and truncated 5/7 height as computeImageWidth and
        // computeImageHeight, so a 1080 px screen gives @360w_255h_1c_1e.
        String imageSizeString = "@" + imagesize + "w_" + imagesize / 7 * 5 + "h_1c_1e";
        Logger.debug(TAG, "formatImageSize imageSize" + imageSizeString);
        return imageSizeString;
    }

    //处理时间
    public static long parseTimeToSeconds(String time) {
        String replaceTime2;
        //2015-09-12T06:54:50+08:00截取到：2015-09-12 06:54:50
        //长度是25个英文字符
        int length = time.length();
        // The six-character offset is discarded, so the time is read in the device's default time
        // zone. A time that does not parse gives 0.
        replaceTime2 = time.replace("T", " ").substring(0, length - 6);


        SimpleDateFormat sDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sDateformat.parse(replaceTime2);
        } catch (ParseException e) {
            e.printStackTrace();
            // Only a ParseException turns into 0; a string shorter than six characters has already
            // made substring throw above.
            return 0;
        }
        Logger.debug(TAG, "getSecond" + date);
        Logger.debug(TAG, "getSecond" + date.getTime());
        // Milliseconds are divided by 1000 with truncation, giving whole seconds since the epoch.
        return date.getTime() / 1000;
    }

    /**
     * 格式化文件大小
     *
     * @param size
     * @return
     */
    public static String formatFileSize(float size) {
        // The pattern keeps at most one decimal, and the text is parsed back, so the threshold
        // test below uses the rounded megabyte value.
        DecimalFormat decimalFormat = new DecimalFormat(".#");
        double dSize = Double.parseDouble(decimalFormat.format(size / 1024f / 1024f));
        // One megabyte or more prints megabytes, so 1572864 bytes gives 1.5M; below that it prints
        // whole kilobytes, truncated, so 512000 bytes gives 500K.
        if (dSize >= 1)
            return dSize + "M";
        else
            return (int) (size / 1024f) + "K";
    }

    /**
     * 格式化时间
     *
     * @param secondsAgo
     * @return
     */
    public static String formatTimeAgo(float secondsAgo) {
        // Days are tested first, then hours, then minutes, each truncated: 90000 seconds gives 1
        // day, 7200 gives 2 hours and 59 gives 0 minutes.
        float hours = secondsAgo / 3600;
        float days = secondsAgo / 3600 / 24;
        if (days >= 1)
            return (int) days + "天前";
        else if (days < 1 && hours >= 1)//是一天内 小时
            return (int) hours + "小时前";
        else
            return (int) (secondsAgo / 60) + "分钟前";
    }

    /**
     * Children are always deleted with clearSelfDir true, so passing false empties a directory but
     * keeps the directory itself.
     */
    public static void deleteRecursive(String path, boolean clearSelfDir) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File dir = new File(path);
            if (dir.isDirectory()) {
                // A null from listFiles, as for an unreadable directory, raises an exception that
                // the catch below swallows along with any other.
                File[] lst = dir.listFiles();
                for (int i = 0; i < lst.length; i++) {
                    deleteRecursive(lst[i].getAbsolutePath(), true);
                }
            }
            if (clearSelfDir) {
                if (!dir.isDirectory()) {
                    dir.delete();
                } else {
                    // A directory is removed only once all its children are gone; if any child
                    // could not be deleted, it stays.
                    if (dir.listFiles().length == 0) {
                        dir.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastOnce(Context context, int resId) {
        // A repeat of the id now on screen is dropped, and this block lifts only when ToastTimer2
        // finishes and resets lastToastResId to -1.
        if (resId == lastToastResId) {
            return;
        }
        if (toast == null) {
            toast = new Toast(context);

        }
        lastToastResId = resId;
        toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        // A one-second countdown with a one-second interval: its tick shows the toast again and
        // its finish cancels it, so the long toast is cut to about one second.
        CountDownTimer timer = new ToastTimer2(1 * 1000, 1 * 1000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        timer.start();

    }


    /**
     * 显示居中的toast
     *
     * @param context
     * @param resId
     */
    public static void showCenterToastRes(Context context, int resId) {
        // Unlike showToastOnce, this keeps no shared state, so every call shows a new short toast
        // centred on screen.
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }


    /**
     * 输入框宽度填充父布局
     *
     * @param editText
     */
    public static void setMatchParentWidth(EditText editText) {
        // Replaces the view's layout params with LinearLayout ones, giving full width, content
        // height and zero margins, which suits an EditText whose parent is a LinearLayout.
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.setMargins(0, 0, 0, 0);// 4个参数按顺序分别是左上右下
        editText.setLayoutParams(llParam);

    }

    /**
     * 显示居中的toast
     *
     * @param context
     * @param msg
     */
    public static void showCenterToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static String getStringRes(Context context, int rid) {
        return context.getResources().getString(rid);
    }

    /**
     * 隐藏输入法
     *
     * @param context
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive with no argument reports whether any view is active in the input method;
        // toggleSoftInput then flips the keyboard's current state rather than forcing it hidden.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示输入法
     *
     * @param context
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        // Toggles only when no view is active in the input method, the reverse of the check in
        // hideKeyboard.
        if (!isOpen) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /***
     * 创建有缩放的图片
     *
     * @param filePath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeScaledBitmap(String filePath, int reqWidth,
                                            int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // only read image size
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // With inJustDecodeBounds set, this pass fills outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.decodeFile(filePath, options);

        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        float widthScale = 0, heightScale = 0;
        // Both ratios stay 0 when the image already fits, and the decoder treats a sample size
        // below 1 as 1.
        if (srcWidth > reqWidth || srcHeight > reqHeight) {
            widthScale = (float) srcWidth / reqWidth;
            heightScale = (float) srcHeight / reqHeight;
        }

        options.inJustDecodeBounds = false;
        // The larger ratio is truncated to an int: 3000x2000 into 1000x1000 gives ratios 3 and 2,
        // so 3, which the decoder may round down to a power of two.
        options.inSampleSize = (int) Math.max(widthScale, heightScale);

        // must create a Bitmap
        Bitmap decoded = BitmapFactory.decodeFile(filePath, options);
        if (decoded == null) {
            return null;
        }
        // The final scale is to exactly reqWidth by reqHeight, so the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(decoded, reqWidth, reqHeight, true);
    }

    public static void hideKeyboardFromActivity(Activity activity, Context context) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            // Without a focused view there is no window token to hide from, so nothing happens.
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                return;
            }
        }
    }

    /**
     * 隐藏输入法
     *
     * @param editText
     * @param context
     */
    public static void hideKeyboardForView(final EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard for the window holding this EditText whether or not it was
        // shown explicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    /**
     * 设置窗口透明度
     *
     * @param activity
     * @param opacity
     */
    public static void setWindowAlpha(Activity activity, float opacity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Window alpha runs from 0, fully transparent, to 1, fully opaque.
        params.alpha = opacity;
        activity.getWindow().setAttributes(params);
    }

    // 判断是否内存卡存在
    public static boolean isExternalStorageMounted() {
        // Only the fully mounted state counts; read-only or removed storage gives false.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

    }

    public static long getMaxMemoryKb() {
        // Runtime.maxMemory is the heap limit in bytes, so dividing by 1024 gives kilobytes,
        // truncated.
        long mem = Runtime.getRuntime().maxMemory() / 1024;// 单位K
        return mem;
    }

    /**
     * 网络是否可用
     *
     * @param mContext
     * @return
     */
    public static boolean isNetworkConnected(Context mContext) {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {

            // Returns at the first network in the CONNECTED state; a null manager, a null array or
            // no connected network gives false.
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        return true;
                    }
                }
            }
        }
        return connected;
    }

    public static int getScreenDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The density factor is truncated: 1.5 gives 1 and 2.75 gives 2.
        return (int) (dm.density);
    }

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 获取屏幕高
     *
     * @param activity
     * @return
     */
    public static int getScreenHeight(Activity activity) {
        // Refills the shared displayMetrics before reading its height.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽
     *
     * @param activity
     * @return
     */
    public static int getScreenWidth(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }


    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 100 px at density 2.75 is about 36.4, giving 36
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static List<PackageInfo> getNonSystemPackages(Context context) {
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packs = manager.getInstalledPackages(0);

        for (int i = 0; i < packs.size(); i++) {
            PackageInfo pack = packs.get(i);
            // Keeps packages whose flags lack FLAG_SYSTEM; the masked value is either 0 or the
            // flag itself, so <= 0 means the flag is not set.
            if ((pack.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) <= 0) {
                packages.add(pack);
            }
        }
        return packages;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int destWidth,
                                     int destHeight) {
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        Matrix mtx = new Matrix();
        // Width and height are scaled independently: 200x100 into 100x100 gives factors 0.5 and
        // 1.0, so the aspect ratio may change.
        float scale1 = (float) destWidth / (float) imgWidth;
        float scale2 = (float) destHeight / (float) imgHeight;
        mtx.postScale(scale1, scale2); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, imgWidth, imgHeight, mtx, true);

        return resizeBmp;

    }

    /**
     * 获取app当前版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packInfo.versionCode;
    }


    /**
     * 检查Service是否在OS中运行
     *
     * @param info
     * @param serviceName
     * @return
     */
    public static boolean isServiceRunning(List<ActivityManager.RunningServiceInfo> info, String serviceName) {
        boolean isRunning = false;
        // Compares the full class name of each running service's component with serviceName and
        // stops at the first match; an empty list gives false.
        for (int i = 0; i < info.size(); i++) {
            String runningServiceName = (info.get(i).service.getClassName());
            if (serviceName.equals(runningServiceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Time in epoch milliseconds of the last click that isFastClick let through; it starts at 0,
     * so the first call is never fast.
     */
    private static long lastClickTime;

    /**
     * 防连击
     *
     * @return
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 800 ms of the last accepted one is rejected without moving lastClickTime,
        // so clicks 500 and 900 ms after an accepted one give true, then false; a zero or negative
        // gap counts as not fast.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
