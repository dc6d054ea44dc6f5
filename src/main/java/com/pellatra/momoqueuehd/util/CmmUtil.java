/*
 * Shared static helpers: a toast callable from any thread, an empty-string check, string settings
 * in one SharedPreferences file, JSON array to list, IPv4 check and dialing. The time and IPv4
 * helpers are instance methods, so callers need a CmmUtil object. The time helpers parse
 * "yyyy-MM-dd HH:mm:ss" text and turn a millisecond gap into whole minutes, or hours plus minutes,
 * through formatMinutes.
 */
package com.pellatra.momoqueuehd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用工具：提示、判空、本地保存、时间计算、IP校验、拨号。
 */
public class CmmUtil {

    /**
     * 当前是否在线：登录成功时为 true，离线进入时为 false；离线时不再请求云端。
     */
    public static boolean isWifi = true;

    /**
     * 所有设置保存在同一个 SharedPreferences 文件里。
     */
    private static final String SP_NAME = "momo_queue_hd";

    /**
     * A new SimpleDateFormat is built per parse rather than shared, because that class is not
     * thread-safe.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * 可在任意线程调用，非主线程时切回主线程再显示。
     */
    public static void showToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        // On the main looper the toast shows directly; on any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * null、空字符串、文本 "null"（不区分大小写）都算空。
     */
    public static boolean isNull(String param) {
        // " " is not empty under this check, while "NULL" and "Null" are.
        return param == null || param.equals("") || param.equalsIgnoreCase("null");
    }

    public static void saveToSharedPreferences(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but getToSharedPreferences in the same process sees
        // the new value right away.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 ""。
     */
    public static String getToSharedPreferences(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * 把 JSON 数组文本转成指定类的列表，空文本返回空列表。
     */
    public static <T> List<T> ConverList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (isNull(json)) {
            return list;
        }
        Gson gson = new Gson();
        // Gson throws if the text is not valid JSON or is not an array, and the exception reaches
        // the caller.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    /**
     * 按指定格式返回当前时间，例如 "yyyy-MM-dd HH:mm:ss"。
     */
    public String getDataTime(String format) {
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 排队中的号：取号时间到现在的时长。
     *
     * @param source 来源，1 为微信取号（顾客可能还没到店），其它为店内取号
     * @param time   取号时间 "yyyy-MM-dd HH:mm:ss"
     * @param isShow false 或时间无法解析时返回 ""
     */
    public String getTimeDiff(int source, String time, boolean isShow) {
        if (!isShow) {
            return "";
        }
        Date start = parseTime(time);
        if (start == null) {
            return "";
        }
        // Example: a ticket taken 75 minutes ago gives "已等待1小时15分钟".
        String diff = formatMinutes(System.currentTimeMillis() - start.getTime());
        return source == 1 ? "取号已" + diff : "已等待" + diff;
    }

    /**
     * 已处理（就餐/过号）的号：取号时间到处理时间的时长。
     *
     * @param updateTime 处理时间 "yyyy-MM-dd HH:mm:ss"
     * @param time       取号时间 "yyyy-MM-dd HH:mm:ss"
     * @param isShow     false 或任一时间无法解析时返回 ""
     */
    public String getTimesDiff(String updateTime, String time, boolean isShow) {
        if (!isShow) {
            return "";
        }
        Date end = parseTime(updateTime);
        Date start = parseTime(time);
        if (end == null || start == null) {
            return "";
        }
        // If updateTime is earlier than time, formatMinutes clamps the negative gap to "0分钟".
        return "共等待" + formatMinutes(end.getTime() - start.getTime());
    }

    private Date parseTime(String time) {
        if (isNull(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 例如 75 分钟显示为 "1小时15分钟"，不足一分钟显示 "0分钟"。
     */
    private String formatMinutes(long millis) {
        // Integer division truncates: 119999 ms is 1 minute, and any negative gap becomes 0.
        long minutes = Math.max(0, millis / 60000);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // Example: 130 minutes gives 130/60 = 2 and 130%60 = 10, so "2小时10分钟".
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    public boolean isIpv4(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    /**
     * 打开拨号界面并填好号码，由用户确认拨出。
     */
    public static void callPhone(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
