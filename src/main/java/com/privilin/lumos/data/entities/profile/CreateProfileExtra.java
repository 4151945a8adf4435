/*
 * Serializable set of options for creating a profile; both scene fields start at -1 and all three
 * flags start false.
 */
package com.privilin.lumos.data.entities.profile;

import java.io.Serializable;

public class CreateProfileExtra implements Serializable {

    public long sceneId = -1;//场景版本id
    public int sceneType = -1;//场景类型
    public boolean proFree = false;
    public boolean bVideo = false;
    public boolean isPro = false;
}
