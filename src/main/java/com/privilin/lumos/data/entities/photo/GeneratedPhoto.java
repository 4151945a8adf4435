/*
 * Holds one generated photo batch: scene id and name, similarity, image count, create and update
 * times, the expected time in seconds, and lists of profile names and profile ids.
 */
package com.privilin.lumos.data.entities.photo;

import java.util.Arrays;
import java.util.List;

public class GeneratedPhoto {
    public long batchId;
    public String sceneName;
    public int similarity;
    public int imageNum;
    public String createTime;
    public String updateTime;
    public int expectTimeInSec;
    public List<String> profileNames;
    public List<Long> profileIds;
    public long sceneId;

    @Override
    public String toString() {
        // Both lists are turned into arrays with toArray, so toString throws a
        // NullPointerException if profileNames or profileIds is null.
        return "GeneratedPhoto{" +
                "batchId=" + batchId +
                ", sceneName='" + sceneName + '\'' +
                ", similarity=" + similarity +
                ", imageNum=" + imageNum +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", expectTimeInSec=" + expectTimeInSec +
                ", profileName='" + Arrays.toString(profileNames.toArray()) + '\'' +
                ", profileId=" + Arrays.toString(profileIds.toArray()) +
                ", sceneId=" + sceneId +
                '}';
    }
}
