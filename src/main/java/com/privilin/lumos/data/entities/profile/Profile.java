/*
 * Models a profile: id, name, state, star rating, cover images, creation time, remaining seconds,
 * progress and fit result. getGenerateStrategy turns the generateStrategy text into the NORMAL or
 * PRO int constant, which ProfileCover and ProfilePreCreate also rely on. toString prints every
 * field, for logging.
 */
package com.privilin.lumos.data.entities.profile;

import android.text.TextUtils;

import com.privilin.lumos.data.entities.photo.Image;

import java.util.List;

public class Profile {

    /**
     * Int forms of the strategy; getGenerateStrategy returns one of these, and
     * ProfilePreCreate.isPro compares its type against PRO.
     */
    public static final int NORMAL = 1;
    public static final int PRO = 2;

    /**
     * Text forms as they appear in generateStrategy; only STRATEGY_NORMAL is compared against, so
     * any other text counts as PRO.
     */
    public static final String STRATEGY_NORMAL = "NORMAL";
    public static final String STRATEGY_PRO = "PRO";

    /**
     * id : 15924347049750205
     * name : NumoColVKm
     * state : SUCCESS
     * stars : 4
     * generateStrategy": "PRO",
     * coverUris : [{"imageId":15870994084530122,"url":"http://...","thumbnailUrl":"http://..."},{"imageId":15870994084530111,"url":"http://...","thumbnailUrl":"http://..."},{"imageId":15870994084530133,"url":"http://...","thumbnailUrl":"http://..."}]
     * createTime : 2020-04-16 11:06:43
     * remainSec : 0
     * progress : 0.0
     * fitResult : FAIL_FITTABLE_NOT_ENOUGH
     */

    public long id;
    public String name;
    public String state;
    public int stars;
    public String generateStrategy;
    /**
     * Despite the name, the list holds Image entries; in the sample each has an imageId, url and
     * thumbnailUrl.
     */
    public List<Image> coverUris;
    public String createTime;
    public int remainSec;
    public double progress;
    public String fitResult;

    /**
     * Only an exact, case-sensitive "NORMAL" gives NORMAL (1). Null, empty, "PRO" or any other
     * text, such as "normal", gives PRO (2).
     */
    public int getGenerateStrategy() {
        if (TextUtils.isEmpty(generateStrategy)) {
            return PRO;
        }
        return TextUtils.equals(generateStrategy, STRATEGY_NORMAL) ? NORMAL : PRO;
    }

    @Override
    public String toString() {
        return "Profile{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", state='" + state + '\'' +
                ", stars=" + stars +
                ", coverUris=" + coverUris +
                ", createTime='" + createTime + '\'' +
                ", remainSec=" + remainSec +
                ", progress=" + progress +
                ", fitResult='" + fitResult + '\'' +
                ", generateStrategy='" + generateStrategy + '\'' +
                '}';
    }
}
