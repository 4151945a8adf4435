/*
 * Short summary of a profile: id, name, cover URL and strategy text. The strategy text is decoded
 * with Profile's constants, by the same rule Profile uses.
 */
package com.privilin.lumos.data.entities.profile;

import android.text.TextUtils;

public class ProfileCover {

    /**
     * profileId : 15903337202478099
     * profileName : qwe
     * profileCoverUrl : http://...
     * generateStrategy : PRO
     */

    public long profileId;
    public String profileName;
    public String profileCoverUrl;
    public String generateStrategy;

    /**
     * As in Profile, only "NORMAL" yields 1; empty, null or any other text yields 2.
     */
    public int getGenerateStrategy() {
        if (TextUtils.isEmpty(generateStrategy)) {
            return Profile.PRO;
        }
        return TextUtils.equals(generateStrategy, Profile.STRATEGY_NORMAL) ? Profile.NORMAL : Profile.PRO;
    }
}
