package com.selvirio.igoshow.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统工具集.
 */
public class Utils {
    private static final String HTTP_PREFIX = "http://";
    /**
     * 表情符的正则表达式.
     */
    private static final Pattern sExpressionPattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

    public static String splitTime(String time) {
        String currentTime = "";
        // Null or empty input returns ""; otherwise only the first ten characters are kept.
        if (!TextUtils.isEmpty(time)) {
            String s = time.substring(0, Math.min(10, time.length()));
            currentTime = s;
        }
        return currentTime;
    }
    /**
     * 将错误类型switch化.
     */
    public static String getErrorResult(Context context, int errorCode) {
        String errorResult = null;
        Resources resource = context.getResources();

        switch (errorCode) {
        case -5:
            errorResult = resource.getString(R.string.security_error);
            break;

        case -1:
            errorResult = resource.getString(R.string.unknown_error);
            break;

        case -4:
            errorResult = resource.getString(R.string.permission_error);
            break;

        case -2:
            errorResult = resource.getString(R.string.session_error);
            break;
        case -3:
            errorResult = resource.getString(R.string.room_full_error);
            break;
        case -6:
            errorResult = resource.getString(R.string.insufficient_funds_error);
            break;
        // Codes not listed here return null, so callers must handle a null message.
        default:
            break;
        }

        return errorResult;
    }
    
    /**
     * 将时间转换为 分:秒 的格式.
     */
    public static String getTimeFromInt(int time) {
        // 初始显示"0:00"
        if (time <= 0) {
            return "0:00";
        }

        // Minutes are not capped at 59; e.g. 3725 gives "62:05".
        int minute = time / 60;
        int second = time % 60;
        String minuteValueString = String.valueOf(minute);
        String secondValueString = (second >= 10) ? String.valueOf(second) : "0" + String.valueOf(second);

        return minuteValueString + ":" + secondValueString;
    }

    /**
     * 获取当前时间.
     * @return 当前时间。格式:HH:mm
     */
    public static String getCurrentTime() {
        long currentTimeInMils = System.currentTimeMillis();
        Date date = new Date(currentTimeInMils);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        String currentTimeStr = simpleDateFormat.format(date);

        return currentTimeStr;
    }

    /**
     * 计算直播或者回播持续时间.
     * 参数date的格式为yyyy-MM-dd HH:mm:ss.
     * 超过一天的显示格式为 几天前，否则为 几小时前，不足一小时返回空字符串.
     * @param date 开始时间
     */
    public static String getDurationTime(String date) {
        String durationTimeStr = "";
        // The date is parsed in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();
        Date date1;
        try {
            date1 = simpleDateFormat.parse(date);
            long diff = currentTime.getTime() - date1.getTime(); // 这样得到的差值是毫秒级别
            // Counts whole days only; e.g. 90,000,000 ms is 1 day and 1 hour, and only the day
            // count is shown.
            long days = diff / (1000 * 60 * 60 * 24);
            // Gives the hours left over after whole days. Under one hour in total, both values are
            // 0 and the result stays "".
            long hours = diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
            if (days != 0) {
                durationTimeStr = days + "\u5929\u524d";
            } else if (hours != 0) {
                durationTimeStr = hours + "\u5c0f\u65f6\u524d";
            }
        } catch (ParseException e) {
            // Unparseable input returns the empty string.
            e.printStackTrace();
        }

        return durationTimeStr;
    }

    /**
     * 将时间戳转换为Date类型，取出时分秒的字符串 HH:mm:ss.
     * 
     * @param time 时间戳
     * @return 格式为HH:mm:ss的字符串
     */
    public static String getFormatTimeWithSeconds(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
        String formatTime = simpleDateFormat.format(new Date(time));
        return formatTime;
    }

    /**
     * 将时间戳转换为Date类型，取出时分的字符串 HH:mm.
     * 
     * @param time 时间戳
     * @return 格式为HH:mm的字符串
     */
    public static String getFormatTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        String formatTime = simpleDateFormat.format(new Date(time));
        return formatTime;
    }

    /**
     * 得到图片的分辨率：width * height.
     */
    public static int[] getResolutionOfPicture(String resolutionText) {
        // Null or empty text returns {0, 0}; e.g. "640x480" gives {640, 480}.
        int[] differentSizes = new int[2];
        if (!TextUtils.isEmpty(resolutionText)) {
            String[] tempStrings = resolutionText.split("x");
            if (tempStrings != null) {
                differentSizes[0] = Integer.valueOf(tempStrings[0]);
                differentSizes[1] = Integer.valueOf(tempStrings[1]);
            }
        }

        return differentSizes;
    }

    /**
     * 兼容低版本的无法使用AsyncTask.THREAD_POOL_EXECUTOR.
     */
    @TargetApi(11)
    public static void executeWithAsyncTask(AsyncTask task, Object... params) {
        // From API 11 on, plain execute() runs tasks one at a time, so the thread pool is asked
        // for explicitly to let tasks run in parallel.
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }

    }

    /**
     * Get the DisplayMetrics of current screen.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        return dm;
    }

    public static void recursionDeleteFile(String path) {
        // A path that does not exist is neither a file nor a directory and is ignored.
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            String[] files = file.list();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                // Children go first because File.delete() fails on a non-empty directory.
                for (String tempFile : files) {
                    recursionDeleteFile(new File(file, tempFile).getPath());
                }
                file.delete();
            }
        }
    }

    /**
     * 判断Url是否是有效的.
     * @param url 网络图片路径
     * @return true if url is start with http://;false otherwise
     */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(HTTP_PREFIX);
    }

    /**
     * Copies the values of a SparseArray into a list.
     * 
     * @param sparseArray the source group
     * @return A copy of source group
     */
    public static <T> List<T> asList(SparseArray<T> sparseArray) {
        // A null array returns null rather than an empty list. Values keep the array's ascending
        // key order.
        if (null != sparseArray) {
            List<T> dest = new ArrayList<T>(sparseArray.size());
            for (int i = 0; i < sparseArray.size(); i++) {
                dest.add(sparseArray.valueAt(i));
            }
            return dest;
        }
        return null;
    }

    /**
     * Since SparseArray have no "index" property, we define such function to get the index of a
     * value. If there are objects meeting the requirement, then we return the index of the first one.
     * 
     * @param sparseArray sparse array to query
     * @param obj which we are interested in
     * @return -1 if no objects meet the requirement ,otherwise the index.
     */
    public static <T> int indexOfValue(SparseArray<T> sparseArray, T obj) {
        if (null == sparseArray) {
            return -1;
        }

        final int sparseArrLength = sparseArray.size();
        for (int i = 0; i < sparseArrLength; i++) {
            // Compares with equals(). The result is a position for valueAt/keyAt, not a key.
            if (sparseArray.valueAt(i).equals(obj)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 加载图片到SpannableString上.
     */
    public static SpannableString addNewExpression(Context context, int resource, String name, int size) {
        // A null or empty name returns null.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        //decode的操作也会导致对内存的占用
        Bitmap expressionBitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        Bitmap expressionScaledBitmap = Bitmap.createScaledBitmap(expressionBitmap, size, size, true);

        ImageSpan imageSpan = new ImageSpan(context, expressionScaledBitmap);
        SpannableString spannableString = new SpannableString(name);
        // The image covers the whole name text, so the name is shown as one size-by-size picture.
        spannableString.setSpan(imageSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 替换字符串中的特殊表情字符为表情图片.
     * 可以替换直播及回播中的的所有存在的表情.
     * @param content 字符串
     * @param layoutSize 将表情图片转成此大小.
     * @return 带CharSequence的字符串
     */
    public static SpannableString getExpressionString(String content, int layoutSize) {
        SpannableString spannableString = new SpannableString(content);
        // Any failure keeps the spans already set and leaves the remaining tokens as plain text.
        try {
            //处理文字表情
            dealExpression(spannableString, 0, layoutSize);
        } catch (Exception e) {
        }
        return spannableString;
    }

    /**
     * 替换字符串中的表情图片递归函数.
     * @param spannableString 带CharSequence的字符串
     * @param start 起始位置
     * @param layoutSize 将表情图片转成此大小.
     * @throws Exception 出现异常
     */
    private static void dealExpression(SpannableString spannableString, int start, int layoutSize) throws Exception {
        Matcher matcher = sExpressionPattern.matcher(spannableString);
        // Each call sets at most one span. It takes the first known token at or after start,
        // recurses from that token's end, and then leaves its own loop. Recursion depth grows with
        // the number of tokens replaced.
        while (matcher.find()) {
            String key = matcher.group();
            // A new matcher always scans from index 0, so tokens before start were handled by an
            // earlier call and are skipped.
            if (matcher.start() < start) {
                continue;
            }

            int resourceId = ExpressionInfoHelper.findExpressionRes(key);
            // Unknown tokens keep their text and are passed over.
            if (resourceId < 0) {
                continue;
            }
            Bitmap expressionBitmap = BitmapFactory.decodeResource(StaticApplication.peekInstance().getResources(), resourceId);
            Bitmap expressionScaledBitmap = Bitmap.createScaledBitmap(expressionBitmap, layoutSize, layoutSize, true);
            ImageSpan imageSpan = new ImageSpan(null, expressionScaledBitmap, ImageSpan.ALIGN_BASELINE);

            // key.length() equals the match length, so a token at 4 of length 6 ends at 10.
            int end = matcher.start() + key.length();
            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // A token that ends the string leaves nothing more to scan.
            if (end < spannableString.length()) {
                dealExpression(spannableString, end, layoutSize);
            }
            break;
        }
    }

    /**
     * 获取屏幕的横像素点数.
     * 
     * @return width
     */
    public static int getScreenWidth() {
        return StaticApplication.peekInstance().getScreenWidth();
    }

    /**
     * 获取屏幕的纵像素点数.
     * 
     * @return height
     */
    public static int getScreenHeight() {
        return StaticApplication.peekInstance().getScreenHeight();
    }

    /**
     * 将像素转化为dp.
     * 
     * @param pixels the number of pixels
     * @return the float number of dp
     */
    public static float convertPixelToDp(int pixels) {
        // DENSITY_DEFAULT is 160; e.g. at 480 dpi the scale is 3, so 90 px is 30 dp.
        float scale = StaticApplication.peekInstance().getDensityDpi() * 1.0f / DisplayMetrics.DENSITY_DEFAULT;
        float dpValue = pixels * 1.0f / scale;
        return dpValue;
    }

    /**
     * 将dp转化为像素.
     * 
     * @param dp the dp
     * @return the pixels
     */
    public static float convertDPToPixel(float dp) {
        // This is the inverse of convertPixelToDp; e.g. 10 dp at 240 dpi is 15 px.
        float pixels = dp * StaticApplication.peekInstance().getDensityDpi() * 1.0f / DisplayMetrics.DENSITY_DEFAULT;
        return pixels;
    }

    /**
     * Replace all strings appearing in a string with another string.
     * 
     * @param str       the initial String
     * @param pattern   the pattern to be replaced
     * @param replace   the pattern to replace
     * @return          the new String
     */ 
    private static String replaceString(String str, String pattern, String replace) {
        // A null input returns null.
        if (str == null) {
            return null; 
        }

        int s = 0;
        int e = 0;
        String result = "";

        // The pattern must be non-empty, because indexOf of an empty string returns s every time
        // and s would never advance. Scanning resumes past each match in the source, so the
        // replacement text is never scanned again.
        while ((e = str.indexOf(pattern, s)) >= 0) {
            result += str.substring(s, e);
            result += replace;
            // E.g. replacing "&" with "&amp;" in "a&b" gives "a&amp;b", and the search continues
            // at index 2 of the source.
            s = e + pattern.length();
        }

        // Appends the tail after the last match, or the whole string when nothing matched.
        result += str.substring(s);

        return result;
    }   

    /**
     * Encode String.
     * 
     * @param src the source String
     * @return the encode String
     * @note
     *   encodes &amp;, &lt;, &gt; and &quot; as entities
     */ 
    public static String encodeString(String src) {
        // A null input becomes "", while decodeString returns null for null.
        if (src == null) {
            return "";
        }
        // "&" must be replaced first; otherwise the ampersands added by the later entities would
        // be escaped a second time.
        src = Utils.replaceString(src, "&", "&amp;");
        src = Utils.replaceString(src, "<", "&lt;");
        src = Utils.replaceString(src, ">", "&gt;");
        src = Utils.replaceString(src, "&apos;", "&apos;");
        src = Utils.replaceString(src, "\"", "&quot;");
        return src;
    }   

    /**
     * Decode encoded string
     * 
     * @param src   the source String
     * @return      the decoded string
     * @note
     *   decode the following strings:
     *   &amp;lt;   -&gt;   &lt;
     *   &amp;gt;   -&gt;   &gt;
     *   &amp;quot; -&gt;   &quot;
     *   &amp;amp;  -&gt;   &amp;
     */
    public static String decodeString(String src) {
        // A null input passes through every step and comes back as null.
        src = Utils.replaceString(src, "&lt;", "<");
        src = Utils.replaceString(src, "&gt;", ">");
        src = Utils.replaceString(src, "&apos;", "&apos;");
        src = Utils.replaceString(src, "&quot;", "\"");
        // "&amp;" is decoded last so that "&amp;lt;" becomes "&lt;" rather than "<".
        src = Utils.replaceString(src, "&amp;", "&");
        return src;
    }
}
