/*
 * Wraps a Profile with a selected flag, an enabled flag and an index that starts at -1.
 */
package com.privilin.lumos.data.entities.profile;

public class SelectProfile {
    public Profile profile;
    public boolean isSelect = false;
    public boolean enable = true;
    public int selectIndex = -1;
}
