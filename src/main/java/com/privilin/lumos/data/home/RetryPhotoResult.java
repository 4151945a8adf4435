/*
 * Carries one photo batch record: batch, scene and profile ids, scene and profile names,
 * similarity, image count, update time and expected seconds. toString prints all nine fields on
 * one line, quoting the three strings.
 */
package com.privilin.lumos.data.home;

public class RetryPhotoResult {

    public long batchId;
    public String sceneName;
    public int similarity;
    public int imageNum;
    public String updateTime;
    public int expectTimeInSec;
    public String profileName;
    public long profileId;
    public long sceneId;

    @Override
    public String toString() {
        return "RetryPhotoResult{" +
                "batchId=" + batchId +
                ", sceneName='" + sceneName + '\'' +
                ", similarity=" + similarity +
                ", imageNum=" + imageNum +
                ", updateTime='" + updateTime + '\'' +
                ", expectTimeInSec=" + expectTimeInSec +
                ", profileName='" + profileName + '\'' +
                ", profileId=" + profileId +
                ", sceneId=" + sceneId +
                '}';
    }
}
