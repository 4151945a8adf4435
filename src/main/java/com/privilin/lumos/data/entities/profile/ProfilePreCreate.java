/*
 * Result of preparing a profile, holding an id, a state and a type.
 */
package com.privilin.lumos.data.entities.profile;

public class ProfilePreCreate {

    /**
     * id : 15874082238659861
     * state : READY
     * type : 1
     */

    public long id;
    public String state;
    public int type;
    /**
     * Starts at -1, so isFree stays false unless the count is set to exactly 0.
     */
    public int proStrategyProfileCount = -1;

    public boolean isFree() {
        return proStrategyProfileCount == 0;
    }

    /**
     * Compares type with Profile.PRO (2); a type of 1 counts as not pro.
     */
    public boolean isPro() {
        return type == Profile.PRO;
    }

}
