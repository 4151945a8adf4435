/*
 * Represents one entry in a mixed list that may be a task, a photo, a date header or a blank cell;
 * type chooses which, and it defaults to photo. Each of the four type checks compares type only,
 * while isPhoto inspects the attached PhotoStream instead. Two helpers convert date strings, one
 * to epoch milliseconds and one to a dotted day label, returning -1 or an empty string when the
 * input is empty or cannot be parsed.
 */
package com.privilin.lumos.data.entities.photo;

import android.text.TextUtils;

import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.home.TaskInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CollectionData {

    public static final int TYPE_TASK = 1;        // 任务
    public static final int TYPE_PHOTO = 2;       // 图片
    public static final int TYPE_TIME = 3;        // 日期
    public static final int TYPE_EMPTY = 4;       // 空白

    public int type = TYPE_PHOTO;
    public long dayOfTime;
    public Profile profile;
    public TaskInfo taskInfo;
    public PhotoStream photoStream;

    public boolean isData() {
        return type == TYPE_PHOTO;
    }

    public boolean isTask() {
        return type == TYPE_TASK;
    }

    public boolean isTime() {
        return type == TYPE_TIME;
    }

    /**
     * Unlike isData, this ignores type; it returns false when photoStream is null and true only
     * when the stream's sceneType is IMG.
     */
    public boolean isPhoto() {
        return photoStream == null ? false : TextUtils.equals(photoStream.sceneType, PhotoStream.IMAGE);
    }

    public boolean isEmpty() {
        return type == TYPE_EMPTY;
    }

    /**
     * Returns the millisecond time of local midnight on the given day, or -1 for empty input, a
     * parse error or a null date.
     */
    public long convertTimeStr(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return -1;
        }
        // The formatter is local to each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long time = -1;
        try {
            // DateFormat.parse(String) reads only from the start of the string, so a value with a
            // trailing time such as "yyyy-MM-dd HH:mm" still parses to that day's midnight.
            Date date = format.parse(timeStr);
            time = date == null ? -1 : date.getTime();
        } catch (ParseException e) {
            // After a parse error the stack trace is printed and time keeps its initial -1.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm" string as "yyyy.MM.dd", dropping the time; a date-only string
     * lacks the hour and minute, fails to parse, and yields an empty string.
     */
    public String getDayOfTime(String original) {
        if (TextUtils.isEmpty(original)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = "";
        try {
            Date date = format.parse(original);
            if (date != null) {
                // format receives the long millisecond value boxed as a Long, which
                // DateFormat.format(Object) accepts as a Number.
                time = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


}
