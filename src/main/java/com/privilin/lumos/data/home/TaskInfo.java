/*
 * Models one task and turns its raw fields into display values. The type field picks the task
 * kind, and that kind decides both the label from getTypeDes and which state table getStateDes
 * uses. getIntProgress clamps progress for display, and getTimeMinute clamps the remaining time.
 * All text comes from string resources read through the application instance.
 */
package com.privilin.lumos.data.home;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import art.xlens.lumos.R;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;

import java.util.List;

public class TaskInfo {

    private static final String TAG = "TaskInfo";

    public static final String TYPE_TRAINING_IMAGE = "TRAIN_LORA";

    public static final String TYPE_GENERATE_PHOTO = "FN_TXT_2_IMG";

    public static final String TASK_IMG = "IMG";

    public static final String TASK_VIDEO = "VIDEO";

    public static final String TASK_RUBBING = "RUBBING";

    public int id;
    public long pid;
    public String type;
    public double progress;
    /**
     * Defaults to -1, which getTimeMinute shows as 1 minute: ceil(-1/60.0) is -0.0, which casts to
     * 0 and is then raised to 1.
     */
    public int remainSec = -1;
    public String sceneName;
    public String state;
    public String sceneType;
    public List<ProfileCoverData> profileCovers;
    public boolean isDiy = false;

    /**
     * Every text getter here goes through LumosApplication.getInstance(), so they all depend on
     * that instance.
     */
    private String getResString(@StringRes int id) {
        return LumosApplication.getInstance().getString(id);
    }

    /**
     * Scales progress by 100, truncates, then clamps to 10..95. For example, 0.03 gives 10, 0.456
     * gives 45, and 1.0 gives 95.
     */
    public int getIntProgress() {
        int asInt = (int) (progress * 100);
        if (asInt < 10) {
            asInt = 10;
        } else if (asInt > 95) {
            asInt = 95;
        }
        return asInt;
    }

    /**
     * Generate-photo tasks map CREATED, QUEUED, RUNNING, RETRY and FAILED. Every other type uses
     * QUEUED, PREPROCESSING, TRAINING and FAILED. An unmatched state is returned unchanged. A
     * switch on a String calls hashCode, so a null state throws NullPointerException.
     */
    public String getStateDes() {
        String des;
        if (isGeneratePhoto()) {
            switch (state) {
                case "CREATED":
                    des = getResString(R.string.task_state_created);
                    break;
                case "QUEUED":
                    des = getResString(R.string.task_state_queue);
                    break;
                case "RUNNING":
                    des = getResString(R.string.task_state_creating);
                    break;
                case "RETRY":
                    des = getResString(R.string.task_state_retry);
                    break;
                case "FAILED":
                    des = getResString(R.string.task_state_failed);
                    break;
                default:
                    des = state;
            }
            return des;
        }

        switch (state) {
            case "QUEUED":
                des = getResString(R.string.task_state_queue);
                break;
            case "PREPROCESSING":
                des = getResString(R.string.task_state_prepare);
                break;
            case "TRAINING":
                des = getResString(R.string.task_state_train);
                break;
            case "FAILED":
                des = getResString(R.string.task_state_failed);
                break;
            default:
                des = state;
        }
        return des;
    }

    /**
     * Multiplying by 1.0 forces floating division, and the result is rounded up with a floor of 1.
     * So 61 s gives 2, 60 gives 1, and 0 gives 1.
     */
    public int getTimeMinute() {
        // 剩余时间，单位“秒”
        int x = (int) Math.ceil(remainSec * 1.0 / 60);
        if (x < 1) {
            x = 1;
        }
        return x;
    }

    /**
     * TextUtils.equals accepts a null type, which falls through to the unknown label.
     */
    public String getTypeDes() {
        String typeDes;
        if (TextUtils.equals(TaskInfo.TYPE_GENERATE_PHOTO, this.type)) {
            typeDes = getResString(R.string.task_type_topic);
        } else if (TextUtils.equals(TaskInfo.TYPE_TRAINING_IMAGE, this.type)) {
            typeDes = getResString(R.string.task_type_profile);
        } else {
            typeDes = getResString(R.string.task_type_unknown);
        }
        return typeDes;
    }

    public boolean isFailed() {
        return TextUtils.equals("FAILED", state);
    }

    public boolean isGeneratePhoto() {
        return TextUtils.equals(TaskInfo.TYPE_GENERATE_PHOTO, this.type);
    }

    public boolean isRubbing() {
        // Compares sceneType, not type, against TASK_RUBBING.
        return TextUtils.equals(this.sceneType, TASK_RUBBING);
    }

    @Override
    public String toString() {
        // Leaves out sceneType, profileCovers and isDiy.
        return "TaskInfo{" +
                "id=" + id +
                ", pid=" + pid +
                ", type='" + type + '\'' +
                ", progress=" + progress +
                ", remainSec=" + remainSec +
                ", sceneName='" + sceneName + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
