/*
 * Holds one quota entry: an id, a scene id kept as a string, a reason, an int amount and the
 * creation time.
 */
package com.privilin.lumos.data.entities.photo;

public class PhotoQuotaDetail {
    public long cnId;
    public String sceneId;
    public String reason;
    public int amount;
    public String createTime;
}
